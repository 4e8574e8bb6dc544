/*
 * Connects YouEditFriendFragment to its inflated layout. The constructor finds each required view
 * by id, stores it in the fragment's fields, and attaches click listeners that forward to
 * onViewClicked. unbind undoes all of this. The fragment gets this object from ButterKnife.bind
 * and calls unbind in onDestroyView.
 */
package sxs.activities.you.friends;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.zenrotor.R;

public class YouEditFriendFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null here marks the binding as already released.
   */
  private YouEditFriendFragment target;

  /**
   * The clickable views are kept here so unbind can detach their listeners, including the delete
   * button, which has no field on the fragment.
   */
  private View backBtnView;

  private View saveBtnView;

  private View deleteFriendBtnView;

  @UiThread
  public YouEditFriendFragment_ViewBinding(final YouEditFriendFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout. The string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", ImageView.class);
    backBtnView = view;
    // The debouncing listener drops a tap that arrives before an earlier debounced tap has been
    // handled. A quick double tap therefore runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", RelativeLayout.class);
    target.nickNameEt = Utils.findRequiredViewAsType(source, R.id.nickNameEt, "field 'nickNameEt'", TextInputEditText.class);
    target.emailEt = Utils.findRequiredViewAsType(source, R.id.emailEt, "field 'emailEt'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.saveBtn, "field 'saveBtn' and method 'onViewClicked'");
    target.saveBtn = Utils.castView(view, R.id.saveBtn, "field 'saveBtn'", LinearLayout.class);
    saveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.relBottom = Utils.findRequiredViewAsType(source, R.id.relBottom, "field 'relBottom'", LinearLayout.class);
    target.parentPanel = Utils.findRequiredViewAsType(source, com.facebook.R.id.parentPanel, "field 'parentPanel'", RelativeLayout.class);
    // Bound only for its click listener, since the fragment declares no deleteFriendBtn field.
    view = Utils.findRequiredView(source, R.id.deleteFriendBtn, "method 'onViewClicked'");
    deleteFriendBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    YouEditFriendFragment target = this.target;
    // A second unbind on the same object throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.topBar = null;
    target.nickNameEt = null;
    target.emailEt = null;
    target.saveBtn = null;
    target.relBottom = null;
    target.parentPanel = null;

    backBtnView.setOnClickListener(null);
    backBtnView = null;
    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
    deleteFriendBtnView.setOnClickListener(null);
    deleteFriendBtnView = null;
  }
}

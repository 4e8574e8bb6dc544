/*
 * Binds a YouSubscriptionFragment to its inflated layout. The constructor finds each required view
 * in source, assigns it to the matching fragment field, and attaches debouncing click listeners to
 * the two buttons that call onViewClicked. unbind reverses all of this.
 */
package sxs.activities.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrotor.R;

public class YouSubscriptionFragment_ViewBinding implements Unbinder {
  private YouSubscriptionFragment target;

  private View backBtnView;

  private View manageSubBtnView;

  @UiThread
  public YouSubscriptionFragment_ViewBinding(final YouSubscriptionFragment target, View source) {
    this.target = target;

    View view;
    // The clickable views are found untyped first and kept in their own fields, so unbind can
    // remove their listeners later.
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", ImageView.class);
    backBtnView = view;
    // The clicked view is passed on unchanged, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", RelativeLayout.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.typeTv, "field 'typeTv'", TextView.class);
    target.originTv = Utils.findRequiredViewAsType(source, R.id.originTv, "field 'originTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.manageSubBtn, "field 'manageSubBtn' and method 'onViewClicked'");
    target.manageSubBtn = Utils.castView(view, R.id.manageSubBtn, "field 'manageSubBtn'", LinearLayout.class);
    manageSubBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    YouSubscriptionFragment target = this.target;
    // A second call to unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.topBar = null;
    target.typeTv = null;
    target.originTv = null;
    target.manageSubBtn = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer reference the fragment.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    manageSubBtnView.setOnClickListener(null);
    manageSubBtnView = null;
  }
}

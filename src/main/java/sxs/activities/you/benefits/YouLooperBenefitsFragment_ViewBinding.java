/*
 * Connects the benefits fragment to its inflated layout: the constructor looks up seven required
 * views by id, casts each to its field's type, and routes clicks on backBtn and btnTellMore to
 * onViewClicked through debouncing listeners. It keeps those two views so that unbind can remove
 * their listeners after it clears every bound field.
 */
package sxs.activities.you.benefits;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrotor.R;

public class YouLooperBenefitsFragment_ViewBinding implements Unbinder {
  private YouLooperBenefitsFragment target;

  /**
   * Held only so unbind can detach the click listener; the fragment's own backBtn field is nulled
   * before that.
   */
  private View backBtnView;

  private View btnTellMoreView;

  @UiThread
  public YouLooperBenefitsFragment_ViewBinding(final YouLooperBenefitsFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView and then castView are used, not findRequiredViewAsType, because the raw
    // view is also needed to attach the listener and keep it in backBtnView.
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", ImageView.class);
    backBtnView = view;
    // DebouncingOnClickListener passes the clicked view to doClick, so onViewClicked can tell the
    // two buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", RelativeLayout.class);
    target.looperRv = Utils.findRequiredViewAsType(source, R.id.looperRv, "field 'looperRv'", RecyclerView.class);
    target.nonLooperLayout = Utils.findRequiredViewAsType(source, R.id.nonLooperLayout, "field 'nonLooperLayout'", CardView.class);
    view = Utils.findRequiredView(source, R.id.btnTellMore, "field 'btnTellMore' and method 'onViewClicked'");
    target.btnTellMore = Utils.castView(view, R.id.btnTellMore, "field 'btnTellMore'", LinearLayout.class);
    btnTellMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.parentPanel = Utils.findRequiredViewAsType(source, R.id.parentPanel, "field 'parentPanel'", LinearLayout.class);
    target.dataLayout = Utils.findRequiredViewAsType(source, R.id.dataLayout, "field 'dataLayout'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YouLooperBenefitsFragment target = this.target;
    // Once the target is cleared, a repeat call throws, so the fragment must call unbind at most
    // once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.topBar = null;
    target.looperRv = null;
    target.nonLooperLayout = null;
    target.btnTellMore = null;
    target.parentPanel = null;
    target.dataLayout = null;

    backBtnView.setOnClickListener(null);
    backBtnView = null;
    btnTellMoreView.setOnClickListener(null);
    btnTellMoreView = null;
  }
}

/*
 * Connects CoachingFragment's annotated fields to views in its inflated layout and routes clicks
 * on six views to onViewClicked. The constructor, run by ButterKnife.bind in
 * CoachingFragment.onCreateView, looks up each view by id, casts it to the field's type and keeps
 * a private reference to every clickable view. unbind(), called from onDestroyView, reverses this
 * by setting the fragment's fields to null and removing the listeners.
 */
package galtelio.activities.oneononecoaching;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrotor.R;

public class CoachingFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind() clears it first, which makes this field the record of whether
   * the bindings are still live.
   */
  private CoachingFragment target;

  private View btnGetStartedView;

  private View tvGetStartedView;

  private View tvGetStarted2View;

  private View btnImproveView;

  private View btnCreateRequestView;

  private View backBtnView;

  @UiThread
  public CoachingFragment_ViewBinding(final CoachingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type; the quoted string names the field in that error message.
    target.layoutData = Utils.findRequiredViewAsType(source, R.id.layoutData, "field 'layoutData'", RelativeLayout.class);
    target.layoutCongratulations = Utils.findRequiredViewAsType(source, R.id.layoutCongratulations, "field 'layoutCongratulations'", LinearLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", LinearLayout.class);
    target.layoutNoData = Utils.findRequiredViewAsType(source, R.id.layoutNoData, "field 'layoutNoData'", NestedScrollView.class);
    target.rcCoachingRequests = Utils.findRequiredViewAsType(source, R.id.rcCoachingRequests, "field 'rcCoachingRequests'", RecyclerView.class);
    // Clickable views are looked up untyped with findRequiredView and then cast, so the same view
    // object can be both stored in the field and given the listener.
    view = Utils.findRequiredView(source, R.id.btnGetStarted, "field 'btnGetStarted' and method 'onViewClicked'");
    target.btnGetStarted = Utils.castView(view, R.id.btnGetStarted, "field 'btnGetStarted'", TextView.class);
    btnGetStartedView = view;
    // ButterKnife's debouncing listener drops any click that follows an earlier one before clicks
    // are re-enabled on the next main-thread pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvGetStarted, "field 'tvGetStarted' and method 'onViewClicked'");
    target.tvGetStarted = Utils.castView(view, R.id.tvGetStarted, "field 'tvGetStarted'", TextView.class);
    tvGetStartedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvGetStarted2, "field 'tvGetStarted2' and method 'onViewClicked'");
    target.tvGetStarted2 = Utils.castView(view, R.id.tvGetStarted2, "field 'tvGetStarted2'", TextView.class);
    tvGetStarted2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnImprove, "field 'btnImprove' and method 'onViewClicked'");
    target.btnImprove = Utils.castView(view, R.id.btnImprove, "field 'btnImprove'", TextView.class);
    btnImproveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCreateRequest, "field 'btnCreateRequest' and method 'onViewClicked'");
    target.btnCreateRequest = Utils.castView(view, R.id.btnCreateRequest, "field 'btnCreateRequest'", TextView.class);
    btnCreateRequestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The back button has no field, only a click handler, so backBtnView is the only reference
    // used to detach its listener.
    view = Utils.findRequiredView(source, R.id.backBtn, "method 'onViewClicked'");
    backBtnView = view;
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
    CoachingFragment target = this.target;
    // A second call finds target already null and throws, so unbind must run once per bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutData = null;
    target.layoutCongratulations = null;
    target.bottomLayout = null;
    target.layoutNoData = null;
    target.rcCoachingRequests = null;
    target.btnGetStarted = null;
    target.tvGetStarted = null;
    target.tvGetStarted2 = null;
    target.btnImprove = null;
    target.btnCreateRequest = null;

    // Removing the listeners releases the views' references to the anonymous listeners, which hold
    // the fragment.
    btnGetStartedView.setOnClickListener(null);
    btnGetStartedView = null;
    tvGetStartedView.setOnClickListener(null);
    tvGetStartedView = null;
    tvGetStarted2View.setOnClickListener(null);
    tvGetStarted2View = null;
    btnImproveView.setOnClickListener(null);
    btnImproveView = null;
    btnCreateRequestView.setOnClickListener(null);
    btnCreateRequestView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}

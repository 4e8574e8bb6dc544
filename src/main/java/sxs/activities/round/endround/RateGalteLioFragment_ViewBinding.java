/*
 * Ties RateGalteLioFragment's six click targets to its fields and to one shared onViewClicked
 * handler, and detaches them again in unbind. The constructor must run on the UI thread with the
 * fragment's inflated layout as source. Each id is looked up, cast to its declared widget type and
 * stored both on the fragment and in a private field kept for unbind. unbind nulls the fragment
 * fields first, then strips the listeners, and may run only once.
 */
package sxs.activities.round.endround;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrotor.R;

/**
 * Binds the six clickable views of RateGalteLioFragment and routes each click to onViewClicked,
 * which switches on the view id.
 */
public class RateGalteLioFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, and that null is what makes a repeat unbind throw.
   */
  private RateGalteLioFragment target;

  /**
   * Kept apart from the fragment's fields so the listeners can still be removed after those fields
   * are nulled.
   */
  private View closeBtnClickTarget;
  private View quesMarkBtnClickTarget;
  private View rateUsBtnClickTarget;
  private View notNowBtnClickTarget;
  private View sendFeedbackLayoutClickTarget;
  private View stopRatingLayoutClickTarget;

  @UiThread
  public RateGalteLioFragment_ViewBinding(final RateGalteLioFragment target, View source) {
    this.target = target;

    View view;
    // A missing id throws IllegalStateException with this description. castView also throws if the
    // found view is not a TextView, so the layout must match these types.
    view = Utils.findRequiredView(source, R.id.closeBtn, "field 'closeBtn' and method 'onViewClicked'");
    target.closeBtn = Utils.castView(view, R.id.closeBtn, "field 'closeBtn'", TextView.class);
    closeBtnClickTarget = view;
    // The debounced listener ignores a click that arrives before the re-enable step posted by the
    // previous click has run, which keeps a fast double tap from navigating twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.quesMarkBtn, "field 'quesMarkBtn' and method 'onViewClicked'");
    target.quesMarkBtn = Utils.castView(view, R.id.quesMarkBtn, "field 'quesMarkBtn'", ImageView.class);
    quesMarkBtnClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rateUsBtn, "field 'rateUsBtn' and method 'onViewClicked'");
    target.rateUsBtn = Utils.castView(view, R.id.rateUsBtn, "field 'rateUsBtn'", TextView.class);
    rateUsBtnClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.notNowBtn, "field 'notNowBtn' and method 'onViewClicked'");
    target.notNowBtn = Utils.castView(view, R.id.notNowBtn, "field 'notNowBtn'", TextView.class);
    notNowBtnClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sendFeedbackLayout, "field 'sendFeedbackLayout' and method 'onViewClicked'");
    target.sendFeedbackLayout = Utils.castView(view, R.id.sendFeedbackLayout, "field 'sendFeedbackLayout'", LinearLayout.class);
    sendFeedbackLayoutClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stopRatingLayout, "field 'stopRatingLayout' and method 'onViewClicked'");
    target.stopRatingLayout = Utils.castView(view, R.id.stopRatingLayout, "field 'stopRatingLayout'", LinearLayout.class);
    stopRatingLayoutClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RateGalteLioFragment target = this.target;
    // The check and clear must come before the field resets. A second call finds null and throws
    // instead of dereferencing click targets that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeBtn = null;
    target.quesMarkBtn = null;
    target.rateUsBtn = null;
    target.notNowBtn = null;
    target.sendFeedbackLayout = null;
    target.stopRatingLayout = null;

    // Clearing the listeners releases the anonymous classes that hold target, so views that
    // outlive the fragment do not keep it reachable.
    closeBtnClickTarget.setOnClickListener(null);
    closeBtnClickTarget = null;
    quesMarkBtnClickTarget.setOnClickListener(null);
    quesMarkBtnClickTarget = null;
    rateUsBtnClickTarget.setOnClickListener(null);
    rateUsBtnClickTarget = null;
    notNowBtnClickTarget.setOnClickListener(null);
    notNowBtnClickTarget = null;
    sendFeedbackLayoutClickTarget.setOnClickListener(null);
    sendFeedbackLayoutClickTarget = null;
    stopRatingLayoutClickTarget.setOnClickListener(null);
    stopRatingLayoutClickTarget = null;
  }
}

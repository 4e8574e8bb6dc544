/*
 * Connects CourseInfoFragment's annotated fields to views in an inflated layout and routes clicks
 * on the practice, call and directions rows to onViewClicked. The constructor looks up each id in
 * source, assigns the matching field and keeps the three clickable views so unbind can detach
 * their listeners. unbind then nulls every field it set. ButterKnife.bind creates this object and
 * returns it as the Unbinder the fragment calls in onDestroyView.
 */
package sxs.activities.course;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrotor.R;

public class CourseInfoFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which marks the binding as cleared.
   */
  private CourseInfoFragment target;

  /**
   * Kept only so unbind can remove the click listener later.
   */
  private View practiceLayoutView;

  private View callLayoutView;

  private View directionLayoutView;

  @UiThread
  public CourseInfoFragment_ViewBinding(final CourseInfoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with a message naming the field and method when the layout lacks the
    // id; castView then checks the view is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.practiceLayout, "field 'practiceLayout' and method 'onViewClicked'");
    target.practiceLayout = Utils.castView(view, R.id.practiceLayout, "field 'practiceLayout'", LinearLayout.class);
    practiceLayoutView = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession, so a double
    // tap normally reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Display-only fields are found and type-checked in one call and get no listener.
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.typeTv, "field 'typeTv'", TextView.class);
    target.holesTv = Utils.findRequiredViewAsType(source, R.id.holesTv, "field 'holesTv'", TextView.class);
    target.parTv = Utils.findRequiredViewAsType(source, R.id.parTv, "field 'parTv'", TextView.class);
    target.lengthTv = Utils.findRequiredViewAsType(source, R.id.lengthTv, "field 'lengthTv'", TextView.class);
    target.slopeTv = Utils.findRequiredViewAsType(source, R.id.slopeTv, "field 'slopeTv'", TextView.class);
    target.feesTv = Utils.findRequiredViewAsType(source, R.id.feesTv, "field 'feesTv'", TextView.class);
    target.clubNameText = Utils.findRequiredViewAsType(source, R.id.clubNameText, "field 'clubNameText'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.addressTv, "field 'addressTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.callLayout, "field 'callLayout' and method 'onViewClicked'");
    target.callLayout = Utils.castView(view, R.id.callLayout, "field 'callLayout'", LinearLayout.class);
    callLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.directionLayout, "field 'directionLayout' and method 'onViewClicked'");
    target.directionLayout = Utils.castView(view, R.id.directionLayout, "field 'directionLayout'", LinearLayout.class);
    directionLayoutView = view;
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
    CourseInfoFragment target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the destroyed view tree.
    target.practiceLayout = null;
    target.typeTv = null;
    target.holesTv = null;
    target.parTv = null;
    target.lengthTv = null;
    target.slopeTv = null;
    target.feesTv = null;
    target.clubNameText = null;
    target.addressTv = null;
    target.callLayout = null;
    target.directionLayout = null;

    // Removing the listeners keeps late clicks from reaching a fragment whose view fields are
    // already null.
    practiceLayoutView.setOnClickListener(null);
    practiceLayoutView = null;
    callLayoutView.setOnClickListener(null);
    callLayoutView = null;
    directionLayoutView.setOnClickListener(null);
    directionLayoutView = null;
  }
}

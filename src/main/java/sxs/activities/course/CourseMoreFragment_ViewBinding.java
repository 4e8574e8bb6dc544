/*
 * Links CourseMoreFragment's two row fields to their views and sends clicks on either row to
 * onViewClicked. It keeps the row views so unbind can detach their listeners; unbind works only
 * once.
 */
package sxs.activities.course;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrotor.R;

public class CourseMoreFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; nulled by unbind to mark the binding as cleared.
   */
  private CourseMoreFragment target;

  private View layoutDuplicateView;

  private View layoutEditsView;

  @UiThread
  public CourseMoreFragment_ViewBinding(final CourseMoreFragment target, View source) {
    this.target = target;

    View view;
    // Throws with a message naming the field and method when the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.layoutDuplicate, "field 'layoutDuplicate' and method 'onViewClicked'");
    target.layoutDuplicate = Utils.castView(view, R.id.layoutDuplicate, "field 'layoutDuplicate'", LinearLayout.class);
    layoutDuplicateView = view;
    // Repeat taps in quick succession are dropped before reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutEdits, "field 'layoutEdits' and method 'onViewClicked'");
    target.layoutEdits = Utils.castView(view, R.id.layoutEdits, "field 'layoutEdits'", LinearLayout.class);
    layoutEditsView = view;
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
    CourseMoreFragment target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutDuplicate = null;
    target.layoutEdits = null;

    // Listeners are removed so late taps cannot reach the fragment after its fields are nulled.
    layoutDuplicateView.setOnClickListener(null);
    layoutDuplicateView = null;
    layoutEditsView.setOnClickListener(null);
    layoutEditsView = null;
  }
}

/*
 * Binds the two text views of one small course row. The constructor finds tvTitle and tvSubtitle
 * in the row view and stores them in the view holder, failing if either is missing. unbind clears
 * them once and throws on a second call.
 */
package sxs.activities.search;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrotor.R;

public class SearchCoursesByCityFragment$SearchCoursesAdapter$CourseSmallViewHolder_ViewBinding implements Unbinder {
  private SearchCoursesByCityFragment.SearchCoursesAdapter.CourseSmallViewHolder target;

  @UiThread
  public SearchCoursesByCityFragment$SearchCoursesAdapter$CourseSmallViewHolder_ViewBinding(
      SearchCoursesByCityFragment.SearchCoursesAdapter.CourseSmallViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tvSubtitle, "field 'tvSubtitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchCoursesByCityFragment.SearchCoursesAdapter.CourseSmallViewHolder target = this.target;
    // The target is nulled before the fields are cleared, so a repeated unbind is caught here
    // rather than clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvSubtitle = null;
  }
}

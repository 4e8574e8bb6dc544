/*
 * Sets the large course row holder's title, subtitle, thumbnail and bookmark fields from views
 * under the source view, and clears all four on unbind. Each lookup fails with the quoted field
 * name if the id is missing or the view has another type. A layout change therefore shows up when
 * the holder is bound rather than on first use.
 */
package sxs.activities.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrotor.R;

/**
 * Binds SearchCoursesFragment.SearchCoursesAdapter.CourseLargeViewHolder's views, in the form ButterKnife generates; the tree
 * lacks this binding.
 */
public class SearchCoursesFragment$SearchCoursesAdapter$CourseLargeViewHolder_ViewBinding implements Unbinder {
  private SearchCoursesFragment.SearchCoursesAdapter.CourseLargeViewHolder target;

  @UiThread
  public SearchCoursesFragment$SearchCoursesAdapter$CourseLargeViewHolder_ViewBinding(final SearchCoursesFragment.SearchCoursesAdapter.CourseLargeViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tvSubtitle, "field 'tvSubtitle'", TextView.class);
    target.ivThumbnail = Utils.findRequiredViewAsType(source, R.id.ivThumbnail, "field 'ivThumbnail'", ImageView.class);
    target.ivBookmark = Utils.findRequiredViewAsType(source, R.id.ivBookmark, "field 'ivBookmark'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchCoursesFragment.SearchCoursesAdapter.CourseLargeViewHolder target = this.target;
    // Clearing the target before the fields makes any second unbind throw at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvSubtitle = null;
    target.ivThumbnail = null;
    target.ivBookmark = null;
  }
}

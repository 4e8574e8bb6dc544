/*
 * Wires the four views of a large course row into a CourseLargeViewHolder and later clears them
 * again. The constructor looks up each view by id inside source and casts it to the expected type,
 * failing when one is missing, while unbind nulls the same four fields and forgets the target.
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

public class FindAndPlayFragment$SearchCoursesAdapter$CourseLargeViewHolder_ViewBinding implements Unbinder {
  private FindAndPlayFragment.SearchCoursesAdapter.CourseLargeViewHolder target;

  @UiThread
  public FindAndPlayFragment$SearchCoursesAdapter$CourseLargeViewHolder_ViewBinding(FindAndPlayFragment.SearchCoursesAdapter.CourseLargeViewHolder target,
      View source) {
    // The target is kept so unbind can reach the holder's fields later; it is the only state this
    // binding holds.
    this.target = target;

    target.ivThumbnail = Utils.findRequiredViewAsType(source, R.id.ivThumbnail, "field 'ivThumbnail'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tvSubtitle, "field 'tvSubtitle'", TextView.class);
    target.ivBookmark = Utils.findRequiredViewAsType(source, R.id.ivBookmark, "field 'ivBookmark'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindAndPlayFragment.SearchCoursesAdapter.CourseLargeViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivThumbnail = null;
    target.tvTitle = null;
    target.tvSubtitle = null;
    target.ivBookmark = null;
  }
}

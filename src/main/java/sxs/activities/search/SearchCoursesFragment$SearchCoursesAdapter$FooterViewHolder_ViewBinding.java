/*
 * Sets the footer row holder's title from the row view and clears it on unbind. The lookup fails
 * with the quoted field name if tvTitle is missing or is not a TextView.
 */
package sxs.activities.search;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrotor.R;

/**
 * Binds SearchCoursesFragment.SearchCoursesAdapter.FooterViewHolder's views, in the form ButterKnife generates; the tree
 * lacks this binding.
 */
public class SearchCoursesFragment$SearchCoursesAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  private SearchCoursesFragment.SearchCoursesAdapter.FooterViewHolder target;

  @UiThread
  public SearchCoursesFragment$SearchCoursesAdapter$FooterViewHolder_ViewBinding(final SearchCoursesFragment.SearchCoursesAdapter.FooterViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchCoursesFragment.SearchCoursesAdapter.FooterViewHolder target = this.target;
    // The target is null only after an unbind, so calling unbind twice throws instead of quietly
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
  }
}

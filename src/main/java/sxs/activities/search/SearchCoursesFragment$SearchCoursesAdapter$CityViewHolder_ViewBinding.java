/*
 * Sets the city row holder's single title field from the row view and clears it on unbind; the
 * binding keeps the holder only between those two calls.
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
 * Binds SearchCoursesFragment.SearchCoursesAdapter.CityViewHolder's views, in the form ButterKnife generates; the tree
 * lacks this binding.
 */
public class SearchCoursesFragment$SearchCoursesAdapter$CityViewHolder_ViewBinding implements Unbinder {
  private SearchCoursesFragment.SearchCoursesAdapter.CityViewHolder target;

  @UiThread
  public SearchCoursesFragment$SearchCoursesAdapter$CityViewHolder_ViewBinding(final SearchCoursesFragment.SearchCoursesAdapter.CityViewHolder target, View source) {
    this.target = target;

    // Fails with the quoted field name if tvTitle is absent from the row or is not a TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchCoursesFragment.SearchCoursesAdapter.CityViewHolder target = this.target;
    // A repeat unbind throws, because the first one left the target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
  }
}

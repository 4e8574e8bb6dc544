/*
 * Sets the ad row holder's container, ad layout, ad image and free trial text fields from views
 * under the given source view, and nulls them again on unbind. Each lookup checks that the id
 * exists and that the view has the field's type, and the quoted field name goes into the error
 * raised when either check fails. None of these views gets a listener, so unbind only has fields
 * to clear.
 */
package sxs.activities.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrotor.R;

/**
 * Binds SearchCoursesFragment.SearchCoursesAdapter.AdViewHolder's views, in the form ButterKnife generates; the tree
 * lacks this binding.
 */
public class SearchCoursesFragment$SearchCoursesAdapter$AdViewHolder_ViewBinding implements Unbinder {
  private SearchCoursesFragment.SearchCoursesAdapter.AdViewHolder target;

  @UiThread
  public SearchCoursesFragment$SearchCoursesAdapter$AdViewHolder_ViewBinding(final SearchCoursesFragment.SearchCoursesAdapter.AdViewHolder target, View source) {
    this.target = target;

    target.containerLayout = Utils.findRequiredViewAsType(source, R.id.containerLayout, "field 'containerLayout'", LinearLayout.class);
    target.adLayout = Utils.findRequiredViewAsType(source, R.id.adLayout, "field 'adLayout'", RelativeLayout.class);
    target.ivCourseSearchAd = Utils.findRequiredViewAsType(source, R.id.ivCourseSearchAd, "field 'ivCourseSearchAd'", ImageView.class);
    target.freeTrialText = Utils.findRequiredViewAsType(source, R.id.freeTrialText, "field 'freeTrialText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchCoursesFragment.SearchCoursesAdapter.AdViewHolder target = this.target;
    // The target doubles as the bound flag: clearing it first makes a second unbind throw instead
    // of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerLayout = null;
    target.adLayout = null;
    target.ivCourseSearchAd = null;
    target.freeTrialText = null;
  }
}

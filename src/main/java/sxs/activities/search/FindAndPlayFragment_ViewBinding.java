/*
 * Looks up each view the find-and-play fragment needs in an inflated layout, stores it in the
 * fragment's fields, and routes cancel-button clicks to the fragment's onViewClicked. The
 * constructor does every lookup at once on the UI thread and fails if a required id is absent or
 * of the wrong type. unbind later clears each field and the one click listener. The binding holds
 * the fragment and the cancel view only between these two calls, so unbind must run exactly once;
 * a second call throws.
 */
package sxs.activities.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrotor.R;

public class FindAndPlayFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private FindAndPlayFragment target;

  /**
   * The cancel view is kept apart from the fragment's field because unbind clears that field first
   * and still needs the view to remove its click listener.
   */
  private View btnCancelView;

  @UiThread
  public FindAndPlayFragment_ViewBinding(final FindAndPlayFragment target, View source) {
    this.target = target;

    // Each lookup searches the source hierarchy for the id and casts the view to the given class.
    // The quoted text only names the field in the exception raised when the view is missing or has
    // another type.
    target.homeImage = Utils.findRequiredViewAsType(source, R.id.homeImage, "field 'homeImage'", ImageView.class);
    target.homeText = Utils.findRequiredViewAsType(source, R.id.homeText, "field 'homeText'", TextView.class);
    target.homeLayout = Utils.findRequiredViewAsType(source, R.id.homeLayout, "field 'homeLayout'", LinearLayout.class);
    target.courseImage = Utils.findRequiredViewAsType(source, R.id.courseImage, "field 'courseImage'", ImageView.class);
    target.courseText = Utils.findRequiredViewAsType(source, R.id.courseText, "field 'courseText'", TextView.class);
    target.courseLayout = Utils.findRequiredViewAsType(source, R.id.courseLayout, "field 'courseLayout'", LinearLayout.class);
    target.findAndPlayLayout = Utils.findRequiredViewAsType(source, R.id.findAndPlayLayout, "field 'findAndPlayLayout'", LinearLayout.class);
    target.galteLioImage = Utils.findRequiredViewAsType(source, R.id.galteLioImage, "field 'galteLioImage'", ImageView.class);
    target.galteLioText = Utils.findRequiredViewAsType(source, R.id.galteLioText, "field 'galteLioText'", TextView.class);
    target.galteLioLayout = Utils.findRequiredViewAsType(source, R.id.galteLioLayout, "field 'galteLioLayout'", RelativeLayout.class);
    target.youImage = Utils.findRequiredViewAsType(source, R.id.youImage, "field 'youImage'", ImageView.class);
    target.youText = Utils.findRequiredViewAsType(source, R.id.youText, "field 'youText'", TextView.class);
    target.youLayout = Utils.findRequiredViewAsType(source, R.id.youLayout, "field 'youLayout'", LinearLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", LinearLayout.class);
    // This id comes from the com.facebook.R class rather than the app's R, so the layout must
    // contain a view carrying that library id.
    target.parentPanel = Utils.findRequiredViewAsType(source, com.facebook.R.id.parentPanel, "field 'parentPanel'", RelativeLayout.class);
    target.tvNotificationCount = Utils.findRequiredViewAsType(source, R.id.tvNotificationCount, "field 'tvNotificationCount'", TextView.class);
    target.btnUpgrade = Utils.findRequiredViewAsType(source, R.id.btnUpgrade, "field 'btnUpgrade'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btnSearch, "field 'btnSearch'", ImageView.class);
    View view;
    // One lookup serves both the btnCancel field and the click handler, so the description names
    // both for the error message.
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", TextView.class);
    btnCancelView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.btnClearSearch = Utils.findRequiredViewAsType(source, R.id.btnClearSearch, "field 'btnClearSearch'", ImageView.class);
    target.searchTypeLayout = Utils.findRequiredViewAsType(source, R.id.searchTypeLayout, "field 'searchTypeLayout'", LinearLayout.class);
    target.btnNearby = Utils.findRequiredViewAsType(source, R.id.btnNearby, "field 'btnNearby'", LinearLayout.class);
    target.ivNearby = Utils.findRequiredViewAsType(source, R.id.ivNearby, "field 'ivNearby'", ImageView.class);
    target.btnFavorites = Utils.findRequiredViewAsType(source, R.id.btnFavorites, "field 'btnFavorites'", LinearLayout.class);
    target.ivFavorites = Utils.findRequiredViewAsType(source, R.id.ivFavorites, "field 'ivFavorites'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rvSearch, "field 'rvSearch'", RecyclerView.class);
    // Only findRequiredView is used here, so the field receives a plain View with no type check.
    target.searchBackgroundLayout = Utils.findRequiredView(source, R.id.searchBackgroundLayout, "field 'searchBackgroundLayout'");
    target.noResultsLayout = Utils.findRequiredViewAsType(source, R.id.noResultsLayout, "field 'noResultsLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindAndPlayFragment target = this.target;
    // The first call nulls this.target, so a repeat throws here instead of touching the fragment
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field lets the fragment drop its references to the views of a destroyed
    // layout. Code that runs afterwards finds null in them.
    target.homeImage = null;
    target.homeText = null;
    target.homeLayout = null;
    target.courseImage = null;
    target.courseText = null;
    target.courseLayout = null;
    target.findAndPlayLayout = null;
    target.galteLioImage = null;
    target.galteLioText = null;
    target.galteLioLayout = null;
    target.youImage = null;
    target.youText = null;
    target.youLayout = null;
    target.bottomLayout = null;
    target.parentPanel = null;
    target.tvNotificationCount = null;
    target.btnUpgrade = null;
    target.tvTitle = null;
    target.btnSearch = null;
    target.btnCancel = null;
    target.etSearch = null;
    target.btnClearSearch = null;
    target.searchTypeLayout = null;
    target.btnNearby = null;
    target.ivNearby = null;
    target.btnFavorites = null;
    target.ivFavorites = null;
    target.refreshLayout = null;
    target.rvSearch = null;
    target.searchBackgroundLayout = null;
    target.noResultsLayout = null;

    // Removing the listener stops a click on a still-attached view from calling into a fragment
    // that has already been unbound.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}

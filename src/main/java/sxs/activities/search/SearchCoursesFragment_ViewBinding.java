/*
 * Wires SearchCoursesFragment to its inflated layout. The constructor looks up each view by id,
 * casts the typed ones to the class their field expects, and assigns them to the fragment. Each
 * clickable view gets a listener that forwards to the fragment's onTabBarClicked (the five bottom
 * tabs) or onViewClicked (upgrade, search, cancel, clear-search, nearby and favorites). The
 * clickable views are also kept in this object's own fields so that unbind can detach their
 * listeners. unbind is meant to run once, after the constructor; it nulls every field it set on
 * the fragment, and a second call throws.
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

public class SearchCoursesFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bound views; unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  private SearchCoursesFragment target;

  /**
   * Each of these eleven View fields holds one clickable view as found, so unbind can clear its
   * listener without going back through the fragment, whose fields it has already nulled by then.
   */
  private View homeLayoutView;

  private View courseLayoutView;

  private View findAndPlayLayoutView;

  private View galteLioLayoutView;

  private View youLayoutView;

  private View btnUpgradeView;

  private View btnSearchView;

  private View btnCancelView;

  private View btnClearSearchView;

  private View btnNearbyView;

  private View btnFavoritesView;

  /**
   * Must run on the UI thread, with source being the fragment's root view. An id that cannot be
   * found under source, or a view of the wrong type, makes Butter Knife throw with the description
   * string naming the field, so the layout and these ids must stay in step.
   */
  @UiThread
  public SearchCoursesFragment_ViewBinding(final SearchCoursesFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the uncast result of findRequiredView so the same
    // instance can be cast into the fragment field, stored in the matching View field here and
    // given a listener.
    View view;
    // Plain fields are looked up and cast in one step with findRequiredViewAsType; only views that
    // also get a click handler go through the separate find, cast and store sequence.
    target.homeImage = Utils.findRequiredViewAsType(source, R.id.homeImage, "field 'homeImage'", ImageView.class);
    target.homeText = Utils.findRequiredViewAsType(source, R.id.homeText, "field 'homeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.homeLayout, "field 'homeLayout' and method 'onTabBarClicked'");
    target.homeLayout = Utils.castView(view, R.id.homeLayout, "field 'homeLayout'", LinearLayout.class);
    homeLayoutView = view;
    // Butter Knife's DebouncingOnClickListener drops rapid repeat clicks; doClick passes the
    // clicked view itself on to the fragment's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTabBarClicked(clicked);
      }
    });
    target.courseImage = Utils.findRequiredViewAsType(source, R.id.courseImage, "field 'courseImage'", ImageView.class);
    target.courseText = Utils.findRequiredViewAsType(source, R.id.courseText, "field 'courseText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.courseLayout, "field 'courseLayout' and method 'onTabBarClicked'");
    target.courseLayout = Utils.castView(view, R.id.courseLayout, "field 'courseLayout'", LinearLayout.class);
    courseLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTabBarClicked(clicked);
      }
    });
    // Unlike the other tabs, findAndPlay has no image or text field bound here, only its layout.
    view = Utils.findRequiredView(source, R.id.findAndPlayLayout, "field 'findAndPlayLayout' and method 'onTabBarClicked'");
    target.findAndPlayLayout = Utils.castView(view, R.id.findAndPlayLayout, "field 'findAndPlayLayout'", LinearLayout.class);
    findAndPlayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTabBarClicked(clicked);
      }
    });
    // The galteLio tab is cast to RelativeLayout while the other tabs are LinearLayout; changing its
    // type in the layout must be matched here.
    target.galteLioImage = Utils.findRequiredViewAsType(source, R.id.galteLioImage, "field 'galteLioImage'", ImageView.class);
    target.galteLioText = Utils.findRequiredViewAsType(source, R.id.galteLioText, "field 'galteLioText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.galteLioLayout, "field 'galteLioLayout' and method 'onTabBarClicked'");
    target.galteLioLayout = Utils.castView(view, R.id.galteLioLayout, "field 'galteLioLayout'", RelativeLayout.class);
    galteLioLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTabBarClicked(clicked);
      }
    });
    target.youImage = Utils.findRequiredViewAsType(source, R.id.youImage, "field 'youImage'", ImageView.class);
    target.youText = Utils.findRequiredViewAsType(source, R.id.youText, "field 'youText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.youLayout, "field 'youLayout' and method 'onTabBarClicked'");
    target.youLayout = Utils.castView(view, R.id.youLayout, "field 'youLayout'", LinearLayout.class);
    youLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTabBarClicked(clicked);
      }
    });
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", LinearLayout.class);
    // This id comes from com.facebook.R rather than the app's R, so the lookup only succeeds if
    // the view in this layout carries that resource id.
    target.parentPanel = Utils.findRequiredViewAsType(source, com.facebook.R.id.parentPanel, "field 'parentPanel'", RelativeLayout.class);
    target.tvNotificationCount = Utils.findRequiredViewAsType(source, R.id.tvNotificationCount, "field 'tvNotificationCount'", TextView.class);
    // From here on, the clickable views call onViewClicked instead of onTabBarClicked.
    view = Utils.findRequiredView(source, R.id.btnUpgrade, "field 'btnUpgrade' and method 'onViewClicked'");
    target.btnUpgrade = Utils.castView(view, R.id.btnUpgrade, "field 'btnUpgrade'", TextView.class);
    btnUpgradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSearch, "field 'btnSearch' and method 'onViewClicked'");
    target.btnSearch = Utils.castView(view, R.id.btnSearch, "field 'btnSearch'", ImageView.class);
    btnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", TextView.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnClearSearch, "field 'btnClearSearch' and method 'onViewClicked'");
    target.btnClearSearch = Utils.castView(view, R.id.btnClearSearch, "field 'btnClearSearch'", ImageView.class);
    btnClearSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.searchTypeLayout = Utils.findRequiredViewAsType(source, R.id.searchTypeLayout, "field 'searchTypeLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnNearby, "field 'btnNearby' and method 'onViewClicked'");
    target.btnNearby = Utils.castView(view, R.id.btnNearby, "field 'btnNearby'", LinearLayout.class);
    btnNearbyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivNearby = Utils.findRequiredViewAsType(source, R.id.ivNearby, "field 'ivNearby'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnFavorites, "field 'btnFavorites' and method 'onViewClicked'");
    target.btnFavorites = Utils.castView(view, R.id.btnFavorites, "field 'btnFavorites'", LinearLayout.class);
    btnFavoritesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivFavorites = Utils.findRequiredViewAsType(source, R.id.ivFavorites, "field 'ivFavorites'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rvSearch, "field 'rvSearch'", RecyclerView.class);
    // Bound as a plain View with findRequiredView, so no type check is applied and the fragment
    // field must accept a View.
    target.searchBackgroundLayout = Utils.findRequiredView(source, R.id.searchBackgroundLayout, "field 'searchBackgroundLayout'");
    target.noResultsLayout = Utils.findRequiredViewAsType(source, R.id.noResultsLayout, "field 'noResultsLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchCoursesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // Listeners are removed through the stored View fields so clicks arriving after unbind no
    // longer reach the fragment; the stored references are then dropped too.
    homeLayoutView.setOnClickListener(null);
    homeLayoutView = null;
    courseLayoutView.setOnClickListener(null);
    courseLayoutView = null;
    findAndPlayLayoutView.setOnClickListener(null);
    findAndPlayLayoutView = null;
    galteLioLayoutView.setOnClickListener(null);
    galteLioLayoutView = null;
    youLayoutView.setOnClickListener(null);
    youLayoutView = null;
    btnUpgradeView.setOnClickListener(null);
    btnUpgradeView = null;
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnClearSearchView.setOnClickListener(null);
    btnClearSearchView = null;
    btnNearbyView.setOnClickListener(null);
    btnNearbyView = null;
    btnFavoritesView.setOnClickListener(null);
    btnFavoritesView = null;
  }
}

/*
 * Connects HomeFragment's fields to the views of its layout and sends clicks to its handlers. The
 * constructor looks up each view by id in the source view and assigns it to the fragment's field.
 * ButterKnife's Utils throws IllegalStateException when an id is missing or the view has another
 * type. Seven clickable views get DebouncingOnClickListener: btnUpgrade and ivTodayTip call
 * onViewClicked, and the five tab layouts call onTabBarClicked. Those views are also kept in this
 * object's own fields, so unbind can first null every fragment field, then remove the listeners,
 * and a second unbind throws.
 */
package sxs.activities.home;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrotor.R;
import io.supercharge.shimmerlayout.ShimmerLayout;

/**
 * Binds HomeFragment's views and click handlers, in the form ButterKnife generates; the tree
 * lacks this binding.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private HomeFragment target;

  /**
   * This field and the six after it hold the clickable views apart from the fragment's fields,
   * because unbind nulls those fields before it removes the listeners.
   */
  private View viewBtnUpgrade;

  private View viewIvTodayTip;

  private View viewHomeLayout;

  private View viewGalteLioLayout;

  private View viewCourseLayout;

  private View viewYouLayout;

  private View viewFindAndPlayLayout;

  /**
   * source is the root view the ids are looked up in; every field below is set before the
   * constructor returns.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Reused for each clickable view between its lookup and its listener setup.
    View view;
    // The quoted description names the field in the exception Utils throws when the id is missing
    // or the view has another type.
    target.parentPanel = Utils.findRequiredViewAsType(source, R.id.parentPanel, "field 'parentPanel'", RelativeLayout.class);
    // Clickable views take two steps: the untyped view is kept for the listener, and castView then
    // checks the type for the field.
    view = Utils.findRequiredView(source, R.id.btnUpgrade, "field 'btnUpgrade' and method 'onViewClicked'");
    target.btnUpgrade = Utils.castView(view, R.id.btnUpgrade, "field 'btnUpgrade'", TextView.class);
    viewBtnUpgrade = view;
    // ButterKnife's DebouncingOnClickListener drops a click that comes before an earlier debounced
    // click's re-enable task has run, so quick double taps reach the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler receives the clicked view, which is how one method serves both btnUpgrade
        // and ivTodayTip.
        target.onViewClicked(p0);
      }
    });
    target.tvTodayTipDate = Utils.findRequiredViewAsType(source, R.id.tvTodayTipDate, "field 'tvTodayTipDate'", TextView.class);
    target.tvTodayTipTitle = Utils.findRequiredViewAsType(source, R.id.tvTodayTipTitle, "field 'tvTodayTipTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivTodayTip, "field 'ivTodayTip' and method 'onViewClicked'");
    target.ivTodayTip = Utils.castView(view, R.id.ivTodayTip, "field 'ivTodayTip'", ImageView.class);
    viewIvTodayTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that are only shown or changed by the fragment get a single typed lookup and no
    // listener.
    target.ivPlayButton = Utils.findRequiredViewAsType(source, R.id.ivPlayButton, "field 'ivPlayButton'", ImageView.class);
    target.slTodayTip = Utils.findRequiredViewAsType(source, R.id.slTodayTip, "field 'slTodayTip'", ShimmerLayout.class);
    target.ivClubhouseLoading = Utils.findRequiredViewAsType(source, R.id.ivClubhouseLoading, "field 'ivClubhouseLoading'", ImageView.class);
    target.wvClubhouse = Utils.findRequiredViewAsType(source, R.id.wvClubhouse, "field 'wvClubhouse'", WebView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", LinearLayout.class);
    target.galteLioImage = Utils.findRequiredViewAsType(source, R.id.galteLioImage, "field 'galteLioImage'", ImageView.class);
    target.galteLioText = Utils.findRequiredViewAsType(source, R.id.galteLioText, "field 'galteLioText'", TextView.class);
    target.ivClubhouseLogo = Utils.findRequiredViewAsType(source, R.id.ivClubhouseLogo, "field 'ivClubhouseLogo'", ImageView.class);
    // This tab's layout is a RelativeLayout while the other tabs' are LinearLayouts; castView
    // throws if the layout's view type differs.
    view = Utils.findRequiredView(source, R.id.galteLioLayout, "field 'galteLioLayout' and method 'onTabBarClicked'");
    target.galteLioLayout = Utils.castView(view, R.id.galteLioLayout, "field 'galteLioLayout'", RelativeLayout.class);
    viewGalteLioLayout = view;
    // Each of the five tab layouts routes to the same onTabBarClicked, which receives the tapped
    // layout.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabBarClicked(p0);
      }
    });
    target.homeImage = Utils.findRequiredViewAsType(source, R.id.homeImage, "field 'homeImage'", ImageView.class);
    target.homeText = Utils.findRequiredViewAsType(source, R.id.homeText, "field 'homeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.homeLayout, "field 'homeLayout' and method 'onTabBarClicked'");
    target.homeLayout = Utils.castView(view, R.id.homeLayout, "field 'homeLayout'", LinearLayout.class);
    viewHomeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabBarClicked(p0);
      }
    });
    target.courseImage = Utils.findRequiredViewAsType(source, R.id.courseImage, "field 'courseImage'", ImageView.class);
    target.courseText = Utils.findRequiredViewAsType(source, R.id.courseText, "field 'courseText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.courseLayout, "field 'courseLayout' and method 'onTabBarClicked'");
    target.courseLayout = Utils.castView(view, R.id.courseLayout, "field 'courseLayout'", LinearLayout.class);
    viewCourseLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabBarClicked(p0);
      }
    });
    target.youImage = Utils.findRequiredViewAsType(source, R.id.youImage, "field 'youImage'", ImageView.class);
    target.youText = Utils.findRequiredViewAsType(source, R.id.youText, "field 'youText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.youLayout, "field 'youLayout' and method 'onTabBarClicked'");
    target.youLayout = Utils.castView(view, R.id.youLayout, "field 'youLayout'", LinearLayout.class);
    viewYouLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabBarClicked(p0);
      }
    });
    // The find-and-play tab binds only its layout, with no image or text field of its own.
    view = Utils.findRequiredView(source, R.id.findAndPlayLayout, "field 'findAndPlayLayout' and method 'onTabBarClicked'");
    target.findAndPlayLayout = Utils.castView(view, R.id.findAndPlayLayout, "field 'findAndPlayLayout'", LinearLayout.class);
    viewFindAndPlayLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabBarClicked(p0);
      }
    });
    // The last lookup; the notification count badge is set by the fragment and has no click
    // handler.
    target.tvNotificationCount = Utils.findRequiredViewAsType(source, R.id.tvNotificationCount, "field 'tvNotificationCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local first so the fields can still be cleared through it after this.target is
    // nulled.
    HomeFragment target = this.target;
    // Calling unbind twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views that no longer exist once its
    // view is destroyed.
    target.parentPanel = null;
    target.btnUpgrade = null;
    target.tvTodayTipDate = null;
    target.tvTodayTipTitle = null;
    target.ivTodayTip = null;
    target.ivPlayButton = null;
    target.slTodayTip = null;
    target.ivClubhouseLoading = null;
    target.wvClubhouse = null;
    target.refreshLayout = null;
    target.scrollView = null;
    target.bottomLayout = null;
    target.galteLioImage = null;
    target.galteLioText = null;
    target.ivClubhouseLogo = null;
    target.galteLioLayout = null;
    target.homeImage = null;
    target.homeText = null;
    target.homeLayout = null;
    target.courseImage = null;
    target.courseText = null;
    target.courseLayout = null;
    target.youImage = null;
    target.youText = null;
    target.youLayout = null;
    target.findAndPlayLayout = null;
    target.tvNotificationCount = null;

    // Clearing each listener drops the view's reference to the anonymous listener, which holds the
    // fragment.
    viewBtnUpgrade.setOnClickListener(null);
    viewBtnUpgrade = null;

    viewIvTodayTip.setOnClickListener(null);
    viewIvTodayTip = null;

    viewHomeLayout.setOnClickListener(null);
    viewHomeLayout = null;

    viewGalteLioLayout.setOnClickListener(null);
    viewGalteLioLayout = null;

    viewCourseLayout.setOnClickListener(null);
    viewCourseLayout = null;

    viewYouLayout.setOnClickListener(null);
    viewYouLayout = null;

    viewFindAndPlayLayout.setOnClickListener(null);
    viewFindAndPlayLayout = null;
  }
}

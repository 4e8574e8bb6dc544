/*
 * Connects a PerformanceFragment to its view hierarchy. The constructor looks up each required
 * view in the given source view by id and stores it in the matching fragment field. It also
 * attaches click listeners that forward to the fragment's onTabBarClicked or onViewClicked
 * handlers. The seven clickable views are also kept in this object's own fields so that unbind()
 * can later detach their listeners. unbind() works once after construction: it nulls every
 * fragment field and listener, and it marks the binding cleared by dropping the target reference.
 */
package galtelio.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import sxs.extensions.SxsViewPager;

public class PerformanceFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. It is set once in the constructor and reset to null by
   * unbind(), and that null also serves as the already-cleared marker.
   */
  private PerformanceFragment target;

  /**
   * These hold the five tab-bar layouts and the two buttons that get listeners. They are kept as
   * plain View so unbind() can call setOnClickListener(null) on each without going through the
   * fragment's fields, which it nulls first.
   */
  private View galteLioLayoutView;
  private View homeLayoutView;
  private View courseLayoutView;
  private View findAndPlayLayoutView;
  private View youLayoutView;
  private View btnUpgradeView;
  private View btnHelpView;

  /**
   * Every lookup is required. A missing id or a view of another class makes the Utils call throw,
   * and the quoted description string names the field, plus the handler where there is one, in
   * that error. The calls run in order, so a failure part-way leaves the earlier fields of target
   * already set.
   */
  @UiThread
  public PerformanceFragment_ViewBinding(final PerformanceFragment target, View source) {
    this.target = target;

    View view;
    // parentPanel comes from com.facebook.R while every other id comes from com.zenrotor.R, so
    // it resolves only if that id exists in the library's R class.
    target.parentPanel = Utils.findRequiredViewAsType(source, R.id.parentPanel, "field 'parentPanel'", RelativeLayout.class);
    // Clickable views are found as plain View first and then cast separately. This keeps the
    // uncast reference to save for unbind() and to give the listener, and the same three steps
    // repeat for the other tab layouts and buttons.
    view = Utils.findRequiredView(source, com.zenrotor.R.id.galteLioLayout, "field 'galteLioLayout' and method 'onTabBarClicked'");
    target.galteLioLayout = Utils.castView(view, com.zenrotor.R.id.galteLioLayout, "field 'galteLioLayout'", RelativeLayout.class);
    galteLioLayoutView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession and calls doClick for
    // the rest. Every tab layout forwards to the same onTabBarClicked, so that handler must tell
    // the tabs apart by the View passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabBarClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.zenrotor.R.id.homeLayout, "field 'homeLayout' and method 'onTabBarClicked'");
    target.homeLayout = Utils.castView(view, com.zenrotor.R.id.homeLayout, "field 'homeLayout'", LinearLayout.class);
    homeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabBarClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.zenrotor.R.id.courseLayout, "field 'courseLayout' and method 'onTabBarClicked'");
    target.courseLayout = Utils.castView(view, com.zenrotor.R.id.courseLayout, "field 'courseLayout'", LinearLayout.class);
    courseLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabBarClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.zenrotor.R.id.findAndPlayLayout, "field 'findAndPlayLayout' and method 'onTabBarClicked'");
    target.findAndPlayLayout = Utils.castView(view, com.zenrotor.R.id.findAndPlayLayout, "field 'findAndPlayLayout'", LinearLayout.class);
    findAndPlayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabBarClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.zenrotor.R.id.youLayout, "field 'youLayout' and method 'onTabBarClicked'");
    target.youLayout = Utils.castView(view, com.zenrotor.R.id.youLayout, "field 'youLayout'", LinearLayout.class);
    youLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabBarClicked(p0);
      }
    });
    // The views from here to viewPager only get fields and no listeners, so findRequiredViewAsType
    // does the lookup and the cast in one call.
    target.bottomLayout = Utils.findRequiredViewAsType(source, com.zenrotor.R.id.bottomLayout, "field 'bottomLayout'", LinearLayout.class);
    target.courseImage = Utils.findRequiredViewAsType(source, com.zenrotor.R.id.courseImage, "field 'courseImage'", ImageView.class);
    target.homeImage = Utils.findRequiredViewAsType(source, com.zenrotor.R.id.homeImage, "field 'homeImage'", ImageView.class);
    target.galteLioImage = Utils.findRequiredViewAsType(source, com.zenrotor.R.id.galteLioImage, "field 'galteLioImage'", ImageView.class);
    target.youImage = Utils.findRequiredViewAsType(source, com.zenrotor.R.id.youImage, "field 'youImage'", ImageView.class);
    target.homeText = Utils.findRequiredViewAsType(source, com.zenrotor.R.id.homeText, "field 'homeText'", TextView.class);
    target.courseText = Utils.findRequiredViewAsType(source, com.zenrotor.R.id.courseText, "field 'courseText'", TextView.class);
    target.galteLioText = Utils.findRequiredViewAsType(source, com.zenrotor.R.id.galteLioText, "field 'galteLioText'", TextView.class);
    target.youText = Utils.findRequiredViewAsType(source, com.zenrotor.R.id.youText, "field 'youText'", TextView.class);
    // The field name carries a 1 suffix while the layout id does not; tvNotificationCount2 below
    // is bound from its own separate id.
    target.tvNotificationCount1 = Utils.findRequiredViewAsType(source, com.zenrotor.R.id.tvNotificationCount, "field 'tvNotificationCount1'", TextView.class);
    target.tabs = Utils.findRequiredViewAsType(source, com.zenrotor.R.id.tabs, "field 'tabs'", TabLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, com.zenrotor.R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, com.zenrotor.R.id.viewpager, "field 'viewPager'", SxsViewPager.class);
    // Both header controls share onViewClicked and are told apart by the clicked View; btnUpgrade
    // is cast as TextView and btnHelp as ImageView.
    view = Utils.findRequiredView(source, com.zenrotor.R.id.btnUpgrade, "field 'btnUpgrade' and method 'onViewClicked'");
    target.btnUpgrade = Utils.castView(view, com.zenrotor.R.id.btnUpgrade, "field 'btnUpgrade'", TextView.class);
    btnUpgradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.zenrotor.R.id.btnHelp, "field 'btnHelp' and method 'onViewClicked'");
    target.btnHelp = Utils.castView(view, com.zenrotor.R.id.btnHelp, "field 'btnHelp'", ImageView.class);
    btnHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, com.zenrotor.R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvNotificationCount2 = Utils.findRequiredViewAsType(source, com.zenrotor.R.id.tvNotificationCount2, "field 'tvNotificationCount2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PerformanceFragment target = this.target;
    // Reading target into a local and clearing the field before anything else means a second
    // unbind() call fails here with IllegalStateException instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every fragment field set in the constructor is nulled, so the fragment keeps no view
    // references once unbound.
    target.parentPanel = null;
    target.galteLioLayout = null;
    target.homeLayout = null;
    target.courseLayout = null;
    target.findAndPlayLayout = null;
    target.youLayout = null;
    target.bottomLayout = null;
    target.courseImage = null;
    target.homeImage = null;
    target.galteLioImage = null;
    target.youImage = null;
    target.homeText = null;
    target.courseText = null;
    target.galteLioText = null;
    target.youText = null;
    target.tvNotificationCount1 = null;
    target.tabs = null;
    target.appBarLayout = null;
    target.viewPager = null;
    target.btnUpgrade = null;
    target.btnHelp = null;
    target.tvTitle = null;
    target.tvNotificationCount2 = null;

    // Listeners are removed because each anonymous listener captures target. The saved View fields
    // are used here because the fragment fields are already null at this point.
    galteLioLayoutView.setOnClickListener(null);
    galteLioLayoutView = null;
    homeLayoutView.setOnClickListener(null);
    homeLayoutView = null;
    courseLayoutView.setOnClickListener(null);
    courseLayoutView = null;
    findAndPlayLayoutView.setOnClickListener(null);
    findAndPlayLayoutView = null;
    youLayoutView.setOnClickListener(null);
    youLayoutView = null;
    btnUpgradeView.setOnClickListener(null);
    btnUpgradeView = null;
    btnHelpView.setOnClickListener(null);
    btnHelpView = null;
  }
}

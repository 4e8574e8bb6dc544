/*
 * Connects YouUpgradeActivity to its layout. The constructor finds each required view under the
 * source view, casts it and stores it in the activity's fields. It also routes clicks on closeBtn
 * and btnNeedHelp to onViewClicked through debouncing listeners. unbind reverses this by clearing
 * those fields and listeners, and it can succeed only once.
 */
package sxs.activities.you.upgrade;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.PageIndicatorView;
import com.zenrotor.R;

public class YouUpgradeActivity_ViewBinding implements Unbinder {
  private YouUpgradeActivity target;

  /**
   * Both view fields are kept only so unbind can remove their click listeners.
   */
  private View closeBtnView;

  private View btnNeedHelpView;

  @UiThread
  public YouUpgradeActivity_ViewBinding(YouUpgradeActivity target) {
    // For an activity, the source is the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YouUpgradeActivity_ViewBinding(final YouUpgradeActivity target, View source) {
    this.target = target;

    View view;
    // Throws with this description if the layout lacks the id; the description names both the
    // field and the handler.
    view = Utils.findRequiredView(source, R.id.closeBtn, "field 'closeBtn' and method 'onViewClicked'");
    target.closeBtn = Utils.castView(view, R.id.closeBtn, "field 'closeBtn'", TextView.class);
    closeBtnView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its posted re-enable has run, so
    // a rapid double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", RelativeLayout.class);
    target.toggleBtn = Utils.findRequiredViewAsType(source, R.id.toggleBtn, "field 'toggleBtn'", ToggleButton.class);
    target.txtAnnual = Utils.findRequiredViewAsType(source, R.id.txtAnnual, "field 'txtAnnual'", TextView.class);
    target.pageIndicatorView = Utils.findRequiredViewAsType(source, R.id.pageIndicatorView, "field 'pageIndicatorView'", PageIndicatorView.class);
    target.viewPagerUpgrade = Utils.findRequiredViewAsType(source, R.id.viewPagerUpgrade, "field 'viewPagerUpgrade'", ViewPager.class);
    target.monthlyTv = Utils.findRequiredViewAsType(source, R.id.monthlyTv, "field 'monthlyTv'", TextView.class);
    target.saveTxt = Utils.findRequiredViewAsType(source, R.id.saveTxt, "field 'saveTxt'", TextView.class);
    target.swipeformoreLayout = Utils.findRequiredViewAsType(source, R.id.swipeformoreLayout, "field 'swipeformoreLayout'", LinearLayout.class);
    // btnNeedHelp has no field in the activity, so only its listener is set.
    view = Utils.findRequiredView(source, R.id.btnNeedHelp, "method 'onViewClicked'");
    btnNeedHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    YouUpgradeActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeBtn = null;
    target.topBar = null;
    target.toggleBtn = null;
    target.txtAnnual = null;
    target.pageIndicatorView = null;
    target.viewPagerUpgrade = null;
    target.monthlyTv = null;
    target.saveTxt = null;
    target.swipeformoreLayout = null;

    // Removing the listeners releases the anonymous classes that hold the activity.
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
    btnNeedHelpView.setOnClickListener(null);
    btnNeedHelpView = null;
  }
}

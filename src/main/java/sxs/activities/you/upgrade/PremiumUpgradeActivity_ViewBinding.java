/*
 * Connects the layout's views to PremiumUpgradeActivity. The constructor looks up each required
 * view and assigns it to the activity's field. For clickable ids, it also installs a debouncing
 * listener that forwards to onViewClicked. Views with listeners are kept in private fields so
 * unbind can detach them. unbind clears the activity's fields and listeners and may run only once.
 */
package sxs.activities.you.upgrade;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrotor.R;

public class PremiumUpgradeActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first in unbind; null marks the bindings as cleared.
   */
  private PremiumUpgradeActivity target;

  /**
   * Kept only so unbind can remove its click listener; the same holds for each ClickView field
   * below.
   */
  private View purchaseOptionsClickView;

  private View cancelSubscriptionClickView;

  private View joinNowClickView;

  private View closeClickView;

  private View monthLayoutClickView;

  private View premiumHeaderClickView;

  private View yearLayoutClickView;

  private View manageSubscriptionButtonClickView;

  @UiThread
  public PremiumUpgradeActivity_ViewBinding(PremiumUpgradeActivity target) {
    // Uses the window's decor view as the lookup root, so every id is searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PremiumUpgradeActivity_ViewBinding(final PremiumUpgradeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, naming the field and method from the
    // description string; castView then checks that the view has the expected type.
    view = Utils.findRequiredView(source, R.id.vwPurchaseOptions, "field 'vwPurchaseOptions' and method 'onViewClicked'");
    target.vwPurchaseOptions = Utils.castView(view, R.id.vwPurchaseOptions, "field 'vwPurchaseOptions'", LinearLayout.class);
    purchaseOptionsClickView = view;
    // DebouncingOnClickListener drops further clicks on bound views until its posted reset runs,
    // so a quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancelSubscription, "field 'btnCancelSubscription' and method 'onViewClicked'");
    target.btnCancelSubscription = Utils.castView(view, R.id.btnCancelSubscription, "field 'btnCancelSubscription'", TextView.class);
    cancelSubscriptionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnJoinNow, "field 'btnJoinNow' and method 'onViewClicked'");
    target.btnJoinNow = Utils.castView(view, R.id.btnJoinNow, "field 'btnJoinNow'", TextView.class);
    joinNowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only views are found and cast in one step and get no listener.
    target.upgradeYearView = Utils.findRequiredViewAsType(source, R.id.upgradeYearView, "field 'upgradeYearView'", TextView.class);
    target.upgradeYearFreeTrialView = Utils.findRequiredViewAsType(source, R.id.upgradeYearFreeTrialView, "field 'upgradeYearFreeTrialView'", TextView.class);
    target.upgradeYearDescriptionView = Utils.findRequiredViewAsType(source, R.id.upgradeYearDescriptionView, "field 'upgradeYearDescriptionView'", TextView.class);
    target.upgradeMontView = Utils.findRequiredViewAsType(source, R.id.upgradeMontView, "field 'upgradeMontView'", TextView.class);
    target.vwOptionsLayout = Utils.findRequiredViewAsType(source, R.id.vwOptionsLayout, "field 'vwOptionsLayout'", LinearLayout.class);
    target.vwManageSubscription = Utils.findRequiredViewAsType(source, R.id.vwManageSubscription, "field 'vwManageSubscription'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.vwManageSubscriptionButton, "field 'vwManageSubscriptionButton' and method 'onViewClicked'");
    target.vwManageSubscriptionButton = Utils.castView(view, R.id.vwManageSubscriptionButton, "field 'vwManageSubscriptionButton'", Button.class);
    manageSubscriptionButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Click-only ids such as btnClose have no field on the activity; only the listener and the
    // local reference are kept.
    view = Utils.findRequiredView(source, R.id.btnClose, "method 'onViewClicked'");
    closeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgPremiumHeader, "method 'onViewClicked'");
    premiumHeaderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.upgradeYearLayout, "method 'onViewClicked'");
    yearLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.upgradeMonthLayout, "method 'onViewClicked'");
    monthLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PremiumUpgradeActivity target = this.target;
    // A second unbind fails here, so callers must call it at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the clearing below, so if that clearing throws, a later unbind still reports
    // the bindings as already cleared.
    this.target = null;

    target.vwPurchaseOptions = null;
    target.btnCancelSubscription = null;
    target.btnJoinNow = null;
    target.upgradeYearView = null;
    target.upgradeYearFreeTrialView = null;
    target.upgradeYearDescriptionView = null;
    target.upgradeMontView = null;
    target.vwOptionsLayout = null;
    target.vwManageSubscription = null;
    target.vwManageSubscriptionButton = null;

    // Removing the listeners drops the views' references to the activity, which each anonymous
    // listener holds through target.
    purchaseOptionsClickView.setOnClickListener(null);
    purchaseOptionsClickView = null;
    cancelSubscriptionClickView.setOnClickListener(null);
    cancelSubscriptionClickView = null;
    joinNowClickView.setOnClickListener(null);
    joinNowClickView = null;
    manageSubscriptionButtonClickView.setOnClickListener(null);
    manageSubscriptionButtonClickView = null;
    closeClickView.setOnClickListener(null);
    closeClickView = null;
    premiumHeaderClickView.setOnClickListener(null);
    premiumHeaderClickView = null;
    yearLayoutClickView.setOnClickListener(null);
    yearLayoutClickView = null;
    monthLayoutClickView.setOnClickListener(null);
    monthLayoutClickView = null;
  }
}

/*
 * Connects YouSettingsFragment to its inflated layout, and its unbind method breaks that
 * connection again. The constructor looks up each required view by id, assigns it to the matching
 * fragment field, and for clickable views installs a debouncing listener that forwards to
 * onViewClicked. It also keeps every clickable view in its own field so unbind can remove those
 * listeners later. unbind first clears its reference to the fragment, then nulls every field it
 * set and detaches each listener, so a second call fails.
 */
package sxs.activities.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrotor.R;

public class YouSettingsFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the start of unbind; a null value marks these bindings
   * as already released.
   */
  private YouSettingsFragment target;

  /**
   * The views that received click listeners are kept here only so that unbind can detach those
   * listeners without looking the views up again.
   */
  private View backImageClickView;
  private View subscriptionLayoutClickView;
  private View accountInfoLayoutClickView;
  private View notificationLayoutClickView;
  private View privacySettingsLayoutClickView;
  private View appSettingsLayoutClickView;
  private View accessoriesLayoutClickView;
  private View gpsAnalysisLayoutClickView;
  private View adminPreferencesLayoutClickView;
  private View autoPlayLayoutClickView;
  private View logoutBtnClickView;
  private View clearCacheBtnClickView;
  private View btnUpgradeClickView;

  /**
   * Must run on the UI thread; any view that is missing or of the wrong type makes the Utils
   * lookup throw, which stops the binding partway through.
   */
  @UiThread
  public YouSettingsFragment_ViewBinding(final YouSettingsFragment target, View source) {
    this.target = target;

    View view;
    // For each clickable view, the lookup, the cast to the field's type, the remembered click view
    // and the listener are all set up together from the same found view.
    view = Utils.findRequiredView(source, R.id.backImage, "field 'backImage' and method 'onViewClicked'");
    target.backImage = Utils.castView(view, R.id.backImage, "field 'backImage'", ImageView.class);
    backImageClickView = view;
    // The debouncing listener drops a click that arrives too soon after another, so a fast double
    // tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views that do not take clicks are looked up and cast in a single step and are not remembered
    // for unbind.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.tvSubscriptionType = Utils.findRequiredViewAsType(source, R.id.tvSubscriptionType, "field 'tvSubscriptionType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.subscriptionLayout, "field 'subscriptionLayout' and method 'onViewClicked'");
    target.subscriptionLayout = Utils.castView(view, R.id.subscriptionLayout, "field 'subscriptionLayout'", RelativeLayout.class);
    subscriptionLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.accountInfoLayout, "field 'accountInfoLayout' and method 'onViewClicked'");
    target.accountInfoLayout = Utils.castView(view, R.id.accountInfoLayout, "field 'accountInfoLayout'", RelativeLayout.class);
    accountInfoLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.notificationLayout, "field 'notificationLayout' and method 'onViewClicked'");
    target.notificationLayout = Utils.castView(view, R.id.notificationLayout, "field 'notificationLayout'", RelativeLayout.class);
    notificationLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacySettingsLayout, "field 'privacySettingsLayout' and method 'onViewClicked'");
    target.privacySettingsLayout = Utils.castView(view, R.id.privacySettingsLayout, "field 'privacySettingsLayout'", RelativeLayout.class);
    privacySettingsLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.appSettingsLayout, "field 'appSettingsLayout' and method 'onViewClicked'");
    target.appSettingsLayout = Utils.castView(view, R.id.appSettingsLayout, "field 'appSettingsLayout'", RelativeLayout.class);
    appSettingsLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.accessoriesLayout, "field 'accessoriesLayout' and method 'onViewClicked'");
    target.accessoriesLayout = Utils.castView(view, R.id.accessoriesLayout, "field 'accessoriesLayout'", RelativeLayout.class);
    accessoriesLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.gpsAnalysisLayout, "field 'gpsAnalysisLayout' and method 'onViewClicked'");
    target.gpsAnalysisLayout = Utils.castView(view, R.id.gpsAnalysisLayout, "field 'gpsAnalysisLayout'", RelativeLayout.class);
    gpsAnalysisLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The separator is assigned as a plain View with no cast, matching the View type of its field
    // in the fragment.
    target.adminPreferencesSeparator = Utils.findRequiredView(source, R.id.adminPreferencesSeparator, "field 'adminPreferencesSeparator'");
    view = Utils.findRequiredView(source, R.id.adminPreferencesLayout, "field 'adminPreferencesLayout' and method 'onViewClicked'");
    target.adminPreferencesLayout = Utils.castView(view, R.id.adminPreferencesLayout, "field 'adminPreferencesLayout'", RelativeLayout.class);
    adminPreferencesLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.autoPlayTypeText = Utils.findRequiredViewAsType(source, R.id.autoPlayTypeText, "field 'autoPlayTypeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.autoPlayLayout, "field 'autoPlayLayout' and method 'onViewClicked'");
    target.autoPlayLayout = Utils.castView(view, R.id.autoPlayLayout, "field 'autoPlayLayout'", RelativeLayout.class);
    autoPlayLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.logoutBtn, "field 'logoutBtn' and method 'onViewClicked'");
    target.logoutBtn = Utils.castView(view, R.id.logoutBtn, "field 'logoutBtn'", TextView.class);
    logoutBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.clearCacheBtn, "field 'clearCacheBtn' and method 'onViewClicked'");
    target.clearCacheBtn = Utils.castView(view, R.id.clearCacheBtn, "field 'clearCacheBtn'", TextView.class);
    clearCacheBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.sbsVersionText = Utils.findRequiredViewAsType(source, R.id.sbsVersionText, "field 'sbsVersionText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnUpgrade, "field 'btnUpgrade' and method 'onViewClicked'");
    target.btnUpgrade = Utils.castView(view, R.id.btnUpgrade, "field 'btnUpgrade'", TextView.class);
    btnUpgradeClickView = view;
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
    YouSettingsFragment target = this.target;
    // Calling unbind a second time throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so a repeat call fails at the check above
    // instead of running the clean-up again.
    this.target = null;

    // Nulls every view field in the fragment that the constructor set, including those without
    // click handlers, so the fragment holds no views after its view is destroyed.
    target.backImage = null;
    target.titleText = null;
    target.tvSubscriptionType = null;
    target.subscriptionLayout = null;
    target.accountInfoLayout = null;
    target.notificationLayout = null;
    target.privacySettingsLayout = null;
    target.appSettingsLayout = null;
    target.accessoriesLayout = null;
    target.gpsAnalysisLayout = null;
    target.adminPreferencesSeparator = null;
    target.adminPreferencesLayout = null;
    target.autoPlayTypeText = null;
    target.autoPlayLayout = null;
    target.logoutBtn = null;
    target.clearCacheBtn = null;
    target.sbsVersionText = null;
    target.btnUpgrade = null;

    // Removing each listener before dropping its view keeps the views from calling back into the
    // fragment after unbinding.
    backImageClickView.setOnClickListener(null);
    backImageClickView = null;
    subscriptionLayoutClickView.setOnClickListener(null);
    subscriptionLayoutClickView = null;
    accountInfoLayoutClickView.setOnClickListener(null);
    accountInfoLayoutClickView = null;
    notificationLayoutClickView.setOnClickListener(null);
    notificationLayoutClickView = null;
    privacySettingsLayoutClickView.setOnClickListener(null);
    privacySettingsLayoutClickView = null;
    appSettingsLayoutClickView.setOnClickListener(null);
    appSettingsLayoutClickView = null;
    accessoriesLayoutClickView.setOnClickListener(null);
    accessoriesLayoutClickView = null;
    gpsAnalysisLayoutClickView.setOnClickListener(null);
    gpsAnalysisLayoutClickView = null;
    adminPreferencesLayoutClickView.setOnClickListener(null);
    adminPreferencesLayoutClickView = null;
    autoPlayLayoutClickView.setOnClickListener(null);
    autoPlayLayoutClickView = null;
    logoutBtnClickView.setOnClickListener(null);
    logoutBtnClickView = null;
    clearCacheBtnClickView.setOnClickListener(null);
    clearCacheBtnClickView = null;
    btnUpgradeClickView.setOnClickListener(null);
    btnUpgradeClickView = null;
  }
}

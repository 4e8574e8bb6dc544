/*
 * Builds the user settings screen, where each row opens a sub-screen or performs an action such as
 * clearing caches, logging out, upgrading or showing the privacy consent notice. onCreateView
 * binds the views, creates the consent UI and then sets the subscription row, so that order
 * matters: setSubscriptionStatus queries the consent UI for GDPR status. setSubscriptionStatus
 * leaves btnUpgrade either visible or gone, and the subscription row's click handler later reads
 * that visibility to decide whether to upgrade or open the subscription screen. onDestroyView
 * releases the bindings, after which the bound view fields are null.
 */
package sxs.activities.settings;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fenmelio.appconsent.core.listener.AppConsentNoticeListener;
import com.fenmelio.appconsent.core.listener.AppConsentUpdateCallback;
import com.fenmelio.appconsent.ui.AppConsentTheme;
import com.fenmelio.appconsent.ui.AppConsentUI;
import com.zenrotor.R;

import sxs.activities.SxsApplication;
import sxs.activities.SxsNavigationActivity;
import sxs.activities.helpers.SxsContentHelper;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsFragment;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsPlayerModel;
import sxs.models.helpers.Facades.SxsCourseFacade;
import sxs.models.helpers.Facades.SxsForecastFacade;
import sxs.models.helpers.Facades.SxsPlayerFacade;
import sxs.models.helpers.Facades.SxsSearchCacheFacade;
import sxs.models.helpers.ORMLite.SxsPlayerORMLiteHelper;
import sxs.models.helpers.Spring.SxsPlayerSpringHelper;
import sxs.threading.SxsThreadHelper;

/**
 * You Settings Fragment
 */
public class YouSettingsFragment extends SxsFragment {
    //region - ---------- Private Variables ----------
    private Unbinder _unbinder = null;

    @BindView(R.id.backImage)
    ImageView backImage;

    @BindView(R.id.logoutBtn)
    TextView logoutBtn;

    @BindView(R.id.titleText)
    TextView titleText;

    @BindView(R.id.subscriptionLayout)
    RelativeLayout subscriptionLayout;

    @BindView(R.id.accountInfoLayout)
    RelativeLayout accountInfoLayout;

    @BindView(R.id.notificationLayout)
    RelativeLayout notificationLayout;

    @BindView(R.id.privacySettingsLayout)
    RelativeLayout privacySettingsLayout;

    /**
     * Created in onCreateView before setSubscriptionStatus runs, which asks it whether GDPR
     * applies; showConsent also relies on it, so an exception thrown before its creation leaves it
     * null for both.
     */
    private AppConsentUI appConsentUI;

    @BindView(R.id.appSettingsLayout)
    RelativeLayout appSettingsLayout;

    @BindView(R.id.accessoriesLayout)
    RelativeLayout accessoriesLayout;

    @BindView(R.id.gpsAnalysisLayout)
    RelativeLayout gpsAnalysisLayout;

    @BindView(R.id.adminPreferencesSeparator)
    View adminPreferencesSeparator;

    @BindView(R.id.adminPreferencesLayout)
    RelativeLayout adminPreferencesLayout;

    @BindView(R.id.autoPlayLayout)
    RelativeLayout autoPlayLayout;

    @BindView(R.id.autoPlayTypeText)
    TextView autoPlayTypeText;

    @BindView(R.id.clearCacheBtn)
    TextView clearCacheBtn;

    @BindView(R.id.sbsVersionText)
    TextView sbsVersionText;

    @BindView(R.id.btnUpgrade)
    TextView btnUpgrade;

    @BindView(R.id.tvSubscriptionType)
    TextView tvSubscriptionType;

    private AppConsentNoticeListener appConsentNoticeListener;

    //endregion

    //region - ---------- Helper Functions ----------

    private void clearCache() {
        // Captures the application singleton once so that the nested callbacks below can stop the
        // progress dialog through the same reference.
        final SxsApplication fa = SxsApplication.getInstance();
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The course, forecast and search caches are cleared in turn before the player
                    // cache; an exception from any of them skips the remaining steps and reaches
                    // the outer handler, where no dialogStop is called.
                    SxsCourseFacade.clearCourseCache();
                    SxsForecastFacade.clearForecastCache();
                    SxsSearchCacheFacade.clearSearchCache();
                    // The player cache takes two callbacks: on success the player data is
                    // refreshed, and only after that refresh finishes is the dialog stopped and
                    // the confirmation alert shown; on failure the dialog is stopped and the error
                    // is reported.
                    SxsPlayerFacade.clearPlayerCache(new SxsRunnable<Boolean>() {
                        @Override
                        public void run(Boolean result) {
                            SxsContentHelper.refreshPlayerData(new SxsRunnable<Void>() {
                                @Override
                                public void run(Void obj) {
                                    try {
                                        // The dialog is stopped before the alert is shown;
                                        // getString needs the fragment to be attached, so a
                                        // failure here goes to the local catch instead of escaping
                                        // the callback.
                                        fa.dialogStop();
                                        SxsApplication.getInstance().showAlertDialog(getString(R.string.cache_removed_msg), getString(R.string.ok));
                                    } catch (Throwable e) {
                                        SxsErrorHelper.handleError(e);
                                    }
                                }
                            });

                        }
                    }, new SxsRunnable<Throwable>() {
                        @Override
                        public void run(Throwable result) {
                            fa.dialogStop();
                            SxsErrorHelper.handleError(result);
                        }
                    });

                } catch (Throwable e) {
                    SxsErrorHelper.handleError(e);
                }

            }
        });
    }

    /**
     * Chooses between a subscription label and the upgrade button. For example, a Looper player
     * sets the label to the premium text and hides btnUpgrade, while any other player shows
     * btnUpgrade and hides the label.
     */
    private void setSubscriptionStatus() throws Throwable {
        String subscriptionStatus = "";
        // Looper players never see the privacy row, whatever their GDPR status.
        if (SxsApplication.getInstance().getCurrentPlayer().isLooper()) {
            subscriptionStatus = getString(R.string.premium);
            privacySettingsLayout.setVisibility(View.GONE);
        }
        // Hides the privacy row for users outside GDPR, so the row is visible only for a
        // non-Looper player who is subject to GDPR, and even then only if the layout shows it by
        // default.
        if (!appConsentUI.isSubjectToGDPR())
        {
            privacySettingsLayout.setVisibility(View.GONE);
        }
        // The empty string means no label was chosen, which can only happen when the player is not
        // a Looper.
        if (!subscriptionStatus.equalsIgnoreCase("")) {
            tvSubscriptionType.setText(subscriptionStatus);
            btnUpgrade.setVisibility(View.GONE);
            tvSubscriptionType.setVisibility(View.VISIBLE);
        } else {
            btnUpgrade.setVisibility(View.VISIBLE);
            tvSubscriptionType.setVisibility(View.GONE);

        }
    }

    //endregion

    //region - ---------- Overloaded Functions ----------

    /*
     * onCreate
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /*
     * onCreateView
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_you_settings, container, false);
        try {
            // Bind ButterKnife cutting edge tools
            _unbinder = ButterKnife.bind(this, view);

            // The consent UI has to exist before setSubscriptionStatus is called a few lines
            // below, because that method calls isSubjectToGDPR on it.
            AppConsentTheme theme = new AppConsentTheme.Builder(getContext()).build();
            String orgId = "YOUR_APPCONSENT_APP_KEY";
            appConsentUI = new AppConsentUI(getContext() , orgId, theme);

            // The version label is built by appending a fixed build string to a localized prefix.
            sbsVersionText.setText(getString(R.string.sbs_version_android) + " 7.3.1 (1516)");
            setSubscriptionStatus();
            SxsApplication.getInstance().getSxsNavigationActivity().setBannerAdBackground(Color.WHITE);
            // Only the button's text depends on free-trial eligibility; whether the button is
            // visible was already decided by setSubscriptionStatus.
            if (SxsApplication.getInstance().isEligibleForFreeTrial()) {
                btnUpgrade.setText(getString(R.string.start_free_trial));
            } else {
                btnUpgrade.setText(getString(R.string.upgrade));
            }

            // Reads the current player from the local ORMLite store first and asks the Spring
            // helper only when no local player exists and an access token is present, so a
            // signed-out user with no cached player makes no remote call.
            SxsPlayerModel currentPlayer = SxsPlayerORMLiteHelper.getCurrentFromORMLite();
            if (currentPlayer == null && SxsApplication.getInstance().getAccessToken() != null) {
                currentPlayer = SxsPlayerSpringHelper.getCurrentFromSpring();
            }

            // The admin separator and row are only ever made visible here; for a null or
            // non-internal player they keep whatever visibility the layout gives them.
            if (currentPlayer != null) {
                if (currentPlayer.isInternal()) {
                    adminPreferencesSeparator.setVisibility(View.VISIBLE);
                    adminPreferencesLayout.setVisibility(View.VISIBLE);
                }
            }
        } catch (Throwable e) {
            // Any failure in the steps above skips the remaining ones, but the inflated view is
            // still returned, so the screen can appear only partly set up.
            SxsErrorHelper.handleError(e);
        }
        return view;
    }

    /*
     * onDestroyView
     */
    @Override
    public void onDestroyView() {
        try {
            // _unbinder stays null if ButterKnife.bind threw in onCreateView; a second unbind
            // throws IllegalStateException, which is passed to the error handler.
            if (_unbinder != null) {
                _unbinder.unbind();
            }

        } catch (Throwable e) {
            SxsErrorHelper.handleError(e);
        }
        // The bindings are released before the superclass tears the view down.
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();


    }
    //endregion

    //region - ---------- Private Events ----------

    @OnClick({R.id.clearCacheBtn, R.id.backImage, R.id.logoutBtn, R.id.btnUpgrade, R.id.subscriptionLayout,
            R.id.notificationLayout, R.id.privacySettingsLayout, R.id.accountInfoLayout, R.id.appSettingsLayout, R.id.accessoriesLayout,
            R.id.gpsAnalysisLayout, R.id.autoPlayLayout, R.id.adminPreferencesLayout})
    public void onViewClicked(final View view) {
        // Every click goes through SxsThreadHelper.startPromptThread and is dispatched by view id;
        // an exception from any branch is passed to the error handler.
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    SxsApplication instance = SxsApplication.getInstance();
                    SxsNavigationActivity sxsNavigationActivity = instance.getSxsNavigationActivity();
                    switch (view.getId()) {


                        case R.id.accountInfoLayout:
                            sxsNavigationActivity.startFragment(new YouAccountInfoFragment());
                            break;
                        case R.id.notificationLayout:
                            sxsNavigationActivity.startFragment(new YouNotificationSettingsFragment());
                            break;
                        case R.id.privacySettingsLayout:
                            showConsent();
                            break;
                        case R.id.appSettingsLayout:
                            sxsNavigationActivity.startFragment(new YouAppSettingsFragment());
                            break;

                        case R.id.accessoriesLayout:
                            sxsNavigationActivity.startFragment(new YouAccessoriesFragment());
                            break;
                        case R.id.adminPreferencesLayout:
                            sxsNavigationActivity.startFragment(new AdminPreferencesFragment());
                            break;
                        case R.id.gpsAnalysisLayout:
                            sxsNavigationActivity.startFragment(new YouGPSAnalysisFragment());
                            break;
                        case R.id.clearCacheBtn:
                            clearCache();
                            break;
                        case R.id.subscriptionLayout:
                            // btnUpgrade's visibility serves as the subscription flag set by
                            // setSubscriptionStatus: when it is visible the row starts the upgrade
                            // flow, otherwise it opens the subscription details screen.
                            if (btnUpgrade.getVisibility() == View.VISIBLE) {
                                instance.goToLooperUpgrade(getActivity());
                            } else {

                                sxsNavigationActivity.startFragment(new YouSubscriptionFragment());
                            }
                            break;

                        case R.id.logoutBtn:
                            sxsNavigationActivity.logout();
                            break;
                        case R.id.btnUpgrade:
                            instance.goToLooperUpgrade(getActivity());
                            break;
                            case R.id.backImage:
                            sxsNavigationActivity.finishFragment();
                            break;
                    }
                } catch (Throwable ex) {
                    SxsErrorHelper.handleError(ex);
                }

            }
        });
    }

    /**
     * Shows a wait dialog, asks the consent UI to check for updates, and presents the notice when
     * that check returns. Both callbacks stop the dialog, so it is closed whether the check
     * succeeds or fails.
     */
    public void showConsent() {
        SxsApplication.getInstance().dialogStart(getString(R.string.please_wait));
        appConsentUI.checkForUpdate(new AppConsentUpdateCallback() {
            @Override
            public void onResult(boolean updateRequired) {
                SxsApplication.getInstance().dialogStop();
                SxsApplication instance = SxsApplication.getInstance();

                try {
                    // The updateRequired flag is not used here; the notice is presented only for a
                    // player who is subject to GDPR and is not a Looper, matching the rule that
                    // decides when the privacy row is shown.
                    if (appConsentUI.isSubjectToGDPR() && !instance.getCurrentPlayer().isLooper())
                        appConsentUI.presentNotice(true);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }

            }

            @Override
            public void onError(@org.jetbrains.annotations.Nullable Throwable throwable) {
                // The dialog is stopped before the error is handled, so a failed update check
                // still removes the wait dialog.
                SxsApplication.getInstance().dialogStop();
                SxsErrorHelper.handleError(throwable);
            }


        });

    }
    //endregion
}

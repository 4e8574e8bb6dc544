/*
 * Hosts the app's screens as fragments swapped into baseActivityLayout and picks the root screen
 * from login state, launch intents and push codes. It also manages banner and interstitial ads,
 * the subscription catalogue, permission results and lifecycle housekeeping. onCreate binds views,
 * registers this instance with SxsApplication and hands the launch intent to handleAnIntent on a
 * background thread. When no screen comes from the intent, it falls back to
 * loadAppropriateStateForCredentialState, which chooses loadLoggedInState or loadNonLoggedInState
 * from the access token. Navigation builds transactions in getFragmentTransaction and commits them
 * on the main thread through commitfragmentTransaction. After a purchase, onResume leads through
 * loadStrokesGained to the target-handicap and club-distance dialogs, whose callback classes call
 * back into this activity.
 */
package sxs.activities;

import android.Manifest;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.manager.SupportRequestManagerFragment;
import com.elviza.android.ads.AdRequest;
import com.elviza.android.ads.AdSize;
import com.elviza.android.ads.BannerAd;
import com.elviza.android.ads.BannerAdListener;
import com.elviza.android.ads.ElviZaAds;
import com.elviza.android.ads.InterstitialAd;
import com.elviza.android.ads.InterstitialAdListener;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;
import com.fenmelio.appconsent.core.listener.AppConsentLocationListener;
import com.fenmelio.appconsent.core.listener.AppConsentNoticeListener;
import com.fenmelio.appconsent.ui.AppConsentUI;
import com.zenrotor.R;

import java.net.HttpURLConnection;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.solovyev.android.checkout.ActivityCheckout;
import org.solovyev.android.checkout.Billing;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.Inventory;
import org.solovyev.android.checkout.ProductTypes;
import org.solovyev.android.checkout.Sku;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import galtelio.activities.PerformanceFragment;
import galtelio.activities.strokesgained.AfterPurchaseTargetHandicapDialog;
import galtelio.activities.strokesgained.StrokesGainedDetailFragment;
import galtelio.network.ApiManager.ApiClient;
import galtelio.network.ApiManager.ApiInterface;

import sxs.activities.course.PracticeRangeFragment;
import sxs.activities.helpers.SxsContentHelper;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.activities.helpers.SxsLocationHelper;
import sxs.activities.helpers.output.SxsOutputFacade;
import sxs.activities.home.HomeFragment;
import sxs.activities.home.PopupAdDialog;
import sxs.activities.login.OnboardingFragment;
import sxs.activities.round.NativeSatelliteFragment;
import sxs.activities.round.SimpleDistanceFragment;
import sxs.activities.round.scorecard.ScoreEntryFragment;
import sxs.activities.search.FindAndPlayFragment;
import sxs.activities.search.SearchCoursesFragment;
import sxs.activities.settings.YouGPSAnalysisFragment;
import sxs.activities.settings.YouSettingsFragment;
import sxs.activities.you.YouHomeFragment;
import sxs.activities.round.scorecard.ScorecardFragment;
import sxs.activities.you.rounds.YouRoundsFragment;
import sxs.activities.you.upgrade.AfterPurchaseClubDistanceDialog;
import sxs.activities.you.upgrade.UpgradeWebViewError;
import sxs.extensions.SxsFragment;
import sxs.extensions.SxsOrientationListener;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsPlayerModel;
import sxs.models.SxsRoundModel;
import sxs.models.SxsRuntimeModel;
import sxs.models.SxsStrokesGainedOverviewModel;
import sxs.models.helpers.Facades.SxsActionTagFacade;
import sxs.models.helpers.Facades.SxsCourseFacade;
import sxs.models.helpers.Facades.SxsPlayerFacade;
import sxs.models.helpers.Facades.SxsRoundFacade;
import sxs.models.helpers.Facades.SxsRuntimeFacade;
import sxs.models.helpers.Facades.SxsScorecardFacade;
import sxs.models.helpers.Facades.SxsSearchCacheFacade;
import sxs.models.helpers.Facades.SxsStrokesGainedFacade;
import sxs.models.helpers.Facades.SxsSubscriptionFacade;
import sxs.models.helpers.Utility.SxsDateHelper;
import sxs.models.helpers.Utility.SxsMathHelper;
import sxs.services.SxsPushNotificationManager;
import sxs.threading.SxsThreadHelper;

/**
 * Each instance registers itself with SxsApplication in onCreate, onStart and onResume and clears
 * that reference in onDestroy. Other code reaches the activity through getSxsNavigationActivity,
 * and onContinueRoundClicked also goes through that reference rather than this.
 */
public class SxsNavigationActivity extends FragmentActivity {
    /**
     * Passed to ElviZaAds.init the first time initElviza runs with banners enabled.
     */
    public static final String ELVIZA_API_KEY = "YOUR_ELVIZA_API_KEY";
    /**
     * Placement name passed with each interstitial load in queueInterstitialAd.
     */
    public static final String INTERSTITIAL_PROFILE_PLACEMENT  = "interstitial_p2";
    /**
     * Tag added to each root screen's back-stack entry. Popping to it inclusively removes that
     * entry and every screen pushed after it.
     */
    private static final String BACK_STACK_ROOT_TAG = "root_fragment";
    /**
     * Permission request codes handled in onRequestPermissionsResult. Location and contact results
     * are acted on; camera and any other code fall through without action.
     */
    public static final int LOCATION_PERMISSIONS = 203;
    public static final int CAMERA_PERMISSIONS = 201;
    public static final int CONTACT_PERMISSIONS = 202;
    public static final int READ_PHONE_STATE_PERMISSIONS = 205;
    /**
     * Transition codes for getFragmentTransaction. PUSH, and any value other than 0, 2, 3 or 4,
     * gets the slide-from-right animations.
     */
    public static final int PAGE_TRANSITION_NONE = 0;
    public static final int PAGE_TRANSITION_PUSH = 1;
    public static final int PAGE_TRANSITION_POP = 2;
    public static final int PAGE_TRANSITION_MODAL_IN = 3;
    public static final int PAGE_TRANSITION_MODAL_OUT = 4;
    public static final int INTERSTITIAL_ACTION_SHOW = 0;
    public static final int INTERSTITIAL_ACTION_UPGRADE = 1;
    /**
     * Static, so the SKU list loaded by getInAppProducts is shared by every instance of this
     * activity in the process and outlives recreation.
     */
    static private List<Sku> mSkus;
    /**
     * Views bound by ButterKnife in onCreate. ivLooperAd and freeTrialText are detached from their
     * parent there and are added to adsLayout only when a banner fails to load.
     */
    @BindView(R.id.baseActivityLayout)
    LinearLayout baseActivityLayout;
    @BindView(R.id.adsLayout)
    RelativeLayout adsLayout;
    @BindView(R.id.continueRoundBtn)
    LinearLayout continueRoundBtn;
    @BindView(R.id.ivLooperAd)
    ImageView ivLooperAd;
    @BindView(R.id.freeTrialText)
    TextView freeTrialText;
    /**
     * Created on the first initBannerAd call and reused afterwards; onDestroy destroys it and sets
     * it back to null.
     */
    private BannerAd _bannerAd;
    /**
     * Shared by banner and interstitial loads. It stays null until initElviza runs with
     * _showBannerAd true.
     */
    private AdRequest _adRequest;
    /**
     * Holds at most one pending interstitial. It is set back to null after a show, after a failed
     * load and in onDestroy.
     */
    private InterstitialAd _interstitialAd;
    /**
     * Request code matched in onActivityResult to read the picked contact's name and email.
     */
    private static final int PICK_CONTACT = 33654;
    /**
     * Created in onCreate from the application's Billing. onActivityResult gives it first claim on
     * results, and getInAppProducts loads inventory through it.
     */
    private ActivityCheckout mCheckout;
    /**
     * True on a logged-in load for players that are not Looper, and false after
     * loadNonLoggedInState. initElviza, setBannerAdBackground and the onCreate refresh read it.
     */
    private boolean _showBannerAd = false;
    /**
     * Marks that an interstitial should be shown at the next chance. It is set for non-Looper
     * players when initElviza first builds the request and when a round screen loads. It is
     * cleared after a show, by the purchase follow-ups and on logout to onboarding.
     */
    private boolean _showInterstitialAd = false;
    /**
     * Set only by onInterstitialLoaded and reset whenever a new load starts, fails or is shown.
     */
    private boolean _interstitialAdReady;
    /**
     * Limits the hole-0 popup ad to one request per activity instance.
     */
    private boolean _didShowHole0Ad  = false;
    /**
     * Time of the last banner load, used by the 30-second throttle in initBannerAd.
     */
    private Date _lastBannerAdTime = null;
    /**
     * Strokes-gained overview fetched in onCreate and loadStrokesGained. It is package-private so
     * TargetHandicapResultCallback can read its target, and it is null until one of those fetches
     * returns.
     */
    SxsStrokesGainedOverviewModel _sxsStrokesGainedOverviewModel;
    private SxsOrientationListener _sxsOrientationListener;
    private Billing mBilling;
    /**
     * Lets registerForPushNotifications run only on the first logged-in load of this instance.
     */
    private boolean _shouldInitCollectSDKs = true;
    /**
     * Lets the push-device update and the subscription check run once per login; logout and
     * loadNonLoggedInState set it back to true.
     */
    private boolean _shouldCheckSubscription = true;
    /**
     * Set by checkForPremiumOnResume and consumed by the next onResume, which refreshes the player
     * and re-checks Looper status.
     */
    private boolean _shouldCheckForPremiumOnResume = false;
    private AppConsentUI appConsentUI;
    private AppConsentNoticeListener appConsentNoticeListener;
    private AppConsentLocationListener appConsentLocationListener;

    private void alertNoInternetPermission()
    {
        // Confirming opens this app's system settings page, where permissions can be changed;
        // declining does nothing.
        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {
                SxsApplication.getInstance().showAlertDialog(getString(R.string.internet_permission_msg),
                        getString(R.string.yes), getString(R.string.no), new SxsRunnable<Boolean>() {
                            @Override
                            public void run(Boolean confirmed) {
                                try {
                                    if(confirmed) {
                                        goToSettings();
                                    }
                                }catch(Throwable e) {
                                    SxsErrorHelper.handleError(e);
                                }
                            }});
            }
        });
    }

    /**
     * When neverAskAgain is false, a confirmation asks for the permission again. When it is true,
     * only settings can grant the permission, so a confirmation opens them.
     */
    private void alertNoLocationPermission(boolean neverAskAgain)
    {
        SxsApplication.getInstance().showAlertDialog(getString(R.string.location_permission_msg),
                getString(R.string.yes), getString(R.string.no), new SxsRunnable<Boolean>() {
                    @Override
                    public void run(Boolean confirmed) {
                        try {
                            if(confirmed) {
                                if(!neverAskAgain)
                                {
                                    ActivityCompat.requestPermissions(
                                            SxsNavigationActivity.this,
                                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                                                    Manifest.permission.ACCESS_COARSE_LOCATION},
                                            LOCATION_PERMISSIONS);
                                }
                                else
                                    goToSettings();
                            }
                            // Any open progress dialog is stopped on both answers, after a new
                            // request or the settings page has been started.
                            SxsApplication.getInstance().dialogStop();
                        }catch(Throwable e) {
                            SxsErrorHelper.handleError(e);
                        }
                    }});
    }

    private void clearCache() {
        SxsApplication app = SxsApplication.getInstance();
        // Runs on the prompt thread. It clears the cached player and reloads player data, then
        // starts the target-handicap flow for a Looper player or shows the no-premium upgrade
        // error. onResume reaches it when the refreshed player is not yet Looper, so the purchase
        // gets a second check after the cache is cleared.
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The deleted flag is ignored; the reload runs whatever the clear reported.
                    SxsPlayerFacade.clearPlayerCache(new SxsRunnable<Boolean>() {
                        @Override
                        public void run(Boolean deleted) {
                            SxsContentHelper.refreshPlayerData(new SxsRunnable<Void>() {
                                @Override
                                public void run(Void aVoid) {
                                    try {
                                        app.dialogStop();
                                        if(SxsApplication.getInstance().isLooper()){
                                            // Interstitials are switched off before the
                                            // post-purchase dialogs start.
                                            _showInterstitialAd = false;
                                            loadStrokesGained();
                                        } else {
                                            upgradeErrorAlert(new UpgradeWebViewError(UpgradeWebViewError.Error.NO_PREMIUM));
                                        }
                                    } catch (Throwable e1) {
                                        app.dialogStop();
                                        SxsErrorHelper.handleError(e1);
                                    }
                                }
                            });
                        }
                    }, new SxsRunnable<Throwable>() {
                        @Override
                        public void run(Throwable e1) {
                            app.dialogStop();
                            SxsErrorHelper.handleError(e1);
                        }
                    });
                } catch (Throwable e) {
                    app.dialogStop();
                    SxsErrorHelper.handleError(e);
                }
            }
        });
    }

    private void clearPendingNotifications()
    {
        NotificationManager notificationManager =
                (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    private void commitfragmentTransaction(FragmentTransaction fragmentTransaction) throws Throwable {
        if (fragmentTransaction == null)
            return;

        final FragmentTransaction transaction = fragmentTransaction;
        // The commit always runs on the main thread and allows state loss, so a transaction issued
        // from a background thread or after onSaveInstanceState still applies instead of throwing.
        // executePendingTransactions then applies it at once, so later main-thread code sees the
        // new back stack.
        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    transaction.commitAllowingStateLoss();

                    if(getSupportFragmentManager() != null)
                        getSupportFragmentManager().executePendingTransactions();
                } catch (NoClassDefFoundError syntaxBug) {
                } catch (Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        });
    }

    final void finishSubscriptionPurchase()
    {
        SxsThreadHelper.startOnMainThread(()->
        {
            try
            {
                ClubDistanceResultCallback clubDistanceResultCallback =
                        new ClubDistanceResultCallback(SxsNavigationActivity.this);

                AfterPurchaseClubDistanceDialog afterPurchaseClubDistanceDialog =
                        new AfterPurchaseClubDistanceDialog(SxsNavigationActivity.this,
                                clubDistanceResultCallback);

                afterPurchaseClubDistanceDialog.show();
            }
            catch(Throwable e)
            {
                SxsErrorHelper.handleError(e);

                try
                {
                    SxsApplication.getInstance().dialogStop();

                    SxsApplication.getInstance().showAlertDialog(
                            "Something broke!  Try clearing cache in settings, to reload your subscription. 5" + e.getMessage(),
                            getString(R.string.ok));
                }
                catch (Throwable t1)
                {
                    SxsErrorHelper.handleError(t1);
                }
            }
        });

    }

    private FragmentTransaction getFragmentTransaction(final int pageTransition) throws Throwable {
        // The four-argument forms also set the animations used when the entry is popped. POP,
        // MODAL_IN and MODAL_OUT set only enter and exit, so popping those entries plays no
        // animation. MODAL_OUT passes 0 as the enter animation, so the incoming fragment is not
        // animated.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (pageTransition == PAGE_TRANSITION_NONE)
        {
            fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out);
        }
        else if (pageTransition == PAGE_TRANSITION_POP)
        {
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
        }
        else if (pageTransition == PAGE_TRANSITION_MODAL_IN)
        {
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_down, R.anim.hide_after_700);
        }
        else if (pageTransition == PAGE_TRANSITION_MODAL_OUT)
        {
            fragmentTransaction.setCustomAnimations(0, R.anim.slide_out_up);
        }
        else
        {
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,
                    R.anim.slide_in_left, R.anim.slide_out_right);
        }

        return fragmentTransaction;
    }

    /**
     * Subscription SKU ids requested from the store. initBannerAd reads the free-trial period from
     * "galtelio_premium.yearly.android.v4" by exact id, so renaming that entry silently leaves the
     * trial-day text empty.
     */
    private static List<String> getInAppSkus() {
        // A new mutable list is built on each call, so callers can change it freely.
        return new ArrayList<>(
                Arrays.asList(
                        "looper.monthly.android.v5",
                        "looper.yearly.android.v5",
                        "galtelio_premium.monthly.android.v4",
                        "galtelio_premium.yearly.android.v4",
                        "galtelio_premiumplus.monthly.android.v1",
                        "galtelio_premiumplus.yearly.android.v2"));
    }

    private void goToSettings() throws Throwable {
        // Opens this app's details page in system settings, where the user can grant the denied
        // permission.
        Intent myAppSettings = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + getPackageName()));
        myAppSettings.addCategory(Intent.CATEGORY_DEFAULT);

        // NEW_TASK starts the settings page in its own task.
        myAppSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // A negative request code means no result comes back to onActivityResult, so this behaves
        // like startActivity.
        startActivityForResult(myAppSettings, -1);
    }

    private void goToTargetHandicap() throws Throwable {

        SxsThreadHelper.startOnMainThread(()->
        {
            try
            {
                // The target comes from the overview stored by loadStrokesGained. The dialog
                // starts from that value and reports the chosen index to
                // TargetHandicapResultCallback.
                float targetHandicap = _sxsStrokesGainedOverviewModel.getTargetHandicap();
                TargetHandicapResultCallback callback = new TargetHandicapResultCallback(this);
                AfterPurchaseTargetHandicapDialog afterPurchaseTargetHandicapDialog = new AfterPurchaseTargetHandicapDialog(SxsNavigationActivity.this, targetHandicap, callback);
                afterPurchaseTargetHandicapDialog.show();
            }
            catch (Throwable t)
            {
                SxsErrorHelper.handleError(t);
            }
        });

    }

    private boolean handleAnIntent(Intent intent) throws Throwable {
        if (intent == null)
            return false;

        // Later extras override earlier ones in the order page, notifyCode, action, category, so
        // an intent carrying both "page" and "action" follows the action. The method returns true
        // only when a path was found and handlePushNotification loaded a screen for it; false
        // tells onCreate to fall back to the credential-based start.
        String path = null;

        if (intent.getStringExtra("page") != null) {
            path = intent.getStringExtra("page");
        }
        if (intent.getStringExtra("notifyCode") != null) {
            path = intent.getStringExtra("notifyCode");
        }
        if (intent.getStringExtra("action") != null) {
            // Any action other than the rounds or You tab strings falls back to "galtelio".
            if (intent.getStringExtra("action").equalsIgnoreCase(getString(R.string.rounds)) || intent.getStringExtra("action").equalsIgnoreCase(getString(R.string.you_tab)))
                path = "rounds";
            else
                path = "galtelio";
        }

        // VIEW_WEB takes its path from "link" and VIEW_APP from "code"; any other category leaves
        // the path unchanged.
        if (intent.hasExtra("category")) {
            if (intent.getStringExtra("category").equalsIgnoreCase("VIEW_WEB")) {
                path = intent.getStringExtra("link");
            } else if (intent.getStringExtra("category").equalsIgnoreCase("VIEW_APP")) {
                path = intent.getStringExtra("code");
            }
        }

        if (path != null) {
            // Before routing, a local DATA_REFRESH broadcast goes to receivers registered in this
            // process.
            Intent stateChangeIntent = new Intent("DATA_REFRESH");
            LocalBroadcastManager.getInstance(this).sendBroadcast(stateChangeIntent);
            return handlePushNotification(path);
        } else {
            return false;
        }
    }

    private void hideContinueRoundBtn() {
        // The hide runs on the main thread 500 ms after the call.
        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    continueRoundBtn.setVisibility(View.GONE);
                } catch (Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        }, 500);
    }

    /**
     * Runs at most once every 30 seconds. The first call creates the banner and its listener, and
     * later calls reuse the same instance after destroyView. The ad is loaded with _adRequest,
     * which stays null until initElviza has run with _showBannerAd true.
     */
    private void initBannerAd() throws Throwable {
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Date now = new Date();

                    // Example: a call 20 s after the last load is skipped, and one at 31 s loads
                    // again. The time is recorded before loading, so a failed load still blocks
                    // another attempt for 30 s.
                    if (_lastBannerAdTime == null || now.getTime() - _lastBannerAdTime.getTime() >= (30 * 1000)) {
                        _lastBannerAdTime = now;
                        if (_bannerAd == null) {
                            _bannerAd = new BannerAd(SxsNavigationActivity.this);
                            _bannerAd.setAdSize(AdSize.BANNER_320_50);

                            _bannerAd.setBannerAdListener(new BannerAdListener() {
                                @Override
                                public void onBannerAdLoaded(View view, String placement) {
                                    // The listener changes views, which Android allows only on the
                                    // main thread, so each change is posted there.
                                    SxsThreadHelper.startOnMainThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                // Nothing is done while the layout is not bound.
                                                if (adsLayout == null)
                                                    return;

                                                // The loaded banner replaces whatever the area
                                                // showed, including the fallback image and trial
                                                // text from an earlier failure.
                                                adsLayout.removeAllViews();
                                                adsLayout.addView(view);
                                            } catch (Throwable e) {
                                                SxsErrorHelper.handleError(e);
                                            }
                                        }
                                    });

                                }

                                @Override
                                public void onBannerAdFailed(View view, String placement, int errorCode) {
                                    SxsThreadHelper.startOnMainThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                if (adsLayout == null)
                                                    return;

                                                adsLayout.removeAllViews();

                                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                                                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                                                // -1 is RelativeLayout.TRUE, the value addRule needs
                                                // to switch a rule such as CENTER_IN_PARENT on.
                                                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                                                // This add works because onCreate detached
                                                // ivLooperAd from its original parent and
                                                // removeAllViews above detached it from any earlier
                                                // failure; a view that still has a parent cannot be
                                                // added again.
                                                adsLayout.addView(ivLooperAd,layoutParams);
                                                ivLooperAd.setVisibility(View.VISIBLE);
                                                SxsApplication.getInstance().getFreeTrialEligibility(
                                                        new SxsRunnable<Boolean>() {
                                                            @Override
                                                            public void run(Boolean isFreeTrialEligible) {
                                                                try {
                                                                    Log.e("Free Trial","Is resolved");

                                                                    if(isFreeTrialEligible) {
                                                                        Log.e("Free Trial","Is elegible");
                                                                        // getInAppProducts runs this callback on the main
                                                                        // thread, so the views below can be changed
                                                                        // directly.
                                                                        SxsNavigationActivity.this.getInAppProducts(new SxsRunnable<List<Sku>>() {
                                                                            @Override
                                                                            public void run(List<Sku> skuList) {
                                                                                try{
                                                                                    String daysInString = "";

                                                                                    for(Sku sku :skuList){
                                                                                        if(sku.id.code.equals("galtelio_premium.yearly.android.v4")) {
                                                                                            // freeTrialPeriod is an ISO-8601 period and getDays
                                                                                            // returns only its day field, so "P7D" and "P1W"
                                                                                            // both give 7 but "P1M" gives 0. A null or empty
                                                                                            // period throws into the catch below, and no trial
                                                                                            // text is shown.
                                                                                            Period duration = Period.parse(sku.freeTrialPeriod);
                                                                                            daysInString = String.valueOf(duration.getDays());
                                                                                        }
                                                                                    }

                                                                                    // The image switches to the free-trial background,
                                                                                    // and the text is centred on top of it in the same
                                                                                    // spot.
                                                                                    ivLooperAd.setImageDrawable(
                                                                                            ContextCompat.getDrawable(SxsNavigationActivity.this, R.drawable.freetrial_bannerad_background_300x50));


                                                                                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                                                                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                                                                                            RelativeLayout.LayoutParams.WRAP_CONTENT);

                                                                                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

                                                                                    adsLayout.addView(freeTrialText,layoutParams);
                                                                                    // The day count, which stays empty when the yearly
                                                                                    // SKU is absent, is formatted into the trial string
                                                                                    // resource.
                                                                                    String trialText = getString(R.string.free_trial_days,daysInString);

                                                                                    freeTrialText.setText(trialText);

                                                                                    freeTrialText.setVisibility(View.VISIBLE);
                                                                                }
                                                                                catch (Throwable t)
                                                                                {
                                                                                    SxsErrorHelper.handleError(t);
                                                                                }

                                                                            }
                                                                        });
                                                                    }
                                                                } catch (Throwable t) {
                                                                    SxsErrorHelper.handleError(t);
                                                                }
                                                            }
                                                        }
                                                );
                                            } catch (Throwable e) {
                                                SxsErrorHelper.handleError(e);
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onBannerAdClosed(View view, String placement) {
                                }

                                @Override
                                public void onBannerAdClicked(View view, String placement) {
                                }
                            });
                        } else {
                            _bannerAd.destroyView();
                        }
                        // The same _adRequest built by initElviza is used for every banner load.
                        _bannerAd.loadAd(_adRequest);
                    }

                } catch (Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        }, 200);
    }

    /**
     * Sets up the Elviza SDK and the AdRequest once, on the first call with _showBannerAd true.
     * Later calls only queue an interstitial and show or hide the ad area.
     */
    private void initElviza() {
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (_showBannerAd) {
                        if (_adRequest == null) {
                            // Interstitials for non-Looper players are switched on here only when
                            // the request is first built; later logged-in loads leave the flag as
                            // it is.
                            _showInterstitialAd = !SxsApplication.getInstance().isLooper();

                            _adRequest = new AdRequest(SxsNavigationActivity.this);

                            ElviZaAds.init(SxsNavigationActivity.this, ELVIZA_API_KEY);
                            Log.e("elviza","initialized");
                        }
                        // queueInterstitialAd returns early while an interstitial is already
                        // pending, so repeated logged-in loads do not start extra loads.
                        queueInterstitialAd();

                        SxsThreadHelper.startOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                // The area becomes visible before any banner has loaded;
                                // initBannerAd fills it later.
                                adsLayout.setVisibility(View.VISIBLE);
                            }
                        });

                    } else {
                        SxsThreadHelper.startOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                adsLayout.setVisibility(View.GONE);
                            }
                        });
                    }
                } catch (Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        });
    }

    private void queueInterstitialAd() throws Throwable {
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only one interstitial is kept at a time. A failed load sets the field back
                    // to null so the next call can try again.
                    if (_interstitialAd != null) {
                        return;
                    }

                    // Readiness is reset before the new load, and only onInterstitialLoaded sets
                    // it back to true.
                    _interstitialAdReady = false;
                    _interstitialAd = new InterstitialAd(getApplicationContext(), new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDismissed(String placement) {
                            Log.e("Dismissed",placement);
                        }

                        @Override
                        public void onInterstitialFailed(String placement, int errorCode) {
                            Log.e("Ad Error",placement);
                            Log.e("Ad Error",String.valueOf(errorCode));
                            _interstitialAdReady = false;
                            _interstitialAd = null;
                        }

                        @Override
                        public void onInterstitialLoaded(String placement) {
                            _interstitialAdReady = true;
                        }

                        @Override
                        public void onInterstitialShown(String placement) {
                            Log.e("Shown",placement);
                        }

                        @Override
                        public void onInterstitialClicked(String placement) {
                        }
                    });
                    // Loaded with the shared _adRequest and the profile placement.
                    _interstitialAd.loadAd(_adRequest, INTERSTITIAL_PROFILE_PLACEMENT);
                } catch (Throwable e) {
                    Log.e("Ad Error",e.getMessage());
                    SxsErrorHelper.handleError(e);
                }
            }
        }, 200);
    }

    private void registerForPushNotifications() {
        SxsPlayerFacade.getCurrentSbsPlayerModel(new SxsRunnable<SxsPlayerModel>() {
            @Override
            public void run(SxsPlayerModel player) {
                try {
                    SxsApplication app = SxsApplication.getInstance();
                    // The stored value is the instance token prefixed with "android::". The prefix
                    // is built before the null check, so that check reads the raw token a second
                    // time.
                    String token = "android::" + app.getFirebaseInstanceToken();

                    if(player == null || app.getFirebaseInstanceToken() == null) {
                        return;
                    }

                    String storedToken = (String)player.getJsonMapValue("deviceToken");

                    // The player is saved only when the stored token is missing or differs (case
                    // ignored), so an unchanged token causes no write. The save result is ignored;
                    // only errors are reported.
                    if (storedToken == null || !storedToken.equalsIgnoreCase(token)) {
                        player.setJsonMapValue("deviceToken", token);

                        SxsPlayerFacade.saveSbsPlayerModel(player, new SxsRunnable<SxsPlayerModel>() {
                            @Override
                            public void run(SxsPlayerModel sxsPlayerModel) {
                            }
                        }, new SxsRunnable<Throwable>() {
                            @Override
                            public void run(Throwable e) {
                                SxsErrorHelper.handleError(e);
                            }
                        });
                    }
                } catch (Throwable t) {
                    SxsErrorHelper.handleError(t);
                }
            }
        }, new SxsRunnable<Throwable>() {
            @Override
            public void run(Throwable throwable) {
                SxsErrorHelper.handleError(throwable);
            }
        });
    }

    private void showHideContinueRoundBtn() {
        // Runs 2000 ms after the call. The button shows only when the back stack has at most one
        // entry, no GPS page is showing and a local round exists.
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    SxsApplication.getInstance();

                    if (getSupportFragmentManager().getBackStackEntryCount() > 1 || isOnGPSPage()) {
                        SxsThreadHelper.startOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    continueRoundBtn.setVisibility(View.GONE);
                                } catch (Throwable e) {
                                    SxsErrorHelper.handleError(e);
                                }
                            }
                        });
                    } else {
                        // The round is read on the prompt thread, and only the visibility change
                        // is posted to the main thread.
                        final SxsRoundModel round = SxsRoundFacade.getLocalSbsRoundModel();

                        SxsThreadHelper.startOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (round != null) {
                                        continueRoundBtn.setVisibility(View.VISIBLE);
                                    } else {
                                        continueRoundBtn.setVisibility(View.GONE);
                                    }
                                } catch (Throwable e) {
                                    SxsErrorHelper.handleError(e);
                                }
                            }
                        });
                    }
                } catch (Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        }, 2000);
    }

    /**
     * The continue button and the fallback banner image both route here. The continue button
     * reloads the logged-in state with no state, which opens the round screen whenever a local
     * round exists.
     */
    @OnClick({R.id.continueRoundBtn, R.id.ivLooperAd})
    public void onContinueRoundClicked(final View view) {
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    SxsNavigationActivity navigationActivity = SxsApplication.getInstance().getSxsNavigationActivity();

                    switch (view.getId()) {
                        case R.id.continueRoundBtn:
                            navigationActivity.loadLoggedInState(null);
                            break;
                        case R.id.ivLooperAd:
                            SxsApplication.getInstance().goToUpgrade(SxsNavigationActivity.this);
                            break;
                    }
                } catch (Throwable t) {
                    SxsErrorHelper.handleError(t);
                }
            }
        });
    }

    /**
     * Sends the seven-iron distance chosen after a purchase. Once the request is queued the
     * callback runs with null whether the request succeeds, returns a non-200 code (after an
     * alert) or fails, which lets ClubDistanceResultCallback carry on.
     */
    final void updateAverageDistance(int sevenIronDistance, SxsRunnable<Void> callback) throws Throwable
    {
        final SxsApplication app = SxsApplication.getInstance();

        SxsPlayerModel sxsPlayerModel = app.getCurrentPlayer();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        String access_token = app.getAccessToken();

        // Both Retrofit callbacks stop this please-wait dialog before doing anything else.
        app.dialogStart(getString(R.string.please_wait));

        // The access token travels as a query parameter of the request URL.
        String url = "https://api.golfapp.example/v1/players/GetDefaultDistanceForClubs?access_token=" + access_token;

        JsonObject sxsPlayerJsonModel = new JsonObject();
        // For players with measurement type 1 the value goes through metersToYards and is rounded
        // to a whole number with Math.round, so a conversion result of 164.04 sends 164. Other
        // players send the value unchanged.
        sxsPlayerJsonModel.addProperty("sevenIronDistance", sxsPlayerModel.getMeasurementTypeId() == 1 ? (int) Math.round(SxsMathHelper.metersToYards(sevenIronDistance)) : sevenIronDistance);

        apiInterface.setDefaultDistanceForClubs(url, sxsPlayerJsonModel).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                app.dialogStop();

                try {
                    // Only 200 counts as success. Any other code shows an alert, but the callback
                    // below still runs.
                    if (response.code() != HttpURLConnection.HTTP_OK) {
                        app.showAlertDialog("Something broke!  Try clearing cache in settings, to reload your subscription. 6", getString(R.string.ok));
                    }
                } catch (Throwable t) {
                    SxsErrorHelper.handleError(t);
                }

                callback.run(null);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable e) {
                app.dialogStop();
                SxsErrorHelper.handleError(e);
                callback.run(null);
            }
        });
    }

    /**
     * Stores the new target and today's date in the overview model and saves it. On success the
     * strokes-gained cache is cleared. The save callbacks and the catch each end in
     * finishSubscriptionPurchase, so the club-distance dialog follows whatever the outcome.
     */
    final void updateTargetHandicap(final Integer newHandicap) {
        try {
            final SxsApplication app = SxsApplication.getInstance();

            app.dialogStart("Updating Target Handicap");

            // The overview must already be loaded. If it is null, the throw lands in the catch,
            // which still moves on to the club-distance dialog.
            _sxsStrokesGainedOverviewModel.setJsonMapValue("targetHandicap", newHandicap);
            _sxsStrokesGainedOverviewModel.setJsonMapValue("targetHandicapUpdated", SxsDateHelper.getLocalDateString());

            SxsStrokesGainedFacade.saveSxsStrokesGainedOverviewModel(_sxsStrokesGainedOverviewModel,
                    new SxsRunnable<Void>() {
                        @Override
                        public void run(Void param) {
                            try {
                                app.dialogStop();

                                // Clearing the cache makes the next strokes-gained read come from
                                // the saved model instead of a cached copy with the old target.
                                SxsSearchCacheFacade.clearStrokesGainedCache();
                            } catch (Throwable e) {
                                SxsErrorHelper.handleError(e);
                            }

                            finishSubscriptionPurchase();
                        }
                    }, new SxsRunnable<Throwable>() {
                        @Override
                        public void run(Throwable e) {
                            SxsErrorHelper.handleError(e);
                            app.dialogStop();
                            finishSubscriptionPurchase();
                        }
                    });
        } catch (Throwable t) {
            SxsErrorHelper.handleError(t);
            finishSubscriptionPurchase();
        }
    }

    public void checkForPremiumOnResume()
    {
        // Only arms the flag; the premium check itself runs in the next onResume.
        _shouldCheckForPremiumOnResume = true;
    }

    public void closeScoreEntry()
    {
        try {
            // Goes back through the credential check instead of popping, so the root screen is
            // rebuilt for the current login state.
            loadAppropriateStateForCredentialState(null);
        } catch (Throwable e) {
            SxsErrorHelper.handleError(e);
        }
    }

    public void finishFragment() throws Throwable {
        // With fewer than two back-stack entries the root screen is showing, so back finishes the
        // activity instead of leaving an empty container. A pop that fails also finishes it.
        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    FragmentManager fragmentManager = getSupportFragmentManager();

                    if (fragmentManager.getBackStackEntryCount() < 2) {
                        finish();
                    } else if (!fragmentManager.popBackStackImmediate()) {
                        finish();
                    } else {
                        showHideContinueRoundBtn();
                    }
                } catch (Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        });

        // 2500 ms later, location updates stop unless the now-visible screen is a GPS page.
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!isOnGPSPage()) {
                        SxsLocationHelper.getInstance().stopUpdates();
                    }
                } catch (Throwable t) {
                    SxsErrorHelper.handleError(t);
                }
            }
        }, 2500);

    }

    public AdRequest getElvizaAdRequest() {
        // Null until initElviza has built the request.
        return _adRequest;
    }

    /**
     * Serves the cached SKU list when it is present. Otherwise it loads the subscription inventory
     * through Checkout on the main thread. Either way the callback runs on the main thread. It
     * relies on mCheckout having been created in onCreate.
     */
    public void getInAppProducts(final SxsRunnable<List<Sku>> callback) throws Throwable {
        // Inventory is loaded again when billing or the static cache is missing. After the first
        // load, each call hands back the same cached list.
        if(mBilling == null || mSkus == null) {
            SxsThreadHelper.startOnMainThread(new Runnable() {
                @Override
                public void run() {
                    Inventory.Request request = Inventory.Request.create();
                    // Purchases are loaded along with the subscription SKUs, but only the SKUs are
                    // passed on.
                    request.loadAllPurchases();
                    request.loadSkus(ProductTypes.SUBSCRIPTION, getInAppSkus());
                    mCheckout.loadInventory(request, new Inventory.Callback() {
                        @Override
                        public void onLoaded(@NonNull Inventory.Products products) {
                            Inventory.Product product = products.get(ProductTypes.SUBSCRIPTION);
                            List<Sku> skus = product.getSkus();
                            Log.e("Sub skus",String.valueOf(skus));
                            // The loaded SKUs are copied into a new list, which becomes the shared
                            // cache and is the list passed to the callback.
                            mSkus = new ArrayList<>();
                            mSkus.addAll(skus);
                            callback.run(mSkus);
                        }
                    });
                }
            });
        } else {
            SxsThreadHelper.startOnMainThread(() -> callback.run(mSkus));
        }
    }

    public boolean handlePushNotification(final String code) throws Throwable {
        // Returns false when it only schedules something, such as an upgrade screen or a web link,
        // and true when it loads a screen. Case labels match exactly, unlike loadLoggedInState,
        // which ignores case.
        switch (code) {
            case "upgrade-premium-plus":
                // The upgrade screen opens 500 ms later on the prompt thread. Returning false lets
                // onCreate build a root screen underneath it.
                SxsThreadHelper.startPromptThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SxsApplication.getInstance().goToPremiumPlusUpgrade(SxsNavigationActivity.this);
                        } catch (Throwable e) {
                            SxsErrorHelper.handleError(e);
                        }
                    }
                },500);
                return false;
            case "upgrade-premium":
                SxsThreadHelper.startPromptThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SxsApplication.getInstance().goToPremiumUpgrade(SxsNavigationActivity.this);
                        } catch (Throwable e) {
                            SxsErrorHelper.handleError(e);
                        }
                    }
                },500);
                return false;
            case "upgrade-looper":
                SxsThreadHelper.startPromptThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SxsApplication.getInstance().goToLooperUpgrade(SxsNavigationActivity.this);
                        } catch (Throwable e) {
                            SxsErrorHelper.handleError(e);
                        }
                    }
                },500);
                return false;
            case "open-settings":
            // Both codes lead to the settings screen.
            case "you":
                loadLoggedInState("settings");
                return true;
            case "open-home":
                loadLoggedInState(null);
                return true;
            // These three codes load the galtelio root, PerformanceFragment.
            case "show-vod":
                loadLoggedInState("galtelio");
                return true;
            case "show-tips":
                loadLoggedInState("galtelio");
                return true;
            case "open-lesson":
                loadLoggedInState("galtelio");
                return true;
            default:
                // Any other code is parsed as a URI. http and https links open in a viewer one
                // second later and return false. Anything else, such as "rounds" from
                // handleAnIntent, has no web scheme and is passed to loadLoggedInState as a state
                // name.
                final Uri webUri = Uri.parse(code);
                final String webScheme = webUri.getScheme();
                if ("http".equalsIgnoreCase(webScheme) || "https".equalsIgnoreCase(webScheme)) {
                    SxsThreadHelper.startOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Intent intent =
                                        new Intent(Intent.ACTION_VIEW, webUri);
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                                SxsErrorHelper.handleError(e);
                            }
                        }
                    }, 1000);

                    return false;
                } else {
                    loadLoggedInState(code);
                }
                return true;
        }
    }

    public void hideBannerAd() {
        // Hides the area without changing _showBannerAd, so setBannerAdBackground or a later login
        // load can show it again.
        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    adsLayout.setVisibility(View.GONE);
                } catch (Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        });
    }

    public void interstitialAdFragmentShown()
    {
        // Clears only the wish flag; an interstitial that has already loaded stays queued and
        // ready.
        _showInterstitialAd = false;
        Log.e("Ad Shown", String.valueOf(false));
    }

    public Boolean isOnGPSPage() throws Throwable {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // With no fragments at all, no GPS page is showing.
        if (fragmentManager.getFragments().size() < 1)
            return false;

        Fragment fragment = null;

        // Glide adds its own SupportRequestManagerFragment to the manager, so the first fragment
        // of any other class is taken as the visible screen.
        for (Fragment tempFragment : fragmentManager.getFragments()) {
            if (!tempFragment.getClass().equals(SupportRequestManagerFragment.class)) {
                fragment = tempFragment;
                break;
            }
        }

        if (fragment == null)
            return false;

        // Classes are compared exactly, so subclasses of these screens do not count as GPS pages.
        if (fragment.getClass().equals(NativeSatelliteFragment.class) ||
                fragment.getClass().equals(SimpleDistanceFragment.class) ||
                fragment.getClass().equals(ScorecardFragment.class) ||
                fragment.getClass().equals(ScoreEntryFragment.class) ||
                fragment.getClass().equals(PracticeRangeFragment.class) ||
                fragment.getClass().equals(YouGPSAnalysisFragment.class) ||
                fragment.getClass().equals(FindAndPlayFragment.class)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Synchronized on the activity, so two threads cannot make this decision at once; the
     * asynchronous refresh callback runs outside the lock.
     */
    public synchronized void loadAppropriateStateForCredentialState(final String state) throws Throwable {
        final SxsApplication app = SxsApplication.getInstance();

        if (app.getAccessToken() == null) {
            // Without a token, player data is refreshed first in case that restores a login. If a
            // token then exists, the logged-in root loads with no state, so the requested state is
            // dropped.
            SxsContentHelper.refreshPlayerData(new SxsRunnable<Void>() {
                @Override
                public void run(Void aVoid) {
                    try {
                        if (app.getAccessToken() == null) {
                            loadNonLoggedInState();
                        } else {
                            loadLoggedInState(null);
                        }
                    } catch (Throwable e) {
                        SxsErrorHelper.handleError(e);
                    }
                }
            });
        } else {
            loadLoggedInState(state);
        }
    }

    /**
     * Replaces the whole back stack with one root screen picked by state ("showRate" keeps it, or
     * shows Home when it is empty, and opens the store). Banner visibility and ads are set up first from the Looper status.
     * After the commit, a background step updates the continue button, the banner, subscription
     * and push registration, and stops location updates.
     */
    public void loadLoggedInState(final String state) throws Throwable {
        SxsApplication app = SxsApplication.getInstance();
        SxsRuntimeModel runtimeModel = app.getSbsRuntimeModel();

        // Looper players get no banner. The flag is set before initElviza, which reads it on the
        // prompt thread.
        _showBannerAd = !app.isLooper();

        initElviza();

        FragmentManager fragmentManager = getSupportFragmentManager();

        // popBackStack only queues the pop. It runs ahead of the replace committed below, so the
        // new root ends up as the bottom entry.
        if (fragmentManager.getBackStackEntryCount() > 0 && !"showRate".equalsIgnoreCase(state))
            fragmentManager.popBackStack(BACK_STACK_ROOT_TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        FragmentTransaction ft = getFragmentTransaction(PAGE_TRANSITION_NONE);

        // A null state with a local round goes straight to the round screen, simple or satellite
        // according to the runtime's distance display type. It then returns before the shared
        // background step, so the subscription check and push registration do not run on this
        // path.
        if (state == null && SxsRoundFacade.getLocalSbsRoundModel() != null) {
            // Non-Looper players get an interstitial at the next chance during the round.
            _showInterstitialAd = !app.isLooper();

            if (runtimeModel.getDistanceDisplayType().equalsIgnoreCase("simple")) {
                ft.replace(R.id.baseActivityLayout, new SimpleDistanceFragment()).addToBackStack(BACK_STACK_ROOT_TAG);
                commitfragmentTransaction(ft);
            } else {
                Fragment satelliteFragment = new NativeSatelliteFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("roundStarted", true);
                satelliteFragment.setArguments(bundle);
                ft.replace(R.id.baseActivityLayout, satelliteFragment).addToBackStack(BACK_STACK_ROOT_TAG);
                commitfragmentTransaction(ft);
            }

            hideContinueRoundBtn();
            initBannerAd();
            return;
        }

        // State names match with case ignored, and an unknown name falls through to Home.
        if (state != null) {
            if (state.equalsIgnoreCase("upgrade-looper")) {
                // The upgrade states commit Home as the root first, so Home is the screen left
                // under the upgrade flow.
                ft.replace(R.id.baseActivityLayout, new HomeFragment()).addToBackStack(BACK_STACK_ROOT_TAG);
                commitfragmentTransaction(ft);
                app.goToLooperUpgrade(SxsNavigationActivity.this);
            } else if (state.equalsIgnoreCase("upgrade-premium")) {
                ft.replace(R.id.baseActivityLayout, new HomeFragment()).addToBackStack(BACK_STACK_ROOT_TAG);
                commitfragmentTransaction(ft);
                app.goToPremiumUpgrade(SxsNavigationActivity.this);
            } else if (state.equalsIgnoreCase("upgrade-premium-plus")) {
                ft.replace(R.id.baseActivityLayout, new HomeFragment()).addToBackStack(BACK_STACK_ROOT_TAG);
                commitfragmentTransaction(ft);
                app.goToPremiumPlusUpgrade(SxsNavigationActivity.this);
            } else if (state.equalsIgnoreCase("show-tips")) {
                ft.replace(R.id.baseActivityLayout, new PerformanceFragment()).addToBackStack(BACK_STACK_ROOT_TAG);
                commitfragmentTransaction(ft);
            } else if (state.equalsIgnoreCase("show-vod")) {
                ft.replace(R.id.baseActivityLayout, new PerformanceFragment()).addToBackStack(BACK_STACK_ROOT_TAG);
                commitfragmentTransaction(ft);
            } else if (state.equalsIgnoreCase("open-lesson")) {
                ft.replace(R.id.baseActivityLayout, new PerformanceFragment()).addToBackStack(BACK_STACK_ROOT_TAG);
                commitfragmentTransaction(ft);
            } else if (state.equalsIgnoreCase("rounds")) {
                ft.replace(R.id.baseActivityLayout, new YouHomeFragment()).addToBackStack(BACK_STACK_ROOT_TAG);
                commitfragmentTransaction(ft);
                // YouHome becomes the root and the rounds list is pushed on top, so back returns
                // to YouHome.
                startFragment(new YouRoundsFragment(true));
            } else if (state.equalsIgnoreCase("versus-rounds")) {
                ft.replace(R.id.baseActivityLayout, new PerformanceFragment()).addToBackStack(BACK_STACK_ROOT_TAG);
                commitfragmentTransaction(ft);
                // The strokes-gained detail is pushed over PerformanceFragment, so back returns to
                // it.
                startFragment(StrokesGainedDetailFragment.newInstance(true));
            } else if (state.equalsIgnoreCase("open-tee-times")) {
                ft.replace(R.id.baseActivityLayout, new PerformanceFragment()).addToBackStack(BACK_STACK_ROOT_TAG);
                commitfragmentTransaction(ft);
            } else if (state.equalsIgnoreCase("galtelio")) {
                ft.replace(R.id.baseActivityLayout, new PerformanceFragment()).addToBackStack(BACK_STACK_ROOT_TAG);
                commitfragmentTransaction(ft);
            }  else if (state.equalsIgnoreCase("you")) {
                ft.replace(R.id.baseActivityLayout, new YouHomeFragment()).addToBackStack(BACK_STACK_ROOT_TAG);
                commitfragmentTransaction(ft);
            } else if (state.equalsIgnoreCase("courses")) {
                ft.replace(R.id.baseActivityLayout, new SearchCoursesFragment()).addToBackStack(BACK_STACK_ROOT_TAG);
                commitfragmentTransaction(ft);
            } else if (state.equalsIgnoreCase("settings")) {
                ft.replace(R.id.baseActivityLayout, new YouSettingsFragment()).addToBackStack(BACK_STACK_ROOT_TAG);
                commitfragmentTransaction(ft);
            } else if (state.equalsIgnoreCase("notification-settings")) {
                ft.replace(R.id.baseActivityLayout, new YouSettingsFragment()).addToBackStack(BACK_STACK_ROOT_TAG);
                commitfragmentTransaction(ft);
            } else if (state.equalsIgnoreCase("showRate")) {
                // Opens the store over the shown screens, whose stack was kept; with none shown (a
                // tapped push starts a new activity), Home is shown first.
                if (fragmentManager.getBackStackEntryCount() == 0) {
                    ft.replace(R.id.baseActivityLayout, new HomeFragment()).addToBackStack(BACK_STACK_ROOT_TAG);
                    commitfragmentTransaction(ft);
                }
                openPlayStore();
            } else {
                ft.replace(R.id.baseActivityLayout, new HomeFragment()).addToBackStack(BACK_STACK_ROOT_TAG);
                commitfragmentTransaction(ft);
            }
        } else {
            ft.replace(R.id.baseActivityLayout, new HomeFragment()).addToBackStack(BACK_STACK_ROOT_TAG);
            commitfragmentTransaction(ft);
        }

        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    SxsApplication app = SxsApplication.getInstance();

                    showHideContinueRoundBtn();

                    initBannerAd();
                    // The flag is cleared here and reset by logout and loadNonLoggedInState. The
                    // checkSwingSubs result is ignored; only errors are reported.
                    if (_shouldCheckSubscription) {
                        _shouldCheckSubscription = false;
                        app.updateDeviceForPush();

                        app.checkSwingSubs(new SxsRunnable<String>() {
                            @Override
                            public void run(String param) {
                            }
                        }, new SxsRunnable<Throwable>() {
                            @Override
                            public void run(Throwable e) {
                                SxsErrorHelper.handleError(e);
                            }
                        });
                    }

                    SxsLocationHelper.getInstance().stopUpdates();

                    try {
                        // The flag is cleared before registering, so a throw during registration
                        // is not retried on later loads.
                        if (_shouldInitCollectSDKs) {
                            _shouldInitCollectSDKs = false;
                            registerForPushNotifications();
                        }
                    } catch (Throwable t) {
                        SxsErrorHelper.handleError(t);
                    }
                } catch (Throwable t) {
                    SxsErrorHelper.handleError(t);
                }
            }
        });
    }

    public void loadNonLoggedInState() throws Throwable {
        // Resetting the flag makes the next logged-in load update the push device and check
        // subscriptions again.
        _shouldCheckSubscription = true;
        // Both ad flags go off before initElviza, which then hides the ad area.
        _showBannerAd = false;
        _showInterstitialAd = false;

        initElviza();

        SxsLocationHelper.getInstance().stopUpdates();

        getSupportFragmentManager().popBackStack(BACK_STACK_ROOT_TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        FragmentTransaction ft = getFragmentTransaction(PAGE_TRANSITION_NONE);
        // Onboarding is added with the root tag, so the next logged-in load pops it together with
        // anything pushed after it.
        ft.replace(R.id.baseActivityLayout, new OnboardingFragment()).addToBackStack(BACK_STACK_ROOT_TAG);
        commitfragmentTransaction(ft);
    }

    public void loadStrokesGained()
    {
        // Fetches the overview again, stores it for updateTargetHandicap and
        // TargetHandicapResultCallback, and opens the target-handicap dialog. This is where the
        // post-purchase dialogs start for a Looper player.
        SxsStrokesGainedFacade.getSxsStrokesGainedOverviewModel(
                new SxsRunnable<SxsStrokesGainedOverviewModel>() {
                    @Override
                    public void run(SxsStrokesGainedOverviewModel sxsStrokesGainedOverviewModel) {
                        try
                        {
                            _sxsStrokesGainedOverviewModel = sxsStrokesGainedOverviewModel;

                            goToTargetHandicap();
                        }
                        catch (Throwable throwable)
                        {
                            SxsErrorHelper.handleError(throwable);
                        }
                    }
                }, new SxsRunnable<Throwable>() {
                    @Override
                    public void run(Throwable throwable) {
                        SxsErrorHelper.handleError(throwable);
                    }
                });
    }

    public void logout() {
        // Each teardown group runs in its own try, so a failure in one still lets the rest run.
        // The groups are: push unsubscribe, local data reset, credentials and stored preferences,
        // the server logout call, and a final reload. With the token cleared, that reload
        // refreshes player data and shows onboarding while the token is still null.
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                final SxsApplication app = SxsApplication.getInstance();
                // The token is read before it is cleared below, so the server logout call can
                // still send it.
                final String access_token = app.getAccessToken();

                try {
                    SxsPushNotificationManager.unsubscribeFromAllNotifications();
                } catch (Throwable e) {
                    SxsErrorHelper.handleError(e);
                }

                try {
                    // A fresh default runtime model is saved over the stored one with no success
                    // callback, while the app's in-memory reference is set to null.
                    SxsRuntimeFacade.saveSbsRuntimeModel(SxsRuntimeModel.createSbsRuntimeModel(),
                            null, new SxsRunnable<Throwable>() {
                                @Override
                                public void run(Throwable e) {
                                    SxsErrorHelper.handleError(e);
                                }
                            });
                    app.setSbsRuntimeModel(null);

                    SxsRoundFacade.deleteLocalSbsRoundModel();
                    SxsScorecardFacade.deleteLocalSxsScorecardModels();
                    SxsCourseFacade.clearCourseCache();
                    SxsSearchCacheFacade.clearSearchCache();
                    SxsActionTagFacade.clearActionTags();
                } catch (Throwable e) {
                    SxsErrorHelper.handleError(e);
                }

                try {
                    _shouldCheckSubscription = true;
                    app.setAccessToken(null);
                    app.setCurrentPlayer(null);

                    SxsPlayerFacade.deleteSbsPlayerModels(null, new SxsRunnable<Throwable>() {
                        @Override
                        public void run(Throwable e) {
                            SxsErrorHelper.handleError(e);
                        }
                    });

                    // Every Hawk entry and every value in the SbsPreferences file is removed, not
                    // just this player's data.
                    Hawk.deleteAll();

                    getSharedPreferences("SbsPreferences", 0)
                            .edit()
                            .clear()
                            .apply();
                } catch (Throwable e) {
                    SxsErrorHelper.handleError(e);
                }

                try {
                    ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
                    Call<JsonObject> call = apiService.logoutUser(access_token);
                    // Both outcomes of the server logout are ignored; the local logout does not
                    // wait for them.
                    call.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                        }
                    });

                    app.clearGalteLioNotificationCount();
                } catch (Throwable e) {
                    SxsErrorHelper.handleError(e);
                }

                try {
                    loadAppropriateStateForCredentialState(null);
                } catch (Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        });
    }

    public void maybeShowPopupAdForHole(final int holeNumber) throws Throwable {
        // Only non-Looper players see these ads, and a hole-0 ad is requested at most once per
        // activity instance.
        if(SxsApplication.getInstance().isLooper() || (holeNumber == 0 && _didShowHole0Ad)) {
            return;
        }

        SxsSubscriptionFacade.shouldShowAdForHole(holeNumber, new SxsRunnable<Integer[]>() {
            @Override
            public void run(Integer[] responseCodes) {
                try {
                    // responseCodes holds whether an ad is due in [0] and whether the player is on
                    // practice in [1], each as 1 for yes, plus an optional content id in [2]. For
                    // example {1, 0, 42} fetches content 42 and {1, 1} fetches content -1. An
                    // array shorter than two throws into the catch.
                    boolean shouldShowAd = (responseCodes[0] == 1);
                    boolean isOnPractice = (responseCodes[1] == 1);
                    int contentId = responseCodes.length > 2 ? responseCodes[2] : -1;

                    if (shouldShowAd) {
                        SxsSubscriptionFacade.getPopupAdContent(contentId, new SxsRunnable<String>() {
                            @Override
                            public void run(final String htmlContent) {
                                SxsThreadHelper.startOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The popup is built on the main thread with the fetched
                                        // HTML, the practice flag and the hole number.
                                        try {
                                            PopupAdDialog popupAdDialog = new PopupAdDialog(
                                                    SxsNavigationActivity.this, htmlContent,
                                                    isOnPractice, holeNumber);
                                            popupAdDialog.show();
                                        } catch (Throwable e) {
                                            SxsErrorHelper.handleError(e);
                                        }
                                    }
                                });
                            }
                        }, new SxsRunnable<Throwable>() {
                            @Override
                            public void run(Throwable e) {
                                SxsErrorHelper.handleError(e);
                            }
                        });

                        // The hole-0 flag is set when content is requested, not when the popup
                        // shows, so a failed content fetch still blocks another hole-0 ad.
                        if (holeNumber == 0) {
                            _didShowHole0Ad = true;
                        }
                    } else if(holeNumber == 1
                            && SxsApplication.getInstance().getSbsRuntimeModel().shouldShowLooperUpgrade()){
                        // When no ad is due on hole 1 and the runtime asks for it, a local
                        // showUpgrade broadcast fires. The runtime records that it was shown and
                        // is saved with no callbacks.
                        Intent stateChangeIntent = new Intent("showUpgrade");
                        LocalBroadcastManager.getInstance(SxsNavigationActivity.this).sendBroadcast(stateChangeIntent);
                        SxsApplication.getInstance().getSbsRuntimeModel().didShowLooperUpgrade();
                        SxsRuntimeFacade.saveSbsRuntimeModel(SxsApplication.getInstance().getSbsRuntimeModel(),null,null);
                    }
                } catch (Throwable t) {
                    SxsErrorHelper.handleError(t);
                }
            }
        }, new SxsRunnable<Throwable>() {
            @Override
            public void run(Throwable e) {
                SxsErrorHelper.handleError(e);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Checkout gets first claim on the result. When it handles a billing result, nothing
            // below runs, including super.
            if (mCheckout != null && mCheckout.onActivityResult(requestCode, resultCode, data))
                return;

            // Reads the picked contact's display name and email. With several email rows the loop
            // keeps the last one; with none, the email stays empty.
            if (resultCode == RESULT_OK && requestCode == PICK_CONTACT) {
                Uri contactData = data.getData();
                if (contactData == null)
                    return;

                Cursor cursor = getContentResolver().query(contactData, null, null, null, null);
                if (cursor == null)
                    return;

                if (cursor.moveToFirst()) {
                    String email = "";
                    String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));

                    // The email query filters on the contact id taken from the first cursor.
                    Cursor emails = this.getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,null,
                            ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = " + contactId,null, null);

                    while (emails.moveToNext()) {
                        email = emails.getString(emails.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                    }

                    emails.close();

                    // Name and email go out in a local ContactEvent broadcast.
                    Intent stateChangeIntent = new Intent("com.zenrotor.ContactEvent");
                    stateChangeIntent.putExtra("name", name);
                    stateChangeIntent.putExtra("emailAddress", email);

                    LocalBroadcastManager.getInstance(SxsApplication.getInstance()).sendBroadcast(stateChangeIntent);
                }

                // The contact cursor is closed whether or not it had a row.
                cursor.close();
            }

            super.onActivityResult(requestCode, resultCode, data);
        } catch (Throwable e) {
            SxsErrorHelper.handleError(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it applies to the window being created.
        setTheme(R.style.fullScreenTheme);
        super.onCreate(savedInstanceState);
        SxsApplication app = SxsApplication.getInstance();

        // Checkout is built first, outside the try blocks, because getInAppProducts and
        // onActivityResult depend on it; it is started at the end.
        mBilling = app.getBilling();
        mCheckout = Checkout.forActivity(this, mBilling);

        try {
            // requestFeature must run before setContentView, so the window is configured before
            // the layout is set.
            getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            setConfiguration();
        } catch (Throwable t) {
            SxsErrorHelper.handleError(t);
        }

        try {
            app.setSxsNavigationActivity(SxsNavigationActivity.this);

            setContentView(R.layout.activity_navigation);
            ButterKnife.bind(SxsNavigationActivity.this);

            // ivLooperAd and freeTrialText are removed from the layout so the banner-failure code
            // can add them to adsLayout later; a view that still has a parent cannot be added
            // again.
            ViewGroup parent = (ViewGroup) ivLooperAd.getParent();
            parent.removeView(ivLooperAd);

            ViewGroup parent1 = (ViewGroup) freeTrialText.getParent();
            parent1.removeView(freeTrialText);

            SxsThreadHelper.startPromptThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Intent routing runs off the main thread. When the intent loads no
                        // screen, the credential check picks the start screen and a last-location
                        // request is made, with its result ignored.
                        if (!handleAnIntent(getIntent())) {
                            loadAppropriateStateForCredentialState(null);

                            SxsLocationHelper.getInstance().getLastLocation(new SxsRunnable<Location>() {
                                @Override
                                public void run(Location location) {
                                }
                            });
                        }
                    } catch (Throwable t) {
                        SxsErrorHelper.handleError(t);
                    }
                }
            });

            _sxsOrientationListener = new SxsOrientationListener(this) {
                @Override
                public void onSimpleOrientationChanged(final int orientation, final int rotation) {
                    SxsThreadHelper.startPromptThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Nothing is broadcast unless system auto-rotate is on (setting
                                // value 1). Otherwise the orientation and rotation go to local
                                // receivers.
                                int isAutoRotationOn = android.provider.Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);

                                if (isAutoRotationOn != 1)
                                    return;

                                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                    Intent stateChangeIntent = new Intent("com.zenrotor.OrientationLandscap");
                                    stateChangeIntent.putExtra("rotation", rotation);
                                    LocalBroadcastManager.getInstance(SxsNavigationActivity.this).sendBroadcast(stateChangeIntent);
                                } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                                    Intent stateChangeIntent = new Intent("com.zenrotor.OrientationPortrait");
                                    stateChangeIntent.putExtra("rotation", rotation);
                                    LocalBroadcastManager.getInstance(SxsNavigationActivity.this).sendBroadcast(stateChangeIntent);
                                }
                            } catch (Throwable t) {
                                SxsErrorHelper.handleError(t);
                            }
                        }
                    });

                }
            };

            _sxsOrientationListener.enable();
        } catch (Throwable t) {
            SxsErrorHelper.handleError(t);
        }

        try {
            // The player refresh on start runs once, because the app flag is cleared before it
            // starts. Afterwards the ad area is shown, with a banner load, or hidden according to
            // _showBannerAd.
            if (app.getAccessToken() != null && app.getShouldRefreshPlayerOnStart()) {
                app.setShouldRefreshPlayerOnStart(false);
                SxsContentHelper.refreshPlayerData(new SxsRunnable<Void>() {
                    @Override
                    public void run(Void aVoid) {
                        SxsThreadHelper.startOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (_showBannerAd) {
                                        initBannerAd();
                                        adsLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        adsLayout.setVisibility(View.GONE);
                                    }
                                } catch (Throwable e) {
                                    SxsErrorHelper.handleError(e);
                                }
                            }

                        });
                    }
                });

            }
        } catch (Throwable t) {
            SxsErrorHelper.handleError(t);
        }

        // For logged-in players the overview is preloaded, so goToTargetHandicap and
        // TargetHandicapResultCallback have a model to read.
        if(app.getAccessToken()!=null){
            SxsStrokesGainedFacade.getSxsStrokesGainedOverviewModel(new SxsRunnable<SxsStrokesGainedOverviewModel>() {
                @Override
                public void run(SxsStrokesGainedOverviewModel sxsStrokesGainedOverviewModel) {
                    try {
                        _sxsStrokesGainedOverviewModel = sxsStrokesGainedOverviewModel;
                    } catch (Throwable t) {
                        SxsErrorHelper.handleError(t);
                    }
                }
            }, new SxsRunnable<Throwable>() {
                @Override
                public void run(Throwable throwable) {
                    SxsErrorHelper.handleError(throwable);
                }
            });
        }

        // Checkout is started last; inventory requests in getInAppProducts go through it.
        mCheckout.start();
    }

    @Override
    protected void onDestroy() {
        try {
            // Both ad views are destroyed and their fields cleared before the activity goes away.
            if (_bannerAd != null) {
                _bannerAd.destroyView();
                _bannerAd = null;
            }

            if (_interstitialAd != null) {
                _interstitialAd.destroyView();
                _interstitialAd = null;
            }
        } catch (Throwable t) {
            SxsErrorHelper.handleError(t);
        }

        try {
            SxsApplication app = SxsApplication.getInstance();

            _sxsOrientationListener.disable();
            // Location updates and the partial wake lock are released, and the keyguard-dismiss
            // flag is cleared from the window.
            SxsLocationHelper.getInstance().stopUpdates();
            app.releasePartialWakeLock();

            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
            app.setSxsNavigationActivity(null);
        } catch (Throwable t) {
            SxsErrorHelper.handleError(t);
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes first to the current fragment when it is an SxsFragment. If that fragment does
        // not consume the key, finishFragment pops one screen or finishes. Other keys return false
        // and are not passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                if (getSupportFragmentManager().findFragmentById(R.id.baseActivityLayout) != null) {
                    SxsFragment fragment = null;

                    try {
                        // A fragment that is not an SxsFragment fails the cast and is treated as
                        // not handling back.
                        fragment = (SxsFragment) getSupportFragmentManager().findFragmentById(R.id.baseActivityLayout);
                    } catch (ClassCastException e) {
                    }

                    if (fragment != null && fragment.onKeyDown(keyCode, event)) {
                        return true;
                    }
                }

                finishFragment();
                return true;
            } catch (Throwable t) {
                SxsErrorHelper.handleError(t);
                return false;
            }
        }
        return false;
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Intents delivered to the running instance are routed on the prompt thread. Unlike
        // onCreate, a false result loads no fallback screen.
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    handleAnIntent(intent);
                } catch (Throwable t) {
                    SxsErrorHelper.handleError(t);
                }
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();

        try {
            // The orientation listener is off while paused; onResume enables it again.
            if(_sxsOrientationListener != null) {
                _sxsOrientationListener.disable();
            }

            SxsThreadHelper.startPromptThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        SxsApplication app = SxsApplication.getInstance();
                        SxsRuntimeModel runtimeModel = app.getSbsRuntimeModel();

                        // The app is put to sleep only when the runtime does not already report it
                        // sleeping, so repeated pauses do not sleep it twice.
                        if (runtimeModel.getApplicationIsSleeping())
                            return;

                        app.sleepApplication();
                    } catch (Throwable t) {
                        SxsErrorHelper.handleError(t);
                    }
                }
            });
        } catch (Throwable t) {
            SxsErrorHelper.handleError(t);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case LOCATION_PERMISSIONS:
                try {
                    // Fine location is checked first, and INTERNET only after it is granted. With
                    // both granted, location updates start when a GPS page is showing.
                    if (!SxsApplication.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        // no rationale to show means the user chose "Never ask again"
                        boolean neverAskAgain = !ActivityCompat.shouldShowRequestPermissionRationale(SxsApplication.getInstance().getSxsNavigationActivity(),Manifest.permission.ACCESS_FINE_LOCATION);

                        alertNoLocationPermission(neverAskAgain);
                    } else if (!SxsApplication.hasPermission(Manifest.permission.INTERNET)) {
                        alertNoInternetPermission();
                    } else {
                        SxsThreadHelper.startPromptThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (isOnGPSPage()) {
                                        SxsLocationHelper.getInstance().startActiveUpdates();
                                    }
                                } catch (Throwable t) {
                                    SxsErrorHelper.handleError(t);
                                }
                            }
                        });
                    }
                }
                catch (Throwable t)
                {
                    SxsErrorHelper.handleError(t);
                }
                break;
            case CONTACT_PERMISSIONS:
                try {
                    // The grant result is not inspected; a local ContactPermissions broadcast is
                    // sent either way.
                    Intent stateChangeIntent = new Intent("com.zenrotor.ContactPermissions");
                    LocalBroadcastManager.getInstance(SxsNavigationActivity.this).sendBroadcast(stateChangeIntent);
                }
                catch (Throwable t)
                {
                    SxsErrorHelper.handleError(t);
                }
                break;
            case CAMERA_PERMISSIONS:
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Each restart from the stopped state records a round-updated event on the
                    // prompt thread.
                    SxsOutputFacade.insertRoundUpdatedEvent();
                } catch (Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        try {
            super.onResume();

            final SxsApplication app = SxsApplication.getInstance();

            // Each resume registers this instance with the app again and re-enables the
            // orientation listener that onPause turned off.
            app.setSxsNavigationActivity(this);

            _sxsOrientationListener.enable();

            SxsThreadHelper.startPromptThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        app.setUserHasLeft(false);

                        app.wakeApplication();

                        // Force-stopped location updates restart only when a GPS page is showing;
                        // otherwise the flag stays set for a later resume.
                        if (app.getForceStoppedLocationUpdates() && isOnGPSPage()) {
                            SxsLocationHelper.getInstance().startActiveUpdates();
                            app.setForceStoppedLocationUpdates(false);
                        }
                    } catch (Throwable t) {
                        SxsErrorHelper.handleError(t);
                    }
                }
            });

            // After checkForPremiumOnResume, player data is refreshed behind a please-wait dialog.
            // A Looper player goes straight to the target-handicap flow; otherwise clearCache
            // retries with the cache cleared and shows the no-premium error if the player is still
            // not Looper.
            if(_shouldCheckForPremiumOnResume)
            {
                _shouldCheckForPremiumOnResume = false;

                final String message = getString(R.string.please_wait);
                app.dialogStart(message);

                SxsContentHelper.refreshPlayerData(new SxsRunnable<Void>() {
                    @Override
                    public void run(Void aVoid) {
                        try {
                            app.dialogStop();

                            if(app.isLooper()){
                                _showInterstitialAd = false;
                                loadStrokesGained();
                            } else {
                                clearCache();
                            }
                        } catch (Throwable e) {
                            SxsErrorHelper.handleError(e);
                        }

                    }
                });
            }
        } catch (Throwable t) {
            SxsErrorHelper.handleError(t);
        }
    }

    @Override
    protected void onStart() {
        try {
            super.onStart();

            // Registers this instance with the app on each start, as onCreate and onResume also
            // do.
            SxsApplication.getInstance().setSxsNavigationActivity(this);
        } catch (Throwable t) {
            SxsErrorHelper.handleError(t);
        }
    }

    @Override
    protected void onStop() {
        try {
            super.onStop();
        } catch (Throwable t) {
            SxsErrorHelper.handleError(t);
        }
    }

    @Override
    protected void onUserLeaveHint() {
        try {
            // Leaving through Home or a similar user action marks the user as gone and stops
            // location; onResume clears the mark.
            SxsApplication.getInstance().setUserHasLeft(true);
            SxsLocationHelper.getInstance().stopUpdates();
        } catch (Throwable t) {
            SxsErrorHelper.handleError(t);
        }

        super.onUserLeaveHint();
    }

    public void openPlayStore() {
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String appPackageName = getPackageName();
                    try {
                        // Tries the market: URI for an installed store app first and falls back to
                        // the web listing when no activity handles it. Both run 1000 ms after the
                        // call.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                } catch (Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        },1000);
    }

    public void replaceFragment(final Fragment fragment, final int pageTransition) throws Throwable {
        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The current screen is popped immediately and the new one pushed, so the new
                    // fragment takes the old one's place and back goes to the screen before it.
                    // The immediate pop is only allowed on the main thread, hence the posting.
                    getSupportFragmentManager().popBackStackImmediate();

                    FragmentTransaction ft = getFragmentTransaction(pageTransition);
                    ft.replace(R.id.baseActivityLayout, fragment).addToBackStack(null);
                    commitfragmentTransaction(ft);

                    showHideContinueRoundBtn();
                    SxsApplication.getInstance().maybeDialogStop();
                } catch (Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        });
    }

    public void setBannerAdBackground(final int color) {
        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The colour always applies, but visibility follows _showBannerAd, so a Looper
                    // player's area stays hidden.
                    adsLayout.setBackgroundColor(color);

                    if (_showBannerAd) {
                        adsLayout.setVisibility(View.VISIBLE);
                    } else {
                        adsLayout.setVisibility(View.GONE);
                    }
                } catch (Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        });
    }

    public boolean shouldShowBannerAd() {
        return _showBannerAd;
    }

    public boolean shouldShowInterstitialAd() {
        Log.e("Ad 1",_showInterstitialAd + " " + _interstitialAdReady);
        // True only when an interstitial is wanted and one has loaded;
        // shouldShowInterstitialAdFragment below ignores readiness.
        return _showInterstitialAd && _interstitialAdReady;
    }

    public boolean shouldShowInterstitialAdFragment() {
        Log.e("Ad 2", String.valueOf(_showInterstitialAd));
        return _showInterstitialAd;
    }

    public void showInterstitialAd() throws Throwable {
        // With no pending ad but one wanted, this only queues a load and returns; the flag stays
        // set, so a later call can show the ad once it is ready.
        if (_interstitialAd == null && _showInterstitialAd) {
            queueInterstitialAd();
            Log.e("Ad 2",_showInterstitialAd + " " + _interstitialAdReady);
            return;
        }

        // An ad that is pending but not yet loaded is left in place for a later call.
        if (!_interstitialAdReady) {
            Log.e("Ad","is not ready");
            return;
        }

        if(_interstitialAd != null) {
            Log.e("Ad","will show");
            _interstitialAd.show();
        } else {
            Log.e("Ad","is null");
        }

        // After a show everything is reset, so each wanted interstitial appears once and the next
        // one needs _showInterstitialAd set again.
        _interstitialAd = null;
        _interstitialAdReady = false;
        _showInterstitialAd = false;
    }

    public void startFragment(Fragment fragment) throws Throwable {
        SxsThreadHelper.verifyBackgroundOperation();
        // Uses the push transition.
        startFragment(fragment, PAGE_TRANSITION_PUSH);
    }

    public void upgradeErrorAlert(UpgradeWebViewError error) {
        // The error is reported before the alert shows its localized description.
        SxsErrorHelper.handleError(error);
        String title = getString(R.string.something_went_wrong);
        String message = error.localizedDescription();

        SxsApplication.getInstance().showAlertDialog(this, title, message,
                getString(R.string.ok), getString(R.string.cancel), new SxsRunnable<Boolean>() {
                    @Override
                    public void run(Boolean confirmed) {
                        if (confirmed) {
                            SxsThreadHelper.startOnMainThread(new Runnable() {
                                @Override
                                public void run() {

                                }
                            });

                        }
                    }
                });
    }

    public void startFragment(Fragment fragment, final int pageTransition) throws Throwable {
        FragmentTransaction ft = getFragmentTransaction(pageTransition);
        // Entries are pushed without a tag, so the pop to the root tag in loadLoggedInState also
        // removes them.
        ft.replace(R.id.baseActivityLayout, fragment).addToBackStack(null);
        commitfragmentTransaction(ft);
        // Unlike replaceFragment, this builds and queues the transaction on the calling thread;
        // only the commit is posted to the main thread.
        SxsApplication.getInstance().maybeDialogStop();

        showHideContinueRoundBtn();
        // Each navigation also asks for a banner refresh, limited by the 30-second throttle.
        initBannerAd();

        // 800 ms later, location stops unless the new screen is a GPS page.
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!isOnGPSPage()) {
                        SxsLocationHelper.getInstance().stopUpdates();
                    }
                } catch (Throwable t) {
                    SxsErrorHelper.handleError(t);
                }
            }
        }, 800);
    }

    private void setConfiguration(){
    }
}

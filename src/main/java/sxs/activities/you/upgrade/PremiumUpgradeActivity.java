/*
 * Shows the premium upgrade screen. After the layout is set and its views are bound, it asks the
 * base class for in-app products. When they arrive, it fills the price texts from the yearly and
 * monthly Sku entries, then may start a purchase or open the options panel, depending on intent
 * extras. Taps reach onViewClicked through the generated binding and either start a purchase,
 * slide the purchase options panel in or out, or open external pages. View changes are handed to
 * SxsThreadHelper.startOnMainThread, while callbacks and click handling go through
 * startPromptThread. Shared state is the bound views, the _yearlyIsSelected flag and the local
 * broadcast receiver, which onDestroy unbinds and unregisters.
 */
package sxs.activities.you.upgrade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zenrotor.R;

import java.util.List;
import java.util.Locale;

import org.solovyev.android.checkout.Purchase;
import org.solovyev.android.checkout.Sku;

import sxs.activities.SxsApplication;
import sxs.activities.helpers.SxsAnalyticsHelper;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsPlayerModel;
import sxs.threading.SxsThreadHelper;

public class PremiumUpgradeActivity extends BaseUpgradeActivity {

    /**
     * Handle returned by ButterKnife.bind in onCreate; onDestroy calls unbind on it so the bound
     * view fields are cleared when the screen goes away.
     */
    private Unbinder _unbinder;
    /**
     * Current plan choice: it starts true, is set by the year and month taps, and is cleared by
     * the showMonthlyPremium extra; renderSelectedPurchaseType reads it to pick which Sku to look
     * up.
     */
    private boolean _yearlyIsSelected = true;
    /**
     * Filled in onCreate from the application; openPlayStoreAccount puts it into the subscriptions
     * page query, so before onCreate runs it is empty.
     */
    private String packageName = "";

    /**
     * Panel slid in by showPurchaseOptions and out by hidePurchaseOptions; tapping the panel
     * itself hides it again.
     */
    @BindView
    (R.id.vwPurchaseOptions)
    LinearLayout vwPurchaseOptions;

    @BindView
    (R.id.btnCancelSubscription)
    TextView btnCancelSubscription;

    @BindView
    (R.id.btnJoinNow)
    TextView btnJoinNow;

    @BindView
    (R.id.upgradeYearView)
    TextView upgradeYearView;

    @BindView
    (R.id.upgradeYearFreeTrialView)
    TextView upgradeYearFreeTrialView;

    @BindView
    (R.id.upgradeYearDescriptionView)
    TextView upgradeYearDescriptionView;

    @BindView
    (R.id.upgradeMontView)
    TextView upgradeMontView;

    /**
     * render hides this block when the current player isLooper and shows vwManageSubscription in
     * its place.
     */
    @BindView
    (R.id.vwOptionsLayout)
    LinearLayout vwOptionsLayout;

    @BindView
    (R.id.vwManageSubscription)
    LinearLayout vwManageSubscription;

    @BindView
    (R.id.vwManageSubscriptionButton)
    Button vwManageSubscriptionButton;

    /**
     * Registered with LocalBroadcastManager in onCreate for a single action and unregistered in
     * onDestroy; the handler runs in a prompt-thread runnable, and any throwable there goes to
     * SxsErrorHelper.
     */
    private BroadcastReceiver _localBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            SxsThreadHelper.startPromptThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (intent
                                .getAction()
                                .equalsIgnoreCase(
                                        "com.zenrotor.PurchaseSuccessful")) {
                            SxsThreadHelper.startPromptThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        }
                    } catch (Throwable ex) {
                        SxsErrorHelper.handleError(ex);
                    }
                }
            });
        }
    };

    /**
     * The slide-out animation is started before visibility becomes GONE; a parent still draws a
     * child that has a running animation, so the slide stays visible until it ends.
     */
    private void hidePurchaseOptions() throws Throwable {
        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Animation animation = AnimationUtils
                            .loadAnimation(
                                    PremiumUpgradeActivity.this,
                                    R.anim.slide_out_down);
                    vwPurchaseOptions
                            .startAnimation(animation);
                    vwPurchaseOptions
                            .setVisibility(View.GONE);
                } catch (Throwable ex) {
                    SxsErrorHelper.handleError(ex);
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Called outside the try, so a failure in the base setup propagates instead of being
        // passed to SxsErrorHelper.
        super.onCreate(savedInstanceState);
        try {
            packageName = SxsApplication.getInstance().getPackageName();

            // full screen
            getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
            // The layout flags let content draw behind the status bar, and the stable flag keeps
            // insets from shifting when the bars show or hide.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(uiOptions);

            // The requestFeature call above must come before this one, because the window rejects
            // feature requests once content has been set.
            setContentView(R.layout.activity_premium_upgrade);

            // Binding needs the views from the inflated layout, so it must follow setContentView;
            // the returned handle is kept for onDestroy.
            _unbinder = ButterKnife.bind(this);

            // Receiver registration, product loading and screen tracking are handed off as one
            // runnable, so onCreate returns before any products arrive.
            SxsThreadHelper.startPromptThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        LocalBroadcastManager
                                .getInstance(SxsApplication.getInstance())
                                .registerReceiver(
                                        _localBroadcastReceiver,
                                        new IntentFilter(
                                                "com.zenrotor.PurchaseSuccessful"));

                        // The callback runs once products are loaded, so render and the later
                        // findSkuById lookups have data to read. The extras are checked in order:
                        // a monthly auto-purchase wins over a yearly one, which wins over
                        // showMonthlyPremium; with none set, only render runs.
                        getInAppProducts(new SxsRunnable<List<Sku>>() {
                            @Override
                            public void run(List<Sku> skus) {
                                try {
                                    render();
                                    if (getIntent().getBooleanExtra("autoPurchaseMonthlyPremium", false)) {
                                        purchaseSku("galtelio_premium.monthly.android.v4");
                                        SxsAnalyticsHelper
                                                .logEvent(SxsAnalyticsHelper.AnalyticsConstants.ACTION_UPGRADE_PREMIUM_MONTHLY_TAP);
                                    } else if (getIntent().getBooleanExtra("autoPurchaseYearlyPremium", false)) {
                                        purchaseSku("galtelio_premium.yearly.android.v4");
                                        SxsAnalyticsHelper
                                                .logEvent(SxsAnalyticsHelper.AnalyticsConstants.ACTION_UPGRADE_PREMIUM_YEARLY_TAP);
                                    } else if (getIntent().getBooleanExtra("showMonthlyPremium", false)) {
                                        // The flag is cleared before the options are shown, so
                                        // renderSelectedPurchaseType sees the monthly plan.
                                        _yearlyIsSelected = false;
                                        showPurchaseOptions();
                                        renderSelectedPurchaseType();
                                        showMoreOptions();
                                    }
                                } catch (Throwable ex) {
                                    SxsErrorHelper.handleError(ex);
                                }
                            }
                        });

                        SxsAnalyticsHelper
                                .trackScreen(
                                        PremiumUpgradeActivity.this,
                                        SxsAnalyticsHelper.AnalyticsConstants.SCREEN_UPGRADE_PREMIUM);
                    } catch (Throwable ex) {
                        SxsErrorHelper.handleError(ex);
                    }
                }
            });
        } catch (Throwable ex) {
            SxsErrorHelper.handleError(ex);
        }
    }

    @Override
    public void onDestroy() {
        try {
            // Null when onCreate failed before ButterKnife.bind ran; unbind itself throws if it is
            // called a second time.
            if (_unbinder != null) {
                _unbinder.unbind();
            }

            try {
                // Registration used the application instance and this call uses the activity, but
                // LocalBroadcastManager.getInstance returns the same process-wide manager for
                // both.
                if (_localBroadcastReceiver != null) {
                    LocalBroadcastManager
                            .getInstance(this)
                            .unregisterReceiver(_localBroadcastReceiver);
                }
            } catch (java.lang.IllegalArgumentException ex) {
                // TODO: don't ignore.
            }
        } catch (Throwable ex) {
            SxsErrorHelper.handleError(ex);
        }

        // Runs after cleanup and outside the try, so it is reached even when cleanup throws.
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the back key is consumed: it finishes the screen and returns true, or returns false
        // if finishing throws; every other key returns false so the system handles it.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                try {
                    if (vwPurchaseOptions.getVisibility() == View.VISIBLE) {
                        finish();
                    } else {
                        finish();
                    }
                } catch (Throwable ex) {
                    SxsErrorHelper.handleError(ex);
                    return false;
                }

                return true;
            default:
                return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void openPlayStoreAccount() {

        try {
            // The package name read in onCreate fills the package query parameter, so the store
            // page opens on this app's subscriptions; an empty name leaves the parameter blank.
            String url = String.format(Locale.US, "https://play.google.com/store/account/subscriptions?package=%s", packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(url));
            // If no app can handle the VIEW intent, startActivity throws
            // ActivityNotFoundException, which the catch passes to SxsErrorHelper.
            startActivity(intent);

        } catch (Exception ex) {
            SxsErrorHelper.handleError(ex);
        }
    }

    /**
     * Fills the price and plan views from the loaded Sku entries inside a main-thread runnable,
     * then calls renderSelectedPurchaseType; the app and player are read before the runnable is
     * handed off.
     */
    private void render() throws Throwable
    {
        final SxsApplication app = SxsApplication.getInstance();
        final SxsPlayerModel player = app.getCurrentPlayer();

        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {

                    Sku yearlySku = findSkuById("galtelio_premium.yearly.android.v4");
                    Sku monthlySku = findSkuById("galtelio_premium.monthly.android.v4");

                    // Without the yearly Sku nothing is drawn, since both the currency symbol and
                    // the per-month figure come from it.
                    if (yearlySku == null) {
                        return;
                    }

                    // The symbol is the first character of the formatted price, so "$59.99" gives
                    // "$".
                    String currencySymbol = yearlySku.price.substring(0, 1);

                    // to calculate the monthly fee
                    Float $60 = (float) yearlySku.detailedPrice.amount / 1000000f;
                   // Yearly price per month: amount is divided by 1,000,000 to get currency units,
                   // then by 12; for example 59990000 gives 59.99, then 4.99916, which %1.2f
                   // prints as 5.00.
                   double $120 = $60 / 12;

                    // Puts the monthly price before the yearly per-month figure, for example
                    // "$9.99 $5.00 per month"; the first monthlySku.price.length() characters are
                    // the part styled below.
                    String monthlyWithSeperatorAndFee = String.format(Locale.US, "%s %s%1.2f per month", monthlySku.price, currencySymbol,    $120);

                    SpannableString sSpan = new SpannableString(monthlyWithSeperatorAndFee);
                    // Both spans cover only the monthly price prefix, so with "$9.99" characters 0
                    // to 5 are struck through and grey, while the per-month figure keeps its
                    // normal style.
                    sSpan.setSpan(new StrikethroughSpan(), 0, monthlySku.price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sSpan.setSpan(new ForegroundColorSpan(Color.GRAY), 0, monthlySku.price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // Loopers get the manage-subscription block instead of the plan options, so
                    // none of the price texts below are set for them.
                    if (player.isLooper()) {
                        vwOptionsLayout.setVisibility(View.GONE);
                        vwManageSubscription.setVisibility(View.VISIBLE);
                    } else {
                        btnJoinNow.setVisibility(View.VISIBLE);
                        btnCancelSubscription.setVisibility(View.GONE);

                        // get month amount
                        double newMonthAmount = (float) monthlySku.detailedPrice.amount / 1000000f;
                        // Same micro-unit conversion as above; for example 9990000 becomes "$9.99
                        // / Month".
                        upgradeMontView.setText(String.format(Locale.US, "%s%1.2f / Month", currencySymbol , newMonthAmount ));

                        // Free-trial eligibility swaps the plain yearly price for a trial label
                        // plus a description line carrying the full yearly price; otherwise only
                        // the plain yearly price line is shown.
                        if (app.isEligibleForFreeTrial()) {
                            upgradeYearView.setVisibility(View.GONE);
                            upgradeYearFreeTrialView.setVisibility(View.VISIBLE);
                            upgradeYearFreeTrialView.setText(getString(R.string.start_free_trial));

                            upgradeYearDescriptionView.setVisibility(View.VISIBLE);
                            upgradeYearDescriptionView.setText(String.format(Locale.US, "14 Days Free, Then %s%1.2f / Year", currencySymbol, (float) yearlySku.detailedPrice.amount / 1000000f));
                        } else {
                            upgradeYearFreeTrialView.setVisibility(View.GONE);
                            upgradeYearDescriptionView.setVisibility(View.GONE);

                            upgradeYearView.setVisibility(View.VISIBLE);
                            upgradeYearView.setText(String.format(Locale.US, "%s%1.2f / Year", currencySymbol, (float) yearlySku.detailedPrice.amount / 1000000f));
                        }
                    }
                } catch (Throwable ex) {
                    SxsErrorHelper.handleError(ex);
                }
            }
        });

        try {
            // Called after the render runnable is handed off, in its own try, so its failure is
            // reported separately from render's.
            renderSelectedPurchaseType();
        } catch (Throwable ex) {
            SxsErrorHelper.handleError(ex);
        }
    }

    private void renderSelectedPurchaseType() throws Throwable {
        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (_yearlyIsSelected) {
                        Sku yearlySku = findSkuById("galtelio_premium.yearly.android.v4");

                        if (yearlySku == null) {
                            return;
                        }
                    } else {
                        Sku monthlySku = findSkuById("galtelio_premium.monthly.android.v4");

                        if (monthlySku == null) {
                            return;
                        }
                    }
                } catch (Throwable ex) {
                    SxsErrorHelper.handleError(ex);
                }
            }
        });
    }

    private void showMoreOptions() throws Throwable {
        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                } catch (Throwable ex) {
                    SxsErrorHelper.handleError(ex);
                }
            }
        });
    }

    /**
     * Checks owned purchases through the base class, then slides the purchase panel in from a
     * main-thread runnable.
     */
    private void showPurchaseOptions() throws Throwable {

        getPurchasedItemsAsPurchases(
                new SxsRunnable<List<Purchase>>() {
                    @Override
                    public void run(List<Purchase> purchases) {
                        try {
                            // Premium subscription ids are flushed when the app is not
                            // isProLooper, and the two looper ids when it is not isLooper; any
                            // other sku leaves shouldFlush false, and an empty list flushes
                            // nothing.
                            for (Purchase purchase : purchases) {
                                boolean shouldFlush = false;
                                if (purchase.sku
                                        .equalsIgnoreCase(
                                                "galtelio_premium.yearly.android.v4")
                                        || purchase.sku
                                        .equalsIgnoreCase(
                                                "galtelio_premium.monthly.android.v4")) {
                                    shouldFlush = !SxsApplication
                                            .getInstance()
                                            .isProLooper();
                                } else if (purchase.sku
                                        .equalsIgnoreCase(
                                                "looper.yearly.android.v5")
                                        || purchase.sku
                                        .equalsIgnoreCase(
                                                "looper.monthly.android.v5")) {
                                    shouldFlush = !SxsApplication
                                            .getInstance()
                                            .isLooper();
                                }

                                // only the first matching purchase is flushed
                                if (shouldFlush) {
                                    flushPurchase(purchase.sku, purchase);
                                    break;
                                }
                            }
                        } catch (Throwable ex) {
                            // TODO: don't ignore
                        }
                    }
                });

        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Animation animation = AnimationUtils
                            .loadAnimation(
                                    PremiumUpgradeActivity.this,
                                    R.anim.slide_in_up);
                    // Started before VISIBLE is set, in the same runnable, so the first drawn
                    // frame already shows the slide-in.
                    vwPurchaseOptions
                            .startAnimation(animation);
                    vwPurchaseOptions
                            .setVisibility(View.VISIBLE);
                } catch (Throwable ex) {
                    SxsErrorHelper.handleError(ex);
                }
            }
        });
    }

    /**
     * The generated binding wires each of these ids to this method; an id without a case below
     * passes through the switch with no effect.
     */
    @OnClick
            ({R.id.btnClose,
                    R.id.imgPremiumHeader,
                    R.id.upgradeYearLayout,
                    R.id.vwPurchaseOptions,
                    R.id.btnJoinNow,
                    R.id.upgradeMonthLayout,
                    R.id.btnCancelSubscription,
                    R.id.vwManageSubscriptionButton})
    public void onViewClicked(final View view) {
        // Click handling runs in a prompt-thread runnable rather than in the listener call itself,
        // and any failure in a branch goes to SxsErrorHelper.
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    final SxsApplication app = SxsApplication.getInstance();
                    app.getSxsNavigationActivity();

                    switch (view.getId()) {

                        case R.id.btnClose:
                            finish();
                            break;
                        case R.id.vwPurchaseOptions:
                            hidePurchaseOptions();
                            break;
                        // The year and month taps set _yearlyIsSelected before purchaseSku so the
                        // flag matches the plan being bought, then log the matching analytics
                        // action.
                        case R.id.upgradeYearLayout:
                            _yearlyIsSelected = true;
                            purchaseSku("galtelio_premium.yearly.android.v4");
                            SxsAnalyticsHelper
                                    .logEvent(SxsAnalyticsHelper.AnalyticsConstants.ACTION_UPGRADE_PREMIUM_YEARLY_TAP);
                            break;
                        case R.id.upgradeMonthLayout:
                            _yearlyIsSelected = false;
                            purchaseSku("galtelio_premium.monthly.android.v4");
                            SxsAnalyticsHelper
                                    .logEvent(SxsAnalyticsHelper.AnalyticsConstants.ACTION_UPGRADE_PREMIUM_MONTHLY_TAP);
                            break;
                        case R.id.btnCancelSubscription: {
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://payments.google.com"));
                            startActivityForResult(intent, RESULT_OK);
                            break;
                        }
                        // Join Now opens the options panel through showPurchaseOptions, which also
                        // checks owned purchases first.
                        case R.id.btnJoinNow:
                            showPurchaseOptions();
                            break;
                        case R.id.vwManageSubscriptionButton:
                            openPlayStoreAccount();
                            break;
                        case R.id.imgPremiumHeader:
                            Intent i = new Intent(Intent.ACTION_VIEW);

                            i.setDataAndType(Uri.parse("http://media.example/premium_promo_20201021.mp4"), "video/*");
                            startActivity(i);

                            break;
                    }
                } catch (Throwable ex) {
                    SxsErrorHelper.handleError(ex);
                }
            }
        });
    }
}

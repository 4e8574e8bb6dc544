/*
 * Shows a paged choice of subscription offers and starts purchases. onCreate binds the views and
 * sets up a pager whose adapter reads _upgradeOptionFragments. It picks a start page from the
 * analyticsConstant extra, then, on the prompt thread, registers a purchase-success receiver and
 * loads in-app products. When the products arrive, render runs on the main thread: it styles the
 * monthly/annual toggle, computes the annual saving, rebuilds the option list for the selected
 * period and tells the pager to refresh. The toggle listener flips _showYearlyOptions and calls
 * render again, and an auto-purchase intent extra can start one purchase right after the first
 * render.
 */
package sxs.activities.you.upgrade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.rd.PageIndicatorView;
import com.zenrotor.R;

import java.util.ArrayList;
import java.util.List;

import org.solovyev.android.checkout.Sku;

import sxs.activities.SxsApplication;
import sxs.activities.helpers.SxsAnalyticsHelper;
import sxs.activities.helpers.SxsAnalyticsHelper.AnalyticsConstants;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.activities.you.help.YouHelpFragment;
import sxs.extensions.SxsRunnable;

import static sxs.activities.helpers.SxsAnalyticsHelper.logEvent;
import static sxs.activities.helpers.SxsErrorHelper.handleError;
import static sxs.threading.SxsThreadHelper.startOnMainThread;
import static sxs.threading.SxsThreadHelper.startPromptThread;

/**
 * Relies on BaseUpgradeActivity for findSkuById, purchaseSku and getInAppProducts; every
 * findSkuById result here is null-checked before use.
 */
public class YouUpgradeActivity extends BaseUpgradeActivity
{
    /**
     * Value of the analyticsConstant extra, which may be null; it chooses the start page and is
     * the screen name passed to trackScreen.
     */
    private String _analyticsConstant;
    private Typeface _robotoCondensed;
    /**
     * Pager page to open after start-up; it stays -1 unless the extra matches one of the three
     * screen constants.
     */
    private int _currentItem = -1;
    private Unbinder _unbinder;

    /**
     * True shows yearly offers and false shows monthly ones; it starts true so the annual side is
     * selected first, and render pushes it into toggleBtn.
     */
    private boolean _showYearlyOptions = true;

    /**
     * Pages backing the pager adapter, cleared and refilled by render on the main thread.
     * Insertion order is page order, so with both SKUs present index 0 is the looper offer and
     * index 1 the premium offer.
     */
    private List<UpgradeOptionFragment> _upgradeOptionFragments;

    @BindView(R.id.closeBtn)
    TextView closeBtn;
    @BindView(R.id.topBar)
    RelativeLayout topBar;
    @BindView(R.id.toggleBtn)
    ToggleButton toggleBtn;
    @BindView(R.id.txtAnnual)
    TextView txtAnnual;
    @BindView(R.id.pageIndicatorView)
    PageIndicatorView pageIndicatorView;
    @BindView(R.id.viewPagerUpgrade)
    ViewPager viewPagerUpgrade;
    @BindView(R.id.monthlyTv)
    TextView monthlyTv;
    @BindView(R.id.saveTxt)
    TextView saveTxt;
    @BindView(R.id.swipeformoreLayout)
    LinearLayout swipeformoreLayout;

    /**
     * Registered in onCreate for the purchase-success action and unregistered in onDestroy;
     * onReceive hands its work to the prompt thread.
     */
    private BroadcastReceiver _localBroadcastReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(final Context context, final Intent intent)
        {
            startPromptThread(new Runnable(){
                public void run() {
                    try {
                        // An intent without an action makes getAction() return null, so the
                        // resulting exception is caught below and passed to handleError.
                        if (intent.getAction().equalsIgnoreCase("com.zenrotor.PurchaseSuccessful"))
                        {
                            startPromptThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                }
                            });
                        }
                    } catch (Throwable e) {
                        handleError(e);
                    }
                }
            });
        }
    };

    /**
     * Posts all view work to the main thread, so it can be called from the products callback or
     * from the toggle listener; each call rebuilds the option list for the current
     * _showYearlyOptions.
     */
    private void render() throws Throwable
    {
        startOnMainThread(new Runnable(){
            public void run() {
                try {
                    // unbind in onDestroy nulls the views, so a render posted after that returns
                    // here instead of touching them.
                    if (toggleBtn == null)
                        return;
                    // If this changes the toggle state, its listener fires, but it finds isChecked
                    // equal to _showYearlyOptions and does not call render again.
                    toggleBtn.setChecked(_showYearlyOptions);
                    Sku monthlyPremiumSku = findSkuById("galtelio_premium.monthly.android.v4");
                    Sku yearlyPremiumSku = findSkuById("galtelio_premium.yearly.android.v4");
                    // The saving is shown only when both premium prices are known, whichever
                    // period is selected.
                    if ((monthlyPremiumSku != null) && (yearlyPremiumSku != null))
                    {
                        saveTxt.setVisibility(View.VISIBLE);
                        // Prices are in millionths of the currency unit. For example, a monthly
                        // 4990000 gives 4.99 * 12 = 59.88 a year, and a yearly 39990000 gives
                        // 39.99. Then (59.88 - 39.99) / 59.88 * 100 = 33.2, shown as (Save 33%)
                        // because %1.0f keeps no decimals.
                        double monthlyPremium = (monthlyPremiumSku.detailedPrice.amount / 1000000F) * 12;
                        double savePremiumPerc = ((monthlyPremium - (yearlyPremiumSku.detailedPrice.amount / 1000000F))) / monthlyPremium * 100;
                        saveTxt.setText(String.format("(Save %1.0f%%)",savePremiumPerc));
                    } else {
                        saveTxt.setVisibility(View.GONE);
                    }
                    // Monthly is selected: the annual label and saving turn grey, and the monthly
                    // label is highlighted and bold.
                    if (!_showYearlyOptions)
                    {
                        txtAnnual.setTextColor(getResources().getColor(R.color.gray_txt_color1));
                        saveTxt.setTextColor(getResources().getColor(R.color.gray_txt_color1));
                        monthlyTv.setTextColor(getResources().getColor(R.color.colorPrimary));
                        txtAnnual.setTypeface(_robotoCondensed,Typeface.NORMAL);
                        monthlyTv.setTypeface(_robotoCondensed,Typeface.BOLD);
                        // Cleared before refilling so pages from the other period do not remain; a
                        // SKU that is not found simply gets no page.
                        _upgradeOptionFragments.clear();
                        Sku looperMonthlySku = findSkuById("looper.monthly.android.v5");
                        if (looperMonthlySku != null)
                        {
                            // Each page gets a callback that buys its own SKU by id and logs the
                            // matching tap event; the Sku argument is not read.
                            UpgradeOptionFragment looperMonthly = new UpgradeOptionFragment(looperMonthlySku, new SxsRunnable<Sku>() {
                                public void run(Sku stuff) {
                                    try {
                                        purchaseSku("looper.monthly.android.v5");
                                        logEvent(AnalyticsConstants.ACTION_UPGRADE_LOOPER_MONTHLY_TAP);
                                    } catch (Throwable e) {
                                        handleError(e);
                                    }
                                }
                            });
                            _upgradeOptionFragments.add(looperMonthly);
                        }
                        Sku premiumMonthlySku = findSkuById("galtelio_premium.monthly.android.v4");
                        if (premiumMonthlySku != null)
                        {
                            UpgradeOptionFragment premiumMonthly = new UpgradeOptionFragment(premiumMonthlySku, new SxsRunnable<Sku>() {
                                public void run(Sku stuff) {
                                    try {
                                        purchaseSku("galtelio_premium.monthly.android.v4");
                                        logEvent(AnalyticsConstants.ACTION_UPGRADE_PREMIUM_MONTHLY_TAP);
                                    } catch (Throwable e) {
                                        handleError(e);
                                    }
                                }
                            });
                            _upgradeOptionFragments.add(premiumMonthly);
                        }
                    }
                    else
                    {
                        // Yearly is selected: the mirror of the monthly styling above.
                        txtAnnual.setTextColor(getResources().getColor(R.color.colorPrimary));
                        saveTxt.setTextColor(getResources().getColor(R.color.colorPrimary));
                        monthlyTv.setTextColor(getResources().getColor(R.color.gray_txt_color1));
                        txtAnnual.setTypeface(_robotoCondensed,Typeface.BOLD);
                        monthlyTv.setTypeface(_robotoCondensed,Typeface.NORMAL);
                        _upgradeOptionFragments.clear();

                        // Same build order as the monthly branch, looper first and premium second,
                        // matching the page index chosen in onCreate.
                        Sku looperYearlySku = findSkuById("looper.yearly.android.v5");
                        if (looperYearlySku != null)
                        {
                            UpgradeOptionFragment looperYearly = new UpgradeOptionFragment(looperYearlySku, new SxsRunnable<Sku>() {
                                public void run(Sku stuff) {
                                    try {
                                        purchaseSku("looper.yearly.android.v5");
                                        logEvent(AnalyticsConstants.ACTION_UPGRADE_LOOPER_YEARLY_TAP);
                                    } catch (Throwable e) {
                                        handleError(e);
                                    }
                                }
                            });
                            _upgradeOptionFragments.add(looperYearly);
                        }

                        Sku premiumYearlySku = findSkuById("galtelio_premium.yearly.android.v4");
                        if (premiumYearlySku != null)
                        {
                            UpgradeOptionFragment premiumYearly = new UpgradeOptionFragment(premiumYearlySku, new SxsRunnable<Sku>() {
                                public void run(Sku stuff) {
                                    try {
                                        purchaseSku("galtelio_premium.yearly.android.v4");
                                        logEvent(AnalyticsConstants.ACTION_UPGRADE_PREMIUM_YEARLY_TAP);
                                    } catch (Throwable e) {
                                        handleError(e);
                                    }
                                }
                            });
                            _upgradeOptionFragments.add(premiumYearly);
                        }
                    }

                    // The adapter returns POSITION_NONE, so this drops all current pages and
                    // recreates them from the new list.
                    viewPagerUpgrade.getAdapter().notifyDataSetChanged();
                } catch (Throwable e) {
                    handleError(e);
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        try {
            // Window features must be requested before setContentView, which is why this comes
            // before the layout is inflated.
            getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
            // Lets the layout draw under the system bars while keeping insets stable.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            _analyticsConstant = getIntent().getStringExtra("analyticsConstant");
            // Created before the adapter or any render can read it.
            _upgradeOptionFragments = new ArrayList<>();
            setContentView(R.layout.activity_you_upgrade);
            // Must follow setContentView so the views exist; fills the @BindView fields and wires
            // the click handler.
            _unbinder = ButterKnife.bind(this);
            _robotoCondensed = Typeface.createFromAsset(this.getAssets(), "roboto_condensed.ttf");

            // Case-insensitive match on the extra: the looper screen opens page 0, both premium
            // screens open page 1, and anything else leaves -1.
            if ((_analyticsConstant != null) && (_analyticsConstant.equalsIgnoreCase(AnalyticsConstants.SCREEN_UPGRADE_LOOPER)))
                _currentItem = 0;
            else if ((_analyticsConstant != null) && (_analyticsConstant.equalsIgnoreCase(AnalyticsConstants.SCREEN_UPGRADE_PREMIUM)))
                _currentItem = 1;
            else if  ((_analyticsConstant != null) && (_analyticsConstant.equalsIgnoreCase(AnalyticsConstants.SCREEN_UPGRADE_PREMIUM_PLUS)))
                _currentItem = 1;

            toggleBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                {
                    try {
                        // Skips the redundant call that render's own setChecked would otherwise
                        // trigger.
                        if (_showYearlyOptions != isChecked)
                        {
                            _showYearlyOptions = isChecked;
                            render();
                        }
                    } catch (Throwable e) {
                        handleError(e);
                    }
                }
            });

            // Count and items come straight from _upgradeOptionFragments, so the pager is empty
            // until the first render.
            viewPagerUpgrade.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()){

                @Override
                public int getCount() {
                    return _upgradeOptionFragments.size();
                }

                @Override
                public Fragment getItem(int position) {
                    return _upgradeOptionFragments.get(position);
                }

                // forces the pager to rebuild its pages whenever the option list changes
                @Override
                public int getItemPosition(@NonNull Object object) {
                    return POSITION_NONE;
                }
            });

            viewPagerUpgrade.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The swipe hint shows only on the first page; INVISIBLE keeps its space in
                    // the layout.
                    if(position ==0) swipeformoreLayout.setVisibility(View.VISIBLE);
                    else swipeformoreLayout.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // The indicator follows the pager's page count and selection.
            pageIndicatorView.setViewPager(viewPagerUpgrade);
            // Selecting the start page is delayed by 300 through startOnMainThread; ViewPager
            // clamps a -1 index to page 0 and ignores the call while it has no pages.
            startOnMainThread( new Runnable(){
                public void run() {
                    try {
                        viewPagerUpgrade.setCurrentItem(_currentItem);
                    } catch (Throwable e) {
                        handleError(e);
                    }
                }
            },300);
            // Receiver registration and the product request run on the prompt thread; render moves
            // itself back to the main thread.
            startPromptThread(new Runnable(){
                public void run() {
                    try {
                        LocalBroadcastManager.getInstance(SxsApplication.getInstance()).registerReceiver(_localBroadcastReceiver,
                                new IntentFilter("com.zenrotor.PurchaseSuccessful"));
                        // The callback runs once products are available; the skus list is not read
                        // because render looks each SKU up by id.
                        getInAppProducts(new SxsRunnable<List<Sku>>()
                        {
                            public void run(List<Sku> skus)
                            {
                                try {
                                    render();
                                    // Only the first true auto-purchase extra in this order is
                                    // acted on, and only after render has queued the pages.
                                    if (getIntent().getBooleanExtra("autoPurchaseMonthlyLooper", false)) {
                                        purchaseSku("looper.monthly.android.v5");
                                        logEvent(AnalyticsConstants.ACTION_UPGRADE_LOOPER_MONTHLY_TAP);
                                    } else if (getIntent().getBooleanExtra("autoPurchaseYearlyLooper", false)) {
                                        purchaseSku("looper.yearly.android.v5");
                                        logEvent(AnalyticsConstants.ACTION_UPGRADE_LOOPER_YEARLY_TAP);
                                    } else if (getIntent().getBooleanExtra("autoPurchaseMonthlyPremium", false)) {
                                        purchaseSku("galtelio_premium.monthly.android.v4");
                                        logEvent(AnalyticsConstants.ACTION_UPGRADE_PREMIUM_MONTHLY_TAP);
                                    } else if (getIntent().getBooleanExtra("autoPurchaseYearlyPremium", false)) {
                                        purchaseSku("galtelio_premium.yearly.android.v4");
                                        logEvent(AnalyticsConstants.ACTION_UPGRADE_PREMIUM_YEARLY_TAP);
                                    }
                                } catch (Throwable e) {
                                    handleError(e);
                                }
                            }
                        });
                        // Screen tracking uses the same possibly-null extra that chose the start
                        // page.
                        SxsAnalyticsHelper.trackScreen(YouUpgradeActivity.this, _analyticsConstant);
                    } catch (Throwable e) {
                        handleError(e);
                    }
                }
            });
        }
        catch(Throwable e)
        {
            SxsErrorHelper.handleError(e);
        }
    }

    @Override
    public void onDestroy()
    {
        try {
            // This is null when onCreate failed before binding.
            if (_unbinder != null)
            {
                _unbinder.unbind();
            }
            try
            {
                // An IllegalArgumentException here is dropped silently rather than passed to
                // handleError; super.onDestroy runs after both steps either way.
                if (_localBroadcastReceiver != null)
                {
                    LocalBroadcastManager.getInstance(this).unregisterReceiver(_localBroadcastReceiver);
                }
            }
            catch (IllegalArgumentException e)
            {
            }
        } catch (Throwable e) {
            handleError(e);
        }
        super.onDestroy();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @OnClick({R.id.closeBtn, R.id.btnNeedHelp})
    public void onViewClicked(final View view) {

        // Click handling runs on the prompt thread; view is final so the runnable can read its id.
        startPromptThread(new Runnable(){
            public void run() {
                try {
                    SxsApplication sxsApplication = SxsApplication.getInstance();
                    sxsApplication.getSxsNavigationActivity();
                    switch (view.getId()) {
                        case R.id.closeBtn:
                            // Close ends only this activity.
                            finish();
                            break;
                        case R.id.btnNeedHelp:
                                String url = "https://help.upgrade-center.example/?webview=true";
                                // Help opens a YouHelpFragment for the given page inside the
                                // application's navigation activity.
                                sxsApplication.getSxsNavigationActivity().startFragment(YouHelpFragment.newInstance(url));
                            break;
                    }
                }
                catch(Throwable e)
                {
                    handleError(e);
                }
            }
        });
    }
}

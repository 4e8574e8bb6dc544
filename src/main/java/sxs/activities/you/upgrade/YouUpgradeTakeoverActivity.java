/*
 * Shows a full-screen paged upgrade pitch with monthly and yearly subscription prices, and starts
 * a purchase when a price button is tapped. onCreate reads the showPremium extra, binds the views,
 * registers a purchase-success receiver and requests the in-app products. When the products
 * arrive, renderPremium or renderLooper builds six feature pages, attaches them to the pager and
 * indicator, and fills the price labels from a pair of SKUs. The same showPremium flag later
 * decides which SKU onViewClicked purchases, so the price shown and the product bought come from
 * the same pair. onDestroy undoes the view binding and the receiver registration.
 */
package sxs.activities.you.upgrade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.rd.PageIndicatorView;
import com.zenrotor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.solovyev.android.checkout.Sku;

import sxs.activities.SxsApplication;
import sxs.activities.helpers.SxsAnalyticsHelper;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsRunnable;
import sxs.threading.SxsThreadHelper;

/**
 * Class/Type: YouUpgradeTakeoverActivity
 * Purpose: Displays the Looper or Premium upgrade takeover pages with subscription pricing
 * 
 */
public class YouUpgradeTakeoverActivity extends BaseUpgradeActivity 
{
    /**
     * Pager that shows the pages built by the render methods; it has no adapter until the product
     * list has arrived and a render method has run.
     */
    @BindView(R.id.upgradeViewPager) ViewPager upgradeViewPager;
    
    /**
     * Dot indicator that is attached to upgradeViewPager only after the adapter is set, so it
     * reads the six-page count from that adapter.
     */
    @BindView(R.id.pageIndicatorView) PageIndicatorView pageIndicatorView;

    /**
     * Read once from the showPremium intent extra in onCreate. True selects renderPremium, the
     * premium SKUs and the premium analytics events; false selects renderLooper and its own SKUs
     * and events.
     */
    private boolean _showPremium;
    /**
     * Pages for the pager, replaced by a new six-item list on each render call; the adapters read
     * this field on every getCount and getItem call rather than keeping their own copy.
     */
    private List<TakeoverOptionFragment> _takeoverOptionFragments;
    /**
     * Set by ButterKnife.bind in onCreate and released in onDestroy; it stays null if onCreate
     * fails before binding, which onDestroy checks for.
     */
    private Unbinder _unbinder;

    /**
     * The two purchase buttons and closeBtn are routed to onViewClicked, and the render methods
     * fill the three price TextViews below.
     */
    @BindView(R.id.upgradeBtnMontly)LinearLayout upgradeBtnMontly;

    @BindView(R.id.relBot)RelativeLayout relBot;
    @BindView(R.id.tvMonthlyPrice)TextView tvMonthlyPrice;
    @BindView(R.id.closeBtn)TextView closeBtn;
    @BindView(R.id.upgradeTxt)TextView upgradeTxt;
    @BindView(R.id.topBar)RelativeLayout topBar;
    @BindView(R.id.tvYearPmPrice)TextView tvYearPmPrice;
    @BindView(R.id.tvAnnualPrice)TextView tvAnnualPrice;
    @BindView(R.id.upgradeBtnYearly)LinearLayout upgradeBtnYearly;

    /**
     * Builds the six non-premium pages on the calling thread, then hands the view work to
     * startOnMainThread: setting the adapter, attaching the indicator and writing the prices of
     * the v5 SKUs that onViewClicked also purchases.
     */
    private void renderLooper() throws Throwable
    {
        _takeoverOptionFragments = new ArrayList<>();

        // Each page is a map with three keys: img holds a mipmap resource id, and heading and
        // description hold resolved strings. The map is passed to TakeoverOptionFragment.
        Map<String, Object> takeoverOption0 = new HashMap<>();
        takeoverOption0.put("img", R.mipmap.upgrade_looper_001);
        takeoverOption0.put("heading", getString(R.string.enhanced_scoring));
        takeoverOption0.put("description", getString(R.string.add_drive_direction_bunker_play_amp_penalties_to_find_weaknesses));
        _takeoverOptionFragments.add(new TakeoverOptionFragment(takeoverOption0));

        Map<String, Object> takeoverOption1 = new HashMap<>();
        takeoverOption1.put("img", R.mipmap.upgrade_looper_002);
        takeoverOption1.put("heading", getString(R.string.wind_speed));
        takeoverOption1.put("description", getString(R.string.live_wind));
        _takeoverOptionFragments.add(new TakeoverOptionFragment(takeoverOption1));

        Map<String, Object> takeoverOption2 = new HashMap<>();
        takeoverOption2.put("img", R.mipmap.upgrade_looper_003);
        takeoverOption2.put("heading", getString(R.string.shot_tracking));
        takeoverOption2.put("description", getString(R.string.track_shots));
        _takeoverOptionFragments.add(new TakeoverOptionFragment(takeoverOption2));

        Map<String, Object> takeoverOption3 = new HashMap<>();
        takeoverOption3.put("img", R.mipmap.upgrade_looper_004);
        takeoverOption3.put("heading", getString(R.string.improve_distance));
        takeoverOption3.put("description", getString(R.string.graphical_interface));
        _takeoverOptionFragments.add(new TakeoverOptionFragment(takeoverOption3));

        Map<String, Object> takeoverOption4 = new HashMap<>();
        takeoverOption4.put("img", R.mipmap.looper_upgrade_takeover_games);
        takeoverOption4.put("heading", getString(R.string.onthe_course));
        takeoverOption4.put("description", getString(R.string.automatically_track));
        _takeoverOptionFragments.add(new TakeoverOptionFragment(takeoverOption4));

        Map<String, Object> takeoverOption5 = new HashMap<>();
        takeoverOption5.put("img", R.mipmap.upgrade_looper_006);
        takeoverOption5.put("heading", getString(R.string.looper_partner));
        takeoverOption5.put("description", getString(R.string.nearly_4x));
        _takeoverOptionFragments.add(new TakeoverOptionFragment(takeoverOption5));

        // Android views may only be changed on the UI thread, so the adapter, indicator and label
        // updates are grouped in this runnable rather than done while the list is built.
        SxsThreadHelper.startOnMainThread(new Runnable()
        {
            public void run()
            {
                try
                {
                    // The adapter returns the fragment instances that were already built instead
                    // of creating new ones, and its count follows the current list size.
                    FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) 
                    {
                        public int getCount() 
                        {
                            return _takeoverOptionFragments.size();
                        }

                        public Fragment getItem(int pos) 
                        {
                            return _takeoverOptionFragments.get(pos);
                        }
                    };
                    upgradeViewPager.setAdapter(fragmentPagerAdapter);
                    // The indicator is attached after setAdapter so that it can take its page
                    // count from the adapter.
                    pageIndicatorView.setViewPager(upgradeViewPager);

                    // These IDs must match the ones purchased in the non-premium branch of
                    // onViewClicked, or the price shown would belong to a different product.
                    final Sku monthlyItem = findSkuById("looper.monthly.android.v5");
                    final Sku yearlyItem = findSkuById("looper.yearly.android.v5");
                    
                    // The store's formatted monthly price is used as it is, so a price of "$4.99"
                    // is shown as "$4.99 / mo".
                    tvMonthlyPrice.setText(String.format("%s / mo", monthlyItem.price));
                    
                    // The yearly amount is divided by one million to turn micro-units into
                    // currency units, then by 12 for a monthly share. For example, 59,990,000
                    // becomes 59.99, and then 4.99916…, which %1.2f rounds to 5.00.
                    double monthlyPrice = yearlyItem.detailedPrice.amount / 1000000.0f / 12;
                    // The currency symbol is taken as the first character of the formatted yearly
                    // price, so "$59.99" and the value above give "$5.00 / mo". Locale.US keeps a
                    // dot as the decimal separator whatever the device locale is.
                    tvYearPmPrice.setText(String.format(Locale.US, "%s%1.2f / mo", yearlyItem.price.substring(0, 1), monthlyPrice));
                    
                    // Full yearly price followed by the localized billed-annually text.
                    tvAnnualPrice.setText(String.format("%s %s", yearlyItem.price, getString(R.string.billed_annualy)));
                }
                catch(Throwable t)
                {
                    // Any Throwable from the SKU lookups or the formatting is reported here, and
                    // the labels after the failing step keep whatever text the layout gave them.
                    SxsErrorHelper.handleError(t);
                }
            }
        });
    }

    /**
     * Premium counterpart of renderLooper. It uses the same layout flow, the galtelio_premium v4
     * products and a different set of six pages. The last page reuses the Looper partner image.
     */
    private void renderPremium() throws Throwable
    {
        _takeoverOptionFragments = new ArrayList<>();

        Map<String, Object> takeoverOption0 = new HashMap<>();
        takeoverOption0.put("img", R.mipmap.upgrade_premium_plus_001);
        takeoverOption0.put("heading", getString(R.string.takeover_premium_title_one));
        takeoverOption0.put("description", getString(R.string.takeover_premium_msg));
        _takeoverOptionFragments.add(new TakeoverOptionFragment(takeoverOption0));

        Map<String, Object> takeoverOption1 = new HashMap<>();
        takeoverOption1.put("img", R.mipmap.upgrade_premium_plus_002);
        takeoverOption1.put("heading", getString(R.string.nextday_lesson));
        takeoverOption1.put("description", getString(R.string.each_lesson_inc));
        _takeoverOptionFragments.add(new TakeoverOptionFragment(takeoverOption1));

        Map<String, Object> takeoverOption2 = new HashMap<>();
        takeoverOption2.put("img", R.mipmap.upgrade_premium_001);
        takeoverOption2.put("heading", getString(R.string.lesson_drills));
        takeoverOption2.put("description", getString(R.string.ondemand_access));
        _takeoverOptionFragments.add(new TakeoverOptionFragment(takeoverOption2));

        Map<String, Object> takeoverOption3 = new HashMap<>();
        takeoverOption3.put("img", R.mipmap.upgrade_premium_003);
        takeoverOption3.put("heading", getString(R.string.save_fav));
        takeoverOption3.put("description", getString(R.string.save_fav_ins));
        _takeoverOptionFragments.add(new TakeoverOptionFragment(takeoverOption3));

        Map<String, Object> takeoverOption4 = new HashMap<>();
        takeoverOption4.put("img", R.mipmap.upgrade_premium_plus_005);
        takeoverOption4.put("heading", getString(R.string.includes_looper));
        takeoverOption4.put("description", getString(R.string.enh_scoring));
        _takeoverOptionFragments.add(new TakeoverOptionFragment(takeoverOption4));

        Map<String, Object> takeoverOption5 = new HashMap<>();
        takeoverOption5.put("img", R.mipmap.upgrade_looper_006);
        takeoverOption5.put("heading", getString(R.string.inc_looper_pertner));
        takeoverOption5.put("description", getString(R.string.nearly_2x));
        _takeoverOptionFragments.add(new TakeoverOptionFragment(takeoverOption5));

        SxsThreadHelper.startOnMainThread(new Runnable()
        {
            public void run()
            {
                try
                {
                    FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) 
                    {
                        public int getCount() 
                        {
                            return _takeoverOptionFragments.size();
                        }

                        public Fragment getItem(int pos) 
                        {
                            return _takeoverOptionFragments.get(pos);
                        }
                    };
                    upgradeViewPager.setAdapter(fragmentPagerAdapter);
                    pageIndicatorView.setViewPager(upgradeViewPager);

                    // Premium v4 IDs, matching the premium branch of onViewClicked so that the
                    // displayed price and the purchased product agree.
                    final Sku monthlyItem = findSkuById("galtelio_premium.monthly.android.v4");
                    final Sku yearlyItem = findSkuById("galtelio_premium.yearly.android.v4");

                    tvMonthlyPrice.setText(String.format("%s / mo", monthlyItem.price));
                    
                    // Same micro-unit to per-month conversion and rounding as in renderLooper.
                    double monthlyPrice = yearlyItem.detailedPrice.amount / 1000000.0f / 12;
                    tvYearPmPrice.setText(String.format(Locale.US, "%s%1.2f / mo", yearlyItem.price.substring(0, 1), monthlyPrice));
                    
                    tvAnnualPrice.setText(String.format("%s %s", yearlyItem.price, getString(R.string.billed_annualy)));
                }
                catch(Throwable t)
                {
                    SxsErrorHelper.handleError(t);
                }
            }
        });
    }
    
    /**
     * Sets up the window, the flag and the bindings synchronously, then registers the receiver and
     * requests products through startPromptThread; the pages and prices are rendered only when the
     * product callback runs.
     */
    public void onCreate(@Nullable Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        try
        {
            // requestFeature must be called before setContentView, which Android enforces by
            // throwing. The layout flags let content draw behind the system bars while keeping the
            // insets stable.
            getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            
            // If the extra is missing, the value defaults to false, which shows the non-premium
            // pages and SKUs.
            _showPremium = getIntent().getBooleanExtra("showPremium", false);
    
            setContentView(R.layout.activity_you_upgrade_takeover);
    
            // Binding searches the window's views, so it has to follow setContentView; it fills
            // every @BindView field and wires the @OnClick handler.
            _unbinder = ButterKnife.bind(this);
    
            SxsThreadHelper.startPromptThread(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        // Registered before the products are requested; onDestroy unregisters this
                        // same receiver instance.
                        LocalBroadcastManager.getInstance(YouUpgradeTakeoverActivity.this).
                                registerReceiver(_localBroadcastReceiver, new IntentFilter("com.zenrotor.PurchaseSuccessful"));

                        // Check for updated in-app product pricing
                        getInAppProducts(new SxsRunnable<List<Sku>>()
                        {
                            // The param list is not read; the render methods look up their SKUs by
                            // ID through findSkuById instead.
                            public void run(List<Sku> param)
                            {
                                try
                                {
                                    // The screen is tracked only after rendering returns. An
                                    // exception thrown while the page list is built skips the
                                    // tracking, because it jumps to the outer catch.
                                    if (_showPremium)
                                    {
                                        renderPremium();

                                        SxsThreadHelper.startPromptThread(new Runnable()
                                        {
                                            public void run()
                                            {
                                                try
                                                {
                                                    // The screen view is logged under a constant for
                                                    // each plan, so the two takeovers are counted
                                                    // separately.
                                                    SxsAnalyticsHelper.trackScreen(YouUpgradeTakeoverActivity.this, SxsAnalyticsHelper.AnalyticsConstants.SCREEN_UPGRADE_PREMIUM_TAKEOVER);
                                                }
                                                catch(Throwable t)
                                                {
                                                    SxsErrorHelper.handleError(t);
                                                }
                                            }
                                        });
                                    }
                                    else
                                    {
                                        renderLooper();

                                        SxsThreadHelper.startPromptThread(new Runnable()
                                        {
                                            public void run()
                                            {
                                                try
                                                {
                                                    SxsAnalyticsHelper.trackScreen(YouUpgradeTakeoverActivity.this, SxsAnalyticsHelper.AnalyticsConstants.SCREEN_UPGRADE_LOOPER_TAKEOVER);
                                                }
                                                catch(Throwable t)
                                                {
                                                    SxsErrorHelper.handleError(t);
                                                }
                                            }
                                        });
                                    }
                                }
                                catch(Throwable t)
                                {
                                    SxsErrorHelper.handleError(t);
                                }
                            }
                        });
                    }
                    catch (Throwable t)
                    {
                        SxsErrorHelper.handleError(t);
                    }
                }
            });
        }
        catch (Throwable t)
        {
            // Setup failures, including those from requestFeature or setContentView, are reported
            // but not rethrown, so onCreate returns normally even with nothing bound.
            SxsErrorHelper.handleError(t);
        }
    }
    
    /**
     * Releases the view bindings first and the receiver second, and always calls super last.
     */
    public void onDestroy()
    {
        try
        {
            // Null when onCreate failed before binding; the binding's unbind also throws if it is
            // called a second time.
            if(_unbinder != null)
            {
                _unbinder.unbind();
            }

            // The inner try drops an IllegalArgumentException from unregistering without reporting
            // it; any other Throwable still reaches handleError in the outer catch.
            try
            {
                if(_localBroadcastReceiver != null)
                {
                    LocalBroadcastManager.getInstance(this).unregisterReceiver(_localBroadcastReceiver);
                }
            }
            catch (IllegalArgumentException e) {}
        }
        catch (Throwable t)
        {
            SxsErrorHelper.handleError(t);
        }
        
        // Runs after both cleanup steps, whether or not they threw.
        super.onDestroy();
    }
    
    public void onResume()
    {
        super.onResume();
    }

    /**
     * Receives the purchase-success action registered in onCreate and passes the work to
     * startPromptThread. Any Throwable there, including a null action, goes to handleError.
     */
    private BroadcastReceiver _localBroadcastReceiver = new BroadcastReceiver() 
    {
        @Override
        public void onReceive(Context context, final Intent intent) 
        {
            SxsThreadHelper.startPromptThread(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        // The action is compared case-insensitively with the same string used in
                        // the IntentFilter.
                        if(intent.getAction().equalsIgnoreCase("com.zenrotor.PurchaseSuccessful"))
                        {
                            SxsThreadHelper.startPromptThread(new Runnable()
                            {
                                public void run()
                                {
                                }
                            });
                        }
                    }
                    catch (Throwable t)
                    {
                        SxsErrorHelper.handleError(t);
                    }
                }
            });
        }

    };

    /**
     * Bound to the three views listed here; the binding class calls it through a debouncing
     * listener, and the work runs inside startPromptThread.
     */
    @OnClick({R.id.upgradeBtnMontly, R.id.closeBtn, R.id.upgradeBtnYearly})
    public void onViewClicked(final View view) 
    {
        SxsThreadHelper.startPromptThread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    SxsApplication.getInstance().getSxsNavigationActivity();
                
                    // IDs other than the three bound views match no case and do nothing.
                    switch (view.getId()) 
                    {
                        case R.id.upgradeBtnMontly :
                            // Uses the same flag and IDs as the render methods, so the button buys
                            // the product whose price it shows. The tap is logged only after
                            // purchaseSku returns, and the log is skipped if that call throws.
                            if (_showPremium)
                            {
                                purchaseSku("galtelio_premium.monthly.android.v4");
                                SxsAnalyticsHelper.logEvent(SxsAnalyticsHelper.AnalyticsConstants.ACTION_UPGRADE_PREMIUM_MONTHLY_TAP);
                            }
                            else
                            {
                                purchaseSku("looper.monthly.android.v5");
                                SxsAnalyticsHelper.logEvent(SxsAnalyticsHelper.AnalyticsConstants.ACTION_UPGRADE_LOOPER_MONTHLY_TAP);
                            }
                            
                            break;
                        case R.id.upgradeBtnYearly :
                            if (_showPremium)
                            {
                                purchaseSku("galtelio_premium.yearly.android.v4");
                                SxsAnalyticsHelper.logEvent(SxsAnalyticsHelper.AnalyticsConstants.ACTION_UPGRADE_PREMIUM_YEARLY_TAP);
                            }
                            else
                            {
                                purchaseSku("looper.yearly.android.v5");
                                SxsAnalyticsHelper.logEvent(SxsAnalyticsHelper.AnalyticsConstants.ACTION_UPGRADE_LOOPER_YEARLY_TAP);
                            }
                            
                            break;
                        case R.id.closeBtn :
                            // Closes the takeover without starting a purchase.
                            finish();
                            break;
                    }
                }
                catch(Throwable t)
                {
                    SxsErrorHelper.handleError(t);
                }
            }
        });
    }
}

/*
 * Drives banner loads end to end under Robolectric. Each test starts a local ElvizaServer with its
 * own partner list, builds a BannerAd whose listener copies the outcome into fields, and polls
 * with AdsTestSupport.waitFor until a view or a failure code arrives. setUp grants consent,
 * registers the testfill partner and clears the SDK's statics before saving the API key, and
 * tearDown stops whatever server the test started. FillingTestMediator tags its view with the
 * partner id, so the view's tag shows which partner won the auction.
 */
package com.elviza.android.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import com.elviza.server.ElvizaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BannerAdTest {
    /**
     * Set by each test rather than by setUp, so every test can choose its own partners; tearDown
     * stops it.
     */
    private ElvizaServer server;
    private Activity activity;
    /**
     * Written by the listener and read only after waitFor has idled the main looper; JUnit builds
     * a fresh instance for each test, so they start null every time.
     */
    private View loadedView;
    private String loadedPlacement;
    private Integer failedCode;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdsTestSupport.prepare(activity);
        LVDOAdUtil.saveApiKey(activity, "banner-test-key");
    }

    @After
    public void tearDown() {
        AdsTestSupport.stopServer(server);
    }

    /**
     * Builds a banner of the given size whose callbacks only record their result; clicks and
     * closes are ignored because no test here checks them.
     */
    private BannerAd newBanner(AdSize size) {
        BannerAd bannerAd = new BannerAd(activity);
        bannerAd.setAdSize(size);
        bannerAd.setBannerAdListener(new BannerAdListener() {
            @Override
            public void onBannerAdLoaded(View view, String placement) {
                loadedView = view;
                loadedPlacement = placement;
            }

            @Override
            public void onBannerAdFailed(View view, String placement, int errorCode) {
                failedCode = errorCode;
            }

            @Override
            public void onBannerAdClicked(View view, String placement) {
            }

            @Override
            public void onBannerAdClosed(View view, String placement) {
            }
        });
        return bannerAd;
    }

    /**
     * As the end-of-round screen does: a 300x250 banner for its placement; the networks before it
     * have no fill, so the last partner's view wins and is placed in the screen's ad layout.
     */
    @Test
    public void bannerAuctionHandsTheWinnersViewToTheApp() throws Exception {
        // Six partners share the 300x250 format, and the test expects only the testfill entry, id
        // 22, to answer with an ad.
        server = AdsTestSupport.startServer(new ElvizaServer()
                .addPartner("21", "adcolony", "banner|300x250", "adcolony-zone", 1, 3.0)
                .addPartner("25", "amazon", "banner|300x250", "amazon-slot", 1, 2.5)
                .addPartner("26", "nimbus", "banner|300x250", "nimbus-position", 1, 2.5)
                .addPartner("27", "tam", "banner|300x250", "tam-slot", 1, 2.5)
                .addPartner("28", "googleadmob", "banner|300x250", "admob-unit", 1, 2.0)
                .addPartner("22", "testfill", "banner|300x250", "fill-unit", 2, 1.0));

        BannerAd bannerAd = newBanner(AdSize.MEDIUM_RECTANGLE_300_250);
        bannerAd.loadAd(new AdRequest(activity), "galtelio_android_300x250_Mid");
        AdsTestSupport.waitFor("banner", () -> loadedView != null || failedCode != null);

        assertNull(failedCode);
        // Tag "22" is the partner id that FillingTestMediator put on the view, so it proves which
        // partner won; the placement passed to loadAd must come back unchanged.
        assertEquals("22", loadedView.getTag());
        assertEquals("galtelio_android_300x250_Mid", loadedPlacement);
        assertEquals("testfill", bannerAd.getWinningPartnerName());
        FrameLayout adsLayout = new FrameLayout(activity);
        activity.setContentView(adsLayout);
        adsLayout.addView(loadedView);
        // destroyView must take the view out of its parent: the layout held exactly one child
        // before this call and must hold none after it.
        bannerAd.destroyView();
        assertEquals(0, adsLayout.getChildCount());
    }

    /**
     * As the navigation activity's 320x50 banner: no partner fills, so the app hears of a no-fill
     * (it then shows its own house ad).
     */
    @Test
    public void bannerWithoutFillFailsWithNoFill() throws Exception {
        // The testfill entry uses the unit id "nofill", which makes FillingTestMediator report
        // failure code 0 instead of a view.
        server = AdsTestSupport.startServer(new ElvizaServer()
                .addPartner("23", "adcolony", "banner|320x50", "adcolony-zone", 1, 3.0)
                .addPartner("24", "testfill", "banner|320x50", "nofill", 1, 1.0));

        // The wait watches only failedCode, so a view delivered here would end in a timeout rather
        // than a pass.
        newBanner(AdSize.BANNER_320_50).loadAd(new AdRequest(activity));
        AdsTestSupport.waitFor("banner failure", () -> failedCode != null);

        assertEquals(0, (int) failedCode);
        assertNull(loadedView);
    }

    /**
     * Two ad units of a network whose adapter the app lacks are skipped, and the auction goes on
     * among the others.
     */
    @Test
    public void networkWithoutAdapterTwiceIsSkipped() throws Exception {
        // Entries 29 and 30 share one network name and are listed before testfill; the auction
        // must pass over both and still reach partner 20.
        server = AdsTestSupport.startServer(new ElvizaServer()
                .addPartner("29", "facebook", "banner|300x250", "fb-unit-1", 1, 3.0)
                .addPartner("30", "facebook", "banner|300x250", "fb-unit-2", 1, 2.0)
                .addPartner("20", "testfill", "banner|300x250", "fill-unit", 2, 1.0));

        newBanner(AdSize.MEDIUM_RECTANGLE_300_250).loadAd(new AdRequest(activity), "galtelio_android_300x250_Mid");
        AdsTestSupport.waitFor("banner", () -> loadedView != null || failedCode != null);

        assertEquals("20", loadedView.getTag());
    }
}

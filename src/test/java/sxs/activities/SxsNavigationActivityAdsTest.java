package sxs.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static sxs.activities.PhoneScreens.waitFor;
import static sxs.activities.PhoneScreens.waitForScreen;

import android.content.Intent;
import android.view.View;

import com.elviza.android.ads.AdsTestSupport;
import com.elviza.android.ads.ElviZaAds;
import com.elviza.server.ElvizaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sxs.BackendSession;
import sxs.activities.home.HomeFragment;

/**
 * The ads of the navigation activity, from the app's start with a signed-in (unpaid) player: the
 * SDK's init and the 320x50 banner under the screens, through the SDK's stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class SxsNavigationActivityAdsTest {
    private BackendSession session;
    /**
     * Assigned only by start(); every test here calls it before tearDown stops it.
     */
    private ElvizaServer server;

    @Before
    public void setUp() throws Throwable {
        session = BackendSession.start().signUp("ads@example.com");
        // Runs before any activity starts, so the SDK is prepared before the app's start uses it.
        AdsTestSupport.prepare(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        AdsTestSupport.stopServer(server);
        session.stop();
    }

    /**
     * The server is up before the activity starts, so the requests made on the app's start reach
     * it.
     */
    private SxsNavigationActivity start(ElvizaServer elvizaServer) throws Exception {
        server = AdsTestSupport.startServer(elvizaServer);
        SxsNavigationActivity activity = PhoneScreens.start(new Intent(RuntimeEnvironment.getApplication(), SxsNavigationActivity.class));
        waitForScreen(activity, HomeFragment.class);
        return activity;
    }

    /** The start initialises the SDK with the app's key: the init config is fetched. */
    @Test
    public void theAppsStartInitialisesTheSdk() throws Throwable {
        // Only a non-banner partner is offered, because this test checks init alone.
        start(new ElvizaServer().addPartner("70", "vungle", "interstitial|320x480", "vungle-unit", 1, 2.0));

        // Both must hold: the init request with the app's key in its path, and the SDK's own
        // initialised flag.
        waitFor("init", () -> server.getRequests().contains("GET /adserver/ssp/getinitconfig/"
                + SxsNavigationActivity.ELVIZA_API_KEY + "/4.2.0") && ElviZaAds.isInitialized());
    }

    /** No partner of the 320x50 banner fills: the slot shows the app's own upgrade image. */
    @Test
    public void bannerWithoutFillShowsTheHouseAd() throws Throwable {
        // Both partners offer the 320x50 banner, and neither fills here, so the slot falls back to
        // the house ad.
        SxsNavigationActivity activity = start(new ElvizaServer()
                .addPartner("71", "adcolony", "banner|320x50", "adcolony-zone", 1, 2.0)
                .addPartner("72", "googleadmob", "banner|320x50", "admob-unit", 2, 1.0));

        // The house ad counts as placed only once adsLayout is its parent; it is not enough for it
        // to exist.
        waitFor("house ad", () -> activity.ivLooperAd.getParent() == activity.adsLayout);
        assertTrue(activity.ivLooperAd.isShown());
        assertTrue(server.getRequests().contains("POST /adserver/ssp/getconfig"));
    }

    /**
     * The house ad's free-trial text needs the store's SKUs, which the first start loads and keeps;
     * on the next start (a new activity in the same process) the house ad gets them at once and
     * still shows the text in the slot.
     */
    @Test
    public void theNextStartsHouseAdShowsTheFreeTrialToo() throws Throwable {
        SxsNavigationActivity first = start(new ElvizaServer()
                .addPartner("74", "googleadmob", "banner|320x50", "admob-unit", 1, 1.0));
        // The first start loads the SKUs, and the free-trial text is attached only once they are
        // there.
        waitFor("first free-trial house ad", () -> first.freeTrialText.getParent() == first.adsLayout);

        SxsNavigationActivity next = PhoneScreens.start(new Intent(RuntimeEnvironment.getApplication(), SxsNavigationActivity.class));
        waitForScreen(next, HomeFragment.class);
        waitFor("next free-trial house ad", () -> next.freeTrialText.getParent() == next.adsLayout);
        // A width above zero proves the house ad was laid out, not just added to the slot.
        waitFor("house ad laid out", () -> next.ivLooperAd.getWidth() > 0);
    }

    /** A partner fills: its view takes the slot, the house ad stays out. */
    @Test
    public void bannerWithFillShowsTheNetworksView() throws Throwable {
        // Partner "73" is the one expected to fill. Its view carries that id as its tag, which the
        // wait below checks.
        SxsNavigationActivity activity = start(new ElvizaServer()
                .addPartner("72", "googleadmob", "banner|320x50", "admob-unit", 1, 3.0)
                .addPartner("73", "testfill", "banner|320x50", "fill-unit", 2, 1.0));

        waitFor("network banner", () -> activity.adsLayout.getChildCount() == 1
                && "73".equals(activity.adsLayout.getChildAt(0).getTag()));
        // A filled slot never attaches the house ad, so it has no parent at all.
        assertEquals(null, activity.ivLooperAd.getParent());
    }
}

package sxs.activities.search;

import static org.junit.Assert.assertTrue;
import static sxs.activities.PhoneScreens.waitFor;
import static sxs.activities.PhoneScreens.waitForScreen;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;

import com.elviza.android.ads.AdsTestSupport;
import com.elviza.server.ElvizaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.zenrotor.R;

import sxs.BackendSession;
import sxs.activities.PhoneScreens;
import sxs.activities.SxsNavigationActivity;
import sxs.activities.home.HomeFragment;

/**
 * Find & Play's interstitial ("interstitial_p2") as an unpaid player meets it: the tab opens a
 * wait dialog, the SDK's auction runs, and InterstitialAdHandler closes the dialog and shows the ad.
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdHandlerTest {
    private BackendSession session;
    private ElvizaServer server;

    @Before
    public void setUp() throws Throwable {
        session = BackendSession.start().signUp("findandplay.ads@example.com");
        // The ads SDK is prepared before the activity starts, since the activity requests an ad at
        // once.
        AdsTestSupport.prepare(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        AdsTestSupport.stopServer(server);
        session.stop();
    }

    /** Vungle has no fill, the test partner fills: the ad is shown once and the dialog closes. */
    @Test
    public void findAndPlayShowsTheInterstitialAndClosesItsWaitDialog() throws Throwable {
        server = AdsTestSupport.startServer(new ElvizaServer()
                .addPartner("81", "vungle", "interstitial|320x480", "vungle-unit", 1, 3.0)
                .addPartner("82", "testfill", "interstitial|320x480", "fill-unit", 2, 1.0));
        SxsNavigationActivity activity = PhoneScreens.start(new Intent(RuntimeEnvironment.getApplication(), SxsNavigationActivity.class));
        waitForScreen(activity, HomeFragment.class);
        // The activity queues its own interstitial at the start; the SDK refuses another request
        // within 2 s of it.
        waitFor("the activity's interstitial", activity::shouldShowInterstitialAd);
        // 2100 ms is 100 ms past the SDK's 2 s window, so the Find & Play request is not refused.
        Thread.sleep(2100);

        activity.findViewById(R.id.findAndPlayLayout).performClick();
        waitForScreen(activity, FindAndPlayFragment.class);
        waitFor("wait dialog", () -> ShadowDialog.getLatestDialog() != null);
        // Held in a variable because a later dialog would replace the one ShadowDialog reports as
        // latest.
        Dialog waitDialog = ShadowDialog.getLatestDialog();
        waitFor("interstitial shown", () -> !activity.shouldShowInterstitialAdFragment());
        waitFor("wait dialog closed", () -> !waitDialog.isShowing());
        // Shows the SDK fetched its configuration from the test server rather than elsewhere.
        assertTrue(server.getRequests().contains("POST /adserver/ssp/getconfig"));

        // Back to Home, as the player leaves the screen.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitForScreen(activity, HomeFragment.class);
    }
}

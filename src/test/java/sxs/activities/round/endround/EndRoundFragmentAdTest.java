/*
 * Checks that the end-of-round screen fills its 300x250 banner from a local ad server. Two
 * partners offer that size, and the test waits until the view tagged with partner 98's id is
 * shown. The ad support is prepared with the application in setUp. The server is started inside
 * the test and stopped in tearDown together with the session.
 */
package sxs.activities.round.endround;

import static sxs.activities.PhoneScreens.waitFor;
import static sxs.activities.PhoneScreens.waitForScreen;

import android.view.View;

import com.elviza.android.ads.AdsTestSupport;
import com.elviza.server.ElvizaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.zenrotor.R;

import sxs.BackendSession;
import sxs.activities.PhoneScreens;
import sxs.activities.SxsNavigationActivity;
import sxs.activities.round.RoundCourses;
import sxs.activities.round.ScoreDialog;

/**
 * The end-of-round screen's 300x250 banner on its placement "galtelio_android_300x250_Mid".
 */
@RunWith(RobolectricTestRunner.class)
public class EndRoundFragmentAdTest {
    private BackendSession session;
    /**
     * The server is set by the test, so tearDown can stop it.
     */
    private ElvizaServer server;

    @Before
    public void setUp() throws Throwable {
        session = BackendSession.start().signUp("end.ads@example.com");
        // Ad support is prepared before any screen is started.
        AdsTestSupport.prepare(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        AdsTestSupport.stopServer(server);
        session.stop();
    }

    @Test
    public void theEndOfRoundScreenShowsTheWinningBanner() throws Throwable {
        // Both partners offer "banner|300x250"; the test expects the banner of "98" rather than
        // "97" to be shown.
        server = AdsTestSupport.startServer(new ElvizaServer()
                .addPartner("97", "googleadmob", "banner|300x250", "admob-unit", 1, 2.0)
                .addPartner("98", "testfill", "banner|300x250", "fill-unit", 2, 1.0));
        SxsNavigationActivity activity = RoundCourses.startRound(session, 22, "Elm Creek");
        activity.findViewById(R.id.btnScore).performClick();
        RoundCourses.tap(ScoreDialog.class, R.id.endRoundBtn);
        waitForScreen(activity, EndRoundFragment.class);

        // The banner container is read straight from the shown fragment's adsLayout field.
        View adsLayout = ((EndRoundFragment) PhoneScreens.shown(activity)).adsLayout;
        // The banner is polled until a view tagged "98" is in the layout and the layout is on
        // screen.
        waitFor("the banner", () -> adsLayout.findViewWithTag("98") != null && adsLayout.isShown());
    }
}

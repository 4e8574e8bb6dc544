/*
 * Checks that opening the rounds screen from the Me tab sends a screen hit to Google Analytics.
 * logged scans the Robolectric log entries under the GoogleAnalytics tag, and the test waits until
 * one of them carries the rounds screen constant as the cd parameter.
 */
package sxs.activities.helpers;

import static sxs.activities.PhoneScreens.click;
import static sxs.activities.PhoneScreens.waitFor;
import static sxs.activities.PhoneScreens.waitForScreen;
import static sxs.activities.you.YouHomeFragmentTest.openMe;

import com.zenrotor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import sxs.BackendSession;
import sxs.activities.PhoneScreens;
import sxs.activities.SxsNavigationActivity;
import sxs.activities.you.rounds.YouRoundsFragment;

@RunWith(RobolectricTestRunner.class)
public class SxsAnalyticsHelperTest {
    private BackendSession session;

    @Before
    public void setUp() throws Throwable {
        session = BackendSession.start().signUp("pat@example.com");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    private static boolean logged(String text) {
        // A substring match on any entry under the tag, so a hit logged earlier in the same test
        // also counts.
        return ShadowLog.getLogsForTag("GoogleAnalytics").stream().anyMatch(log -> log.msg.contains(text));
    }

    @Test
    public void theRoundsScreenIsSentAsAScreenHit() throws Throwable {
        SxsNavigationActivity activity = PhoneScreens.start();
        click(openMe(activity), R.id.roundsLayout);
        waitForScreen(activity, YouRoundsFragment.class);
        // The "&cd=" prefix ties the match to the screen-name parameter rather than to any other
        // mention of the constant.
        waitFor("the rounds screen hit", () -> logged("&cd=" + SxsAnalyticsHelper.AnalyticsConstants.SCREEN_ME_ROUNDS));
    }
}

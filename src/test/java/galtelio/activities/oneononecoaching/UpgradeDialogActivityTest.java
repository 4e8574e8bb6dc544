/*
 * Builds the upgrade activity for a newly signed-up player and records the monthly price text
 * before tapping the monthly plan button. After letting the main looper run for about two seconds,
 * it checks three things: the price text is unchanged, the app does not report pro status, and the
 * back end holds no subscription rows.
 */
package galtelio.activities.oneononecoaching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import sxs.BackendSession;
import sxs.activities.SxsApplication;

/**
 * The premium upgrade dialog with the store stand-in, which sells nothing: no price is shown, a
 * tap on a plan buys nothing, and the player stays without premium.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeDialogActivityTest {
    private BackendSession session;

    @Before
    public void setUp() throws Throwable {
        session = BackendSession.start().signUp("free@example.com");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void aPlanTapLeavesThePlayerUnpaid() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpgradeDialogActivity.class);
        UpgradeDialogActivity activity = Robolectric.buildActivity(UpgradeDialogActivity.class, intent).setup().get();
        String shown = activity.tvMonthlyPrice.getText().toString();
        activity.upgradeBtnMontly.performClick();
        // The expected outcome is that nothing happens, so there is no condition to wait for.
        // Forty rounds of a 50 ms sleep, each followed by idling the main looper, give any late
        // reply about two seconds to post its work and have it run.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // Compares against the text read before the tap, not a fixed string, so any text the
        // layout shows at start passes.
        assertEquals("no price is written", shown, activity.tvMonthlyPrice.getText().toString());
        assertFalse(SxsApplication.getInstance().isProLooper());
        assertEquals(0, session.backend.getStore().list("subscriptions").size());
    }
}

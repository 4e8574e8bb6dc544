/*
 * Tests the benefits screen for two kinds of player. A player without the looper role is shown the
 * upsell and sent to the upgrade activity, and a player given the role sees coupons. openBenefits
 * reaches the screen from the "me" hub and then starts the fragment from a helper thread. Results
 * are read from the ShadowActivity's started intents, the latest ShadowDialog and the clipboard.
 */
package sxs.activities.you.benefits;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static sxs.activities.PhoneScreens.click;
import static sxs.activities.PhoneScreens.tapText;
import static sxs.activities.PhoneScreens.waitFor;
import static sxs.activities.PhoneScreens.waitForScreen;
import static sxs.activities.you.YouHomeFragmentTest.openMe;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.zenrotor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.Json;
import sxs.BackendSession;
import sxs.activities.PhoneScreens;
import sxs.activities.SxsNavigationActivity;
import sxs.activities.you.upgrade.YouUpgradeTakeoverActivity;
import sxs.extensions.SxsAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class YouLooperBenefitsFragmentTest {
    private BackendSession session;

    @Before
    public void setUp() throws Throwable {
        session = BackendSession.start().signUp("pat@example.com");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /**
     * Helper for both tests: it calls openMe first so the activity is signed in on the hub, then
     * starts the benefits fragment and returns it once it is shown.
     */
    private static YouLooperBenefitsFragment openBenefits(SxsNavigationActivity activity) throws Throwable {
        openMe(activity);
        // startFragment runs on its own thread, joined before the wait; a throwable from it is
        // wrapped in a RuntimeException on that thread.
        Thread opener = new Thread(() -> {
            try {
                activity.startFragment(new YouLooperBenefitsFragment());
            } catch (Throwable t) {
                throw new RuntimeException(t);
            }
        });
        opener.start();
        opener.join();
        return waitForScreen(activity, YouLooperBenefitsFragment.class);
    }

    @Test
    public void anUnpaidPlayerIsOfferedTheUpgrade() throws Throwable {
        SxsNavigationActivity activity = PhoneScreens.start();
        // The shadow is taken before the screen opens, and it records the activities the fragment
        // starts.
        ShadowActivity shadow = shadowOf(activity);
        YouLooperBenefitsFragment benefits = openBenefits(activity);
        waitFor("the upsell", () -> benefits.getView().findViewById(R.id.nonLooperLayout).getVisibility() == View.VISIBLE);
        // The coupon data stays hidden while the upsell shows.
        assertEquals(View.GONE, benefits.getView().findViewById(R.id.dataLayout).getVisibility());
        click(benefits, R.id.btnTellMore);
        waitFor("the upgrade screen", () -> shadow.peekNextStartedActivity() != null);
        // getNextStartedActivity takes the intent that peekNextStartedActivity saw during the
        // wait.
        assertEquals(YouUpgradeTakeoverActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSubscriberCopiesACouponAndOpensThePartnersPage() throws Throwable {
        // The test's own doing: the server gives this player the looper role.
        session.backend.getStore().get("players", session.player.getPlayerId()).put("roles", List.of(Json.map("roleId", 12)));
        // The activity starts only after the store holds the role for this player.
        SxsNavigationActivity activity = PhoneScreens.start();
        ShadowActivity shadow = shadowOf(activity);
        YouLooperBenefitsFragment coupons = openBenefits(activity);
        waitFor("the coupons", () -> coupons.getView().findViewById(R.id.dataLayout).getVisibility() == View.VISIBLE);
        // The coupon is found by its title and tapped, and a confirmation alert must follow.
        tapText(coupons.getView(), "10% Off Adult Clinics & Camps");
        waitFor("the confirmation", () -> ShadowDialog.getLatestDialog() instanceof SxsAlertDialog && ShadowDialog.getLatestDialog().isShowing());
        // Confirming has two results, both checked below: it starts an activity whose data is the
        // partner's page, and it puts the coupon code on the clipboard.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        waitFor("the partner's page", () -> shadow.peekNextStartedActivity() != null);
        assertEquals("https://academy.example/programs/adult-programs/", shadow.getNextStartedActivity().getDataString());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The first item of the primary clip holds the coupon code as plain text.
        assertEquals("FairwayPro", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}

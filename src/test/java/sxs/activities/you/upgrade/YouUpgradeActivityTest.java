/*
 * Drives the native upgrade screen against a fake billing service that is bound in setup before
 * any screen opens. The tests check that the upgrade and takeover screens show the store's prices
 * and that backing out of the purchase screen, yearly and then monthly, leaves the player unpaid.
 * They also check that a paid answer from the store still leaves no subscription in the back end.
 * Each test opens the screen through openUpgrade, which returns only after the prices are shown.
 * Purchase screens are read through the activity's last intent-sender request and closed through
 * PlayStore.
 */
package sxs.activities.you.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sxs.activities.PhoneScreens.click;
import static sxs.activities.PhoneScreens.findText;
import static sxs.activities.PhoneScreens.idle;
import static sxs.activities.PhoneScreens.tapText;
import static sxs.activities.PhoneScreens.waitFor;
import static sxs.activities.you.YouHomeFragmentTest.openMe;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.view.View;
import android.widget.ToggleButton;

import com.zenrotor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowActivity;

import playbilling.PlayBillingService;
import sxs.BackendSession;
import sxs.PlayStore;
import sxs.activities.PhoneScreens;
import sxs.activities.SxsApplication;
import sxs.activities.SxsNavigationActivity;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class YouUpgradeActivityTest {
    private BackendSession session;
    /**
     * The fake billing service for this test, bound before any screen opens; a test can set its
     * purchase answer before opening the upgrade screen.
     */
    private PlayBillingService store;

    @Before
    public void setUp() throws Throwable {
        session = BackendSession.start().signUp("pat@example.com");
        store = PlayStore.bind();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /** The Me tab's upgrade button opens the upgrade screen, which shows the store's yearly options. */
    private static YouUpgradeActivity openUpgrade() throws Throwable {
        SxsNavigationActivity activity = PhoneScreens.start();
        click(openMe(activity), R.id.upgradeBtn);

        // The Me tab starts the upgrade activity by intent; Robolectric records it, and the test
        // builds the activity from that same intent.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(YouUpgradeActivity.class.getName(), started.getComponent().getClassName());
        YouUpgradeActivity upgrade = Robolectric.buildActivity(YouUpgradeActivity.class, started).setup().get();
        View screen = upgrade.getWindow().getDecorView();
        // $35.99 a year divided by 12 is about $2.999 a month, shown rounded as "$3.00 / mo";
        // seeing it means the store's prices have loaded.
        waitFor("the store's prices", () -> findText(screen, "$3.00 / mo") != null);
        return upgrade;
    }

    /** The store's data: Looper at $35.99 a year ($3.00 a month), $4.99 a month. */
    @Test
    public void theUpgradeAndTakeoverScreensShowTheStoresPrices() throws Throwable {
        YouUpgradeActivity upgrade = openUpgrade();
        String billed = upgrade.getString(R.string.billed_annualy);
        View screen = upgrade.getWindow().getDecorView();
        assertTrue(findText(screen, "$35.99 " + billed) != null);
        assertTrue(findText(screen, "$5.00 / mo") != null);

        upgrade.findViewById(R.id.btnLearnMore).performClick();
        // Learn More starts the takeover activity; the test polls until that start is recorded.
        waitFor("the takeover", () -> shadowOf(upgrade).peekNextStartedActivity() != null);
        Intent started = shadowOf(upgrade).getNextStartedActivity();
        assertEquals(YouUpgradeTakeoverActivity.class.getName(), started.getComponent().getClassName());
        View takeover = Robolectric.buildActivity(YouUpgradeTakeoverActivity.class, started).setup().get().getWindow().getDecorView();
        // The takeover shows the monthly plan's $4.99 next to the yearly plan's monthly and annual
        // prices.
        waitFor("the takeover's prices", () -> findText(takeover, "$4.99 / mo") != null);
        assertTrue(findText(takeover, "$3.00 / mo") != null);
        assertTrue(findText(takeover, "$35.99 " + billed) != null);
    }

    /**
     * The buyer backs out of the store's purchase screen, yearly and then monthly: each screen is
     * the store's for the SKU tapped, the screen stays, the player unpaid.
     */
    @Test
    public void upgradeFromTheMeTabStaysUnpaid() throws Throwable {
        YouUpgradeActivity upgrade = openUpgrade();
        tapText(upgrade.getWindow().getDecorView(), upgrade.getString(R.string.upgrade_to_looper));
        // Polled until PlayStore reports that it closed an open purchase screen, which plays the
        // buyer backing out.
        waitFor("the store's purchase screen", () -> PlayStore.closePurchaseScreen(upgrade, store));
        // Tapping upgrade on the default yearly view launches the yearly SKU.
        assertEquals("looper.yearly.android.v5", purchaseScreenSku(upgrade));
        // The yearly request is kept so the monthly wait can tell a new request from this one.
        ShadowActivity.IntentSenderRequest yearly = shadowOf(upgrade).getLastIntentSenderRequest();

        ((ToggleButton) upgrade.findViewById(R.id.toggleBtn)).performClick();
        waitFor("the monthly prices", () -> findText(upgrade.getWindow().getDecorView(), "$4.99 / mo") != null);
        tapText(upgrade.getWindow().getDecorView(), upgrade.getString(R.string.upgrade_to_looper));
        // Comparing against the kept yearly request by reference makes sure the screen closed is a
        // new, monthly one.
        waitFor("the monthly purchase screen", () -> shadowOf(upgrade).getLastIntentSenderRequest() != yearly
                && PlayStore.closePurchaseScreen(upgrade, store));
        assertEquals("looper.monthly.android.v5", purchaseScreenSku(upgrade));
        // Runs pending tasks, so any handling of the cancelled purchase is done before the checks.
        idle();

        assertFalse(upgrade.isFinishing());
        assertFalse(SxsApplication.getInstance().isLooper());
        assertTrue(session.backend.getStore().list("subscriptions").isEmpty());
    }

    private static String purchaseScreenSku(Activity activity) {
        // Unwraps the last intent-sender request into its PendingIntent and reads the "sku" extra
        // from the intent saved inside it.
        PendingIntent screen = ((RoboIntentSender) shadowOf(activity).getLastIntentSenderRequest().intentSender).getPendingIntent();
        return shadowOf(screen).getSavedIntent().getStringExtra("sku");
    }

    /**
     * Even when the store answers paid (the test's own call), the store key is a placeholder: the
     * purchase does not verify and nothing reaches the back end.
     */
    @Test
    public void aPaidAnswerDoesNotVerifyAndTheBackEndKeepsThePlayerUnpaid() throws Throwable {
        // The answer is set before the screen opens: result OK, response code 0, purchase data for
        // the yearly product, and a signature string.
        store.setPurchaseAnswer(Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", "{\"orderId\":\"GPA.1\",\"packageName\":\"com.zenrotor\","
                        + "\"productId\":\"looper.yearly.android.v5\",\"purchaseTime\":1,\"purchaseState\":0,"
                        + "\"purchaseToken\":\"token\",\"autoRenewing\":true}")
                .putExtra("INAPP_DATA_SIGNATURE", "c2lnbmVk"));
        YouUpgradeActivity upgrade = openUpgrade();
        tapText(upgrade.getWindow().getDecorView(), upgrade.getString(R.string.upgrade_to_looper));
        waitFor("the store's purchase screen", () -> PlayStore.closePurchaseScreen(upgrade, store));
        // Lets pending work finish, so any verification or back-end call after the purchase has
        // run before the store and the player are checked.
        PhoneScreens.settle();

        assertTrue(session.backend.getStore().list("subscriptions").isEmpty());
        assertFalse(SxsApplication.getInstance().isLooper());
    }
}

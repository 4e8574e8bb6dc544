/*
 * Exercises the web checkout activity and the JavaScript bridge its page calls. With no billing
 * service bound there are no products, so the screen shows an alert and loads no page. The
 * bridge's init and purchase events leave the player unpaid with no subscription, an unknown event
 * brings the generic error, and a close event finishes the activity. A purchase-complete event
 * makes the app check the player when the navigation activity resumes. The second test stores the
 * admin setting that sends the Me tab's upgrade button to web checkout, then checks that a
 * close-with-alert event shows a toast and finishes the activity.
 */
package sxs.activities.you.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sxs.activities.PhoneScreens.click;
import static sxs.activities.PhoneScreens.findText;
import static sxs.activities.PhoneScreens.idle;
import static sxs.activities.PhoneScreens.waitFor;
import static sxs.activities.you.YouHomeFragmentTest.openMe;

import android.content.Intent;
import android.webkit.WebView;

import com.orhanobut.hawk.Hawk;
import com.zenrotor.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sxs.BackendSession;
import sxs.activities.PhoneScreens;
import sxs.activities.SxsApplication;
import sxs.activities.SxsNavigationActivity;

@RunWith(RobolectricTestRunner.class)
public class WebViewUpgradeActivityTest {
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
     * Waits until the newest dialog is showing and contains the given text somewhere in its view
     * tree; the message doubles as the wait's label.
     */
    private static void waitForAlert(String message) throws Throwable {
        waitFor(message, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), message) != null);
    }

    @Test
    public void withoutAStoreNothingIsPostedAndNoBridgeEventMakesThePlayerPaid() throws Throwable {
        // The navigation activity is built first and its controller is kept, so it can be paused
        // and resumed later to run the purchase check.
        ActivityController<SxsNavigationActivity> app = Robolectric.buildActivity(SxsNavigationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SxsNavigationActivity.class)).setup();
        // Built with no intent, unlike the second test, which passes the intent started from the
        // Me tab.
        WebViewUpgradeActivity checkout = Robolectric.buildActivity(WebViewUpgradeActivity.class).setup().get();
        WebView web = checkout.findViewById(R.id.wvHelpScout);

        // Nothing answers Checkout's bind (no PlayStore.bind()), so there are no products: the
        // screen says so and posts nothing.
        waitForAlert("No IAP products found.");
        // A null last-loaded URL means the checkout page was never put into the web view.
        assertNull(shadowOf(web).getLastLoadedUrl());

        // The page's events through the JavaScript bridge.
        WebViewUpgradeActivity.WebAppInterface bridge = checkout.new WebAppInterface(checkout);
        bridge.postMessage("{\"event\": \"web_checkout_webview_init\"}");
        bridge.postMessage("{\"event\": \"purchase_iap\", \"data\": {\"productID\": \"galtelio_premium.monthly.android.v4\"}}");
        idle();
        // Neither the init event nor the purchase event alone turns the player pro or records a
        // subscription.
        assertFalse(SxsApplication.getInstance().isProLooper());
        assertTrue(session.backend.getStore().list("subscriptions").isEmpty());
        ShadowDialog.getLatestDialog().dismiss();
        bridge.postMessage("{\"event\": \"no_such_event\"}");
        waitForAlert("Something went wrong. Please try again.");
        // A close event finishes the checkout activity; the assertion follows at once, without a
        // wait.
        bridge.postMessage("{\"event\": \"close_webview\"}");
        assertTrue(checkout.isFinishing());

        // "Purchase complete" from the page: back in the app the player is checked and is still unpaid.
        bridge.postMessage("{\"event\": \"purchase_complete\"}");
        // Pausing and resuming the navigation activity is what triggers the check of the player
        // after a reported purchase.
        app.pause().resume();
        waitForAlert("We had trouble upgrading your account. Try logging out/in and if that does not help, contact customer support.");
        assertFalse(SxsApplication.getInstance().isProLooper());
    }

    @Test
    public void theAdminsForcedWebCheckoutOpensFromTheMeTabAndShowsThePagesAlert() throws Throwable {
        // What the admin preferences screen saves for an internal player.
        Hawk.put("admin_preferences", new JSONObject().put("test", "forceWebCheckout"));
        SxsNavigationActivity activity = PhoneScreens.start();
        click(openMe(activity), R.id.upgradeBtn);
        // The recorded start intent is used to build the checkout activity, so it gets exactly
        // what the Me tab passed.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewUpgradeActivity.class.getName(), started.getComponent().getClassName());

        WebViewUpgradeActivity checkout = Robolectric.buildActivity(WebViewUpgradeActivity.class, started).setup().get();
        checkout.new WebAppInterface(checkout).postMessage(
                "{\"event\": \"close_webview_with_alert\", \"data\": {\"message\": \"Checkout is closed.\"}}");
        // The message from the event's data appears as a toast before the activity finishes.
        assertEquals("Checkout is closed.", ShadowToast.getTextOfLatestToast());
        assertTrue(checkout.isFinishing());
    }
}

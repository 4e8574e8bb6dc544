package sxs.activities.you.upgrade;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sxs.activities.PhoneScreens.findText;
import static sxs.activities.PhoneScreens.idle;
import static sxs.activities.PhoneScreens.waitFor;

import android.webkit.WebView;

import com.zenrotor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import sxs.BackendSession;
import sxs.activities.PhoneScreens;
import sxs.activities.SxsApplication;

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

    private static void waitForAlert(String message) throws Throwable {
        waitFor(message, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), message) != null);
    }

    @Test
    public void withoutAStoreNothingIsPostedAndTheBridgeLeavesThePlayerUnpaid() throws Throwable {
        PhoneScreens.start();
        WebViewUpgradeActivity checkout = Robolectric.buildActivity(WebViewUpgradeActivity.class).setup().get();
        WebView web = checkout.findViewById(R.id.wvHelpScout);

        // The billing stand-in offers no products: the screen says so and posts nothing.
        waitForAlert("No IAP products found.");
        assertNull(shadowOf(web).getLastLoadedUrl());

        // The page's events through the JavaScript bridge.
        WebViewUpgradeActivity.WebAppInterface bridge = checkout.new WebAppInterface(checkout);
        bridge.postMessage("{\"event\": \"web_checkout_webview_init\"}");
        bridge.postMessage("{\"event\": \"purchase_iap\", \"data\": {\"productID\": \"galtelio_premium.monthly.android.v4\"}}");
        idle();
        assertFalse(SxsApplication.getInstance().isProLooper());
        assertTrue(session.backend.getStore().list("subscriptions").isEmpty());
        ShadowDialog.getLatestDialog().dismiss();
        bridge.postMessage("{\"event\": \"no_such_event\"}");
        waitForAlert("Something went wrong. Please try again.");
        bridge.postMessage("{\"event\": \"close_webview\"}");
        assertTrue(checkout.isFinishing());
    }
}

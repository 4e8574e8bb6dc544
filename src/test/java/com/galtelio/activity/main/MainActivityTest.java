/*
 * Tests MainActivity under Robolectric in three cases. The first follows the upgrade action's web
 * page and its purchase bridge. The second shows the no-internet notice on a connection without
 * validated internet. The third checks that no bottom strip appears when nobody is signed in.
 * Tests needing a player sign one up through BackendSession and stop it in finally; the purchase
 * test also binds the billing service through PlayStore. Network changes are fed straight into the
 * activity's registered callbacks, and results are polled with PhoneScreens.waitFor.
 */
package com.galtelio.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.zenrotor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.ArrayList;
import java.util.List;

import playbilling.PlayBillingService;
import sxs.BackendSession;
import sxs.PlayStore;
import sxs.activities.PhoneAppStartTest;
import sxs.activities.PhoneScreens;
import sxs.activities.SxsApplication;
import sxs.models.SxsPlayerModel;
import sxs.models.helpers.Facades.SxsPlayerFacade;

/** MainActivity's gates and watches: the bottom strip, the upgrade screen, the connection watch. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The strip's upgrade action opens the upgrade screen over the activity: the player's upgrade
     * page from the back end, with the session's token; a purchase that the page asks for opens the
     * store's purchase screen, which the billing stand-in backs out of, and the player stays unpaid.
     */
    @Test
    public void upgradeStripOpensThePlayersUpgradePageAndPurchasesStayUnpaid() throws Throwable {
        BackendSession session = BackendSession.start().signUp("sam.galtelio@example.com");
        PlayBillingService store = PlayStore.bind();
        try {
            // Built after signUp, so the activity sees a signed-in player and shows the upgrade
            // action.
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            PhoneScreens.tapText(activity.getWindow().getDecorView(), activity.getString(R.string.galtelio_upgrade));
            Fragment upgrade = activity.getSupportFragmentManager().findFragmentByTag("UpgradeSubscriptionFragment");
            assertNotNull("the upgrade screen", upgrade);
            WebView page = upgrade.requireView().findViewById(R.id.upgradeWebView);
            // Expected page: the back end's base, the upgrade path and the player's id. The load
            // happens after the fragment opens, hence the poll.
            String url = session.backend.getBase() + "/gps/android/upgrade/player/" + session.player.getPlayerId();
            PhoneScreens.waitFor(url, () -> url.equals(shadowOf(page).getLastLoadedUrl()));
            // The page must carry the application's current access token as an extra header.
            assertEquals(SxsApplication.getInstance().getAccessToken(), shadowOf(page).getLastAdditionalHttpHeaders().get("accessToken"));

            // Calls the page's JavaScript bridge "Android" by reflection, as the page's script
            // would, with a purchase_iap event naming a product.
            Object bridge = shadowOf(page).getJavascriptInterface("Android");
            bridge.getClass().getMethod("postMessage", String.class)
                    .invoke(bridge, "{\"event\":\"purchase_iap\",\"data\":{\"productID\":\"galtelio_premium.yearly.android.v4\"}}");
            // Retried until the store's purchase screen exists and PlayStore backs out of it.
            PhoneScreens.waitFor("the store's purchase screen", () -> PlayStore.closePurchaseScreen(activity, store));
            PhoneScreens.waitFor("the purchase's error", () -> ShadowAlertDialog.getLatestDialog() != null && ShadowAlertDialog.getLatestDialog().isShowing());
            TextView message = ShadowAlertDialog.getLatestDialog().findViewById(android.R.id.message);
            // Backing out reaches the app as USER_CANCELED, shown in an error dialog.
            assertEquals("An error occurred while performing billing request: USER_CANCELED", message.getText().toString());
            assertEquals("the products were found", 1, ShadowAlertDialog.getShownDialogs().size());
            // Fetches the player from the server, which still reports isLooper false after the
            // cancelled purchase.
            SxsPlayerModel player = BackendSession.await((ok, err) -> SxsPlayerFacade.getCurrentSbsPlayerModelFromServer(ok, err));
            assertFalse(player.isLooper());
        } finally {
            session.stop();
        }
    }

    /**
     * The connection watch: a network without validated internet brings the no-internet notice,
     * once until the connection comes back.
     */
    @Test
    public void aLimitedConnectionShowsTheNoInternetNoticeOnce() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        // INTERNET without VALIDATED, on Wi-Fi: a connection that claims internet but was never
        // confirmed.
        NetworkCapabilities limited = ShadowNetworkCapabilities.newInstance();
        shadowOf(limited).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(limited).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        Network network = ShadowNetwork.newInstance(7);
        // Calls every callback the activity registered, as the system would on a capability
        // change.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks())
            callback.onCapabilitiesChanged(network, limited);
        PhoneScreens.waitFor("the no-internet notice", () -> noticeShowing(activity));

        // The same limited capabilities arrive again after dismissal, and the notice must not come
        // back.
        notice(activity).dismiss();
        PhoneScreens.idle();
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks())
            callback.onCapabilitiesChanged(network, limited);
        PhoneScreens.idle();
        assertFalse("shown once", noticeShowing(activity));
    }

    private static DialogFragment notice(MainActivity activity) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("NoInternetConnectionAlert");
    }

    private static boolean noticeShowing(MainActivity activity) {
        DialogFragment notice = notice(activity);
        // Either the fragment or its dialog can be missing before the notice is added or after it
        // is dismissed, so both are null-checked.
        return notice != null && notice.getDialog() != null && notice.getDialog().isShowing();
    }

    /** The bottom strip (banner or upgrade action) is only for a signed-in player. */
    @Test
    public void showsNoBottomStripWhenNobodyIsSignedIn() throws Exception {
        // No BackendSession here, so no player is signed in.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        PhoneScreens.idle();
        List<String> texts = new ArrayList<>();
        PhoneAppStartTest.collectTexts(activity.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.galtelio_tab_home)));
        assertFalse(texts.toString(), texts.contains(activity.getString(R.string.galtelio_upgrade)));
    }
}

/*
 * Robolectric tests of the Home tab's page. Before each test a player signs up against a local
 * back-end session, MainActivity starts, and the test waits until the Home WebView has loaded that
 * player's page. Tests then read the WebView shadow's headers, send events through the page's
 * "Android" JavaScript bridge by reflection via post, or feed the WebView client a failure, and
 * check where the app goes. The session is stopped after each test.
 */
package com.galtelio.scenes.application.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.galtelio.activity.main.MainActivity;
import com.galtelio.scenes.application.main.components.MainBottomNavigationNavigator;
import com.zenrotor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

import stats.NavArguments;
import sxs.BackendSession;
import sxs.activities.PhoneScreens;
import sxs.activities.SxsApplication;

/** The Home tab, the main activity's first page: the player's page from the back end and the events that it sends. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private BackendSession session;
    private MainActivity activity;
    private HomeFragment home;
    private WebView page;

    @Before
    public void startOnHome() throws Throwable {
        session = BackendSession.start().signUp("kim.galtelio@example.com");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String url = session.backend.getBase() + "/gps/android/home/" + session.player.getPlayerId();
        // Waits until the WebView exists and its last load is exactly this URL, so every test
        // starts with the page loaded.
        PhoneScreens.waitFor(url, () -> {
            page = activity.findViewById(R.id.homeWebView);
            return page != null && url.equals(shadowOf(page).getLastLoadedUrl());
        });
        // The fragment is found from its view, because the set-up only has the WebView in hand.
        home = (HomeFragment) androidx.fragment.app.FragmentManager.findFragment(page);
    }

    @After
    public void stop() {
        session.stop();
    }

    @Test
    public void loadsThePlayersPageWithTheSessionsToken() {
        Map<String, String> headers = shadowOf(page).getLastAdditionalHttpHeaders();
        // The access token is sent as an extra HTTP header named accessToken with the page load.
        assertEquals(SxsApplication.getInstance().getAccessToken(), headers.get("accessToken"));
    }

    @Test
    public void eachPageEventReachesItsTabScreenOrResult() throws Exception {
        // The navigator is scoped to the activity, so this is the same instance that the page
        // events drive.
        MainBottomNavigationNavigator navigator = new ViewModelProvider(activity).get(MainBottomNavigationNavigator.class);
        // A last-round tap selects the stats tab and passes round 17 as its argument.
        post("{\"event\":\"home_last_round_tap\",\"data\":{\"roundId\":17}}");
        assertEquals(R.id.stats, navigator.getSelectedItemId());
        assertEquals(new NavArguments(17L, null), navigator.getSelectedArguments());
        post("{\"event\":\"home_play_tap\"}");
        assertEquals(R.id.playGolf, navigator.getSelectedItemId());
        // Returns to Home so that the later events are posted while Home is shown; idle lets the
        // navigation finish.
        navigator.navigateTo(R.id.home, true, null);
        PhoneScreens.idle();

        // The dialog's message is taken from the event's data.
        post("{\"event\":\"home_handicap_help_tap\",\"data\":{\"title\":\"Handicap help\",\"message\":\"Your handicap is 12\"}}");
        TextView message = ShadowAlertDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Your handicap is 12", message.getText().toString());

        post("{\"event\":\"home_video_tap\",\"data\":{\"videoUrl\":\"https://video.example/1.mp4\"}}");
        Intent[] video = new Intent[1];
        // The video activity may start after post returns, so it is polled; the one-element array
        // lets the lambda store the intent.
        PhoneScreens.waitFor("the video", () -> (video[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(Uri.parse("https://video.example/1.mp4"), video[0].getData());
        assertNull("the spinner hidden", home.requireView().findViewWithTag("progressOverlay"));

        post("{\"event\":\"purchase_complete\"}");
        assertEquals(Uri.parse("galtelio://finish_subscription_purchase"), shadowOf(activity).getNextStartedActivity().getData());

        post("{\"event\":\"home_upgrade_tap\"}");
        assertNotNull("the upgrade screen", activity.getSupportFragmentManager().findFragmentByTag("UpgradeSubscriptionFragment"));
    }

    @Test
    public void aPurchaseCompletedOnTheUpgradeScreenLeavesHomeACacheClearPending() throws Exception {
        post("{\"event\":\"home_upgrade_tap\"}");
        WebView upgrade = activity.getSupportFragmentManager().findFragmentByTag("UpgradeSubscriptionFragment").requireView().findViewById(R.id.upgradeWebView);
        Object bridge = shadowOf(upgrade).getJavascriptInterface("Android");
        bridge.getClass().getMethod("postMessage", String.class).invoke(bridge, "{\"event\":\"purchase_complete\"}");
        PhoneScreens.waitFor("the pending cache clear", () -> new storage.HomeClearCacheActionSaver(activity).isPending());
    }

    @Test
    public void aFailedPageShowsTheErrorLayoutWhoseBackButtonLoadsItAgain() throws Exception {
        shadowOf(page).getWebViewClient().onReceivedError(page, mainFrame(), new WebResourceError() {
            public int getErrorCode() { return android.webkit.WebViewClient.ERROR_CONNECT; }
            public CharSequence getDescription() { return "net::ERR_CONNECTION_REFUSED"; }
        });
        PhoneScreens.idle();
        View error = activity.findViewById(R.id.errorLayout);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.errorBackground).getVisibility());

        // Keeps the failed URL, then loads another page, so the last assert shows that the back
        // button reloads the failed page rather than leaving the last load in place.
        String url = shadowOf(page).getLastLoadedUrl();
        page.loadUrl("https://blank.example/");
        shadowOf(page).performSuccessfulPageLoadClientCallbacks();
        activity.findViewById(R.id.backButton).performClick();
        // The error layout hides at once, while the background hides only once the page loads
        // again, so that step is polled.
        assertEquals(View.GONE, error.getVisibility());
        PhoneScreens.waitFor("the page again", () -> activity.findViewById(R.id.errorBackground).getVisibility() == View.GONE);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
    }

    /**
     * Calls the bridge's postMessage by reflection, as the page's script would, then idles before
     * returning so the event's effects can be checked.
     */
    private void post(String message) throws Exception {
        Object bridge = shadowOf(page).getJavascriptInterface("Android");
        bridge.getClass().getMethod("postMessage", String.class).invoke(bridge, message);
        PhoneScreens.idle();
    }

    /**
     * A request that reports itself as the main-frame GET of the page's last loaded URL, with no
     * redirect, gesture or headers.
     */
    private WebResourceRequest mainFrame() {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(shadowOf(page).getLastLoadedUrl()); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }
}

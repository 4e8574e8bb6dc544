/*
 * Opens the help screen from the Me tab and checks its three outward actions. The embedded web
 * view loads the help site with a webview flag in its query. A link inside the page is handed out
 * as an ACTION_VIEW intent for that link. The contact button starts an activity whose intent wraps
 * a mail intent to support. Robolectric shadows record page loads and started activities, so the
 * test can inspect both without a real browser or mail app.
 */
package sxs.activities.you.help;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static sxs.activities.PhoneScreens.click;
import static sxs.activities.PhoneScreens.waitFor;
import static sxs.activities.PhoneScreens.waitForScreen;
import static sxs.activities.you.YouHomeFragmentTest.openMe;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.zenrotor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import sxs.BackendSession;
import sxs.activities.PhoneScreens;
import sxs.activities.SxsNavigationActivity;

@RunWith(RobolectricTestRunner.class)
public class YouHelpFragmentTest {
    private BackendSession session;

    @Before
    public void setUp() throws Throwable {
        session = BackendSession.start().signUp("pat@example.com");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void helpShowsTheHelpSiteOpensLinksOutsideAndWritesToSupport() throws Throwable {
        SxsNavigationActivity activity = PhoneScreens.start();
        click(openMe(activity), R.id.helpLayout);
        YouHelpFragment help = waitForScreen(activity, YouHelpFragment.class);
        WebView web = help.getView().findViewById(R.id.wvHelpScout);
        // Waits until the web view has loaded something, because the page load can come after the
        // screen itself appears.
        waitFor("the help page", () -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals("https://help.golfapp.example/?webview=true", shadowOf(web).getLastLoadedUrl());

        // A link in the page opens outside the app (Custom Tabs).
        ShadowActivity shadow = shadowOf(activity);
        // Clears earlier recorded starts, so the next started activity found is the one the link
        // causes.
        shadow.clearNextStartedActivities();
        Uri link = Uri.parse("https://help.golfapp.example/article/12");
        // Calls the screen's web view client directly with a hand-built request that looks like a
        // user tap: main frame, no redirect, with a gesture, a GET and no headers.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, new android.webkit.WebResourceRequest() {
            public Uri getUrl() { return link; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return java.util.Collections.emptyMap(); }
        });
        // The link is opened on a later step, so the test polls until an activity start has been
        // recorded.
        waitFor("the link opened", () -> shadow.peekNextStartedActivity() != null);
        Intent opened = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(link, opened.getData());

        click(help, R.id.contactUsBtn);
        waitFor("the support mail", () -> shadow.peekNextStartedActivity() != null);
        // The started intent carries the mail intent in its EXTRA_INTENT extra, so the support
        // address is read from that inner intent.
        Intent mail = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:support@golfapp.example", mail.getDataString());
    }
}

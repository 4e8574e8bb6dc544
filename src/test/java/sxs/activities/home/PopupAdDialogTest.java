/*
 * Stores a popup ad with HTML content, opens the home screen and waits for the newest dialog to be
 * a PopupAdDialog. The test then checks that the dialog's web view was loaded with that HTML
 * through loadDataWithBaseURL, taps close and waits for the dialog to stop showing.
 */
package sxs.activities.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sxs.activities.PhoneScreens.waitFor;
import static sxs.activities.PhoneScreens.waitForScreen;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import com.zenrotor.R;

import sxs.BackendSession;
import sxs.activities.PhoneScreens;
import sxs.activities.SxsNavigationActivity;

@RunWith(RobolectricTestRunner.class)
public class PopupAdDialogTest {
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
    public void theHomeScreensHouseAdShowsItsHtmlAndCloses() throws Throwable {
        Map<String, Object> ad = new HashMap<>();
        ad.put("eventHole", 0);
        ad.put("content", "<html><body><a href=\"app://courses\">Try the course finder</a></body></html>");
        session.backend.getStore().save("popupads", "adTemplateId", ad);

        SxsNavigationActivity activity = PhoneScreens.start(new Intent(RuntimeEnvironment.getApplication(), SxsNavigationActivity.class));
        waitForScreen(activity, HomeFragment.class);
        // instanceof is false while no dialog exists yet, so the wait keeps going until the ad
        // dialog appears.
        waitFor("the house ad", () -> ShadowDialog.getLatestDialog() instanceof PopupAdDialog);

        Dialog dialog = ShadowDialog.getLatestDialog();
        WebView wvPopupAd = dialog.findViewById(R.id.wvPopupAd);
        // getLastLoadDataWithBaseURL gives the last loadDataWithBaseURL call; if the web view was
        // never loaded that way, this dereference fails the test.
        assertTrue(shadowOf(wvPopupAd).getLastLoadDataWithBaseURL().data.contains("Try the course finder"));
        dialog.findViewById(R.id.btnClose).performClick();
        waitFor("the ad to close", () -> !dialog.isShowing());
        assertFalse(dialog.isShowing());
    }
}

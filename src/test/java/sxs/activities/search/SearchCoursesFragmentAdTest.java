/*
 * Checks that a course search puts a 300x250 banner in the results' ad row. setUp saves one course
 * and prepares the ads test support on the application. The test starts a test ad server with two
 * banner partners, and tearDown stops it before it stops the backend session. The test searches by
 * name, waits for the result row, and then waits for the banner view tagged with a partner id
 * inside the ad layout.
 */
package sxs.activities.search;

import static org.junit.Assert.assertTrue;
import static sxs.activities.PhoneScreens.findText;
import static sxs.activities.PhoneScreens.waitFor;
import static sxs.activities.PhoneScreens.waitForScreen;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.elviza.android.ads.AdsTestSupport;
import com.elviza.server.ElvizaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.zenrotor.R;

import sxs.BackendSession;
import sxs.activities.PhoneScreens;
import sxs.activities.SxsNavigationActivity;

/**
 * The 300x250 banner in the course search results: the search waits for the SDK's auction and
 * puts the winner's view in the ad row under the first result.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchCoursesFragmentAdTest {
    private BackendSession session;
    /**
     * Assigned inside the test, and tearDown passes it to stopServer after each test.
     */
    private ElvizaServer server;

    @Before
    public void setUp() throws Throwable {
        session = BackendSession.start().signUp("search.ads@example.com");
        Map<String, Object> course = new HashMap<>();
        course.put("name", "Pine Valley Links");
        course.put("city", "Springfield");
        course.put("stateOrProvince", "IL");
        course.put("country", "USA");
        course.put("holes", new ArrayList<>());
        course.put("stats", new ArrayList<>());
        session.backend.getStore().save("courses", "courseId", course);
        AdsTestSupport.prepare(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        AdsTestSupport.stopServer(server);
        session.stop();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void searchResultsCarryTheWinningBanner() throws Throwable {
        // Two partners offer the same 300x250 banner slot; the wait below expects the view tagged
        // "96", the second partner, in the ad row.
        server = AdsTestSupport.startServer(new ElvizaServer()
                .addPartner("95", "amazon", "banner|300x250", "amazon-slot", 1, 3.0)
                .addPartner("96", "testfill", "banner|300x250", "fill-unit", 2, 1.0));
        // The "courses" notify code makes the activity open on the course search screen, which the
        // next wait requires.
        SxsNavigationActivity activity = PhoneScreens.start(new Intent(RuntimeEnvironment.getApplication(), SxsNavigationActivity.class)
                .putExtra("notifyCode", "courses"));
        waitForScreen(activity, SearchCoursesFragment.class);

        EditText etSearch = activity.findViewById(R.id.etSearch);
        etSearch.setText("Pine");
        // Sends the search action the keyboard's search key would send, after the text is in the
        // box.
        etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View root = activity.getWindow().getDecorView();
        waitFor("the course in the results", () -> findText(root, "Pine Valley Links") != null);
        waitFor("the banner in the ad row", () -> {
            View banner = root.findViewWithTag("96");
            // The banner must be attached, shown, and a direct child of the ad layout, not only
            // present somewhere in the tree.
            return banner != null && banner.isShown() && banner.getParent() == root.findViewById(R.id.adLayout);
        });
        // The ad row's container holds the banner, so it is as high as the banner.
        findText(root, "Pine Valley Links");
        // A container height above zero shows that the ad row was laid out with content in it.
        assertTrue(root.findViewById(R.id.containerLayout).getHeight() > 0);
    }
}

/*
 * Covers the course search screen: search by name and the history it leaves, the favourites and
 * nearby tabs, search by zip code, and a query under three characters. setUp saves one course with
 * a full address, coordinates and hole count, and keeps its id. Tests add other courses where they
 * need one that must not match. Each test opens the activity with the "courses" notify code, uses
 * the search box or a tab button, and polls the decor view for row text. The nearby test uses the
 * Gps helper from FindAndPlayFragmentTest, which tearDown releases after every test.
 */
package sxs.activities.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static sxs.activities.PhoneScreens.findText;
import static sxs.activities.PhoneScreens.waitFor;
import static sxs.activities.PhoneScreens.waitForScreen;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.zenrotor.R;

import sxs.BackendSession;
import sxs.activities.PhoneScreens;
import sxs.activities.SxsNavigationActivity;
import sxs.activities.course.CourseDetailFragment;

@RunWith(RobolectricTestRunner.class)
public class SearchCoursesFragmentTest {
    private BackendSession session;
    /**
     * Id the store returns for the setup course, used to mark that course a favourite.
     */
    private int courseId;

    @Before
    public void setUp() throws Throwable {
        session = BackendSession.start().signUp("pat@example.com");
        Map<String, Object> course = new HashMap<>();
        course.put("name", "Pine Valley Links");
        course.put("city", "Springfield");
        course.put("stateOrProvince", "IL");
        course.put("zipCode", "62701");
        course.put("country", "USA");
        course.put("lat", 39.80);
        course.put("lng", -89.65);
        course.put("holeCount", 18);
        course.put("holes", new ArrayList<>());
        course.put("stats", new ArrayList<>());
        courseId = session.backend.getStore().save("courses", "courseId", course);
    }

    @After
    public void tearDown() {
        // Released in every tearDown, including tests that never create a Gps, and before the
        // session stops.
        FindAndPlayFragmentTest.Gps.release();
        session.stop();
    }

    @Test
    public void aCourseFoundByNameOpensItsDetail() throws Throwable {
        SxsNavigationActivity activity = PhoneScreens.start(new Intent(RuntimeEnvironment.getApplication(), SxsNavigationActivity.class)
                .putExtra("notifyCode", "courses"));
        waitForScreen(activity, SearchCoursesFragment.class);

        EditText etSearch = activity.findViewById(R.id.etSearch);
        etSearch.setText("Pine");
        etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View root = activity.getWindow().getDecorView();
        waitFor("the course in the results", () -> findText(root, "Pine Valley Links") != null);

        // The row opens the course's detail screen.
        View row = findText(root, "Pine Valley Links");
        // The text view need not be clickable itself, so the loop climbs through its parents until
        // one has a click listener.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        waitForScreen(activity, CourseDetailFragment.class);
        // Back goes to the activity as a key event, and it must return to the search screen.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitForScreen(activity, SearchCoursesFragment.class);

        // An empty search box shows the history, newest first.
        EditText box = activity.findViewById(R.id.etSearch);
        // Clearing the box, with no search action, brings the history back, and the course opened
        // above is listed in it.
        box.setText("");
        waitFor("the history", () -> findText(root, "Recently Searched") != null);
        assertNotNull(findText(root, "Pine Valley Links"));
    }

    @Test
    public void theFavouritesTabListsThePlayersFavouriteCourses() throws Throwable {
        // The player's stored record is changed before the activity starts, so the favourite is in
        // place when the app first loads the player.
        Map<String, Object> player = session.backend.getStore().get("players", session.player.getPlayerId());
        // A mutable ArrayList that holds only the setup course's id.
        player.put("favoriteCourseIds", new ArrayList<>(java.util.Collections.singletonList(courseId)));
        SxsNavigationActivity activity = PhoneScreens.start(new Intent(RuntimeEnvironment.getApplication(), SxsNavigationActivity.class)
                .putExtra("notifyCode", "courses"));
        waitForScreen(activity, SearchCoursesFragment.class);

        activity.findViewById(R.id.btnFavorites).performClick();
        View root = activity.getWindow().getDecorView();
        waitFor("the favourite course", () -> findText(root, "Pine Valley Links") != null);
    }

    @Test
    public void theNearbyTabListsTheCoursesAroundTheGpsFix() throws Throwable {
        // A second course about 2.1 degrees north and 2 degrees east of the setup course, roughly
        // 290 km away, which the nearby list must leave out.
        Map<String, Object> far = new HashMap<>();
        far.put("name", "Lakeside Greens");
        far.put("city", "Chicago");
        far.put("stateOrProvince", "IL");
        far.put("lat", 41.88);
        far.put("lng", -87.63);
        session.backend.getStore().save("courses", "courseId", far);
        // Created before the activity starts, so it is in place when the screen first asks for a
        // location.
        FindAndPlayFragmentTest.Gps gps = new FindAndPlayFragmentTest.Gps();
        SxsNavigationActivity activity = PhoneScreens.start(new Intent(RuntimeEnvironment.getApplication(), SxsNavigationActivity.class)
                .putExtra("notifyCode", "courses"));
        waitForScreen(activity, SearchCoursesFragment.class);
        // awaitStartupStop on the Gps helper comes before the nearby click, so the fix delivered
        // below follows that tab's request.
        gps.awaitStartupStop();

        activity.findViewById(R.id.btnNearby).performClick();
        // The fix lies 0.001 degrees from the setup course on each axis, so that course is the
        // near one.
        gps.deliverFix(39.801, -89.651);
        View root = activity.getWindow().getDecorView();
        waitFor("the course near the fix", () -> findText(root, "Pine Valley Links") != null);
        assertNull(findText(root, "Lakeside Greens"));
    }

    @Test
    public void aZipListsTheCityOfItsCoursesAndNoOtherCourse() throws Throwable {
        Map<String, Object> other = new HashMap<>();
        other.put("name", "Lakeside Greens");
        other.put("city", "Chicago");
        other.put("stateOrProvince", "IL");
        other.put("zipCode", "60601");
        session.backend.getStore().save("courses", "courseId", other);
        SxsNavigationActivity activity = PhoneScreens.start(new Intent(RuntimeEnvironment.getApplication(), SxsNavigationActivity.class)
                .putExtra("notifyCode", "courses"));
        waitForScreen(activity, SearchCoursesFragment.class);
        EditText etSearch = activity.findViewById(R.id.etSearch);
        // The query is the setup course's zip code; the other course has a different zip and no
        // coordinates.
        etSearch.setText("62701");
        etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View root = activity.getWindow().getDecorView();
        // The result row shows the matching course's city and state, "Springfield, IL", not the
        // course name.
        waitFor("the city of the zip code", () -> findText(root, "Springfield, IL") != null);
        assertNull(findText(root, "Lakeside Greens"));
        assertNull(findText(root, "Chicago, IL"));
    }

    @Test
    public void aTooShortQueryIsRefusedAndEndsTheSearch() throws Throwable {
        SxsNavigationActivity activity = PhoneScreens.start(new Intent(RuntimeEnvironment.getApplication(), SxsNavigationActivity.class)
                .putExtra("notifyCode", "courses"));
        waitForScreen(activity, SearchCoursesFragment.class);
        EditText etSearch = activity.findViewById(R.id.etSearch);
        // Two characters, one below the three-character minimum that the alert string names.
        etSearch.setText("Pi");
        etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        String tooShort = activity.getString(R.string.at_least_three_characters);
        waitFor("the alert", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), tooShort) != null);
        // Lets pending work finish after the alert, so the list and empty-state visibility have
        // settled before the checks.
        PhoneScreens.idle();

        // The placeholder rows give way to the empty result.
        assertEquals(View.GONE, activity.findViewById(R.id.rvSearch).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noResultsLayout).getVisibility());
    }
}

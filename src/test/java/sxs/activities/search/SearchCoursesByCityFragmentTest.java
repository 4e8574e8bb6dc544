/*
 * Checks that the by-city course list shows only the courses whose city and state match. setUp
 * saves two Illinois courses in different cities at the same coordinates, so the city alone has to
 * keep the second one out. The test opens course search with the "courses" notify code, starts the
 * by-city fragment for one city, and waits for its rows.
 */
package sxs.activities.search;

import static org.junit.Assert.assertNull;
import static sxs.activities.PhoneScreens.findText;
import static sxs.activities.PhoneScreens.waitFor;
import static sxs.activities.PhoneScreens.waitForScreen;

import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import sxs.BackendSession;
import sxs.activities.PhoneScreens;
import sxs.activities.SxsNavigationActivity;

@RunWith(RobolectricTestRunner.class)
public class SearchCoursesByCityFragmentTest {
    private BackendSession session;

    @Before
    public void setUp() throws Throwable {
        session = BackendSession.start().signUp("pat@example.com");
        save("Pine Valley Links", "Springfield", "IL");
        save("Lakeside Greens", "Chicago", "IL");
    }

    /**
     * Saves a course map into the backend store's "courses" collection keyed by "courseId"; each
     * course gets the same latitude and longitude.
     */
    private void save(String name, String city, String state) {
        Map<String, Object> course = new HashMap<>();
        course.put("name", name);
        course.put("city", city);
        course.put("stateOrProvince", state);
        course.put("lat", 39.80);
        course.put("lng", -89.65);
        session.backend.getStore().save("courses", "courseId", course);
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void aCityListsOnlyItsOwnCourses() throws Throwable {
        SxsNavigationActivity activity = PhoneScreens.start(new Intent(RuntimeEnvironment.getApplication(), SxsNavigationActivity.class)
                .putExtra("notifyCode", "courses"));
        waitForScreen(activity, SearchCoursesFragment.class);
        // startFragment runs on a separate thread that is joined before the wait; a throwable from
        // it is rethrown there wrapped in a RuntimeException, so it ends that thread rather than
        // the test.
        Thread opener = new Thread(() -> {
            try {
                activity.startFragment(new SearchCoursesByCityFragment("Springfield", "IL"));
            } catch (Throwable t) {
                throw new RuntimeException(t);
            }
        });
        opener.start();
        opener.join();
        waitForScreen(activity, SearchCoursesByCityFragment.class);

        View root = activity.getWindow().getDecorView();
        waitFor("the city's course", () -> findText(root, "Pine Valley Links") != null);
        // This check runs only after the matching course has appeared, so the rows have been drawn
        // when the other city's course is found absent.
        assertNull(findText(root, "Lakeside Greens"));
    }
}

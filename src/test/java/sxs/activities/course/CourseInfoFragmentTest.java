/*
 * Checks that the course info screen's Call and Directions rows hand the stored course to the
 * dialer and to a maps app. setUp signs up a player against a fresh backend session, saves a
 * three-hole course and then edits the stored course map, adding a phone number and yardage
 * figures on its first stat before any screen is opened. tearDown stops the session. The test
 * registers a maps activity with the shadow package manager, opens the course and drains the
 * activity starts that opening caused. It then taps each row and reads the intent that tap started
 * through next.
 */
package sxs.activities.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sxs.activities.PhoneScreens.waitFor;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.List;
import java.util.Map;

import com.zenrotor.R;

import sxs.BackendSession;
import sxs.activities.PhoneScreens;
import sxs.activities.SxsNavigationActivity;
import sxs.activities.round.RoundCourses;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CourseInfoFragmentTest {
    private BackendSession session;
    private int courseId;

    @Before
    @SuppressWarnings("unchecked")
    public void setUp() throws Throwable {
        session = BackendSession.start().signUp("pat@example.com");
        courseId = RoundCourses.save(session.backend.getStore(), 11, "Pine Valley Links", 3);
        // These edits are made before openCourse, so the screen is opened with a phone number in
        // place; the dial assertion expects a tel: URI built from that number.
        Map<String, Object> course = session.backend.getStore().get("courses", courseId);
        course.put("phone", "512-555-0100");
        // Stats is taken as a list of maps; the unchecked cast is what setUp's SuppressWarnings
        // covers.
        Map<String, Object> stat = ((List<Map<String, Object>>) course.get("stats")).get(0);
        stat.put("yards", 3200);
        stat.put("meters", 2926);
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /**
     * Polls through waitFor until the shadow reports a started activity. getNextStartedActivity
     * removes the intent it returns, so the lambda keeps it in a one-element array and the method
     * returns that same intent; calling the getter a second time would yield the next start or
     * null.
     */
    private static Intent next(ShadowActivity shadow) throws InterruptedException {
        Intent[] started = new Intent[1];
        waitFor("an activity started", () -> (started[0] = shadow.getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void callAndDirectionsHandTheCourseToTheDialerAndToMaps() throws Throwable {
        // Google Maps is installed and takes https links.
        Application app = RuntimeEnvironment.getApplication();
        // Registering this activity with a default-category VIEW filter for https lets an https
        // intent aimed at the maps package resolve inside Robolectric.
        ComponentName maps = new ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.addActivityIfNotPresent(maps);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        packages.addIntentFilterForActivity(maps, filter);

        SxsNavigationActivity activity = CourseDetailFragmentTest.openCourse(courseId);
        ShadowActivity shadow = shadowOf(activity);
        // Empties the queue of starts caused by opening the course, so next() sees only the
        // intents started by the taps below.
        while (shadow.getNextStartedActivity() != null) {
            // only what the taps start counts
        }

        // Call and Directions have a height a finger can tap.
        PhoneScreens.idle();
        assertTrue(activity.findViewById(R.id.callLayout).getHeight() > 0 && activity.findViewById(R.id.directionLayout).getHeight() > 0);
        activity.findViewById(R.id.callLayout).performClick();
        Intent dial = next(shadow);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:512-555-0100"), dial.getData());

        activity.findViewById(R.id.directionLayout).performClick();
        Intent directions = next(shadow);
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        assertEquals("com.google.android.apps.maps", directions.getPackage());
        // Compared as a whole string, so the f=d flag, the destination coordinates and
        // mode=driving must all appear, in this order.
        assertEquals("https://maps.google.com/maps?f=d&daddr=30.27,-97.74&mode=driving", directions.getDataString());
    }
}

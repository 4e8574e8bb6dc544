/*
 * Checks the favourite button on the course detail screen against the backend store. A course is
 * saved in the store before each test. openCourse starts the app on Home and pushes the detail
 * screen for that course. The test then clicks the button twice, following both its label and the
 * player's favoriteCourseIds in the store.
 */
package sxs.activities.course;

import static org.junit.Assert.assertEquals;
import static sxs.activities.PhoneScreens.findText;
import static sxs.activities.PhoneScreens.waitFor;
import static sxs.activities.PhoneScreens.waitForScreen;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import com.zenrotor.R;

import sxs.BackendSession;
import sxs.activities.PhoneScreens;
import sxs.activities.SxsNavigationActivity;
import sxs.activities.home.HomeFragment;
import sxs.activities.round.RoundCourses;

@RunWith(RobolectricTestRunner.class)
public class CourseDetailFragmentTest {
    private BackendSession session;
    private int courseId;

    @Before
    public void setUp() throws Throwable {
        session = BackendSession.start().signUp("pat@example.com");
        // The course is saved before the app starts, and courseId keeps the id that save returns
        // for the screen and the assertions.
        courseId = RoundCourses.save(session.backend.getStore(), 11, "Pine Valley Links", 3);
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /** Starts the app on Home and opens the course's detail screen, as a search result does. */
    static SxsNavigationActivity openCourse(int courseId) throws InterruptedException {
        SxsNavigationActivity activity = PhoneScreens.start(new Intent(RuntimeEnvironment.getApplication(), SxsNavigationActivity.class));
        waitForScreen(activity, HomeFragment.class);
        // Opens the screen from a separate thread that is joined at once. A Throwable from
        // startFragment ends only that thread, so a failure shows up as a timeout below.
        Thread opener = new Thread(() -> {
            try {
                activity.startFragment(new CourseDetailFragment(courseId));
            } catch (Throwable t) {
                throw new RuntimeException(t);
            }
        });
        opener.start();
        opener.join();
        waitForScreen(activity, CourseDetailFragment.class);
        View root = activity.getWindow().getDecorView();
        // Being shown is not enough: the wait lasts until the course's name appears in the
        // laid-out views.
        waitFor("the course", () -> findText(root, "Pine Valley Links") != null);
        return activity;
    }

    @Test
    public void theFavouriteButtonSavesAndRemovesTheCourse() throws Throwable {
        SxsNavigationActivity activity = openCourse(courseId);
        TextView favBtnTxt = activity.findViewById(R.id.favBtnTxt);
        assertEquals("Favourite", favBtnTxt.getText().toString());

        activity.findViewById(R.id.favouriteBtn).performClick();
        waitFor("the course saved", () -> "Favorited".contentEquals(favBtnTxt.getText()));
        // After the first click, the player's record must hold a one-item list with this course's
        // id.
        Object saved = session.backend.getStore().get("players", session.player.getPlayerId()).get("favoriteCourseIds");
        assertEquals(Collections.singletonList(courseId), saved);

        activity.findViewById(R.id.favouriteBtn).performClick();
        // The second click must turn the label back before the saved list is checked.
        waitFor("the course removed", () -> "Favourite".contentEquals(favBtnTxt.getText()));
        assertEquals(Collections.emptyList(), saved);
    }
}

/*
 * Drives the explore-course screen, opened from course detail, and checks its hole navigation.
 * Next and previous each move one hole, previous from the first hole wraps round to the last of
 * the three holes saved in setUp, and the holes dialog jumps straight to a chosen hole. Every step
 * waits on the hole label's text, because the screen updates after the click returns.
 */
package sxs.activities.course;

import static sxs.activities.PhoneScreens.findText;
import static sxs.activities.PhoneScreens.waitFor;
import static sxs.activities.PhoneScreens.waitForScreen;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.zenrotor.R;

import sxs.BackendSession;
import sxs.activities.SxsNavigationActivity;
import sxs.activities.round.HolesDialog;
import sxs.activities.round.RoundCourses;

@RunWith(RobolectricTestRunner.class)
public class ExploreCourseFragmentTest {
    private BackendSession session;
    private int courseId;

    @Before
    public void setUp() throws Throwable {
        session = BackendSession.start().signUp("pat@example.com");
        courseId = RoundCourses.save(session.backend.getStore(), 11, "Pine Valley Links", 3);
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void exploreStepsThroughTheHolesAndWrapsAround() throws Throwable {
        SxsNavigationActivity activity = CourseDetailFragmentTest.openCourse(courseId);
        activity.findViewById(R.id.exploreCourseBtn).performClick();
        waitForScreen(activity, ExploreCourseFragment.class);

        TextView hole = activity.findViewById(R.id.tvHoleValueGPS);
        TextView par = activity.findViewById(R.id.tvParValueGPS);
        // Hole 1 must also show par 4, the par that RoundCourses.save gives to the first hole.
        waitFor("hole 1", () -> "1".contentEquals(hole.getText()) && "4".contentEquals(par.getText()));
        activity.findViewById(R.id.btnNextHole).performClick();
        waitFor("hole 2", () -> "2".contentEquals(hole.getText()));
        activity.findViewById(R.id.btnPreviousHole).performClick();
        waitFor("hole 1 again", () -> "1".contentEquals(hole.getText()));
        // Back from the first hole goes round to the last.
        activity.findViewById(R.id.btnPreviousHole).performClick();
        // Three holes were saved, so stepping back from hole 1 should land on 3.
        waitFor("hole 3", () -> "3".contentEquals(hole.getText()));

        // The holes list picks a hole directly.
        activity.findViewById(R.id.btnHoles).performClick();
        HolesDialog holes = RoundCourses.dialog(HolesDialog.class);
        View holesRoot = holes.getWindow().getDecorView();
        // Waits until the list has bound a row showing "2"; clicking before that would find no
        // view.
        waitFor("the hole list", () -> findText(holesRoot, "2") != null);
        ((RecyclerView) holes.findViewById(R.id.holesRv)).findContainingItemView(findText(holesRoot, "2")).performClick();
        waitFor("hole 2 from the list", () -> "2".contentEquals(hole.getText()));
    }
}

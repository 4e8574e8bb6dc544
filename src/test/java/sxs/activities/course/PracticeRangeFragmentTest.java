/*
 * Checks that the Practice row on course detail opens the practice range screen and loads the
 * course's practice area into the runtime model. setUp stores a practice area with two points and
 * links it to the saved course by putting its id on the stored course map. currentArea reads the
 * runtime model on a separate thread. The test polls it until the loaded area's id matches and
 * then counts that area's points.
 */
package sxs.activities.course;

import static org.junit.Assert.assertEquals;
import static sxs.activities.PhoneScreens.waitFor;
import static sxs.activities.PhoneScreens.waitForScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import com.zenrotor.R;

import sxs.BackendSession;
import sxs.activities.SxsApplication;
import sxs.activities.SxsNavigationActivity;
import sxs.activities.round.RoundCourses;
import sxs.models.SxsPracticeAreaModel;

@RunWith(RobolectricTestRunner.class)
public class PracticeRangeFragmentTest {
    private BackendSession session;
    private int courseId;
    private int practiceAreaId;

    /**
     * Builds one point map from a type id and a latitude; longitude is fixed, so the two points
     * differ only in type and latitude.
     */
    private static Map<String, Object> point(int type, double lat) {
        Map<String, Object> point = new HashMap<>();
        point.put("practiceAreaPointTypeId", type);
        point.put("lat", lat);
        point.put("lng", -97.7401);
        return point;
    }

    @Before
    public void setUp() throws Throwable {
        session = BackendSession.start().signUp("pat@example.com");
        courseId = RoundCourses.save(session.backend.getStore(), 11, "Pine Valley Links", 3);
        Map<String, Object> area = new HashMap<>();
        // Two points are stored here, which is why the final assertion expects a size of 2.
        area.put("points", Arrays.asList(point(102, 30.2701), point(101, 30.2721)));
        // save returns the generated id, kept under the "practiceAreaId" key, and setUp then
        // writes that id onto the course.
        practiceAreaId = session.backend.getStore().save("practiceareas", "practiceAreaId", area);
        session.backend.getStore().get("courses", courseId).put("practiceAreaId", practiceAreaId);
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /** The practice area the runtime holds, read off the main thread as the app reads it. */
    private static SxsPracticeAreaModel currentArea() throws InterruptedException {
        SxsPracticeAreaModel[] area = new SxsPracticeAreaModel[1];
        // A throwable inside the reader is rethrown on that thread, not in the caller, so area[0]
        // stays null and the caller just sees no area yet.
        Thread reader = new Thread(() -> {
            try {
                area[0] = SxsApplication.getInstance().getSbsRuntimeModel().getCurrentPracticeArea();
            } catch (Throwable t) {
                throw new RuntimeException(t);
            }
        });
        reader.start();
        // join waits for the reader to finish, which also makes its write to area[0] visible to
        // this thread.
        reader.join();
        return area[0];
    }

    @Test
    public void theCoursesPracticeRangeOpensWithItsPoints() throws Throwable {
        SxsNavigationActivity activity = CourseDetailFragmentTest.openCourse(courseId);
        activity.findViewById(R.id.practiceLayout).performClick();
        waitForScreen(activity, PracticeRangeFragment.class);

        // currentArea declares InterruptedException, which a BooleanSupplier can't throw, so it is
        // wrapped as a RuntimeException.
        waitFor("the practice area", () -> {
            try {
                SxsPracticeAreaModel area = currentArea();
                return area != null && area.getPracticeAreaId() == practiceAreaId;
            } catch (Throwable t) {
                throw new RuntimeException(t);
            }
        });
        // This is a second read of the runtime model, taken after the wait has already seen the
        // matching id.
        assertEquals(2, currentArea().getSbsPracticeAreaPointModels().size());
    }
}

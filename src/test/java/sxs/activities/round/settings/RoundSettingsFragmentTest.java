package sxs.activities.round.settings;

import static org.junit.Assert.assertEquals;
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

import java.util.List;


import com.zenrotor.R;

import sxs.BackendSession;
import sxs.activities.PhoneScreens;
import sxs.activities.SxsNavigationActivity;
import sxs.activities.course.CourseDetailFragment;
import sxs.activities.home.HomeFragment;
import sxs.activities.round.NativeSatelliteFragment;
import sxs.activities.round.RoundCourses;
import sxs.models.SxsRoundModel;
import sxs.models.SxsScorecardModel;
import sxs.models.helpers.Facades.SxsRoundFacade;
import sxs.models.helpers.Facades.SxsScorecardFacade;

@RunWith(RobolectricTestRunner.class)
public class RoundSettingsFragmentTest {
    private BackendSession session;

    @Before
    public void setUp() throws Throwable {
        session = BackendSession.start().signUp("pat@example.com");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    static void open(SxsNavigationActivity activity, androidx.fragment.app.Fragment screen) throws InterruptedException {
        Thread opener = new Thread(() -> {
            try {
                activity.startFragment(screen);
            } catch (Throwable t) {
                throw new RuntimeException(t);
            }
        });
        opener.start();
        opener.join();
    }

    interface Read<T> {
        T get() throws Throwable;
    }

    static <T> T offMain(Read<T> read) throws Throwable {
        Object[] result = new Object[2];
        Thread reader = new Thread(() -> {
            try {
                result[0] = read.get();
            } catch (Throwable t) {
                result[1] = t;
            }
        });
        reader.start();
        reader.join();
        if (result[1] != null)
            throw (Throwable) result[1];
        @SuppressWarnings("unchecked")
        T value = (T) result[0];
        return value;
    }

    @Test
    public void aRoundSetUpFromCourseDetailStartsOnThePlayScreen() throws Throwable {
        int courseId = RoundCourses.save(session.backend.getStore(), 11, "Pine Valley Links", 18);
        SxsNavigationActivity activity = PhoneScreens.start(new Intent(RuntimeEnvironment.getApplication(), SxsNavigationActivity.class));
        waitForScreen(activity, HomeFragment.class);
        open(activity, new CourseDetailFragment(courseId));
        waitForScreen(activity, CourseDetailFragment.class);
        View root = activity.getWindow().getDecorView();
        waitFor("the course", () -> findText(root, "Pine Valley Links") != null);
        activity.findViewById(R.id.playCourseBtn).performClick();
        waitForScreen(activity, RoundSettingsFragment.class);
        waitFor("the round's course", () -> {
            android.widget.TextView name = activity.findViewById(R.id.txtCourseName);
            return name != null && "Pine Valley Links".contentEquals(name.getText());
        });

        activity.findViewById(R.id.btnStartRound).performClick();
        waitForScreen(activity, NativeSatelliteFragment.class);

        // The local stores are read off the main thread, as the app reads them.
        SxsRoundModel round = offMain(SxsRoundFacade::getLocalSbsRoundModel);
        assertEquals(courseId, round.getCourseId());
        assertEquals(true, round.getRoundStarted());
        List<SxsScorecardModel> cards = offMain(SxsScorecardFacade::getLocalSbsScorecardModels);
        assertEquals(1, cards.size());
        assertEquals(session.player.getPlayerId(), cards.get(0).getPlayerId());
        assertEquals("stroke play", cards.get(0).getScorecardType());
        assertEquals("men", cards.get(0).getTeeType());
    }
}

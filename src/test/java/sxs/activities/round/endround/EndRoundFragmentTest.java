/*
 * Ends a freshly started round from the score dialog and checks both ways out of the end-of-round
 * screen. Saving sends the round to the server's store, clears the local round and leads to the
 * rating prompt. Deleting clears the local round and scorecards, leaves no rounds in the store and
 * returns home. Each choice is confirmed in the app's alert dialog, and local models are read off
 * the main thread.
 */
package sxs.activities.round.endround;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static sxs.activities.PhoneScreens.waitForScreen;
import static sxs.activities.round.RoundCourses.offMain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import com.zenrotor.R;

import sxs.BackendSession;
import sxs.activities.SxsApplication;
import sxs.activities.SxsNavigationActivity;
import sxs.activities.home.HomeFragment;
import sxs.activities.round.RoundCourses;
import sxs.activities.round.ScoreDialog;
import sxs.extensions.SxsAlertDialog;
import sxs.models.helpers.Facades.SxsRoundFacade;
import sxs.models.helpers.Facades.SxsScorecardFacade;

@RunWith(RobolectricTestRunner.class)
public class EndRoundFragmentTest {
    /**
     * A fresh signed-up session is made before each test and stopped after it.
     */
    private BackendSession session;

    @Before
    public void setUp() throws Throwable {
        session = BackendSession.start().signUp("sam@example.com");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /**
     * Shared path for both tests: a round on course 21, the score dialog, End Round, then a wait
     * for the end-of-round screen.
     */
    private SxsNavigationActivity endRound() throws Throwable {
        SxsNavigationActivity activity = RoundCourses.startRound(session, 21, "Oak Hollow");
        activity.findViewById(R.id.btnScore).performClick();
        RoundCourses.tap(ScoreDialog.class, R.id.endRoundBtn);
        waitForScreen(activity, EndRoundFragment.class);
        return activity;
    }

    @Test
    public void savingTheRoundSendsItToTheServerAndAsksForARating() throws Throwable {
        SxsNavigationActivity activity = endRound();
        activity.findViewById(R.id.btnSaveClose).performClick();
        // Saving asks for confirmation first.
        RoundCourses.tap(SxsAlertDialog.class, R.id.btnConfirm);
        waitForScreen(activity, RateGalteLioFragment.class);

        // Once saved, no local round remains.
        assertNull(offMain(SxsRoundFacade::getLocalSbsRoundModel));
        List<Map<String, Object>> rounds = session.backend.getStore().list("rounds");
        // Exactly one round reached the store, and it is on course 21.
        assertEquals(1, rounds.size());
        assertEquals(21, ((Number) rounds.get(0).get("courseId")).intValue());

        // "Don't ask again" records the answer and leaves for the player's rounds.
        activity.findViewById(R.id.stopRatingLayout).performClick();
        // Polls until the rating prompt is no longer the shown fragment.
        sxs.activities.PhoneScreens.waitFor("the prompt to go", () -> !(sxs.activities.PhoneScreens.shown(activity) instanceof RateGalteLioFragment));
        // The "don't ask again" answer is kept on the application.
        assertTrue(SxsApplication.getInstance().getHasRatedGalteLio());
    }

    @Test
    public void deletingTheRoundDropsItAndGoesHome() throws Throwable {
        SxsNavigationActivity activity = endRound();
        activity.findViewById(R.id.btnDelete).performClick();
        RoundCourses.tap(SxsAlertDialog.class, R.id.btnConfirm);
        waitForScreen(activity, HomeFragment.class);

        // Deleting also asks for confirmation; afterwards there is no local round, no local
        // scorecard and no round in the store.
        assertNull(offMain(SxsRoundFacade::getLocalSbsRoundModel));
        assertTrue(offMain(SxsScorecardFacade::getLocalSbsScorecardModels).isEmpty());
        assertTrue(session.backend.getStore().list("rounds").isEmpty());
    }
}

/*
 * Drives the round-settings screen on a Robolectric phone sized 360 by 640 dp, reached through the
 * play button on a saved course's detail screen. Each test gets a fresh signed-up backend session
 * in setUp and stops it in tearDown. The test saves a course into the session's store and opens it
 * through RoundCourses, then works the screen by clicks and touches while PhoneScreens waitFor and
 * waitForScreen poll for each step. It checks the result in the locally stored round and scorecard
 * models, read through offMain, and in the backend's "rounds" list.
 */
package sxs.activities.round.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static sxs.activities.PhoneScreens.waitFor;
import static sxs.activities.PhoneScreens.waitForScreen;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;


import com.zenrotor.R;

import sxs.BackendSession;
import sxs.activities.PhoneScreens;
import sxs.activities.SimpleListFragment;
import sxs.activities.SxsApplication;
import sxs.activities.SxsNavigationActivity;
import sxs.activities.round.NativeSatelliteFragment;
import sxs.activities.round.RoundCourses;
import static sxs.activities.round.RoundCourses.offMain;
import sxs.extensions.SxsAlertDialog;
import sxs.models.SxsRoundModel;
import sxs.models.SxsScorecardModel;
import sxs.models.helpers.Facades.SxsRoundFacade;
import sxs.models.helpers.Facades.SxsScorecardFacade;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class RoundSettingsFragmentTest {
    /**
     * Backend session with a signed-up player, replaced before each test and stopped after it; the
     * tests read the player id and the backend store from it.
     */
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
    public void aRoundSetUpFromCourseDetailStartsOnThePlayScreen() throws Throwable {
        // Saves an 18-hole course into the backend store and keeps the id the call returns, which
        // the stored round must carry later.
        int courseId = RoundCourses.save(session.backend.getStore(), 11, "Pine Valley Links", 18);
        SxsNavigationActivity activity = RoundCourses.openCourse(courseId, "Pine Valley Links");
        activity.findViewById(R.id.playCourseBtn).performClick();
        // The click only starts the navigation, so the test polls until the settings fragment is
        // the one shown before it reads the screen's views.
        waitForScreen(activity, RoundSettingsFragment.class);
        // The check allows for a missing view and keeps polling until the name text matches the
        // saved course.
        waitFor("the round's course", () -> {
            android.widget.TextView name = activity.findViewById(R.id.txtCourseName);
            return name != null && "Pine Valley Links".contentEquals(name.getText());
        });

        // A finger on the player's row opens the player's settings.
        android.view.View root = activity.getWindow().getDecorView();
        // The row is found by the player's displayed name, so the lookup repeats until the roster
        // has been drawn.
        waitFor("the player's row", () -> PhoneScreens.findText(root, "Pat Green") != null);
        PhoneScreens.touch(PhoneScreens.findText(root, "Pat Green"));
        waitForScreen(activity, EditPlayerFragment.class);
        // Back from the player's settings must return to the round-settings screen for the start
        // step that follows.
        activity.onBackPressed();
        waitForScreen(activity, RoundSettingsFragment.class);

        // A finger on the words "Start round", where the screen shows them.
        waitFor("the start button", () -> PhoneScreens.findText(root, "Start round") != null);
        PhoneScreens.touch(PhoneScreens.findText(root, "Start round"));
        // Starting the round leaves settings for the satellite screen, and the stores are read
        // only after that screen shows.
        waitForScreen(activity, NativeSatelliteFragment.class);

        // The local stores are read off the main thread, as the app reads them.
        SxsRoundModel round = offMain(SxsRoundFacade::getLocalSbsRoundModel);
        // The round saved locally points at the course saved above and is marked started.
        assertEquals(courseId, round.getCourseId());
        assertEquals(true, round.getRoundStarted());
        List<SxsScorecardModel> cards = offMain(SxsScorecardFacade::getLocalSbsScorecardModels);
        // One signed-up player gives exactly one scorecard, owned by that player, with stroke play
        // and men's tees, since the test changes neither setting.
        assertEquals(1, cards.size());
        assertEquals(session.player.getPlayerId(), cards.get(0).getPlayerId());
        assertEquals("stroke play", cards.get(0).getScorecardType());
        assertEquals("men", cards.get(0).getTeeType());
    }

    @Test
    public void theCardsOfANewRoundTakeTheGreenSpeedPickedBefore() throws Throwable {
        int courseId = RoundCourses.save(session.backend.getStore(), 12, "Oak Bend", 18);
        SxsNavigationActivity activity = RoundCourses.openCourse(courseId, "Oak Bend");
        // The green speed a player picked in an earlier round's settings.
        offMain(() -> {
            // Writes "fast" into the app's runtime model before the settings screen opens; the
            // lambda returns null because offMain hands back the value of the call it runs.
            SxsApplication.getInstance().getSbsRuntimeModel().setGreenSpeed("fast");
            return null;
        });
        activity.findViewById(R.id.playCourseBtn).performClick();
        waitForScreen(activity, RoundSettingsFragment.class);
        // Waits for the start button, because the screen's views are read and clicked only after
        // it exists.
        waitFor("the round's course", () -> activity.findViewById(R.id.btnStartRound) != null);
        // The versus description ends in its how-to link.
        android.text.Spanned versus = (android.text.Spanned) ((android.widget.TextView) activity.findViewById(R.id.tvVersusDesc)).getText();
        // Takes the first clickable span in the versus description; the next assertion checks that
        // the text it covers, from span start to span end, is the how-to label.
        Object link = versus.getSpans(0, versus.length(), android.text.style.ClickableSpan.class)[0];
        assertEquals("How versus works", versus.subSequence(versus.getSpanStart(link), versus.getSpanEnd(link)).toString());
        // Here the round starts through performClick on the button, where the first test touches
        // the button's text.
        activity.findViewById(R.id.btnStartRound).performClick();
        waitForScreen(activity, NativeSatelliteFragment.class);

        List<SxsScorecardModel> cards = offMain(SxsScorecardFacade::getLocalSbsScorecardModels);
        // The first card carries the earlier green speed, though this round's settings never set
        // one.
        assertEquals("fast", cards.get(0).getGreenSpeed());
    }

    @Test
    public void skinsForOnePlayerAsksForAnotherAndTheRoundDoesNotStart() throws Throwable {
        int courseId = RoundCourses.save(session.backend.getStore(), 13, "Elm Creek", 18);
        SxsNavigationActivity activity = RoundCourses.openCourse(courseId, "Elm Creek");
        activity.findViewById(R.id.playCourseBtn).performClick();
        waitForScreen(activity, RoundSettingsFragment.class);
        waitFor("the round's course", () -> activity.findViewById(R.id.gameTypeLayout) != null);
        // The game-type row opens a simple list screen, and tapping the "skins" entry picks it and
        // returns to settings.
        activity.findViewById(R.id.gameTypeLayout).performClick();
        waitForScreen(activity, SimpleListFragment.class);
        PhoneScreens.tapText(activity.getWindow().getDecorView(), "skins");
        waitForScreen(activity, RoundSettingsFragment.class);
        // The exact prompt the start button must raise when skins is picked with only the one
        // signed-up player.
        String prompt = "skins requires 2 or more Players. Would you like to add another Player?";
        // The latest dialog is dismissed here, so the wait after the start click passes only if
        // the click shows the prompt anew.
        RoundCourses.dialog(SxsAlertDialog.class);
        ShadowDialog.getLatestDialog().dismiss();

        activity.findViewById(R.id.btnStartRound).performClick();
        waitFor("the prompt", () -> ShadowDialog.getLatestDialog().isShowing()
                && PhoneScreens.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), prompt) != null);
        // The fixed pause and the idle call come before the checks, so a round start still pending
        // from the click would already show in the screen and the stores.
        Thread.sleep(1000);
        PhoneScreens.idle();
        // The screen stays on round settings, no round is stored locally, and the backend's
        // "rounds" collection stays empty.
        assertTrue(PhoneScreens.shown(activity) instanceof RoundSettingsFragment);
        assertNull(offMain(SxsRoundFacade::getLocalSbsRoundModel));
        assertTrue(session.backend.getStore().list("rounds").isEmpty());
    }
}

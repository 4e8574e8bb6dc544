/*
 * Enters hole 1 scores for the signed-in player and for a friend added in setUp. It checks that
 * features of the paid plan only offer the upgrade, that a score smaller than its putts is
 * refused, and that both cards are saved locally. Values are chosen on scroll wheels: pick taps a
 * row, waits until the wheel stops and the screen reads it, and repeats until selected shows the
 * value in the third visible row. The wheels work on timers, so the waits mix real sleeps with
 * idling the main looper.
 */
package sxs.activities.round.scorecard;

import static org.junit.Assert.assertEquals;
import static sxs.activities.PhoneScreens.findText;
import static sxs.activities.PhoneScreens.waitFor;
import static sxs.activities.PhoneScreens.waitForScreen;
import static sxs.activities.round.RoundCourses.offMain;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import com.zenrotor.R;

import sxs.BackendSession;
import sxs.activities.SxsNavigationActivity;
import sxs.activities.round.NativeSatelliteFragment;
import sxs.activities.round.RoundCourses;
import sxs.activities.round.ScoreDialog;
import sxs.activities.round.settings.RoundSettingsFragment;
import sxs.extensions.SxsAlertDialog;
import sxs.models.SxsScorecardModel;
import sxs.models.helpers.Facades.SxsScorecardFacade;

@RunWith(RobolectricTestRunner.class)
public class ScoreEntryFragmentTest {
    /**
     * A fresh session is made before each test and stopped after it.
     */
    private BackendSession session;

    @Before
    public void setUp() throws Throwable {
        session = BackendSession.start().signUp("max@example.com");
        // The friend must be on the player's list before the round settings can add them.
        RoundCourses.addFriend(session, "jo@example.com", "Jo Friend");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /** The value in the wheel's selection slot (its third row), which the screen takes as chosen. */
    private static String selected(RecyclerView list) {
        try {
            // The selection slot is the third visible row, first visible position + 2: with row 3
            // first on screen, the slot is position 5.
            int slot = ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() + 2;
            // The adapter maps the position to its value, and the value is compared as a string;
            // any failure becomes an AssertionError so that pick's loop needs no checked
            // exceptions.
            return String.valueOf(((ScoreEntryAdapter) list.getAdapter()).getValueAtPosition(slot));
        } catch (Throwable t) {
            throw new AssertionError(t);
        }
    }

    /** Taps the wheel row with the value until the wheel has turned it into the selection slot. */
    private static void pick(SxsNavigationActivity activity, int listId, String value) throws InterruptedException {
        // Wheels are looked up by id on the activity, so the current card's wheel is used.
        RecyclerView list = activity.findViewById(listId);
        // The wheel first turns to the stored value, half a second after it is laid out.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        // Real time is needed as well as looper time, so the test sleeps and then idles again.
        Thread.sleep(200);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // The first pass always taps; later passes run only while the slot shows another value, so
        // at most three taps are made. For example, if a tap on 2 leaves 3 in the slot, a second
        // tap follows.
        for (int tries = 0; tries < 3 && (tries == 0 || !value.equals(selected(list))); tries++) {
            // The row must be drawn in the list before it can be tapped.
            waitFor("row " + value, () -> findText(list, value) != null);
            // clickable climbs from the text to the first parent with a click listener, which is
            // the row.
            RoundCourses.clickable(findText(list, value)).performClick();
            Thread.sleep(200);
            // The wheel must stop scrolling before its slot is read.
            waitFor("the wheel to settle", () -> list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
            org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            // The screen reads the settled wheel 50 ms (real time) after it stops.
            Thread.sleep(300);
            // Looper idling after the real sleep runs the screen's delayed read.
            org.robolectric.shadows.ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        // The slot must hold the value once the tries are used up.
        assertEquals(value, selected(list));
    }

    private static String text(SxsNavigationActivity activity, int id) {
        // Text of a TextView found by id on the activity.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void scoresOfThePlayerAndAFriendAreCheckedAndSaved() throws Throwable {
        // Course 41 has 18 holes of par 4 each, so a new hole starts its score at 4.
        RoundCourses.save(session.backend.getStore(), 41, "Elm Park", 18);
        SxsNavigationActivity app = RoundCourses.openCourse(41, "Elm Park");
        app.findViewById(R.id.playCourseBtn).performClick();
        waitForScreen(app, RoundSettingsFragment.class);
        // addPlayer adds Jo through the add-player screen and waits until the list has one more
        // row.
        RoundCourses.addPlayer(app, "Jo Friend");
        // Versus (strokes gained) scoring needs the paid plan: the switch only offers the upgrade.
        app.findViewById(R.id.ivVersusToggle).performClick();
        // Cancel turns down the upgrade that the versus switch offers.
        RoundCourses.tap(SxsAlertDialog.class, R.id.btnCancel);
        app.findViewById(R.id.btnStartRound).performClick();
        waitForScreen(app, NativeSatelliteFragment.class);

        app.findViewById(R.id.btnScore).performClick();
        // The hole score entry is reached from the score dialog.
        RoundCourses.tap(ScoreDialog.class, R.id.enterHoleScoreBtn);
        waitForScreen(app, ScoreEntryFragment.class);
        waitFor("hole 1", () -> "Hole 1".equals(text(app, R.id.titleTv1)));

        // The player's own card without a paid scorecard: score and putts; penalties are locked.
        assertEquals(View.VISIBLE, app.findViewById(R.id.penaltyContainer).getVisibility());
        // Penalty rows are shown but locked: a tap only brings the upgrade prompt, which is
        // cancelled.
        RecyclerView penalties = app.findViewById(R.id.mainPenaltyList);
        waitFor("penalty rows", () -> findText(penalties, "1") != null);
        RoundCourses.clickable(findText(penalties, "1")).performClick();
        RoundCourses.tap(SxsAlertDialog.class, R.id.btnCancel);

        // A new hole starts at par (4) with 2 putts. A score of 2 with 2 putts does not add up:
        // "Fix Problems" keeps the entry open.
        pick(app, R.id.mainScoreList, "2");
        // Score 2 with the default 2 putts: the check dialog names the problem.
        app.findViewById(R.id.btnSaveHole).performClick();
        SxsAlertDialog check = RoundCourses.dialog(SxsAlertDialog.class);
        assertEquals("The sum of selections is greater than the selected score.", ((TextView) check.findViewById(R.id.tvAlertMsg)).getText().toString());
        // Its confirm button keeps the entry on hole 1.
        RoundCourses.tap(SxsAlertDialog.class, R.id.btnConfirm);
        assertEquals("Hole 1", text(app, R.id.titleTv1));

        // Score 2 with 1 putt adds up, so saving goes on to the friend's card.
        pick(app, R.id.mainPuttsList, "1");
        app.findViewById(R.id.btnSaveHole).performClick();

        // The friend's card: score and putts only.
        waitFor("the friend's card", () -> "JO FRIEND".equals(text(app, R.id.playerNameTv)));
        // The friend's card hides the penalties.
        assertEquals(View.GONE, app.findViewById(R.id.penaltyContainer).getVisibility());
        // Score 5, with the friend's putts left at the default 2.
        pick(app, R.id.mainScoreList, "5");
        app.findViewById(R.id.btnSaveHole).performClick();
        // After the last card is saved, the screen goes back to the map.
        waitForScreen(app, NativeSatelliteFragment.class);

        // Polls until every local card has a hole 1 entry.
        waitFor("hole 1 saved", () -> {
            try {
                for (SxsScorecardModel card : offMain(SxsScorecardFacade::getLocalSbsScorecardModels))
                    if (card.getSbsScorecardHoleModelByHoleNum(1) == null)
                        return false;
                return true;
            } catch (Throwable t) {
                throw new AssertionError(t);
            }
        });
        // Cards are keyed by player id so that each player's card can be picked out.
        Map<Integer, SxsScorecardModel> cards = new HashMap<>();
        for (SxsScorecardModel card : offMain(SxsScorecardFacade::getLocalSbsScorecardModels))
            cards.put(card.getPlayerId(), card);
        // Removing the player's own card leaves only the friend's.
        SxsScorecardModel own = cards.remove(session.player.getPlayerId());
        // "basic" is the card depth of a player without the paid plan.
        assertEquals("basic", own.getScorecardDepth());
        assertEquals(2, own.getSbsScorecardHoleModelByHoleNum(1).getScore());
        assertEquals(1, own.getSbsScorecardHoleModelByHoleNum(1).getPutts());
        // The one card left is the friend's.
        SxsScorecardModel friend = cards.values().iterator().next();
        assertEquals(5, friend.getSbsScorecardHoleModelByHoleNum(1).getScore());
        // The friend's putts were never picked, so they stay at the default 2.
        assertEquals(2, friend.getSbsScorecardHoleModelByHoleNum(1).getPutts());
    }
}

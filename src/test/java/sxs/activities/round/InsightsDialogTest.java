/*
 * Drives the round's insights dialog under Robolectric on a 360x640 dp screen. It first saves to
 * the session's store an earlier round on course 61, with a score of 5 and 2 putts on hole 1, plus
 * a note the player kept for that hole. It then starts a new round on the same course and opens
 * the dialog. It checks hole 1's par line and its 5.0 average, turns to hole 2 and back with
 * touches on the arrows, and works the notes list: a typed note is not stored, and the kept note
 * can be deleted after a confirm. Each step waits on the screen or the store, except one idle
 * after the typed note.
 */
package sxs.activities.round;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static sxs.activities.PhoneScreens.findText;
import static sxs.activities.PhoneScreens.waitFor;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import com.zenrotor.R;

import backend.Store;
import sxs.BackendSession;
import sxs.activities.PhoneScreens;
import sxs.activities.SxsNavigationActivity;
import sxs.extensions.SxsAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class InsightsDialogTest {
    /**
     * A fresh signed-up session is made before each test and stopped after it; the test reads its
     * store and player id.
     */
    private BackendSession session;

    @Before
    public void setUp() throws Throwable {
        session = BackendSession.start().signUp("ada@example.com");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void holeInsightsShowThePlayersStatsAndNotes() throws Throwable {
        // An earlier round on the course (5 on hole 1) and a note the player kept for hole 1.
        Store store = session.backend.getStore();
        // The player id ties the saved round, scorecard and note to the signed-in player, so the
        // dialog counts them as that player's.
        int playerId = session.player.getPlayerId();
        Map<String, Object> round = new HashMap<>();
        round.put("courseId", 61);
        round.put("playerId", playerId);
        // save returns the new row's id under the key column roundId, and the scorecard below
        // points at it, so the earlier score is linked to a round on course 61.
        int roundId = store.save("rounds", "roundId", round);
        Map<String, Object> hole = new HashMap<>();
        // 6101 is course 61's hole 1, because RoundCourses numbers hole ids as courseId * 100 +
        // hole (61 * 100 + 1).
        hole.put("courseHoleId", 6101);
        hole.put("holeNum", 1);
        hole.put("score", 5);
        hole.put("putts", 2);
        hole.put("par", 4);
        Map<String, Object> card = new HashMap<>();
        card.put("roundId", roundId);
        card.put("playerId", playerId);
        card.put("holes", Collections.singletonList(hole));
        store.save("scorecards", "scorecardId", card);
        Map<String, Object> note = new HashMap<>();
        note.put("playerId", playerId);
        note.put("courseId", 61);
        note.put("courseHoleId", 6101);
        note.put("note", "Aim left of the bunker");
        store.save("holenotes", "holeNoteId", note);

        // startRound saves course 61 again as 18 holes, each par 4, with handicap i on hole i, so
        // hole 1 should read "Par 4, HCP 1".
        SxsNavigationActivity app = RoundCourses.startRound(session, 61, "Willow Bend");
        app.findViewById(R.id.btnInsights).performClick();
        InsightsDialog insights = RoundCourses.dialog(InsightsDialog.class);
        View root = insights.getWindow().getDecorView();
        waitFor("hole 1 stats", () -> findText(root, "Average Score") != null);
        assertEquals("Par 4, HCP 1", ((TextView) insights.findViewById(R.id.currentHoleTv2)).getText().toString());
        // One earlier score of 5 on hole 1 averages to 5.0.
        assertTrue(findText(root, "5.0") != null);

        // The hole arrows are a finger wide, and a finger on them turns the hole.
        assertTrue(insights.findViewById(R.id.nextHoleBtn).getWidth() >= 48 * root.getResources().getDisplayMetrics().density);
        // The width check above compares against 48 dp turned into pixels with the screen density.
        PhoneScreens.touch(insights.findViewById(R.id.nextHoleBtn));
        waitFor("hole 2", () -> "Hole 2".contentEquals(((TextView) insights.findViewById(R.id.currentHoleTv)).getText())
                && findText(root, "Average Score") != null);
        // Hole 2 has no earlier score, so once its stats are drawn no view may show 5.0.
        assertTrue(findText(root, "5.0") == null);
        PhoneScreens.touch(insights.findViewById(R.id.previousHoleBtn));
        waitFor("hole 1", () -> "Hole 1".contentEquals(((TextView) insights.findViewById(R.id.currentHoleTv)).getText()));

        // Notes: a new note needs the paid plan and is not saved; the kept note can be deleted.
        insights.findViewById(R.id.notesBtn).performClick();
        // The kept note must be listed before the new-note field is used.
        waitFor("the note", () -> findText(root, "Aim left of the bunker") != null);
        RecyclerView notes = insights.findViewById(R.id.mainRv);
        // The new-note field is a view inside the notes RecyclerView, so it is looked up from the
        // list and not from the dialog.
        EditText newNote = notes.findViewById(R.id.newNoteEt);
        newNote.setText("Two clubs more into the wind");
        // The keyboard's Done action submits the note.
        newNote.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Half a second of main-looper time lets any save posted by Done run before the store is
        // counted.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        // Only the note saved at the start remains, so the typed note was refused.
        assertEquals(1, store.list("holenotes").size());

        // findContainingItemView climbs from the note's text to its row, so the delete button
        // tapped belongs to that note.
        notes.findContainingItemView(findText(root, "Aim left of the bunker")).findViewById(R.id.deleteBtn).performClick();
        RoundCourses.tap(SxsAlertDialog.class, R.id.btnConfirm);
        // The removal is polled in the store, because it may not be finished when the confirm
        // dialog closes.
        waitFor("the note deleted", () -> store.list("holenotes").isEmpty());
    }
}

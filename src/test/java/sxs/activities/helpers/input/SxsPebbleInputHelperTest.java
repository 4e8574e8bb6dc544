/*
 * Feeds a score entry, shaped as a Pebble dictionary, to SxsPebbleInputHelper.handleUpdate during
 * a round that has already started. The test then checks that the runtime model moves on to hole 2
 * and that the backend store's scorecard holds the entered score and putts for hole 1. Both the
 * handler call and the runtime reads go through offMain.
 */
package sxs.activities.helpers.input;

import static org.junit.Assert.assertEquals;
import static sxs.activities.PhoneScreens.waitFor;
import static sxs.activities.round.RoundCourses.offMain;

import com.getpebble.android.kit.util.PebbleDictionary;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import sxs.BackendSession;
import sxs.activities.SxsApplication;
import sxs.activities.SxsNavigationActivity;
import sxs.activities.round.RoundCourses;

@RunWith(RobolectricTestRunner.class)
public class SxsPebbleInputHelperTest {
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
    @SuppressWarnings("unchecked")
    public void aScoreEnteredOnThePebbleGoesOnTheScorecardAndMovesToTheNextHole() throws Throwable {
        SxsNavigationActivity activity = RoundCourses.startRound(session, 32, "Elm Creek");

        // The watch's score entry for the current hole: request key 203, player 603, hole 604,
        // score 501, putts 502.
        PebbleDictionary entry = new PebbleDictionary();
        entry.addString(203, "/v1/scorecards");
        // Uses the signed-up player's id, so the entry targets that player's card.
        entry.addInt32(603, session.player.getPlayerId());
        entry.addInt32(604, 1);
        entry.addInt32(501, 3);
        entry.addInt32(502, 1);
        // offMain takes something that returns a value, so the handler call returns null.
        offMain(() -> {
            SxsPebbleInputHelper.handleUpdate(activity, entry);
            return null;
        });

        waitFor("the next hole", () -> {
            try {
                // Any throwable, such as a null hole before the round updates, counts as not yet,
                // and waitFor keeps polling.
                return offMain(() -> SxsApplication.getInstance().getSbsRuntimeModel().getCurrentCourseHoleForRound().getHoleNum()) == 2;
            } catch (Throwable t) {
                return false;
            }
        });
        // The entry is saved to the server's copy of the scorecard.
        Map<String, Object> hole = ((List<Map<String, Object>>) session.backend.getStore().list("scorecards").get(0).get("holes")).stream()
                .filter(h -> Integer.valueOf(1).equals(h.get("holeNum"))).findFirst().get();
        assertEquals(3, hole.get("score"));
        assertEquals(1, hole.get("putts"));
    }
}

/*
 * Builds the round message for the watch through SxsWearOutputHelper.getRoundJsonString after a
 * round has started, then parses the result and checks it. The message is built from the current
 * player, an empty club-shot list, the local scorecards and the current course. The assertions
 * cover the hole count and first par, the starting hole, the units, the looper flag, the first
 * scorecard and the empty clubShots array.
 */
package sxs.activities.helpers.output;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static sxs.activities.round.RoundCourses.offMain;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import sxs.BackendSession;
import sxs.activities.SxsApplication;
import sxs.activities.round.RoundCourses;
import sxs.models.SxsRuntimeModel;
import sxs.models.helpers.Facades.SxsScorecardFacade;

@RunWith(RobolectricTestRunner.class)
public class SxsWearOutputHelperTest {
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
    public void theRoundMessageForTheWatchCarriesTheHolesTheCardAndTheUnits() throws Throwable {
        RoundCourses.startRound(session, 33, "Ash Valley");

        // What the round update sends to the watch (InsertRoundRunnable's parts).
        JSONObject round = new JSONObject(offMain(() -> {
            SxsApplication app = SxsApplication.getInstance();
            SxsRuntimeModel runtime = app.getSbsRuntimeModel();
            // The empty list passed in for club shots is what the final clubShots length of 0
            // checks.
            return SxsWearOutputHelper.getRoundJsonString(app.getCurrentPlayer(), new ArrayList<>(),
                    SxsScorecardFacade.getLocalSbsScorecardModels(), runtime.getCurrentCourseForRound());
        }));

        assertEquals(18, round.getJSONArray("holes").length());
        assertEquals(4, round.getJSONArray("holes").getJSONObject(0).getInt("par"));
        assertEquals(1, round.getInt("holeNum"));
        assertEquals("Y", round.getString("measurementType"));
        assertFalse("an unpaid player", round.getBoolean("isLooper"));
        // The first card must belong to the signed-up player and show par 4 for the current hole.
        JSONObject card = round.getJSONArray("scorecards").getJSONObject(0);
        assertEquals(session.player.getPlayerId(), card.getInt("playerId"));
        assertEquals(4, card.getInt("par"));
        assertEquals(0, round.getJSONArray("clubShots").length());
    }
}

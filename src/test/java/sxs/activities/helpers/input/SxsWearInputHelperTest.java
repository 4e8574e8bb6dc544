/*
 * Robolectric tests that feed SxsWearInputHelper.handleRequest the JSON envelope the watch sends:
 * a path, a method and a data object with a hole number and per-player scores. Each test starts a
 * round at course 31 for the signed-up player, sends one scorecard POST, and polls the phone's
 * first local scorecard until the score shows up.
 */
package sxs.activities.helpers.input;

import static org.junit.Assert.assertEquals;
import static sxs.activities.PhoneScreens.waitFor;
import static sxs.activities.round.RoundCourses.offMain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sxs.BackendSession;
import sxs.activities.SxsApplication;
import sxs.activities.round.RoundCourses;
import sxs.models.SxsScorecardHoleModel;
import sxs.models.helpers.Facades.SxsScorecardFacade;

@RunWith(RobolectricTestRunner.class)
public class SxsWearInputHelperTest {
    private BackendSession session;

    @Before
    public void setUp() throws Throwable {
        session = BackendSession.start().signUp("pat@example.com");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /**
     * Gives -1 when there is no scorecard, no such hole, or the read throws, so waitFor keeps
     * polling until the score is written; offMain runs the read off the main thread.
     */
    private static int holeScore(int holeNum) {
        try {
            SxsScorecardHoleModel hole = offMain(() -> SxsScorecardFacade.getLocalSbsScorecardModels().get(0)).getSbsScorecardHoleModelByHoleNum(holeNum);
            return hole == null ? -1 : hole.getScore();
        } catch (Throwable t) {
            return -1;
        }
    }

    @Test
    public void aScoreEnteredOnTheWatchGoesOnTheScorecardAndMovesToTheNextHole() throws Throwable {
        RoundCourses.startRound(session, 31, "Birch Lake");
        int playerId = session.player.getPlayerId();

        // The watch's message for the current hole (as the watch app sends it over /wear/message).
        SxsWearInputHelper.handleRequest("{\"path\": \"https://api.sample-golf.example/v1/scorecards\", \"method\": \"POST\", "
                + "\"data\": {\"holeNum\": 1, \"scores\": [{\"playerId\": " + playerId + ", \"score\": 4, \"putts\": 2}]}}");

        // Score 4 for hole 1 has to reach the local card, and the round's current hole has to move
        // on to 2.
        waitFor("the watch's score", () -> holeScore(1) == 4);
        waitFor("the next hole", () -> {
            try {
                return offMain(() -> SxsApplication.getInstance().getSbsRuntimeModel().getCurrentCourseHoleForRound().getHoleNum()) == 2;
            } catch (Throwable t) {
                return false;
            }
        });
        // The putts from the same entry (2) are kept with the score.
        assertEquals(2, (int) offMain(() -> SxsScorecardFacade.getLocalSbsScorecardModels().get(0).getSbsScorecardHoleModelByHoleNum(1).getPutts()));
    }

    @Test
    public void aScoreAfterOneForAPlayerWithoutACardIsStillApplied() throws Throwable {
        RoundCourses.startRound(session, 31, "Birch Lake");
        int playerId = session.player.getPlayerId();

        // The first entry is for a player who has no card on this phone.
        SxsWearInputHelper.handleRequest("{\"path\": \"https://api.sample-golf.example/v1/scorecards\", \"method\": \"POST\", "
                + "\"data\": {\"holeNum\": 1, \"scores\": [{\"playerId\": " + (playerId + 1000) + ", \"score\": 6}, "
                + "{\"playerId\": " + playerId + ", \"score\": 4, \"putts\": 2}]}}");

        // The card's score of 4 comes from the second entry, after the entry for the player with
        // no card.
        waitFor("the watch's score", () -> holeScore(1) == 4);
    }
}

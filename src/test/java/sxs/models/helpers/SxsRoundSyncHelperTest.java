/*
 * Checks the round sync against a local backend session. setUp signs up a player, saves a started
 * local round on course 501 and a two-hole stroke-play scorecard, and runs one sync that must
 * succeed. Each test then reads back what the server built from that upload: the round and its one
 * scorecard, the handicap entry, and the round, player and hole stats. A separate test points the
 * API base at an unreachable address and checks that a failed upload leaves a strokes-gained
 * record dirty.
 */
package sxs.models.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sxs.BackendSession;
import sxs.activities.SxsApplication;
import sxs.models.SxsHandicapEntryModel;
import sxs.models.SxsHoleStatModel;
import sxs.models.SxsPlayerExtendedStatsModel;
import sxs.models.SxsRoundExtendedStatsModel;
import sxs.models.SxsRoundModel;
import sxs.models.SxsScorecardModel;
import sxs.models.SxsStrokesGainedModel;
import sxs.models.helpers.Facades.SxsHandicapEntriesFacade;
import sxs.models.helpers.Facades.SxsHoleStatFacade;
import sxs.models.helpers.Facades.SxsPlayerExtendedStatsFacade;
import sxs.models.helpers.Facades.SxsRoundExtendedStatsFacade;
import sxs.models.helpers.Facades.SxsRoundFacade;
import sxs.models.helpers.Facades.SxsScorecardFacade;
import sxs.models.helpers.ORMLite.SxsStrokesGainedORMLiteHelper;
import sxs.models.helpers.Spring.SxsSpringHelper;
import sxs.models.helpers.Utility.SxsRoundExtendedStatsHelper;

/**
 * A round played on the device is uploaded by the round sync, then comes back as round history,
 * handicap entries, round stats and hole stats, and is deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class SxsRoundSyncHelperTest {
    /**
     * The round's course, also used to query that course's hole stats.
     */
    private static final int COURSE_ID = 501;
    private BackendSession session;
    private int playerId;

    @Before
    public void setUp() throws Throwable {
        session = BackendSession.start().signUp("sync@example.com");
        playerId = session.player.getPlayerId();

        Map<String, Object> round = new HashMap<>();
        round.put("courseId", COURSE_ID);
        round.put("roundStarted", true);
        round.put("playerId", playerId);
        round.put("teeColorType", "white");
        // Saved locally under the signed-up player's id, so the synced round and everything
        // derived from it belong to playerId.
        SxsRoundFacade.saveLocalSbsRoundModel(SxsRoundModel.createSbsRoundModel(round));

        Map<String, Object> scorecard = new HashMap<>();
        scorecard.put("playerId", playerId);
        scorecard.put("scorecardType", "stroke play");
        List<Map<String, Object>> holes = new ArrayList<>();
        // hole 1: par 4 in 5 with 2 putts, straight drive; hole 2: par 3 in 3 with 1 putt
        holes.add(hole(1, 4, 5, 2, 3));
        // Hole 2 carries drive result -1, so only hole 1's drive value of 3 shows up in the
        // straight-drive and fairway figures.
        holes.add(hole(2, 3, 3, 1, -1));
        scorecard.put("holes", holes);
        SxsScorecardFacade.saveLocalSbsScorecardModel(SxsScorecardModel.createSbsScorecardModel(scorecard));

        // Every test starts after this upload, so the server already holds the round, the
        // scorecard and their derived data.
        assertTrue(SxsApplication.getInstance().getSbsRoundSyncHelper().syncRoundDataWaitUntilDone(true, false));
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /**
     * Course hole ids are 9000 plus the hole number, so hole 1 is 9001, the id the hole-stat test
     * looks for.
     */
    private static Map<String, Object> hole(int num, int par, int score, int putts, int drive) {
        Map<String, Object> hole = new HashMap<>();
        hole.put("holeNum", num);
        hole.put("courseHoleId", 9000 + num);
        hole.put("par", par);
        hole.put("score", score);
        hole.put("putts", putts);
        hole.put("driveResultTypeId", drive);
        return hole;
    }

    @Test
    public void syncedRoundIsListedAndDeleted() throws Throwable {
        int roundId = SxsRoundFacade.getLocalSbsRoundModel().getRoundId();
        // The local round holds a positive id only once the sync has written the server's id back.
        assertTrue("the server's id is copied back", roundId > 0);
        assertTrue("the scorecard is no longer dirty", !SxsScorecardFacade.getLocalSbsScorecardModels().get(0).isDirty);
        // Each later upload sends the card again (with its local id): the server keeps one card a player.
        assertTrue(SxsApplication.getInstance().getSbsRoundSyncHelper().syncRoundDataWaitUntilDone(true, true));

        List<SxsRoundModel> rounds = BackendSession.await((ok, err) -> SxsRoundFacade.getSbsRoundModelsForPlayer(playerId, ok, err));
        assertEquals(1, rounds.size());
        assertEquals(roundId, rounds.get(0).getRoundId());
        SxsRoundModel full = BackendSession.await((ok, err) -> SxsRoundFacade.getSbsRoundModel(roundId, ok, err));
        // Still one scorecard after the second upload, as the rule stated above requires.
        assertEquals(1, ((List<?>) full.getJsonMapValue("scorecards")).size());

        BackendSession.<Void>await((ok, err) -> SxsRoundFacade.deleteSbsRoundModel(roundId, ok, err));
        assertTrue(session.backend.getStore().list("rounds").isEmpty());
        assertTrue(session.backend.getStore().list("scorecards").isEmpty());
    }

    @Test
    public void strokesGainedStaysDirtyWhenTheUploadFails() throws Throwable {
        Map<String, Object> strokesGained = new HashMap<>();
        strokesGained.put("playerId", playerId);
        SxsStrokesGainedORMLiteHelper.saveToORMLite(SxsStrokesGainedModel.createSxsStrokesGainedModel(strokesGained));

        // No server answers: the upload fails.
        System.setProperty(SxsSpringHelper.API_BASE_PROPERTY, "http://127.0.0.1:1");
        // Port 1 on the loopback address is expected to refuse the connection, so the sync reports
        // failure.
        try {
            assertFalse(SxsApplication.getInstance().getSbsRoundSyncHelper().syncRoundDataWaitUntilDone(true, false));
        } finally {
            // Restored in finally, so tearDown and later tests reach the session's backend even if
            // the assertion fails.
            System.setProperty(SxsSpringHelper.API_BASE_PROPERTY, session.backend.getBase());
        }
        // Staying dirty is what makes the record go out again on a later sync.
        assertTrue("sent again on the next sync", SxsStrokesGainedORMLiteHelper.getFromORMLite().get(0).isDirty);
    }

    @Test
    public void handicapHistoryHasTheRound() throws Throwable {
        List<SxsHandicapEntryModel> entries = BackendSession.await((ok, err) -> SxsHandicapEntriesFacade.getSbsHandicapEntryModelsForPlayer(playerId, ok, err));
        assertEquals(1, entries.size());
        // 8 is the raw total over the two holes played: 5 + 3.
        assertEquals(8, entries.get(0).getJsonMapValue("adjustedGrossScore"));
        assertEquals(2, entries.get(0).getJsonMapValue("holesPlayed"));
    }

    @Test
    public void roundPlayerAndHoleStatsComeFromTheScorecard() throws Throwable {
        List<SxsRoundExtendedStatsModel> stats = BackendSession.await((ok, err) -> SxsRoundExtendedStatsFacade.getSbsRoundExtendedStatsModels(playerId, ok, err));
        assertEquals(1, stats.size());
        // 72 matches the 8 strokes scaled from two holes to eighteen: 8 / 2 × 18.
        assertEquals(72.0, SxsRoundExtendedStatsHelper.pluckAverage(stats, "fullRoundGrossScore", null), 0.001);
        // Three putts over two holes gives 3 / 2 = 1.5 per hole, weighted by holeCount.
        assertEquals(1.5, SxsRoundExtendedStatsHelper.pluckAverage(stats, "averagePuttsPerHole", "holeCount"), 0.001);
        // One straight drive, from hole 1.
        assertEquals(1.0, SxsRoundExtendedStatsHelper.pluckSum(stats, "averageStraightDrives"), 0.001);

        List<SxsPlayerExtendedStatsModel> playerStats = BackendSession.await((ok, err) -> SxsPlayerExtendedStatsFacade.getSbsPlayerExtendedStatsModels(playerId, ok, err));
        // 8 strokes over 7 par on two holes: 9 over per 18 holes
        assertEquals(9.0, playerStats.get(0).getAverageHandicap(), 0.001);

        List<SxsHoleStatModel> holeStats = BackendSession.await((ok, err) -> SxsHoleStatFacade.getSxsHoleStatModels(playerId, COURSE_ID, ok, err));
        assertEquals(2, holeStats.size());
        // The hole stats come back in no fixed order, so hole 1 is picked out by its id 9001.
        SxsHoleStatModel first = holeStats.get(0).getCourseHoleId() == 9001 ? holeStats.get(0) : holeStats.get(1);
        assertEquals(5.0, first.getAverageScore(), 0.001);
        assertEquals(100.0, first.getFairwayHit(), 0.001);
        // Hole 1 was reached in 5 − 2 = 3 strokes on a par 4, one more than a green in regulation
        // allows, so GIR is 0.
        assertEquals(0.0, first.getGir(), 0.001);
    }
}

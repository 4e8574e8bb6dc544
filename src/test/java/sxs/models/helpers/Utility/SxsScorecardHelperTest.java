/*
 * Tests the scorecard scoring helper on hand-built cards and a hand-built course, with no backend
 * involved. The card builder turns per-hole score and putt arrays into a gross-score card over
 * four fixed pars. It skips unplayed holes and can attach a wager or side-bet config. The course
 * builder gives one men's tee and eighteen holes. Each test traces a small case for one game:
 * Stableford, hole winners and skins, side bets, syndicates, handicap allowances and players
 * needed, and match and stroke play winnings.
 */
package sxs.models.helpers.Utility;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sxs.models.SxsCourseModel;
import sxs.models.SxsScorecardModel;

/**
 * Game scoring: each game type's points per hole and the side bets, on gross scores ("no
 * handicap"), plus the handicap allowances.
 */
@RunWith(RobolectricTestRunner.class)
public class SxsScorecardHelperTest {
    /**
     * Pars of holes 1 to 4, totalling 16. Score and putt arrays passed to card are indexed the
     * same way, so they can be no longer than this.
     */
    private static final int[] PARS = {4, 3, 5, 4};

    /**
     * A card with these gross scores on holes 1-4 (0: hole not played) and these putts.
     */
    private static SxsScorecardModel card(int playerId, int[] scores, int[] putts, Map<String, Object> config) throws Throwable {
        Map<String, Object> map = new HashMap<>();
        map.put("playerId", playerId);
        // Scorecard and hole ids are derived from the player id, so player 2 gets card 20 and
        // holes 200 to 203. This keeps ids distinct between players on the same hole.
        map.put("scorecardId", playerId * 10);
        map.put("handicapType", "no handicap");
        List<Map<String, Object>> holes = new ArrayList<>();
        for (int i = 0; i < scores.length; i++) {
            // A zero score leaves the hole off the card entirely, so the hole counts as unplayed
            // rather than as a score of zero.
            if (scores[i] == 0)
                continue;
            Map<String, Object> hole = new HashMap<>();
            hole.put("holeNum", i + 1);
            hole.put("scorecardHoleId", playerId * 100 + i);
            hole.put("par", PARS[i]);
            hole.put("score", scores[i]);
            hole.put("putts", putts[i]);
            // Hole 1 gets drive result 3 and every other hole 5; the side-bet test relies on hole
            // 1 being the fairway hit.
            hole.put("driveResultTypeId", i == 0 ? 3 : 5);
            holes.add(hole);
        }
        map.put("holes", holes);
        if (config != null) {
            Map<String, Object> extras = new HashMap<>();
            extras.put("config", config);
            map.put("extras", extras);
        }
        return SxsScorecardModel.createSbsScorecardModel(map);
    }

    private static SxsCourseModel course() throws Throwable {
        Map<String, Object> map = new HashMap<>();
        map.put("courseId", 1);
        List<Map<String, Object>> stats = new ArrayList<>();
        Map<String, Object> men = new HashMap<>();
        men.put("teeType", "men");
        men.put("teeTypeId", 1);
        // The only tee: slope 130, rating 71.4, par 72, used by the handicap allowance test.
        men.put("slope", 130);
        men.put("rating", 71.4);
        men.put("par", 72);
        stats.add(men);
        map.put("stats", stats);
        List<Map<String, Object>> holes = new ArrayList<>();
        for (int i = 1; i <= 18; i++) {
            Map<String, Object> hole = new HashMap<>();
            hole.put("hole", i);
            hole.put("courseHoleId", 100 + i);
            // Holes 1 to 18 carry course hole ids 101 to 118, with greens stepping 0.001 degrees
            // north per hole.
            hole.put("greenLat", 30.0 + i * 0.001);
            hole.put("greenLng", -97.0);
            holes.add(hole);
        }
        map.put("holes", holes);
        return SxsCourseModel.createSbsCourseModel(map);
    }

    @Test
    public void stablefordPointsFollowTheScoreAgainstPar() throws Throwable {
        SxsScorecardModel card = card(1, new int[]{6, 2, 3, 4}, new int[]{2, 1, 1, 2}, null);
        SxsCourseModel course = course();
        assertEquals(0, SxsScorecardHelper.stablefordPoints(card, 1, course)); // double bogey
        assertEquals(3, SxsScorecardHelper.stablefordPoints(card, 2, course)); // birdie
        assertEquals(4, SxsScorecardHelper.stablefordPoints(card, 3, course)); // eagle
        assertEquals(2, SxsScorecardHelper.stablefordPoints(card, 4, course)); // par
        // Summed over the four holes: 0 + 3 + 4 + 2 = 9.
        assertEquals(9, SxsScorecardHelper.stablefordPoints(card, course));
    }

    @Test
    public void holeWinnerPushesAndSkinsCarryOver() throws Throwable {
        SxsCourseModel course = course();
        List<SxsScorecardModel> cards = Arrays.asList(
                card(1, new int[]{4, 3, 5, 4}, new int[]{2, 2, 2, 2}, null),
                card(2, new int[]{4, 3, 6, 5}, new int[]{2, 2, 2, 2}, null),
                card(3, new int[]{5, 3, 5, 3}, new int[]{2, 2, 2, 1}, null));
        // On hole 1 players 1 and 2 score 4 and player 3 scores 5, so the best score is shared and
        // there is no single winner.
        assertEquals(-1, SxsScorecardHelper.winnerForHole(cards, 1, course)); // tie of 1 and 2
        // Hole 3: players 1 and 3 tie on 5 against player 2's 6.
        assertEquals(-1, SxsScorecardHelper.winnerForHole(cards, 3, course));
        // Hole 4: player 3's 3 beats 4 and 5, so that player's id is returned.
        assertEquals(3, SxsScorecardHelper.winnerForHole(cards, 4, course));
        // -2 is distinct from the tie result -1 because no card has a hole 5 at all.
        assertEquals(-2, SxsScorecardHelper.winnerForHole(cards, 5, course)); // nobody played it
        // hole 4 is won after three pushed holes: 4 skins
        assertEquals(4, SxsScorecardHelper.skins(cards, 3, 4, course));
        // Player 1 won no hole outright, so gets no skins.
        assertEquals(0, SxsScorecardHelper.skins(cards, 1, 4, course));
        // Hole 4 is the only hole player 3 won outright, giving one match play point.
        assertEquals(1, SxsScorecardHelper.matchPlayPoints(cards, 3, course));
    }

    @Test
    public void sideBetsPayOnTheirHoles() throws Throwable {
        Map<String, Object> config = new HashMap<>();
        for (String key : new String[]{"pointsPerBirdie", "pointsPerPar", "pointsPerEagle", "pointsPerFairwayHit", "pointsPerGir",
                "pointsPerChipIn", "pointsPerDblBogey", "pointsPer3Putt", "pointsPer4Putt", "pointsPerHoleInOne", "pointsPerSandie"})
            config.put(key, 1);
        // Every side bet pays 1 except a hole in one, which pays 5, and the double bogey and
        // three-putt penalties, which pay -1.
        config.put("pointsPerHoleInOne", 5);
        config.put("pointsPerDblBogey", -1);
        config.put("pointsPer3Putt", -1);
        // Scores 6, 1, 4, 4 against pars 4, 3, 5, 4, with putts 3, 0, 1, 4. Hole 1 sums −1 for the
        // double bogey, −1 for three putts and +1 for the fairway.
        SxsScorecardModel card = card(1, new int[]{6, 1, 4, 4}, new int[]{3, 0, 1, 4}, config);
        // hole 1: double bogey, 3 putts, fairway hit
        assertEquals(-1, SxsScorecardHelper.sideBetPoints(card, 1));
        // hole 2: hole in one on a par 3 is also an eagle, a chip-in and a green in regulation
        assertEquals(5, SxsScorecardHelper.sideBetHoleInOnePoints(card, 2), 0);
        assertEquals(1, SxsScorecardHelper.sideBetEaglePoints(card, 2), 0);
        assertEquals(1, SxsScorecardHelper.sideBetChipInPoints(card, 2), 0);
        // Strokes to the green are score minus putts: 1 − 0 = 1 on a par 3.
        assertEquals(1, SxsScorecardHelper.sideBetGirPoints(card, 2), 0);
        // hole 3: birdie on a par 5 reached in 3
        assertEquals(1, SxsScorecardHelper.sideBetBirdiePoints(card, 3), 0);
        // 4 − 1 = 3 strokes to the green on a par 5, within par minus two.
        assertEquals(1, SxsScorecardHelper.sideBetGirPoints(card, 3), 0);
        // hole 4: par with four putts
        assertEquals(1, SxsScorecardHelper.sideBetParPoints(card, 4), 0);
        assertEquals(1, SxsScorecardHelper.sideBet4PuttPoints(card, 4), 0);
        // Four putts pay only the four-putt bet, not the three-putt one as well.
        assertEquals(0, SxsScorecardHelper.sideBet3PuttPoints(card, 4), 0);
    }

    @Test
    public void syndicatesSecondPlaceTiedBehindATieScoresZero() throws Throwable {
        SxsCourseModel course = course();
        // hole 1: players 1 and 2 tie for best (3 points each, all 6 given out), 3 and 4 tie second
        List<SxsScorecardModel> cards = Arrays.asList(
                card(1, new int[]{4}, new int[]{2}, null),
                card(2, new int[]{4}, new int[]{2}, null),
                card(3, new int[]{5}, new int[]{2}, null),
                card(4, new int[]{5}, new int[]{2}, null));
        assertEquals(3, SxsScorecardHelper.syndicatesPoints(cards, 1, 1, course));
        // Players 3 and 4 share second place but get nothing, since the two tied leaders took all
        // 6 points.
        assertEquals(0, SxsScorecardHelper.syndicatesPoints(cards, 3, 1, course));
    }

    @Test
    public void handicapAllowancesAndPlayersNeeded() throws Throwable {
        SxsCourseModel course = course();
        // Index 10 becomes 11 on the men's tee above; the test pins that value.
        assertEquals(11, SxsScorecardHelper.calculateHandicap(10, "course handicap", "men", "stroke play", course));
        // 10 and 8 are 7/8 and 3/4 of 11 rounded to the nearest whole number (9.625 and 8.25).
        assertEquals(10, SxsScorecardHelper.calculateHandicap(10, "course handicap", "men", "stableford - 7/8 hcp", course));
        assertEquals(8, SxsScorecardHelper.calculateHandicap(10, "course handicap", "men", "stableford - 3/4 hcp", course));
        // With no handicap the allowance is 0 whatever the index.
        assertEquals(0, SxsScorecardHelper.calculateHandicap(10, "no handicap", "men", "stroke play", course));
        assertEquals(2, SxsScorecardHelper.requiredPlayersForScorecardType("nassau"));
        assertEquals(3, SxsScorecardHelper.requiredPlayersForScorecardType("syndicates"));
        assertEquals(1, SxsScorecardHelper.requiredPlayersForScorecardType("stroke play"));
    }

    @Test
    public void winningsSplitThePotAmongTheBest() throws Throwable {
        SxsCourseModel course = course();
        Map<String, Object> config = new HashMap<>();
        config.put("full18Wager", 10);
        List<SxsScorecardModel> cards = Arrays.asList(
                card(1, new int[]{4, 3, 5, 4}, new int[]{2, 2, 2, 2}, config),
                card(2, new int[]{4, 3, 6, 5}, new int[]{2, 2, 2, 2}, config),
                card(3, new int[]{5, 3, 5, 3}, new int[]{2, 2, 2, 1}, config));
        // match play: only player 3 won a hole, so takes the 30 pot
        assertEquals(20.0, SxsScorecardHelper.matchPlayWinnings(cards, 3, course), 1e-9);
        // Each result is the payout less the player's own stake of 10: 30 − 10 = 20 for player 3,
        // and 0 − 10 = −10 for player 1.
        assertEquals(-10.0, SxsScorecardHelper.matchPlayWinnings(cards, 1, course), 1e-9);
        // stroke play: players 1 and 3 tie on 16 and share the pot
        assertEquals(5.0, SxsScorecardHelper.strokePlayWinnings(cards, 1, course), 1e-9);
        // Totals are 16, 18 and 16, so the two leaders split the 30 pot into 15 each, a net of 15
        // − 10 = 5.
        assertEquals(5.0, SxsScorecardHelper.strokePlayWinnings(cards, 3, course), 1e-9);
        // Player 2's 18 wins nothing, so only the stake is lost.
        assertEquals(-10.0, SxsScorecardHelper.strokePlayWinnings(cards, 2, course), 1e-9);
    }
}

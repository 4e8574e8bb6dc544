/*
 * Computes golf betting results from per-hole scorecards: handicaps, per-hole winners and
 * rankings, game points (match play, skins, Nassau, Stableford, syndicates, side bets), text
 * breakdowns and the money each player wins or loses. The base step is rankingForHole, which
 * groups player ids by gross or net score for one hole; winnerForHole reads the lowest group, and
 * most game rules build on these two. Per-hole scorers are summed over the holes on the player's
 * own scorecard, and the winnings methods turn the totals into a net gain or loss against a wager
 * read from the requested player's scorecard config. All methods are static and keep no state
 * between calls.
 */
package sxs.models.helpers.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import sxs.models.SxsCourseModel;
import sxs.models.SxsScorecardHoleModel;
import sxs.models.SxsScorecardModel;

/**
 * Has no fields; every method is static and works only on the scorecards, course and config maps
 * passed in.
 */
public class SxsScorecardHelper {

    /**
     * Describes one player's hole as the strokes they take there and their net score, both from
     * the hole model using the player handicap truncated to an int. A scorecard with no entry for
     * the hole yields an empty string.
     */
    public static String breakdownForHole(SxsScorecardModel scorecard, int holeNum, SxsCourseModel courseModel) throws Throwable {
        SxsScorecardHoleModel hole = scorecard.getSbsScorecardHoleModelByHoleNum(holeNum);
        if (hole==null){
            return "";
        }
        int netScore = hole.getNetScore((int) scorecard.getPlayerHandicap(),courseModel);
        int strokes = hole.getStrokes((int) scorecard.getPlayerHandicap(),courseModel);
        // Uses the singular noun only when exactly one stroke is taken, so 0 or 2 read "strokes".
        String strokesState = strokes==1?"stroke":"strokes";
        return String.format("Taking %d %s on this hole\nNet score of %d",strokes,strokesState,netScore);
    }

    /**
     * Turns a handicap into the whole number used for play, using slope, rating and par from the
     * tee-box stats chosen by gender. An unknown handicap type keeps the input value, and the
     * result is floored and never below 0. Example: handicap 10, slope 130, "course handicap"
     * gives 10*130/113 = 11.50; with "stableford - 7/8 hcp" that becomes 10.07 and the result is
     * 10.
     */
    public static final int calculateHandicap(double courseHandicap, String handicapType, String gender, String scorecardType, SxsCourseModel courseModel) throws Throwable {
        Map<String,Object> teeBox = courseModel.getStatForType(gender);
        double returnHandicap = courseHandicap;
        // "no handicap" returns 0 at once, so the Stableford scaling below never runs for it.
        if (handicapType.equalsIgnoreCase("no handicap")) {
            return 0;
        } else if (handicapType.equalsIgnoreCase("course handicap")) {
            // Slope 113 counts as neutral, so a tee with slope 113 leaves the handicap unchanged.
            returnHandicap = courseHandicap*(SxsScorecardHelper.getNumericDouble(teeBox.get("slope"))/113);
        } else if (handicapType.equalsIgnoreCase("playing handicap")) {
            double slope = SxsScorecardHelper.getNumericDouble(teeBox.get("slope"));
            double rating = SxsScorecardHelper.getNumericDouble(teeBox.get("rating"));
            // A missing slope, rating or par reads as -1 from the numeric getters, so the formula
            // then runs with -1 in its place.
            int par = SxsScorecardHelper.getNumericInteger(teeBox.get("par"));
            // a nine hole course only uses half of the rating
            rating = courseModel.getSbsCourseHoleModels().size()<10?rating/2:rating;
            // Adds the gap between rating and par to the slope-scaled handicap. Example: handicap
            // 10, slope 130, rating 72.5, par 72 on 18 holes gives 11.50 + 0.5 = 12.00, floored to
            // 12.
            returnHandicap = (courseHandicap*(slope/113)) + (rating-par);
        }
        // Stableford reductions apply after either handicap formula and also to an unmatched
        // handicap type; other scorecard types keep the full value.
        if (scorecardType.equalsIgnoreCase("stableford - 7/8 hcp")) {
            returnHandicap = returnHandicap*0.875;
        } else if (scorecardType.equalsIgnoreCase("stableford - 3/4 hcp")) {
            returnHandicap = returnHandicap*0.75;
        }
        // A negative result, for instance from rating below par, becomes 0 before flooring.
        return (int) Math.floor(returnHandicap < 0?0:returnHandicap);
    }

    /**
     * Reads a config value as a double. It compares exact classes, so only Integer, Double, Long
     * and Float are cast directly; any other object goes through its toString text.
     */
    public static double getNumericDouble(Object object) {
        // A missing value gives -1, which callers use as the number without checking it.
        if (object==null) {
            return -1;
        } else if (object.getClass().equals(Integer.class)){
            return (int) object;
        } else if (object.getClass().equals(Double.class)) {
            return (double) object;
        } else if (object.getClass().equals(Long.class)) {
            return (long) object;
        } else if (object.getClass().equals(Float.class)) {
            return (float) object;
        }else {
            // Non-numeric objects, including strings from the config, are parsed from their text
            // by SxsParseHelper.
            return SxsParseHelper.parseDouble(object.toString());
        }
    }

    /**
     * Same dispatch as getNumericDouble but returns an int, with null also giving -1.
     */
    public static int getNumericInteger(Object object) {
        if (object==null) {
            return -1;
        } else if (object.getClass().equals(Integer.class)){
            return (int) object;
        } else if (object.getClass().equals(Double.class)) {
            // Casting truncates toward zero, so 3.9 becomes 3 and -2.5 becomes -2.
            return (int) ((double) object);
        } else if (object.getClass().equals(Long.class)) {
            return (int) ((long) object);
        } else if (object.getClass().equals(Float.class)) {
            return (int) ((float) object);
        }else {
            return SxsParseHelper.parseInteger(object.toString());
        }
    }

    /**
     * A hole counts as pushed when there is no single winner: a tie or a negative best score (-1),
     * or no player has the hole at all (-2).
     */
    public static boolean isHolePushed(List<SxsScorecardModel> scorecards, int holeNumber, SxsCourseModel courseModel) throws Throwable {
        return winnerForHole(scorecards,holeNumber,courseModel) <= 0;
    }

    /**
     * Wraps the per-hole match play point (1 or 0) in a display sentence.
     */
    public static String matchPlayBreakdownForHole(List<SxsScorecardModel> scorecards, int userId, int holeNum, SxsCourseModel courseModel) throws Throwable {
        int points = matchPlayPoints(scorecards,userId,holeNum,courseModel);
        return String.format("Scored %d points in Match Play",points);
    }

    /**
     * Gives 1 only when the player is the sole winner of the hole by winnerForHole, and 0 for
     * ties, losses and unplayed holes.
     */
    public static int matchPlayPoints(List<SxsScorecardModel> scorecards, int userId, int holeNum, SxsCourseModel courseModel) throws Throwable {
        return winnerForHole(scorecards,holeNum,courseModel)==userId?1:0;
    }

    /**
     * Sums match play points over holes numbered 10 and up, taking the hole list from the player's
     * own scorecard, so holes they lack are not counted.
     */
    public static int matchPlayPointsForBackNine(List<SxsScorecardModel> scorecards, int userId, SxsCourseModel courseModel) throws Throwable {
        int points = 0;
        SxsScorecardModel scorecard = null;
        // Takes the first scorecard whose player id matches; a player not in the list scores 0.
        for (SxsScorecardModel checkScorecard : scorecards) {
            if (checkScorecard.getPlayerId()==userId) {
                scorecard = checkScorecard;
                break;
            }
        }
        if (scorecard == null) {
            return 0;
        }
        for (SxsScorecardHoleModel hole : scorecard.getSbsScorecardHoleModels()) {
            if (hole.getHoleNum()>9) {
                points += matchPlayPoints(scorecards, userId, hole.getHoleNum(), courseModel);
            }
        }
        return points;
    }

    /**
     * Same as the back-nine total but for holes numbered 1 to 9.
     */
    public static int matchPlayPointsForFrontNine(List<SxsScorecardModel> scorecards, int userId, SxsCourseModel courseModel) throws Throwable {
        int points = 0;
        SxsScorecardModel scorecard = null;
        for (SxsScorecardModel checkScorecard : scorecards) {
            if (checkScorecard.getPlayerId()==userId) {
                scorecard = checkScorecard;
                break;
            }
        }
        if (scorecard == null) {
            return 0;
        }
        for (SxsScorecardHoleModel hole : scorecard.getSbsScorecardHoleModels()) {
            if (hole.getHoleNum()<10) {
                points += matchPlayPoints(scorecards, userId, hole.getHoleNum(), courseModel);
            }
        }
        return points;
    }

    /**
     * Settles a match play pot: each player stakes the wager, the pot is split among everyone tied
     * on the most holes won, and the result is the player's net gain or loss. Example: 4 players,
     * wager 5, two tied on top: pot 20, each winner gets 10 and nets +5, the others -5.
     */
    public static double matchPlayWinnings(List<SxsScorecardModel> scorecards, int userId, SxsCourseModel courseModel) throws Throwable {
        SxsScorecardModel targetCard = null;
        // No break here, so if several cards share the id the last one supplies the wager.
        for (SxsScorecardModel card : scorecards) {
            if (card.getPlayerId()==userId) {
                targetCard = card;
            }
        }
        if (targetCard == null) {
            return 0;
        }
        // The wager comes only from the requested player's config and is used as everyone's stake.
        double wager = getNumericDouble(targetCard.getScorecardConfig().get("full18Wager"));

        // The best score starts at 0, so players with 0 holes won tie for the lead while nobody
        // has more; if all score 0 everyone wins and nets 0.
        int winners = 0;
        int winningScore = 0;
        int targetScore = 0;
        for (SxsScorecardModel scorecard : scorecards) {
            int score = matchPlayPoints(scorecards,scorecard.getPlayerId(),courseModel);
            // A higher score resets the winner count to 1 and an equal one adds to it, so winners
            // ends as the number of players holding the top score.
            if (score>winningScore){
                winningScore = score;
                winners = 1;
            } else if (score == winningScore){
                winners++;
            }
            if (scorecard.getPlayerId()==userId) {
                targetScore = score;
            }
        }
        // The pot is the stake times the number of scorecards, including the player's own.
        double getBack = wager*scorecards.size();
        double winAmount = getBack/winners;
        double returnAmount;
        // A player on the top score gets an equal share minus their own stake; anyone else loses
        // the stake.
        if (targetScore==winningScore){
            returnAmount = winAmount - wager;
        } else {
            returnAmount = -1 * wager;
        }
        return returnAmount;
    }

    /**
     * Settles Nassau as three separate pots, front nine (holes 1 to 9), back nine (10 and up) and
     * full round, each won by most match play holes won and split among ties. The three results
     * are summed. Example: 2 players, wagers 5 each, the player wins the front alone, ties the
     * back and loses the full: +5 + 0 - 5 = 0.
     */
    public static double nassauWinnings(List<SxsScorecardModel> scorecards, int userId, SxsCourseModel courseModel) throws Throwable {
        SxsScorecardModel targetCard = null;
        for (SxsScorecardModel card : scorecards) {
            if (card.getPlayerId()==userId) {
                targetCard = card;
            }
        }
        if (targetCard == null) {
            return 0;
        }
        // Each leg can carry its own wager; a missing key reads as -1.
        double frontNineWager = getNumericDouble(targetCard.getScorecardConfig().get("frontNineWager"));
        double backNineWager = getNumericDouble(targetCard.getScorecardConfig().get("backNineWager"));
        double full18Wager = getNumericDouble(targetCard.getScorecardConfig().get("full18Wager"));

        int winners = 0;
        int frontNineWinningScore = 0;
        int backNineWinningScore = 0;
        int full18WinningScore = 0;
        int frontNineWinners = 0;
        int backNineTargetScore = 0;
        int backNineWinners = 0;

        int frontNineScore = 0;
        int targetFrontNineScore = 0;
        int full18TargetScore = 0;

        // One pass over all players tracks each leg's top score, its count of holders and the
        // requested player's score.
        for (SxsScorecardModel scorecard : scorecards) {
            int backNineScore = 0;
            int full18Score = 0;
            frontNineScore = 0;
            // Each player's points come from the holes on their own scorecard, so a hole absent
            // from a card adds nothing to that player's totals.
            for (SxsScorecardHoleModel hole : scorecard.getSbsScorecardHoleModels()) {
                int holePoint = matchPlayPoints(scorecards,scorecard.getPlayerId(),hole.getHoleNum(),courseModel);
                // Holes 10 and up go to the back nine and all lower numbers to the front nine;
                // every hole also counts toward the full round.
                if (hole.getHoleNum()>9) {
                    backNineScore += holePoint;
                } else {
                    frontNineScore += holePoint;
                }
                full18Score += holePoint;
            }
            // As in matchPlayWinnings, each top score starts at 0, so zero scores tie until a
            // player wins a hole in that leg.
            if (backNineScore>backNineWinningScore){
                backNineWinningScore = backNineScore;
                backNineWinners = 1;
            } else if (backNineScore == backNineWinningScore){
                backNineWinners++;
            }
            if (scorecard.getPlayerId()==userId) {
                backNineTargetScore = backNineScore;
            }

            if (frontNineScore>frontNineWinningScore){
                frontNineWinningScore = frontNineScore;
                frontNineWinners = 1;
            } else if (frontNineScore == frontNineWinningScore){
                frontNineWinners++;
            }
            if (scorecard.getPlayerId()==userId) {
                targetFrontNineScore = frontNineScore;
            }

            if (full18Score>full18WinningScore){
                full18WinningScore = full18Score;
                winners = 1;
            } else if (full18Score == full18WinningScore){
                winners++;
            }
            if (scorecard.getPlayerId()==userId) {
                full18TargetScore = full18Score;
            }
        }

        // Each leg's pot is its wager times the number of scorecards, shared equally among that
        // leg's top scorers.
        double getBackFrontNine = frontNineWager*scorecards.size();
        double getBackBackNine = backNineWager*scorecards.size();
        double getBackFull18 = full18Wager*scorecards.size();
        double winAmountFrontNine = getBackFrontNine/frontNineWinners;
        double winAmountBackNine = getBackBackNine/backNineWinners;
        double winAmountFull18 = getBackFull18/winners;

        // The three leg results are added into a float and widened to double on return.
        float returnAmount = 0;
        if (backNineTargetScore==backNineWinningScore){
            returnAmount += winAmountBackNine - backNineWager;
        } else {
            returnAmount -= backNineWager;
        }
        if (targetFrontNineScore == frontNineWinningScore){
            returnAmount += winAmountFrontNine - frontNineWager;
        } else {
            returnAmount -= frontNineWager;
        }
        if (full18TargetScore==full18WinningScore){
            returnAmount += winAmountFull18 - full18Wager;
        } else {
            returnAmount -= full18Wager;
        }
        return returnAmount;
    }

    /**
     * Looks up a side bet's point value in the scorecard config by key; a missing key gives -1.
     */
    public static double pointsForSideBet(String key, SxsScorecardModel scorecard) throws Throwable {
        return getNumericDouble(scorecard.getScorecardConfig().get(key));
    }

    /**
     * Builds an ascending map from hole score to the ids of players with that score, so tied
     * players share one list. Players with no entry for the hole are left out, and an empty map
     * means nobody has played it.
     */
    public static Map<Integer,List<Integer>> rankingForHole(List<SxsScorecardModel> scorecards, int holeNum, SxsCourseModel courseModel) throws Throwable {
        Map<Integer,List<Integer>> ranking = new TreeMap<>();
        for (SxsScorecardModel scorecard : scorecards) {
            // Each scorecard decides for itself whether to use net or gross, so one ranking can
            // mix both.
            boolean useHandicap = !scorecard.getHandicapType().equalsIgnoreCase("no handicap");
            SxsScorecardHoleModel hole = scorecard.getSbsScorecardHoleModelByHoleNum(holeNum);
            double handicap = scorecard.getPlayerHandicap();
            if (hole!=null) {
                // Net score uses the player handicap truncated to an int.
                int score = useHandicap?hole.getNetScore((int) handicap, courseModel):hole.getScore();
                // A repeated score appends the player to the existing list instead of replacing
                // it.
                if (ranking.containsKey(score)) {
                    ranking.get(score).add(scorecard.getPlayerId());
                } else {
                    List<Integer> tiedUsers = new ArrayList<>();
                    tiedUsers.add(scorecard.getPlayerId());
                    ranking.put(score,tiedUsers);
                }
            }
        }
        return ranking;
    }

    /**
     * Gives the minimum number of players a game needs, matching the type name case-insensitively.
     * Null or an unknown type needs 1.
     */
    public static final int requiredPlayersForScorecardType(String scorecardType) throws Throwable {
        if (scorecardType == null) {
            return 1;
        }
        if (scorecardType.equalsIgnoreCase("match play")) {
            return 2;
        } else if (scorecardType.equalsIgnoreCase("skins")) {
            return 2;
        } else if (scorecardType.equalsIgnoreCase("nassau")) {
            return 2;
        } else if (scorecardType.equalsIgnoreCase("syndicates")) {
            return 3;
        }
        return 1;
    }

    /**
     * Awards the three-putt value only for exactly 3 putts; 4 or more fall under
     * sideBet4PuttPoints, so the two never both score on one hole.
     */
    public static double sideBet3PuttPoints(SxsScorecardModel scorecard, int holeNum) throws Throwable {
        SxsScorecardHoleModel hole = scorecard.getSbsScorecardHoleModelByHoleNum(holeNum);
        if (hole==null){
            return 0;
        }
        if (hole.getPutts() == 3) {
            return pointsForSideBet("pointsPer3Putt",scorecard);
        }
        return 0;
    }


    /**
     * Scores any hole with more than 3 putts, so 5 or 6 putts count the same as 4.
     */
    public static double sideBet4PuttPoints(SxsScorecardModel scorecard, int holeNum) throws Throwable {
        SxsScorecardHoleModel hole = scorecard.getSbsScorecardHoleModelByHoleNum(holeNum);
        if (hole==null){
            return 0;
        }
        if (hole.getPutts() > 3) {
            return pointsForSideBet("pointsPer4Putt",scorecard);
        }
        return 0;
    }

    /**
     * Birdie means exactly one under par; two or more under is scored as an eagle instead.
     */
    public static double sideBetBirdiePoints(SxsScorecardModel scorecard, int holeNum) throws Throwable {
        SxsScorecardHoleModel hole = scorecard.getSbsScorecardHoleModelByHoleNum(holeNum);
        if (hole==null){
            return 0;
        }
        // The difference uses gross strokes, not the net score, as do all the side bets.
        int score = (hole.getScore()-hole.getPar());
        if (score==-1){
            return pointsForSideBet("pointsPerBirdie",scorecard);
        }
        return 0;
    }

    /**
     * Builds a per-hole list of side-bet lines for one player in a fixed order, one line per bet
     * that scored, each ending in a newline. A player not found, or with no scoring bet, gets an
     * empty string.
     */
    public static String sideBetBreakdownForHole(List<SxsScorecardModel> scorecards, int userId, int holeNum) throws Throwable {
        SxsScorecardModel targetScorecard=null;
        // Without a break, the last card matching the id is used.
        for (SxsScorecardModel scorecard : scorecards){
            if (scorecard.getPlayerId()==userId){
                targetScorecard = scorecard;
            }
        }
        String returnString = "";
        if (targetScorecard==null) {
            return returnString;
        }
        double points;

        // Each check assigns points and tests it in one expression so the value can be printed;
        // the hole-in-one check reports gains only.
        if ((points = sideBetHoleInOnePoints(targetScorecard,holeNum))>0){
            returnString += String.format("Gained %1.0f points for a hole-in-one\n",points);
        }

        if ((points = sideBetEaglePoints(targetScorecard,holeNum))>0) {
            returnString += String.format("Gained %1.0f points for an eagle\n", points);
        } else if (points<0) {
            // The format prints the value as it stands, with its sign.
            returnString += String.format("Lost %1.0f points for an eagle\n", points);
        }

        if ((points = sideBetBirdiePoints(targetScorecard,holeNum))>0) {
            returnString += String.format("Gained %1.0f points for a birdie\n", points);
        } else if (points<0) {
            returnString += String.format("Lost %1.0f points for a birdie\n", points);
        }

        if ((points = sideBetParPoints(targetScorecard,holeNum))>0) {
            returnString += String.format("Gained %1.0f points for a par\n", points);
        } else if (points<0) {
            returnString += String.format("Lost %1.0f points for a par\n", points);
        }

        if ((points = sideBetFairwayHitPoints(targetScorecard,holeNum))>0) {
            returnString += String.format("Gained %1.0f points for a fairway hit\n", points);
        } else if (points<0) {
            returnString += String.format("Lost %1.0f points for a fairway hit\n", points);
        }

        if ((points = sideBetGirPoints(targetScorecard,holeNum))>0) {
            returnString += String.format("Gained %1.0f points for a green in regulation\n", points);
        } else if (points<0) {
            returnString += String.format("Lost %1.0f points for a green in regulation\n", points);
        }

        if ((points = sideBetChipInPoints(targetScorecard,holeNum))>0) {
            returnString += String.format("Gained %1.0f points for a chip-in\n", points);
        } else if (points<0) {
            returnString += String.format("Lost %1.0f points for a chip-in\n", points);
        }

        if ((points = sideBetSandiePoints(targetScorecard,holeNum))>0) {
            returnString += String.format("Gained %1.0f points for a sand save\n", points);
        } else if (points<0) {
            returnString += String.format("Lost %1.0f points for a sand save\n", points);
        }

        if ((points = sideBetDblBogeyPoints(targetScorecard,holeNum))>0) {
            returnString += String.format("Gained %1.0f points for a double bogey\n", points);
        } else if (points<0) {
            returnString += String.format("Lost %1.0f points for a double bogey\n", points);
        }

        if ((points = sideBet3PuttPoints(targetScorecard,holeNum))>0) {
            returnString += String.format("Gained %1.0f points for a 3 putt\n", points);
        } else if (points<0) {
            returnString += String.format("Lost %1.0f points for a 3 putt\n", points);
        }

        if ((points = sideBet4PuttPoints(targetScorecard,holeNum))>0) {
            returnString += String.format("Gained %1.0f points for a 4 putt\n", points);
        } else if (points<0) {
            returnString += String.format("Lost %1.0f points for a 4 putt\n", points);
        }

        return returnString;
    }

    /**
     * A chip-in is recorded as a hole with zero putts, so a hole-in-one also counts as one.
     */
    public static double sideBetChipInPoints(SxsScorecardModel scorecard, int holeNum) throws Throwable {
        SxsScorecardHoleModel hole = scorecard.getSbsScorecardHoleModelByHoleNum(holeNum);
        if (hole==null){
            return 0;
        }
        if (hole.getPutts() == 0) {
            return pointsForSideBet("pointsPerChipIn",scorecard);
        }
        return 0;
    }

    /**
     * Scores any hole two or more over par, so a triple bogey also counts.
     */
    public static double sideBetDblBogeyPoints(SxsScorecardModel scorecard, int holeNum) throws Throwable {
        SxsScorecardHoleModel hole = scorecard.getSbsScorecardHoleModelByHoleNum(holeNum);
        if (hole==null){
            return 0;
        }
        int score = (hole.getScore()-hole.getPar());
        if (score>1){
            return pointsForSideBet("pointsPerDblBogey",scorecard);
        }
        return 0;
    }

    /**
     * Scores two or more under par. Example: a hole-in-one on a par 3 is -2 and earns both this
     * and the hole-in-one value.
     */
    public static double sideBetEaglePoints(SxsScorecardModel scorecard, int holeNum) throws Throwable {
        SxsScorecardHoleModel hole = scorecard.getSbsScorecardHoleModelByHoleNum(holeNum);
        if (hole==null){
            return 0;
        }
        int score = (hole.getScore()-hole.getPar());
        if (score>=-1){
            return 0;
        }
        return pointsForSideBet("pointsPerEagle",scorecard);
    }

    /**
     * Awards fairway points only when the drive result type id equals 3.
     */
    public static double sideBetFairwayHitPoints(SxsScorecardModel scorecard, int holeNum) throws Throwable {
        SxsScorecardHoleModel hole = scorecard.getSbsScorecardHoleModelByHoleNum(holeNum);
        if (hole==null){
            return 0;
        }
        if (hole.getDriveResultTypeId()==3) {
            return pointsForSideBet("pointsPerFairwayHit",scorecard);
        }
        return 0;
    }

    /**
     * Green in regulation means strokes taken before putting are at most par minus 2. Example: par
     * 4, score 4 with 2 putts gives 2 <= 2, so it counts; score 5 with 2 putts gives 3 and does
     * not.
     */
    public static double sideBetGirPoints(SxsScorecardModel scorecard, int holeNum) throws Throwable {
        SxsScorecardHoleModel hole = scorecard.getSbsScorecardHoleModelByHoleNum(holeNum);
        if (hole==null){
            return 0;
        }
        int girScore = hole.getScore()-hole.getPutts();
        int girPar = hole.getPar()-2;
        if (girScore<=girPar) {
            return pointsForSideBet("pointsPerGir",scorecard);
        }
        return 0;
    }

    /**
     * Only a gross score of exactly 1 earns the hole-in-one value.
     */
    public static double sideBetHoleInOnePoints(SxsScorecardModel scorecard, int holeNum) throws Throwable {
        SxsScorecardHoleModel hole = scorecard.getSbsScorecardHoleModelByHoleNum(holeNum);
        if (hole==null){
            return 0;
        }
        if (hole.getScore()!=1) {
            return 0;
        }
        return pointsForSideBet("pointsPerHoleInOne",scorecard);
    }

    /**
     * Only a gross score equal to par earns the par value.
     */
    public static double sideBetParPoints(SxsScorecardModel scorecard, int holeNum) throws Throwable {
        SxsScorecardHoleModel hole = scorecard.getSbsScorecardHoleModelByHoleNum(holeNum);
        if (hole==null){
            return 0;
        }
        int score = (hole.getScore()-hole.getPar());
        if (score==0){
            return pointsForSideBet("pointsPerPar",scorecard);
        }
        return 0;
    }

    /**
     * Adds every side bet for one hole into an int total.
     */
    public static int sideBetPoints(SxsScorecardModel scorecard, int holeNum) throws Throwable {
        int points = 0;
        // Compound assignment casts each double value to int before adding, so fractions are
        // dropped per bet. Example: 1.5 and 1.5 add up to 2, not 3.
        points += sideBetHoleInOnePoints(scorecard,holeNum);
        points += sideBetEaglePoints(scorecard, holeNum);
        points += sideBetBirdiePoints(scorecard, holeNum);
        points += sideBetParPoints(scorecard, holeNum);
        points += sideBetFairwayHitPoints(scorecard, holeNum);
        points += sideBetGirPoints(scorecard, holeNum);
        points += sideBetChipInPoints(scorecard, holeNum);
        points += sideBetSandiePoints(scorecard, holeNum);
        points += sideBetDblBogeyPoints(scorecard, holeNum);
        points += sideBet3PuttPoints(scorecard, holeNum);
        points += sideBet4PuttPoints(scorecard, holeNum);
        return points;
    }

    /**
     * A sand save needs the hole's bunker flag set and a gross score at or under par.
     */
    public static double sideBetSandiePoints(SxsScorecardModel scorecard, int holeNum) throws Throwable {
        SxsScorecardHoleModel hole = scorecard.getSbsScorecardHoleModelByHoleNum(holeNum);
        if (hole==null){
            return 0;
        }
        int score = hole.getScore();
        boolean isBunker = hole.getBunkerHit();
        int par = hole.getPar();
        if (isBunker && score - par <=0) {
            return pointsForSideBet("pointsPerSandie",scorecard);
        }
        return 0;
    }

    /**
     * Pays side bets against the group average: the player's total points minus the mean of all
     * players' totals, times the point wager. Example: totals 6, 3 and 0 with wager 2 give a mean
     * of 3, so the player on 6 gets +6, the player on 3 gets 0 and the player on 0 gets -6.
     */
    public static double sideBetWinnings(List<SxsScorecardModel> scorecards, int userId) throws Throwable {
        SxsScorecardModel targetCard = null;
        for (SxsScorecardModel card : scorecards) {
            if (card.getPlayerId()==userId) {
                targetCard = card;
            }
        }
        if (targetCard == null) {
            return 0;
        }
        double wager = getNumericDouble(targetCard.getScorecardConfig().get("pointWager"));

        // Totals are ints, so the division below needs the double copy to keep a fractional mean.
        int totalPoints = 0;
        int targetPoints = 0;
        for (SxsScorecardModel card : scorecards) {
            int points = sideBetPoints(card);
            if (card.getPlayerId()==userId) {
                targetPoints = points;
            }
            totalPoints += points;
        }
        double compare = totalPoints;
        double divide = compare/scorecards.size();
        // Above-average players get a positive amount and below-average ones a negative amount;
        // all players' results add up to zero when every card uses the same wager.
        double diff = targetPoints - divide;
        return diff * wager;
    }

    /**
     * Gives the skins a player wins on one hole: none unless they win it alone, otherwise one plus
     * one per pushed hole immediately before it. Example: player wins hole 5, holes 4 and 3 are
     * ties, hole 2 has a winner: 1 + 2 = 3 skins.
     */
    public static int skins(List<SxsScorecardModel> scorecards, int userId, int holeNum, SxsCourseModel courseModel) throws Throwable {
        int skins = 0;
        if(winnerForHole(scorecards,holeNum,courseModel)==userId) {
            skins++;
        }
        // The look-back runs only when the player won this hole, so a player who loses or ties
        // collects nothing here.
        if (skins > 0) {
            // collect the skins carried over from the pushed holes right before this one
            int winner = -1;
            // Starts one hole earlier; hole 1 has nothing before it and keeps its single skin.
            holeNum--;
            // The walk stops at the first earlier hole with an outright winner (any id of 1 or
            // more) or after hole 1.
            while (winner < 1 && holeNum > 0) {
                winner = winnerForHole(scorecards,holeNum,courseModel);
                // A hole nobody has played (-2) ends the carry-over and returns the count gathered
                // so far.
                if (winner == -2) {
                    return skins;
                } else if (winner == -1) {
                    skins++;
                }
                holeNum--;
            }
        }
        return skins;
    }

    /**
     * Wraps the per-hole skin count in a display sentence.
     */
    public static String skinsBreakdownForHole(List<SxsScorecardModel> scorecards, int userId, int holeNum, SxsCourseModel courseModel) throws Throwable {
        int skins = skins(scorecards,userId,holeNum,courseModel);
        return String.format("Won %d skins",skins);
    }

    /**
     * Sums skins over holes numbered 10 and up on the player's own scorecard; carry-overs from
     * front-nine pushes can still reach a hole 10 win.
     */
    public static int skinsForBackNine(List<SxsScorecardModel> scorecards, int userId, SxsCourseModel courseModel) throws Throwable {
        int skins = 0;
        SxsScorecardModel scorecard = null;
        for (SxsScorecardModel checkScorecard : scorecards) {
            if (checkScorecard.getPlayerId()==userId) {
                scorecard = checkScorecard;
                break;
            }
        }
        if (scorecard == null) {
            return 0;
        }
        for (SxsScorecardHoleModel hole : scorecard.getSbsScorecardHoleModels()) {
            if (hole.getHoleNum()>9) {
                skins += skins(scorecards,userId,hole.getHoleNum(),courseModel);
            }
        }
        return skins;
    }

    /**
     * Sums skins over holes numbered 1 to 9 on the player's own scorecard.
     */
    public static int skinsForFrontNine(List<SxsScorecardModel> scorecards, int userId, SxsCourseModel courseModel) throws Throwable {
        int skins = 0;
        SxsScorecardModel scorecard = null;
        for (SxsScorecardModel checkScorecard : scorecards) {
            if (checkScorecard.getPlayerId()==userId) {
                scorecard = checkScorecard;
                break;
            }
        }
        if (scorecard == null) {
            return 0;
        }
        for (SxsScorecardHoleModel hole : scorecard.getSbsScorecardHoleModels()) {
            if (hole.getHoleNum()<10) {
                skins += skins(scorecards,userId,hole.getHoleNum(),courseModel);
            }
        }
        return skins;
    }

    /**
     * Each skin is worth the skin wager from every other player: the player collects their skins
     * times the wager from each of the other players and pays the wager for each skin anyone else
     * won. Example: 3 players, wager 2, the player won 4 skins and the others 3 in total: 4*2*2 -
     * 3*2 = 10.
     */
    public static double skinsWinnings(List<SxsScorecardModel> scorecards, int userId, SxsCourseModel courseModel) throws Throwable {
        SxsScorecardModel targetCard = null;
        for (SxsScorecardModel card : scorecards) {
            if (card.getPlayerId()==userId) {
                targetCard = card;
            }
        }
        if (targetCard == null) {
            return 0;
        }
        double wager = getNumericDouble(targetCard.getScorecardConfig().get("skinWager"));

        // The player's own skins are counted over all holes on their scorecard.
        int winCount = skins(scorecards,targetCard.getPlayerId(),courseModel);
        int loseCount = 0;

        // Adds every player's skins, the requested player's included, so their own count is taken
        // back out below.
        for (SxsScorecardModel scorecard : scorecards) {
            loseCount += skins(scorecards,scorecard.getPlayerId(),courseModel);
        }
        loseCount -= winCount;
                               //gain back from other players
        double returnAmount =  ((winCount * wager) * (scorecards.size()-1));
                                //pay for the skins won by the other players
        returnAmount -= (loseCount * wager);
        return returnAmount;
    }

    /**
     * Finds the player's scorecard (the last one matching the id) and reports their Stableford
     * points for the hole; no card gives an empty string.
     */
    public static String stablefordBreakdownForHole(List<SxsScorecardModel> scorecards, int userId, int holeNum, SxsCourseModel courseModel) throws Throwable {
        SxsScorecardModel targetScorecard=null;
        for (SxsScorecardModel scorecard : scorecards){
            if (scorecard.getPlayerId()==userId){
                targetScorecard = scorecard;
            }
        }
        if (targetScorecard==null){
            return "";
        }

        int points = stablefordPoints(targetScorecard,holeNum,courseModel);
        return String.format("Scored %d points in Stableford",points);
    }

    /**
     * Stableford scoring: 2 points for par, one more per stroke under and one fewer for a bogey,
     * capped at 0 for double bogey or worse and 6 for four or more under. Example: net 3 on a par
     * 4 gives scoreDiff -1 and 3 points. A hole missing from the card scores 0.
     */
    public static int stablefordPoints(SxsScorecardModel scorecard, int holeNum, SxsCourseModel courseModel) throws Throwable {
        boolean useHandicap = !scorecard.getHandicapType().equalsIgnoreCase("no handicap");
        SxsScorecardHoleModel hole = scorecard.getSbsScorecardHoleModelByHoleNum(holeNum);
        if (hole!=null) {
            // With a handicap the net score is compared with par, so strokes received can lift the
            // points.
            int score = useHandicap?hole.getNetScore((int) scorecard.getPlayerHandicap(), courseModel):hole.getScore();
            int par = hole.getPar();
            int scoreDiff = score-par;
            if (scoreDiff>=2) {
                return 0;
            } else if (scoreDiff==1){
                return 1;
            } else if (scoreDiff==0){
                return 2;
            } else if (scoreDiff==-1) {
                return 3;
            } else if (scoreDiff==-2) {
                return 4;
            } else if (scoreDiff==-3) {
                return 5;
            } else if (scoreDiff<=-4) {
                return 6;
            }
        }
        return 0;
    }

    /**
     * Adds Stableford points for holes numbered 10 and up on this scorecard.
     */
    public static int stablefordPointsForBackNine(SxsScorecardModel scorecard, SxsCourseModel courseModel) throws Throwable {
        int points = 0;
        for (SxsScorecardHoleModel hole : scorecard.getSbsScorecardHoleModels()) {
            if (hole.getHoleNum()>9) {
                points += stablefordPoints(scorecard, hole.getHoleNum(), courseModel);
            }
        }
        return points;
    }

    /**
     * Adds Stableford points for holes numbered 1 to 9 on this scorecard.
     */
    public static int stablefordPointsForFrontNine(SxsScorecardModel scorecard, SxsCourseModel courseModel) throws Throwable {
        int points = 0;
        for (SxsScorecardHoleModel hole : scorecard.getSbsScorecardHoleModels()) {
            if (hole.getHoleNum()<10) {
                points += stablefordPoints(scorecard,hole.getHoleNum(),courseModel);
            }
        }
        return points;
    }

    /**
     * Settles Stableford as one pot: highest total points wins, ties split the pot, others lose
     * their stake, all using the requested player's full-round wager.
     */
    public static double stablefordWinnings(List<SxsScorecardModel> scorecards, int userId, SxsCourseModel courseModel) throws Throwable {
        SxsScorecardModel targetCard = null;
        for (SxsScorecardModel card : scorecards) {
            if (card.getPlayerId()==userId) {
                targetCard = card;
            }
        }
        if (targetCard == null) {
            return 0;
        }
        double wager = getNumericDouble(targetCard.getScorecardConfig().get("full18Wager"));

        int winners = 0;
        int winningScore = 0;
        int targetScore = 0;
        // Each player's total covers only the holes on their own scorecard.
        for (SxsScorecardModel scorecard : scorecards) {
            int score = stablefordPoints(scorecard,courseModel);
            if (score>winningScore){
                winningScore = score;
                winners = 1;
            } else if (score == winningScore){
                winners++;
            }
            if (scorecard.getPlayerId()==userId) {
                targetScore = score;
            }
        }
        // Pot is stake times the number of cards; each top scorer gets an equal share minus their
        // stake.
        double getBack = wager*scorecards.size();
        double winAmount = getBack/winners;
        double returnAmount;
        if (targetScore==winningScore){
            returnAmount = winAmount - wager;
        } else {
            returnAmount = -1 * wager;
        }
        return returnAmount;
    }

    /**
     * Settles stroke play: the lowest round score wins the pot, ties split it, others lose the
     * full-round wager.
     */
    public static double strokePlayWinnings(List<SxsScorecardModel> scorecards, int userId, SxsCourseModel courseModel) throws Throwable {
        SxsScorecardModel targetCard = null;
        for (SxsScorecardModel card : scorecards) {
            if (card.getPlayerId()==userId) {
                targetCard = card;
            }
        }
        if (targetCard == null) {
            return 0;
        }
        double wager = getNumericDouble(targetCard.getScorecardConfig().get("full18Wager"));

        int winners = 0;
        // Starts at the largest int so the first player's score always becomes the best and sets
        // winners to 1.
        int winningScore = Integer.MAX_VALUE;
        int targetScore = 0;
        for (SxsScorecardModel scorecard : scorecards) {
            // Gross score for "no handicap" cards and the scorecard's net score otherwise, so
            // players on both kinds of card are compared directly.
            int score = scorecard.getHandicapType().equalsIgnoreCase("no handicap")?scorecard.getGrossScore():scorecard.getNetScore(courseModel);
            // Lower is better here, the reverse of the points-based games.
            if (score<winningScore){
                winningScore = score;
                winners = 1;
            } else if (score == winningScore){
                winners++;
            }
            if (scorecard.getPlayerId()==userId) {
                targetScore = score;
            }
        }
        double getBack = wager*scorecards.size();
        double winAmount = getBack/winners;
        double returnAmount;
        if (targetScore==winningScore){
            returnAmount = winAmount - wager;
        } else {
            returnAmount = -1 * wager;
        }
        return returnAmount;
    }

    /**
     * Wraps the per-hole syndicates points in a display sentence.
     */
    public static String syndicatesBreakdownForHole(List<SxsScorecardModel> scorecards, int userId, int holeNum, SxsCourseModel courseModel) throws Throwable {
        int points = syndicatesPoints(scorecards,userId,holeNum,courseModel);
        return String.format("Scored %d points in Syndicates",points);
    }

    /**
     * Syndicates points on one hole by rank group: the best score gets 4 less one per extra tied
     * player, the second score shares what is left of 6, and every worse score gets 0. Example:
     * scores 3, 4, 4, 5 give 4 to the player on 3, 6 - 4 - 1 = 1 to each player on 4 and 0 to the
     * player on 5.
     */
    public static int syndicatesPoints(List<SxsScorecardModel> scorecards, int userId, int holeNum, SxsCourseModel courseModel) throws Throwable {
        int rank = 0;
        int points = 0;
        int pointsAwarded = 0;
        // Ranking keys are scores, so each entry is one group of tied players, and rank counts
        // groups, not players.
        Map<Integer,List<Integer>> ranking = rankingForHole(scorecards,holeNum,courseModel);
        for (Map.Entry<Integer,List<Integer>> entry : ranking.entrySet()) { //the TreeMap keeps the scores in ascending order
            List<Integer> players = entry.getValue();
            // Every extra player sharing a score lowers that group's points by one.
            int numberOfTies = players.size()-1;
            // Two tied for best score get 3 each, which uses all 6 and leaves the next group with
            // 0.
            if (rank == 0) {
                points = 4 - numberOfTies;
            } else if (rank == 1) {
                // Max keeps second place from going negative once the leaders have taken 6 or
                // more.
                points = Math.max(0, 6 - pointsAwarded - numberOfTies);
            } else {
                points = 0;
            }
            // Counts points for every member of the group so the second group sees what the first
            // took.
            pointsAwarded += entry.getValue().size() * points;
            rank++;
            // Returns as soon as the player's group is found; a player with no score on the hole
            // falls through to 0.
            for (Integer player : players) {
                if (player==userId){
                    return points;
                }
            }
        }
        return 0;
    }

    /**
     * Sums syndicates points over every hole on the player's own scorecard; a player not in the
     * list gets 0.
     */
    public static int syndicatesPoints(List<SxsScorecardModel> scorecards, int userId, SxsCourseModel courseModel) throws Throwable {
        int points = 0;
        SxsScorecardModel scorecard = null;
        for (SxsScorecardModel checkScorecard : scorecards) {
            if (checkScorecard.getPlayerId()==userId) {
                scorecard = checkScorecard;
                break;
            }
        }
        if (scorecard == null) {
            return 0;
        }
        for (SxsScorecardHoleModel hole : scorecard.getSbsScorecardHoleModels()) {
            points += syndicatesPoints(scorecards,userId,hole.getHoleNum(),courseModel);
        }
        return points;
    }

    /**
     * Settles syndicates as one pot won by the highest total points, split among ties, with the
     * requested player's full-round wager as every stake.
     */
    public static double syndicatesWinnings(List<SxsScorecardModel> scorecards, int userId, SxsCourseModel courseModel) throws Throwable {
        SxsScorecardModel targetCard = null;
        for (SxsScorecardModel card : scorecards) {
            if (card.getPlayerId()==userId) {
                targetCard = card;
            }
        }
        if (targetCard == null) {
            return 0;
        }
        double wager = getNumericDouble(targetCard.getScorecardConfig().get("full18Wager"));

        int winners = 0;
        int winningPoints = 0;
        int targetPoints = 0;
        for (SxsScorecardModel scorecard : scorecards) {
            // Each player's total is recomputed from all scorecards, so every hole is ranked once
            // for each player, and every player's total reads every scorecard.
            int points = syndicatesPoints(scorecards,scorecard.getPlayerId(),courseModel);
            if (points>winningPoints){
                winningPoints = points;
                winners = 1;
            } else if (points == winningPoints){
                winners++;
            }
            if (scorecard.getPlayerId()==userId) {
                targetPoints = points;
            }
        }
        double getBack = wager*scorecards.size();
        double winAmount = getBack/winners;
        double returnAmount;
        if (targetPoints==winningPoints){
            returnAmount = winAmount - wager;
        } else {
            returnAmount = -1 * wager;
        }
        return returnAmount;
    }

    /**
     * Gives the id of the sole player with the lowest score on the hole, -1 for a tie or a
     * negative best score, and -2 when nobody has played the hole. Callers rely on these negative
     * codes: skins treats -1 as a carry-over and -2 as the end of one.
     */
    public static int winnerForHole(List<SxsScorecardModel> scorecards, int holeNum, SxsCourseModel courseModel) throws Throwable {
        Map<Integer,List<Integer>> ranking = rankingForHole(scorecards,holeNum,courseModel);
        // Telling "nobody played" (-2) apart from "tied" (-1) lets skins stop its carry-over.
        if (ranking.size()<1) {
            return -2;
        }
        // Scans for the smallest key; with the ascending map this is the first entry.
        Integer bestScore = null;
        for(Map.Entry<Integer,List<Integer>> entry : ranking.entrySet()) {
            if (bestScore==null || entry.getKey() < bestScore) {
                bestScore = entry.getKey();
            }
        }
        // A best score below 0 counts as no winner, the same as a tie.
        if (bestScore==null || bestScore < 0 ) {
            return -1;
        } else {
            // A single-player list is an outright win; two or more players on the best score is a
            // push.
            List<Integer> bestIds = ranking.get(bestScore);
            if(bestIds.size()==1) {
                return bestIds.get(0);
            } else {
                return -1;
            }
        }
    }

    /**
     * Sums per-hole match play points over every hole on the player's own scorecard, giving the
     * total holes won outright.
     */
    public static int matchPlayPoints(List<SxsScorecardModel> scorecards, int userId, SxsCourseModel courseModel) throws Throwable {
        int points = 0;
        SxsScorecardModel scorecard = null;
        for (SxsScorecardModel checkScorecard : scorecards) {
            if (checkScorecard.getPlayerId()==userId) {
                scorecard = checkScorecard;
                break;
            }
        }
        if (scorecard == null) {
            return 0;
        }
        // Each hole's winner is decided across all scorecards, though only holes on this player's
        // card are visited.
        for (SxsScorecardHoleModel hole : scorecard.getSbsScorecardHoleModels()) {
            points += matchPlayPoints(scorecards,userId,hole.getHoleNum(),courseModel);
        }
        return points;
    }

    /**
     * Sums per-hole skins over every hole on the player's card; a skin carried into a win counts
     * once, on the winning hole.
     */
    public static int skins(List<SxsScorecardModel> scorecards, int userId, SxsCourseModel courseModel) throws Throwable {
        int skins = 0;
        SxsScorecardModel scorecard = null;
        for (SxsScorecardModel checkScorecard : scorecards) {
            if (checkScorecard.getPlayerId()==userId) {
                scorecard = checkScorecard;
                break;
            }
        }
        if (scorecard == null) {
            return 0;
        }
        for (SxsScorecardHoleModel hole : scorecard.getSbsScorecardHoleModels()) {
            skins += skins(scorecards,userId,hole.getHoleNum(),courseModel);
        }
        return skins;
    }

    /**
     * Sums Stableford points over every hole on the scorecard; holes not on it add nothing.
     */
    public static int stablefordPoints(SxsScorecardModel scorecard, SxsCourseModel courseModel) throws Throwable {
        int points = 0;
        for (SxsScorecardHoleModel hole : scorecard.getSbsScorecardHoleModels()) {
            points += stablefordPoints(scorecard,hole.getHoleNum(),courseModel);
        }
        return points;
    }

    /**
     * Adds the per-hole side-bet totals over every hole on the scorecard, each already truncated
     * to int.
     */
    public static int sideBetPoints(SxsScorecardModel scorecard) throws Throwable {
        int points = 0;
        for (SxsScorecardHoleModel hole : scorecard.getSbsScorecardHoleModels()) {
            points += sideBetPoints(scorecard,hole.getHoleNum());
        }
        return points;
    }
}

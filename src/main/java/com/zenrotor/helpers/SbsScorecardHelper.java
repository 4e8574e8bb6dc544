package com.zenrotor.helpers;

import java.util.List;
import java.util.Map;

/**
 * Row texts of the score entry lists (SbsScoreEntryActivity) and the par of the current hole.
 */
public class SbsScorecardHelper {

    private static final String[] DRIVE_RESULT_TERMS = {"Left", "Straight", "Right", "Top", "Chunk"};

    /**
     * The par of the round's current hole (holeNum), looked up in the round's holes list.
     */
    public static int getPar(Map<String, Object> roundMap) throws Throwable {
        // Read as Number so Integer, Long or Double values all work; a missing key throws
        // NullPointerException.
        int holeNum = ((Number) roundMap.get("holeNum")).intValue();
        List<Map<String, Object>> holes = (List<Map<String, Object>>) roundMap.get("holes");
        for (Map<String, Object> holeMap : holes) {
            if (((Number) holeMap.get("holeNum")).intValue() == holeNum) {
                return ((Number) holeMap.get("par")).intValue();
            }
        }
        // Reached only when no entry in holes has the current holeNum.
        throw new IllegalStateException("no hole " + holeNum + " in the round");
    }

    /**
     * The score with its name against par, e.g. "4 Birdie" on a par 5.
     */
    public static String getScoreTerm(int score, int par) {
        // Checked before par, so a one on a par 4 reads "1 Ace", not "1 Albatross".
        if (score == 1) {
            return score + " Ace";
        }
        int diff = score - par;
        String term;
        // Anything three or more under par is Albatross; for example, 2 on a par 5.
        if (diff <= -3) {
            term = "Albatross";
        } else if (diff == -2) {
            term = "Eagle";
        } else if (diff == -1) {
            term = "Birdie";
        } else if (diff == 0) {
            term = "Par";
        } else if (diff == 1) {
            term = "Bogey";
        } else if (diff == 2) {
            term = "Dbl Bogey";
        } else if (diff == 3) {
            term = "Tpl Bogey";
        } else {
            // Four or more over par shows the count; for example, 9 on a par 4 gives "9 +5".
            term = "+" + diff;
        }
        return score + " " + term;
    }

    /**
     * Row i of the drive result list; the order matches the stored values 4, 3, 5, 6, 7 (left,
     * straight, right, top, chunk) that SbsScoreEntryActivity maps the rows to.
     */
    public static String getDriveResultTerm(int i) {
        // i must be 0 to 4; any other index throws ArrayIndexOutOfBoundsException.
        return DRIVE_RESULT_TERMS[i];
    }

    /**
     * Row 0 is a bunker hit, row 1 none.
     */
    public static String getBunkerHitTerm(int i) {
        // Any row other than 0 reads "No bunker".
        return i == 0 ? "Bunker" : "No bunker";
    }
}

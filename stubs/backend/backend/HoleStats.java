package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Per-hole and per-round figures computed from the stored scorecards' holes (score, putts, par,
 * penaltyStrokes, driveResultTypeId: 3 straight, 4 right, 5 left).
 */
class HoleStats {
    /**
     * {courseHoleStats: [...]}: the player's averages on each hole of the course.
     */
    @SuppressWarnings("unchecked")
    static Map<String, Object> forCourse(Store store, int courseId, Integer playerId) {
        Map<Integer, List<Map<String, Object>>> byHole = new LinkedHashMap<>();
        for (Map<String, Object> round : store.list("rounds")) {
            if (Json.toInt(round.get("courseId"), -1) != courseId)
                continue;
            for (Map<String, Object> scorecard : RoundsResource.byRound(store, "scorecards", Json.toInt(round.get("roundId"), -1))) {
                if (playerId != null && Json.toInt(scorecard.get("playerId"), -1) != playerId)
                    continue;
                for (Map<String, Object> hole : (List<Map<String, Object>>) scorecard.getOrDefault("holes", List.of())) {
                    if (Json.toInt(hole.get("score"), 0) > 0)
                        byHole.computeIfAbsent(Json.toInt(hole.get("courseHoleId"), Json.toInt(hole.get("holeNum"), -1)), k -> new ArrayList<>()).add(hole);
                }
            }
        }
        List<Map<String, Object>> stats = new ArrayList<>();
        for (Map.Entry<Integer, List<Map<String, Object>>> e : byHole.entrySet()) {
            List<Map<String, Object>> holes = e.getValue();
            stats.add(Json.map("courseHoleId", e.getKey(), "playerId", playerId,
                    "averageScore", average(holes, "score"),
                    "puttsPerHole", average(holes, "putts"),
                    "penaltiesPerHole", average(holes, "penaltyStrokes"),
                    "fairwayHit", 100.0 * count(holes, 3) / holes.size(),
                    "gir", 100.0 * girCount(holes) / holes.size(),
                    "straightDriveScoringAverage", averageScoreForDrive(holes, 3),
                    "rightDriveScoringAverage", averageScoreForDrive(holes, 4),
                    "leftDriveScoringAverage", averageScoreForDrive(holes, 5)));
        }
        return Json.map("courseHoleStats", stats);
    }

    /**
     * One scorecard's figures, the keys the stats screens read.
     */
    @SuppressWarnings("unchecked")
    static Map<String, Object> forScorecard(Map<String, Object> round, Map<String, Object> scorecard) {
        List<Map<String, Object>> holes = new ArrayList<>();
        for (Map<String, Object> hole : (List<Map<String, Object>>) scorecard.getOrDefault("holes", List.of())) {
            if (Json.toInt(hole.get("score"), 0) > 0)
                holes.add(hole);
        }
        int count = holes.size();
        double gross = sum(holes, "score");
        double pars18 = count == 0 ? 0.0 : sum(holes, "par") * 18.0 / count;
        int drives = 0, birdies = 0, eagles = 0, pars = 0, bogeys = 0, doubles = 0, worse = 0;
        for (Map<String, Object> hole : holes) {
            int par = Json.toInt(hole.get("par"), 0);
            if (par >= 4 && Json.toInt(hole.get("driveResultTypeId"), -1) > 0)
                drives++;
            int toPar = Json.toInt(hole.get("score"), 0) - par;
            if (toPar <= -2) eagles++;
            else if (toPar == -1) birdies++;
            else if (toPar == 0) pars++;
            else if (toPar == 1) bogeys++;
            else if (toPar == 2) doubles++;
            else worse++;
        }
        return Json.map("roundId", round.get("roundId"), "rounds", List.of(Json.map("roundId", round.get("roundId"))), "playerId", scorecard.get("playerId"),
                "scorecardId", scorecard.get("scorecardId"), "courseId", round.get("courseId"),
                "startDate", round.get("inserted"), "holeCount", count,
                "fullRoundGrossScore", count == 0 ? 0.0 : gross * 18.0 / count, "fullRoundPar", pars18,
                "averagePuttsPerHole", average(holes, "putts"),
                "averagePenaltyStrokes", sum(holes, "penaltyStrokes"),
                "averageTotalDrives", (double) drives,
                "averageStraightDrives", (double) count(holes, 3),
                "averageRightDrives", (double) count(holes, 4),
                "averageLeftDrives", (double) count(holes, 5),
                "averageGIR", (double) girCount(holes),
                "sumEagles", eagles, "sumBirdies", birdies, "sumPars", pars, "sumBogeys", bogeys,
                "sumDoubleBogeys", doubles, "sumOverDoubleBogeys", worse);
    }

    private static double sum(List<Map<String, Object>> holes, String key) {
        double sum = 0;
        for (Map<String, Object> hole : holes)
            sum += Json.toDouble(hole.get(key), 0);
        return sum;
    }

    private static double average(List<Map<String, Object>> holes, String key) {
        return holes.isEmpty() ? 0.0 : sum(holes, key) / holes.size();
    }

    private static int count(List<Map<String, Object>> holes, int driveResultTypeId) {
        int count = 0;
        for (Map<String, Object> hole : holes) {
            if (Json.toInt(hole.get("driveResultTypeId"), -1) == driveResultTypeId)
                count++;
        }
        return count;
    }

    private static int girCount(List<Map<String, Object>> holes) {
        int count = 0;
        for (Map<String, Object> hole : holes) {
            int putts = Json.toInt(hole.get("putts"), -1);
            if (putts >= 0 && Json.toInt(hole.get("score"), 0) - putts <= Json.toInt(hole.get("par"), 0) - 2)
                count++;
        }
        return count;
    }

    private static double averageScoreForDrive(List<Map<String, Object>> holes, int driveResultTypeId) {
        double sum = 0;
        int count = 0;
        for (Map<String, Object> hole : holes) {
            if (Json.toInt(hole.get("driveResultTypeId"), -1) == driveResultTypeId) {
                sum += Json.toInt(hole.get("score"), 0);
                count++;
            }
        }
        return count == 0 ? 0.0 : sum / count;
    }
}

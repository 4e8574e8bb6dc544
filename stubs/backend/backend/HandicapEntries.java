package backend;

import java.util.List;
import java.util.Map;

/**
 * Keeps one handicap entry per scorecard: its gross score over the holes played.
 */
class HandicapEntries {
    @SuppressWarnings("unchecked")
    static void update(Store store, Map<String, Object> round, Map<String, Object> scorecard) {
        int scorecardId = Json.toInt(scorecard.get("scorecardId"), -1);
        int gross = 0, played = 0;
        for (Map<String, Object> hole : (List<Map<String, Object>>) scorecard.getOrDefault("holes", List.of())) {
            int score = Json.toInt(hole.get("score"), 0);
            if (score > 0) {
                gross += score;
                played++;
            }
        }
        Map<String, Object> entry = null;
        for (Map<String, Object> e : store.list("handicapentries")) {
            if (Json.toInt(e.get("scorecardId"), -2) == scorecardId)
                entry = e;
        }
        if (entry == null)
            entry = Json.map("inserted", round.getOrDefault("inserted", System.currentTimeMillis()), "usedInHandicap", true);
        Map<String, Object> course = store.get("courses", Json.toInt(round.get("courseId"), -1));
        entry.put("scorecardId", scorecardId);
        entry.put("roundId", round.get("roundId"));
        entry.put("playerId", scorecard.get("playerId"));
        entry.put("courseId", round.get("courseId"));
        entry.put("courseName", course == null ? null : course.get("name"));
        entry.put("teeColorType", round.get("teeColorType"));
        entry.put("adjustedGrossScore", gross);
        entry.put("holesPlayed", played);
        store.save("handicapentries", "handicapEntryId", entry);
    }
}

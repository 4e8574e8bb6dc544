package backend;

import java.util.List;
import java.util.Map;

/**
 * The home feed: {last_round: the player's latest round (course name, par, score, tees, date,
 * rounds played), todays_tip: the newest tip stored in "tips", looper: the player has role 12}.
 */
public class FeedResource implements Resource {
    @Override
    @SuppressWarnings("unchecked")
    public Object handle(Exchange exchange) throws Exception {
        int playerId = exchange.playerId();
        Store store = exchange.store();
        Map<String, Object> last = null;
        int played = 0;
        for (Map<String, Object> round : store.list("rounds")) {
            if (Json.toInt(round.get("playerId"), -1) == playerId) {
                last = round;
                played++;
            }
        }
        Map<String, Object> lastRound = null;
        if (last != null) {
            Map<String, Object> course = store.get("courses", Json.toInt(last.get("courseId"), -1));
            int score = 0, par = 0;
            for (Map<String, Object> scorecard : RoundsResource.byRound(store, "scorecards", Json.toInt(last.get("roundId"), -1))) {
                if (Json.toInt(scorecard.get("playerId"), -1) != playerId)
                    continue;
                for (Map<String, Object> hole : (List<Map<String, Object>>) scorecard.getOrDefault("holes", List.of())) {
                    if (Json.toInt(hole.get("score"), 0) > 0) {
                        score += Json.toInt(hole.get("score"), 0);
                        par += Json.toInt(hole.get("par"), 0);
                    }
                }
            }
            lastRound = Json.map("name", course == null ? null : course.get("name"), "par", par, "score", score,
                    "tees", last.get("teeColorType"), "played_at", last.get("inserted"), "total_rounds_played", played);
        }
        List<Map<String, Object>> tips = store.list("tips");
        Map<String, Object> player = store.get("players", playerId);
        boolean looper = false;
        for (Map<String, Object> role : (List<Map<String, Object>>) player.getOrDefault("roles", List.of()))
            looper |= Json.toInt(role.get("roleId"), -1) == 12;
        return Json.map("last_round", lastRound, "todays_tip", tips.isEmpty() ? null : tips.get(tips.size() - 1), "looper", looper);
    }
}

package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Rounds: POST and PUT /{id} store the round and the scorecards, strokes-gained records and club
 * shots packed into it (new ids for those without one; a scorecard replaces the round's card of
 * its player and makes or updates its handicap entry, a club shot the round's shot of its
 * tempClubShotId, each club shot the round's course name and its length in meters and yards) and
 * answer {roundId}; GET
 * /{id}?includes=scorecards,course (the course as courseDetail, with the round's strokesGaineds);
 * GET myrounds?playerId= answers {rounds}, newest first; each round read carries its course's name as course and
 * the player's total as score; DELETE /{id} removes the round and its scorecards.
 */
public class RoundsResource extends CollectionResource {
    public RoundsResource() {
        super("rounds", "roundId", "rounds");
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object handle(Exchange exchange) throws Exception {
        int playerId = exchange.playerId();
        Store store = exchange.store();
        Integer id = "myrounds".equals(exchange.segment(1)) ? null : exchange.id(1);
        switch (exchange.method) {
            case "GET": {
                if (id == null) {
                    Integer forPlayer = exchange.intQuery("playerId");
                    List<Map<String, Object>> rounds = new ArrayList<>();
                    for (Map<String, Object> round : store.list(table)) {
                        if (Json.toInt(round.get("playerId"), -1) == (forPlayer == null ? playerId : forPlayer))
                            rounds.add(0, summary(store, round));
                    }
                    return Json.map("rounds", rounds);
                }
                Map<String, Object> round = store.get(table, id);
                if (round == null)
                    throw new HttpError(404, "Not Found");
                Map<String, Object> answer = summary(store, round);
                String includes = String.valueOf(exchange.query.get("includes"));
                if (includes.contains("scorecards"))
                    answer.put("scorecards", byRound(store, "scorecards", id));
                if (includes.contains("course"))
                    answer.put("courseDetail", store.get("courses", Json.toInt(round.get("courseId"), -1)));
                answer.put("strokesGaineds", byRound(store, "strokesgained", id));
                return answer;
            }
            case "POST":
            case "PUT": {
                Map<String, Object> round = exchange.bodyMap();
                if (id != null) {
                    if (store.get(table, id) == null)
                        throw new HttpError(404, "Not Found");
                    round.put(idKey, id);
                }
                round.putIfAbsent("playerId", playerId);
                round.putIfAbsent("inserted", System.currentTimeMillis());
                List<Map<String, Object>> scorecards = (List<Map<String, Object>>) round.remove("scorecards");
                List<Map<String, Object>> strokesGained = (List<Map<String, Object>>) round.remove("strokesGained");
                List<Map<String, Object>> clubShots = (List<Map<String, Object>>) round.remove("clubShots");
                round.remove("course");
                int roundId = store.save(table, idKey, round);
                if (scorecards != null) {
                    for (Map<String, Object> scorecard : scorecards) {
                        // The app sends its local id each time: the round's card of the player is replaced.
                        for (Map<String, Object> old : byRound(store, "scorecards", roundId))
                            if (Json.toInt(old.get("playerId"), -1) == Json.toInt(scorecard.get("playerId"), -2))
                                scorecard.put("scorecardId", old.get("scorecardId"));
                        scorecard.put("roundId", roundId);
                        storeExtras(scorecard);
                        store.save("scorecards", "scorecardId", scorecard);
                        HandicapEntries.update(store, round, scorecard);
                    }
                }
                if (strokesGained != null) {
                    for (Map<String, Object> record : strokesGained) {
                        record.put("roundId", roundId);
                        record.putIfAbsent("playerId", playerId);
                        store.save("strokesgained", "strokesGainedId", record);
                    }
                }
                if (clubShots != null) {
                    for (Map<String, Object> shot : clubShots) {
                        // The end-of-round sync sends each shot again: the round's shot of its tempClubShotId is replaced.
                        for (Map<String, Object> old : byRound(store, "clubshots", roundId))
                            if (shot.get("tempClubShotId") != null && String.valueOf(shot.get("tempClubShotId")).equals(String.valueOf(old.get("tempClubShotId"))))
                                shot.put("clubShotId", old.get("clubShotId"));
                        shot.put("roundId", roundId);
                        Map<String, Object> course = store.get("courses", Json.toInt(round.get("courseId"), -1));
                        shot.put("courseName", course == null ? null : course.get("name"));
                        double meters = 1000 * CoursesResource.distanceKm(Json.toDouble(shot.get("startLat"), 0), Json.toDouble(shot.get("startLng"), 0),
                                Json.toDouble(shot.get("endLat"), 0), Json.toDouble(shot.get("endLng"), 0));
                        shot.put("meters", (int) Math.round(meters));
                        shot.put("yards", (int) Math.round(meters * 1.0936));
                        store.save("clubshots", "clubShotId", shot);
                    }
                }
                return Json.map(idKey, roundId);
            }
            case "DELETE":
                if (id == null || store.remove(table, id) == null)
                    throw new HttpError(404, "Not Found");
                for (Map<String, Object> scorecard : byRound(store, "scorecards", id))
                    store.remove("scorecards", Json.toInt(scorecard.get("scorecardId"), -1));
                return Json.map(idKey, id);
            default:
                throw new HttpError(405, "Method Not Allowed");
        }
    }

    /**
     * The app sends a scorecard's extras as {config}; the server keeps and answers them as a list
     * of {value: config}.
     */
    @SuppressWarnings("unchecked")
    static void storeExtras(Map<String, Object> scorecard) {
        Object extras = scorecard.get("extras");
        if (extras instanceof Map)
            scorecard.put("extras", new ArrayList<>(List.of(Json.map("value", ((Map<String, Object>) extras).get("config")))));
    }

    /**
     * A copy of the round with its course's name and the round player's total strokes.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> summary(Store store, Map<String, Object> round) {
        Map<String, Object> answer = new java.util.LinkedHashMap<>(round);
        Map<String, Object> course = store.get("courses", Json.toInt(round.get("courseId"), -1));
        if (course != null)
            answer.put("course", course.get("name"));
        int score = 0;
        for (Map<String, Object> scorecard : byRound(store, "scorecards", Json.toInt(round.get("roundId"), -1))) {
            if (Json.toInt(scorecard.get("playerId"), -1) != Json.toInt(round.get("playerId"), -2))
                continue;
            for (Map<String, Object> hole : (List<Map<String, Object>>) scorecard.getOrDefault("holes", List.of()))
                score += Math.max(0, Json.toInt(hole.get("score"), 0));
        }
        answer.put("score", score);
        return answer;
    }

    static List<Map<String, Object>> byRound(Store store, String table, int roundId) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> record : store.list(table)) {
            if (Json.toInt(record.get("roundId"), -1) == roundId)
                result.add(record);
        }
        return result;
    }
}

package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * roundextendedstats?playerIds=a|b: {roundExtendedStats: one entry per scorecard of those
 * players, newest first}; playerextendedstats?playerIds=: {playerExtendedStats: per player, the
 * same figures summed over the rounds, with the average strokes over par per 18 holes as averageHandicap}.
 */
public class StatsResource implements Resource {
    private final boolean _perPlayer;

    public StatsResource(boolean perPlayer) {
        _perPlayer = perPlayer;
    }

    @Override
    public Object handle(Exchange exchange) throws Exception {
        int signedIn = exchange.playerId();
        Store store = exchange.store();
        String ids = exchange.query.getOrDefault("playerIds", String.valueOf(signedIn));
        List<Map<String, Object>> result = new ArrayList<>();
        for (String id : ids.split("\\|")) {
            int playerId = Json.toInt(id, -1);
            List<Map<String, Object>> rounds = new ArrayList<>();
            for (Map<String, Object> round : store.list("rounds")) {
                for (Map<String, Object> scorecard : RoundsResource.byRound(store, "scorecards", Json.toInt(round.get("roundId"), -1))) {
                    if (Json.toInt(scorecard.get("playerId"), -1) == playerId)
                        rounds.add(0, HoleStats.forScorecard(round, scorecard));
                }
            }
            if (!_perPlayer) {
                result.addAll(rounds);
                continue;
            }
            Map<String, Object> total = Json.map("playerId", playerId, "rounds", rounds.size(),
                    "startDate", rounds.isEmpty() ? null : rounds.get(rounds.size() - 1).get("startDate"));
            double handicapSum = 0;
            for (Map<String, Object> round : rounds) {
                for (Map.Entry<String, Object> e : round.entrySet()) {
                    if (e.getKey().startsWith("average") || e.getKey().startsWith("sum") || e.getKey().equals("holeCount"))
                        total.put(e.getKey(), Json.toDouble(total.get(e.getKey()), 0) + Json.toDouble(e.getValue(), 0));
                }
                handicapSum += Json.toDouble(round.get("fullRoundGrossScore"), 0) - Json.toDouble(round.get("fullRoundPar"), 0);
            }
            total.put("averageHandicap", rounds.isEmpty() ? 0.0 : handicapSum / rounds.size());
            result.add(total);
        }
        return Json.map(_perPlayer ? "playerExtendedStats" : "roundExtendedStats", result);
    }
}

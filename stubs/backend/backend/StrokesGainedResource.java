package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Strokes gained: GET without id is the player's overview (its stored settings with "rounds",
 * the player's records, newest first); PUT without id saves the overview; GET ?roundId= answers {rounds} of that
 * round; /{id} records as in CollectionResource (POST and PUT answer {strokesGainedId}).
 */
public class StrokesGainedResource extends CollectionResource {
    public StrokesGainedResource() {
        super("strokesgained", "strokesGainedId", "rounds");
    }

    @Override
    public Object handle(Exchange exchange) throws Exception {
        int playerId = exchange.playerId();
        Store store = exchange.store();
        if (exchange.segment(1) != null || "POST".equals(exchange.method) || "DELETE".equals(exchange.method)
                || exchange.query.containsKey("roundId"))
            return super.handle(exchange);
        Map<String, Object> overview = store.get("strokesgainedoverviews", playerId);
        if (overview == null)
            overview = Json.map("strokesGainedOverviewId", playerId, "playerId", playerId);
        if ("PUT".equals(exchange.method)) {
            Map<String, Object> body = exchange.bodyMap();
            body.remove("rounds");
            overview.putAll(body);
            overview.put("playerId", playerId);
            store.table("strokesgainedoverviews").put(playerId, overview);
            return overview;
        }
        List<Map<String, Object>> rounds = new ArrayList<>();
        for (Map<String, Object> record : store.list(table)) {
            if (Json.toInt(record.get("playerId"), -1) == playerId)
                rounds.add(0, record);
        }
        Map<String, Object> answer = new java.util.LinkedHashMap<>(overview);
        answer.put("rounds", rounds);
        return answer;
    }
}

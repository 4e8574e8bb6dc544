package backend;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The signed-in player's "clubs" list: POST adds (answers {clubId}), PUT /{id} replaces,
 * DELETE /{id} removes.
 */
public class ClubsResource implements Resource {
    @Override
    @SuppressWarnings("unchecked")
    public Object handle(Exchange exchange) throws Exception {
        Store store = exchange.store();
        Map<String, Object> player = store.get("players", exchange.playerId());
        List<Map<String, Object>> clubs = (List<Map<String, Object>>) player.get("clubs");
        Integer id = exchange.id(1);
        if ("GET".equals(exchange.method))
            return Json.map("clubs", clubs);
        if ("POST".equals(exchange.method)) {
            Map<String, Object> club = exchange.bodyMap();
            int clubId = store.nextId();
            club.put("clubId", clubId);
            clubs.add(club);
            return Json.map("clubId", clubId);
        }
        for (Iterator<Map<String, Object>> it = clubs.iterator(); it.hasNext(); ) {
            Map<String, Object> club = it.next();
            if (id == null || Json.toInt(club.get("clubId"), -1) != id)
                continue;
            if ("DELETE".equals(exchange.method)) {
                it.remove();
            } else {
                club.clear();
                club.putAll(exchange.bodyMap());
                club.put("clubId", id);
            }
            return Json.map("clubId", id);
        }
        throw new HttpError(404, "Not Found");
    }
}

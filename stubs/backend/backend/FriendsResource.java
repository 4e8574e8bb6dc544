package backend;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The signed-in player's "friends" list: POST {email, nickName} adds one (a player is made for an
 * unknown email) and answers {playerId}; PUT /{id} renames; DELETE /{id} removes.
 */
public class FriendsResource implements Resource {
    @Override
    @SuppressWarnings("unchecked")
    public Object handle(Exchange exchange) throws Exception {
        Store store = exchange.store();
        Map<String, Object> player = store.get("players", exchange.playerId());
        List<Map<String, Object>> friends = (List<Map<String, Object>>) player.get("friends");
        Integer id = exchange.id(1);
        if ("POST".equals(exchange.method)) {
            Map<String, Object> body = exchange.bodyMap();
            String email = (String) body.get("email");
            Map<String, Object> friend = store.findPlayerByEmail(email);
            if (friend == null)
                friend = store.addPlayer(email, null, (String) body.get("nickName"));
            int friendId = Json.toInt(friend.get("playerId"), -1);
            friends.add(Json.map("playerId", friendId, "email", email, "nickName", body.get("nickName"), "inserted", System.currentTimeMillis()));
            return Json.map("playerId", friendId);
        }
        for (Iterator<Map<String, Object>> it = friends.iterator(); it.hasNext(); ) {
            Map<String, Object> friend = it.next();
            if (id == null || Json.toInt(friend.get("playerId"), -1) != id)
                continue;
            if ("DELETE".equals(exchange.method))
                it.remove();
            else if ("PUT".equals(exchange.method))
                friend.put("nickName", exchange.bodyMap().get("nickName"));
            return Json.map("playerId", id);
        }
        throw new HttpError(404, "Not Found");
    }
}

package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Store purchases sent by the app: POST [galtelio] keeps the purchase and answers
 * {subscriptionId}; GET ?playerId= answers {subscriptions}. No purchase is verified here (there
 * is no store to ask), so none gives the player a paid role.
 */
public class SubscriptionsResource implements Resource {
    @Override
    public Object handle(Exchange exchange) throws Exception {
        int playerId = exchange.playerId();
        Store store = exchange.store();
        if ("POST".equals(exchange.method)) {
            Map<String, Object> purchase = exchange.bodyMap();
            purchase.put("playerId", playerId);
            purchase.put("target", "galtelio".equals(exchange.segment(1)) ? "galtelio" : "sxs");
            purchase.put("verified", false);
            purchase.remove("subscriptionId");
            return Json.map("subscriptionId", store.save("subscriptions", "subscriptionId", purchase));
        }
        Integer forPlayer = exchange.intQuery("playerId");
        List<Map<String, Object>> subscriptions = new ArrayList<>();
        for (Map<String, Object> s : store.list("subscriptions")) {
            if (Json.toInt(s.get("playerId"), -1) == (forPlayer == null ? playerId : forPlayer))
                subscriptions.add(s);
        }
        return Json.map("subscriptions", subscriptions);
    }
}

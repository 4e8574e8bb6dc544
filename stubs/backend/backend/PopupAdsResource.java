package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Pop-up ads: POST stores an ad ({adTemplateId, content, eventHole}) and POST rules stores
 * {appReview, intervalTime}; GET rules answers {result: {appReview, intervalTime, intervalList:
 * [{eventHole, adTemplateId}] of the stored ads}}; GET /{id} answers the ad's content.
 */
public class PopupAdsResource implements Resource {
    @Override
    public Object handle(Exchange exchange) throws Exception {
        exchange.playerId();
        Store store = exchange.store();
        boolean rules = "rules".equals(exchange.segment(1));
        if ("POST".equals(exchange.method)) {
            Map<String, Object> body = exchange.bodyMap();
            if (rules) {
                store.table("popupadrules").put(1, body);
                return body;
            }
            return Json.map("adTemplateId", store.save("popupads", "adTemplateId", body));
        }
        if (rules) {
            Map<String, Object> stored = store.get("popupadrules", 1);
            List<Map<String, Object>> intervals = new ArrayList<>();
            for (Map<String, Object> ad : store.list("popupads"))
                intervals.add(Json.map("eventHole", ad.get("eventHole"), "adTemplateId", ad.get("adTemplateId")));
            return Json.map("result", Json.map(
                    "appReview", stored == null ? 0 : Json.toInt(stored.get("appReview"), 0),
                    "intervalTime", stored == null ? 0 : Json.toInt(stored.get("intervalTime"), 0),
                    "intervalList", intervals));
        }
        Map<String, Object> ad = store.get("popupads", exchange.id(1));
        if (ad == null)
            throw new HttpError(404, "Not Found");
        return new Text(String.valueOf(ad.get("content")));
    }
}

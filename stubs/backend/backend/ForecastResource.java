package backend;

import java.util.Map;

/**
 * Hourly wind as timelines ({data: {timelines: [{intervals: [...]}]}}): POST stores a forecast
 * for its lat/lng; GET ?lat=&lng= answers the stored one nearest the place (within 25 km).
 */
public class ForecastResource implements Resource {
    @Override
    public Object handle(Exchange exchange) throws Exception {
        exchange.playerId();
        Store store = exchange.store();
        if ("POST".equals(exchange.method)) {
            Map<String, Object> forecast = exchange.bodyMap();
            return Json.map("forecastId", store.save("forecasts", "forecastId", forecast));
        }
        double lat = Double.parseDouble(exchange.query.get("lat")), lng = Double.parseDouble(exchange.query.get("lng"));
        Map<String, Object> nearest = null;
        double nearestKm = 25;
        for (Map<String, Object> forecast : store.list("forecasts")) {
            double km = CoursesResource.distanceKm(lat, lng, Json.toDouble(forecast.get("lat"), 0), Json.toDouble(forecast.get("lng"), 0));
            if (km <= nearestKm) {
                nearest = forecast;
                nearestKm = km;
            }
        }
        if (nearest == null)
            throw new HttpError(404, "Not Found");
        return nearest;
    }
}

package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Courses as they were stored (POST courses or Store.save): courses/{id} (with is_favorite for the
 * signed-in player);
 * courses?search= (name, city or stateOrProvince contains the term), ?city=&state=[&zip=] (city, stateOrProvince, zipCode), ?lat=&lng=
 * (nearest first, within 50 km; nineHoles=yes keeps 9-hole courses); courses/{id}/hole-stats?playerId=
 * averages the player's scorecards on the course hole by hole.
 */
public class CoursesResource extends CollectionResource {
    public CoursesResource() {
        super("courses", "courseId", "courses");
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object handle(Exchange exchange) throws Exception {
        if ("hole-stats".equals(exchange.segment(2)))
            return HoleStats.forCourse(exchange.store(), exchange.id(1), exchange.intQuery("playerId"));
        if ("GET".equals(exchange.method) && exchange.segment(1) != null)
            return withFavorite(exchange, (Map<String, Object>) super.handle(exchange));
        if (!"GET".equals(exchange.method))
            return super.handle(exchange);
        exchange.playerId();
        List<Map<String, Object>> result = new ArrayList<>();
        String search = exchange.query.get("search");
        String lat = exchange.query.get("lat");
        for (Map<String, Object> course : exchange.store().list(table)) {
            if (search != null) {
                if (contains(course, "name", search) || contains(course, "city", search) || contains(course, "stateOrProvince", search))
                    result.add(course);
            } else if (lat != null) {
                double km = distanceKm(Double.parseDouble(lat), Double.parseDouble(exchange.query.get("lng")),
                        Json.toDouble(course.get("lat"), 0), Json.toDouble(course.get("lng"), 0));
                boolean nineOnly = "yes".equals(exchange.query.get("nineHoles"));
                if (km <= 50 && (!nineOnly || Json.toInt(course.get("holeCount"), 18) == 9))
                    result.add(course);
            } else if (matches(course, "city", exchange.query.get("city")) && matches(course, "stateOrProvince", exchange.query.get("state"))
                    && matches(course, "zipCode", exchange.query.get("zip"))) {
                result.add(course);
            }
        }
        if (lat != null) {
            double la = Double.parseDouble(lat), ln = Double.parseDouble(exchange.query.get("lng"));
            result.sort((a, b) -> Double.compare(distanceKm(la, ln, Json.toDouble(a.get("lat"), 0), Json.toDouble(a.get("lng"), 0)),
                    distanceKm(la, ln, Json.toDouble(b.get("lat"), 0), Json.toDouble(b.get("lng"), 0))));
        }
        return Json.map("courses", result);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> withFavorite(Exchange exchange, Map<String, Object> course) throws Exception {
        Map<String, Object> result = new java.util.HashMap<>(course);
        List<Object> ids = (List<Object>) exchange.store().get("players", exchange.playerId()).get("favoriteCourseIds");
        result.put("is_favorite", ids != null && ids.contains(exchange.id(1)));
        return result;
    }

    private static boolean contains(Map<String, Object> course, String key, String term) {
        Object value = course.get(key);
        return value != null && value.toString().toLowerCase().contains(term.toLowerCase());
    }

    private static boolean matches(Map<String, Object> course, String key, String value) {
        return value == null || value.isEmpty() || value.equalsIgnoreCase(String.valueOf(course.get(key)));
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}

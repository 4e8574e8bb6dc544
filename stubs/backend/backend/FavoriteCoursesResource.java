package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The signed-in player's favourite courses: GET {courses}, POST {courseId}, DELETE /{courseId}.
 */
public class FavoriteCoursesResource implements Resource {
    @Override
    @SuppressWarnings("unchecked")
    public Object handle(Exchange exchange) throws Exception {
        Store store = exchange.store();
        Map<String, Object> player = store.get("players", exchange.playerId());
        List<Object> ids = (List<Object>) player.computeIfAbsent("favoriteCourseIds", k -> new ArrayList<>());
        switch (exchange.method) {
            case "POST": {
                int courseId = Json.toInt(exchange.bodyMap().get("courseId"), -1);
                if (store.get("courses", courseId) == null)
                    throw new HttpError(404, "Not Found");
                if (!ids.contains(courseId))
                    ids.add(courseId);
                return Json.map("courseId", courseId);
            }
            case "DELETE":
                if (!ids.remove(exchange.id(1)))
                    throw new HttpError(404, "Not Found");
                return Json.map("courseId", exchange.id(1));
            default: {
                List<Map<String, Object>> courses = new ArrayList<>();
                for (Object id : ids) {
                    Map<String, Object> course = store.get("courses", Json.toInt(id, -1));
                    if (course != null)
                        courses.add(course);
                }
                return Json.map("courses", courses);
            }
        }
    }
}

package sxs.activities.round;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Store;

/** Test support: a course with holes, green points and one "men" tee box per hole, saved in the stand-in's store. */
public final class RoundCourses {
    private RoundCourses() {
    }

    public static int save(Store store, int courseId, String name, int holeCount) {
        Map<String, Object> course = new HashMap<>();
        course.put("courseId", courseId);
        course.put("name", name);
        course.put("city", "Austin");
        course.put("stateOrProvince", "TX");
        course.put("lat", 30.27);
        course.put("lng", -97.74);
        course.put("holeCount", holeCount);
        Map<String, Object> stat = new HashMap<>();
        stat.put("teeTypeId", 1);
        stat.put("teeType", "men");
        stat.put("teeColor", "blue");
        stat.put("par", holeCount * 4);
        stat.put("slope", 113);
        stat.put("rating", 72.0);
        course.put("stats", Collections.singletonList(stat));
        List<Map<String, Object>> holes = new ArrayList<>();
        for (int i = 1; i <= holeCount; i++) {
            // Each hole runs north; its green is 0.004 degrees (about 445 m) north of its tee.
            double lat = 30.27 + i * 0.01;
            Map<String, Object> hole = new HashMap<>();
            hole.put("hole", i);
            hole.put("courseHoleId", courseId * 100 + i);
            hole.put("courseId", courseId);
            hole.put("greenLat", lat + 0.004);
            hole.put("greenLng", -97.74);
            hole.put("frontLat", lat + 0.0038);
            hole.put("frontLng", -97.74);
            hole.put("backLat", lat + 0.0042);
            hole.put("backLng", -97.74);
            Map<String, Object> tee = new HashMap<>();
            tee.put("teeTypeId", 1);
            tee.put("teeType", "men");
            tee.put("teeColor", "blue");
            tee.put("par", 4);
            tee.put("hcp", i);
            tee.put("lat", lat);
            tee.put("lng", -97.74);
            hole.put("teeBoxes", Collections.singletonList(tee));
            holes.add(hole);
        }
        course.put("holes", holes);
        return store.save("courses", "courseId", course);
    }
}

/*
 * Three courses are saved straight into the backend store before each test: two in Austin and one
 * in Seattle, each with a generated list of holes. The tests then read them back through the
 * course facade by name, by city and state, near a point, by id, and from the player's favourites.
 * BackendSession.await gives each facade call a success and an error callback and returns the
 * success value, so the steps read in order. The favourites check also uses the player facade, and
 * it clears the favourites cache before reading the list again.
 */
package sxs.models.helpers.Facades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sxs.BackendSession;
import sxs.models.SxsCourseModel;

/**
 * Course search by name, by place and nearby, a course with its holes, and favourites.
 */
@RunWith(RobolectricTestRunner.class)
public class SxsCourseFacadeTest {
    private BackendSession session;

    @Before
    public void setUp() throws Throwable {
        session = BackendSession.start().signUp("courses@example.com");
        session.backend.getStore().save("courses", "courseId", course(11, "Pine Valley Links", "Austin", "TX", 30.27, -97.74, 18));
        session.backend.getStore().save("courses", "courseId", course(12, "Cedar Nine", "Austin", "TX", 30.30, -97.70, 9));
        session.backend.getStore().save("courses", "courseId", course(13, "Harbour Pines", "Seattle", "WA", 47.60, -122.33, 18));
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /**
     * Builds a course record as the store keeps it, with one map per hole. Each hole's
     * courseHoleId is id*100+i, so course 11, hole 3 gives 1103. Each green lies 0.001 degrees of
     * latitude, about 111 m, further north than the one before, all on the course's longitude.
     */
    private static Map<String, Object> course(int id, String name, String city, String state, double lat, double lng, int holeCount) {
        Map<String, Object> course = new HashMap<>();
        course.put("courseId", id);
        course.put("name", name);
        course.put("city", city);
        course.put("stateOrProvince", state);
        course.put("lat", lat);
        course.put("lng", lng);
        course.put("holeCount", holeCount);
        List<Map<String, Object>> holes = new ArrayList<>();
        for (int i = 1; i <= holeCount; i++) {
            Map<String, Object> hole = new HashMap<>();
            hole.put("hole", i);
            hole.put("courseHoleId", id * 100 + i);
            hole.put("courseId", id);
            hole.put("greenLat", lat + i * 0.001);
            hole.put("greenLng", lng);
            holes.add(hole);
        }
        course.put("holes", holes);
        return course;
    }

    @Test
    public void searchesByNameAndPlaceAndNearby() throws Throwable {
        // 'pine' occurs, ignoring case, in Pine Valley Links and Harbour Pines but not in Cedar
        // Nine, which gives two matches.
        List<SxsCourseModel> byName = BackendSession.await((ok, err) -> SxsCourseFacade.searchSxsCourseModels("pine", ok, err));
        assertEquals(2, byName.size());

        List<SxsCourseModel> byPlace = BackendSession.await((ok, err) -> SxsCourseFacade.getCoursesFromSpringByCityAndState("Austin", "TX", ok, err));
        assertEquals(2, byPlace.size());

        // Pine Valley Links is nearer this point (about 1.5 km) than Cedar Nine (about 3.6 km).
        // The single answer therefore comes from the true flag keeping only the 9-hole course, not
        // from distance.
        List<SxsCourseModel> nineNearby = BackendSession.await((ok, err) -> SxsCourseFacade.getSbsCourseModelsForLocation(30.28, -97.73, true, ok, err));
        assertEquals(1, nineNearby.size());
        assertEquals("Cedar Nine", nineNearby.get(0).getName());
    }

    @Test
    public void loadsACourseWithItsHolesAndKeepsFavourites() throws Throwable {
        SxsCourseModel course = BackendSession.await((ok, err) -> SxsCourseFacade.getSbsCourseModel(11, ok, err));
        assertEquals("Pine Valley Links", course.getName());
        assertEquals(18, course.getSbsCourseHoleModels().size());

        BackendSession.<Void>await((ok, err) -> SxsPlayerFacade.addFavoriteCourse(13, ok, err));
        List<SxsCourseModel> favourites = BackendSession.await((ok, err) -> SxsCourseFacade.getSbsCourseModelsForFavroites(ok, err));
        assertEquals(1, favourites.size());
        assertEquals(13, favourites.get(0).getCourseId());
        BackendSession.<Void>await((ok, err) -> SxsPlayerFacade.removeFavoriteCourse(13, ok, err));
        // The favourites answer is cached, so without this the one-course list read above would
        // come back instead of the emptied one.
        SxsSearchCacheFacade.clearFavoriteCoursesCache();
        assertTrue(BackendSession.<List<SxsCourseModel>>await((ok, err) -> SxsCourseFacade.getSbsCourseModelsForFavroites(ok, err)).isEmpty());
    }
}

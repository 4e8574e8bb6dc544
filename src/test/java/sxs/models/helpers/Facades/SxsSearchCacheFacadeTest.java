/*
 * Saves courses between searches for 'oak' to show when the course facade answers from its cache
 * and when it asks the server again.
 */
package sxs.models.helpers.Facades;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sxs.BackendSession;
import sxs.models.SxsCourseModel;

/**
 * Answers are kept for a day; clearing a cache makes the next read ask the server again.
 */
@RunWith(RobolectricTestRunner.class)
public class SxsSearchCacheFacadeTest {
    private BackendSession session;

    @Before
    public void setUp() throws Throwable {
        session = BackendSession.start().signUp("cache@example.com");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /**
     * Saves a bare course with only an id and a name, which is enough for the name search to match
     * it.
     */
    private void addCourse(int id, String name) {
        Map<String, Object> course = new HashMap<>();
        course.put("courseId", id);
        course.put("name", name);
        session.backend.getStore().save("courses", "courseId", course);
    }

    private List<SxsCourseModel> search() throws Throwable {
        return BackendSession.await((ok, err) -> SxsCourseFacade.searchSxsCourseModels("oak", ok, err));
    }

    @Test
    public void clearingTheSearchCacheShowsNewCourses() throws Throwable {
        addCourse(21, "Oak Hills");
        assertEquals(1, search().size());
        addCourse(22, "Oak Creek");
        // Oak Creek is already in the store, yet the second search still returns the one cached
        // result.
        assertEquals("the cached answer is used", 1, search().size());
        SxsSearchCacheFacade.clearSearchedCoursesCache();
        assertEquals(2, search().size());

        session.backend.getStore().remove("courses", 22);
        // clearSearchCache also drops the cached two-course answer, so the removal of course 22 is
        // seen.
        SxsSearchCacheFacade.clearSearchCache();
        assertEquals(1, search().size());
    }
}

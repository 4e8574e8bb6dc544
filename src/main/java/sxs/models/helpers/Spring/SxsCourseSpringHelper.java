/*
 * Fetches courses from the server: one course by id, searches by term or by place, nearby courses
 * and favourites. Every call goes through get, which wraps an authorized GET in the runRequest
 * callback. The list calls also go through getCourses, which turns the "courses" array into
 * models. Query values are URL-encoded before they go into the format strings, and null is sent as
 * an empty value.
 */
package sxs.models.helpers.Spring;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import sxs.models.SxsCourseModel;
import sxs.models.helpers.Utility.SxsJsonHelper;
import sxs.threading.SxsThreadHelper;

/**
 * Course calls: one course with its holes, searches and the player's favourites. Lists come back
 * as {"courses": [...]}.
 */
public class SxsCourseSpringHelper
{
    // Url format strings
    private static final String COURSE_GET = "%scourses/%d";
    /**
     * Each format takes the base URL first, then its query values in order.
     */
    private static final String COURSE_SEARCH = "%scourses?search=%s";
    private static final String COURSE_SEARCH_PLACE = "%scourses?city=%s&state=%s&zip=%s";
    private static final String COURSE_SEARCH_CITY_STATE = "%scourses?city=%s&state=%s";
    /**
     * With Locale.US, %f writes six decimals with a dot, so 40.7 becomes 40.700000.
     */
    private static final String COURSE_NEARBY = "%scourses?lat=%f&lng=%f&nineHoles=%s";
    private static final String FAVORITECOURSES_GET = "%sfavoritecourses";
    private static final String BASE = "https://api.sample-golf.example/v1/";

    public static SxsCourseModel getFromSpring(int courseId) throws Throwable
    {
        SxsThreadHelper.verifyBackgroundOperation();
        // The raw body goes straight to the model rather than through getCourses.
        String result = get(String.format(Locale.US, COURSE_GET, BASE, courseId));
        return SxsCourseModel.createSbsCourseModel(result);
    }

    public static List<SxsCourseModel> searchCoursesFromSpring(String searchTerm) throws Throwable
    {
        // No term (a zip-only search has no name) searches nothing; "search=" would match all.
        if (searchTerm == null || searchTerm.trim().isEmpty()) return new ArrayList<>();
        // For example, "Oak Hill" is sent as search=Oak+Hill.
        return getCourses(String.format(Locale.US, COURSE_SEARCH, BASE, encode(searchTerm)));
    }

    public static List<SxsCourseModel> searchCoursesFromSpring(String city, String state, String zip) throws Throwable
    {
        // Unlike the term search, null or empty parts are still sent here, as empty parameters.
        return getCourses(String.format(Locale.US, COURSE_SEARCH_PLACE, BASE, encode(city), encode(state), encode(zip)));
    }

    public static List<SxsCourseModel> getCoursesFromSpringByCityAndState(String city, String state) throws Throwable
    {
        return getCourses(String.format(Locale.US, COURSE_SEARCH_CITY_STATE, BASE, encode(city), encode(state)));
    }

    public static List<SxsCourseModel> getNearbyCoursesFromSpring(double lat, double lng, boolean shouldFilterToNineHoles) throws Throwable
    {
        // The nine-hole filter is sent as "yes" or "no".
        return getCourses(String.format(Locale.US, COURSE_NEARBY, BASE, lat, lng, shouldFilterToNineHoles ? "yes" : "no"));
    }

    public static List<SxsCourseModel> getFavoriteCoursesFromSpring() throws Throwable
    {
        return getCourses(String.format(Locale.US, FAVORITECOURSES_GET, BASE));
    }

    @SuppressWarnings("unchecked")
    private static List<SxsCourseModel> getCourses(String url) throws Throwable
    {
        // getFromSpring does not come through here, so it makes the same check itself.
        SxsThreadHelper.verifyBackgroundOperation();
        Map<String, Object> jo = SxsJsonHelper.toMap(get(url));
        List<SxsCourseModel> courses = new ArrayList<>();
        // A reply without "courses" makes the loop throw NullPointerException; an empty array
        // gives an empty list.
        for (Map<String, Object> c : (List<Map<String, Object>>) jo.get("courses")) {
            courses.add(SxsCourseModel.createSbsCourseModel(c));
        }
        return courses;
    }

    private static String get(final String url) throws Throwable
    {
        return SxsSpringHelper.runRequest(new SxsSpringHelper.CreateHttpRequestRunnable() {
            @Override
            public okhttp3.Request createHttpRequest() throws Throwable {
                return SxsSpringHelper.createAuthorizedRequest("GET", url, null);
            }
        });
    }

    private static String encode(String value) throws Throwable
    {
        // URLEncoder turns spaces into "+" and writes reserved characters as UTF-8 percent codes,
        // and null becomes an empty string.
        return URLEncoder.encode(value == null ? "" : value, "utf-8");
    }
}

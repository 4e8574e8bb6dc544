/*
 * Stores an elevation grid and an hourly forecast directly in the backend, then reads them back
 * through the elevation and forecast facades. The first test checks the height difference between
 * a spot on a low row and one on a high row. The second builds a five-interval timeline around the
 * current time and checks which interval the forecast picks and how its wind fields come back.
 */
package sxs.models.helpers.Facades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.location.Location;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import sxs.BackendSession;
import sxs.models.SxsElevationModel;
import sxs.models.SxsForecastModel;

/**
 * Elevation and weather for a course: the stored points give the height difference between two
 * places, the forecast gives this hour's wind.
 */
@RunWith(RobolectricTestRunner.class)
public class SxsElevationFacadeTest {
    private BackendSession session;

    @Before
    public void setUp() throws Throwable {
        session = BackendSession.start().signUp("weather@example.com");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    private static Map<String, Object> point(double lat, double lng, double alt) {
        Map<String, Object> point = new HashMap<>();
        point.put("lat", lat);
        point.put("lng", lng);
        point.put("alt", alt);
        return point;
    }

    private static Location location(double lat, double lng) {
        Location location = new Location("gps");
        location.setLatitude(lat);
        location.setLongitude(lng);
        return location;
    }

    @Test
    public void elevationDifferenceBetweenTeeAndGreen() throws Throwable {
        // Two rows of five points 0.01 degrees of latitude apart, about 1.1 km: the south row at
        // 100 m and the north row at 110 m. Every point in a row has the same height, so however
        // the model picks or blends points within a row, a spot on it reads that row's height.
        List<Map<String, Object>> points = new ArrayList<>();
        for (int i = 0; i < 5; i++)
            points.add(point(30.0, -97.0 + i * 0.001, 100.0));
        for (int i = 0; i < 5; i++)
            points.add(point(30.01, -97.0 + i * 0.001, 110.0));
        Map<String, Object> elevation = new HashMap<>();
        elevation.put("courseId", 77);
        elevation.put("points", points);
        session.backend.getStore().save("elevations", "courseId", elevation);

        SxsElevationModel model = BackendSession.await((ok, err) -> SxsElevationFacade.getSbsElevationModel(77, ok, err));
        assertEquals(77, model.getCourseId());
        // -96.9985 falls between the points at i=1 and i=2 of each row, so the first place reads
        // 100 m and the second 110 m. The expected +10 shows the difference is taken as second
        // minus first.
        assertEquals(10.0, model.getElevationDifferenceMeters(location(30.0, -96.9985), location(30.01, -96.9985)), 0.5);
    }

    @Test
    public void windForThisHour() throws Throwable {
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        // The pattern writes a literal Z, so the formatter must use UTC for the text to be true.
        // In the device's zone the times would be off by its offset.
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        long now = System.currentTimeMillis();
        List<Map<String, Object>> intervals = new ArrayList<>();
        for (int h = -2; h <= 2; h++) {
            Map<String, Object> values = new HashMap<>();
            // Speed is 3 + h + 2, giving 3, 4, 5, 6 and 7 for h from -2 to 2, so 5.0 can only come
            // from the interval starting now.
            values.put("windSpeed", 3.0 + h + 2);
            values.put("windDirection", 180);
            Map<String, Object> interval = new HashMap<>();
            interval.put("startTime", iso.format(new Date(now + h * 3600000L)));
            interval.put("values", values);
            intervals.add(interval);
        }
        Map<String, Object> timeline = new HashMap<>();
        timeline.put("intervals", intervals);
        List<Object> timelines = new ArrayList<>();
        timelines.add(timeline);
        Map<String, Object> data = new HashMap<>();
        data.put("timelines", timelines);
        Map<String, Object> forecast = new HashMap<>();
        forecast.put("lat", 30.0);
        forecast.put("lng", -97.0);
        forecast.put("data", data);
        session.backend.getStore().save("forecasts", "forecastId", forecast);

        // Cleared so that a forecast kept from an earlier lookup cannot answer instead of the one
        // just stored.
        SxsForecastFacade.clearForecastCache();
        // The query point is about 150 m from the stored forecast at 30.0, -97.0 and still finds
        // it.
        SxsForecastModel model = BackendSession.await((ok, err) -> SxsForecastFacade.getSbsForecastModel(30.001, -97.001, ok, err));
        Map<String, Object> hour = model.getCurrentHour();
        assertNotNull(hour);
        // The speed, stored as the double 5.0, and the direction, stored as the int 180, come back
        // as strings, with the direction under windBearing.
        assertEquals("5.0", hour.get("windSpeed"));
        assertEquals("180", hour.get("windBearing"));
    }
}

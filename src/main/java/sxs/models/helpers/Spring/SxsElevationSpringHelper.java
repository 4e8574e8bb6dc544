/*
 * Fetches a course's elevation points with one authorized GET through SxsSpringHelper.runRequest,
 * after calling verifyBackgroundOperation, and gives the raw body to SxsElevationModel to parse.
 */
package sxs.models.helpers.Spring;

import java.util.Locale;

import sxs.models.SxsElevationModel;
import sxs.threading.SxsThreadHelper;

/**
 * Elevation points of a course: {"courseId": n, "points": [{"lat", "lng", "alt"}]}.
 */
public class SxsElevationSpringHelper
{
    private static final String ELEVATION_GET = "%selevations/%d";

    public static SxsElevationModel getFromSpring(int courseId) throws Throwable
    {
        SxsThreadHelper.verifyBackgroundOperation();
        // For example, course 42 gives elevations/42 under the base URL; Locale.US keeps the
        // digits ASCII.
        final String url = String.format(Locale.US, ELEVATION_GET, "https://api.sample-golf.example/v1/", courseId);
        String result = SxsSpringHelper.runRequest(new SxsSpringHelper.CreateHttpRequestRunnable() {
            @Override
            public okhttp3.Request createHttpRequest() throws Throwable {
                return SxsSpringHelper.createAuthorizedRequest("GET", url, null);
            }
        });
        return SxsElevationModel.createSbsElevationModel(result);
    }
}

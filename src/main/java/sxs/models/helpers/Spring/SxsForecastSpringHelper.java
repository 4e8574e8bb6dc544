/*
 * Gets an hourly wind forecast for a coordinate with one authorized GET, parses the body into a
 * JSONObject and passes it, with the same coordinates, to SxsForecastModel.
 */
package sxs.models.helpers.Spring;

import org.json.JSONObject;

import java.util.Locale;

import sxs.models.SxsForecastModel;
import sxs.threading.SxsThreadHelper;

/**
 * Hourly wind for a place, as timelines of intervals
 * ({"data": {"timelines": [{"intervals": [{"startTime", "values": {"windSpeed", "windDirection"}}]}]}}).
 */
public class SxsForecastSpringHelper
{
    private static final String FORECAST_GET = "%sforecast?lat=%f&lng=%f&timesteps=1h";

    public static SxsForecastModel getFromSpringTomorrow(double lat, double lng) throws Throwable
    {
        SxsThreadHelper.verifyBackgroundOperation();
        // Coordinates are written with six decimals and a dot whatever the device locale, so lat
        // 51.5 becomes 51.500000.
        final String url = String.format(Locale.US, FORECAST_GET, "https://api.sample-golf.example/v1/", lat, lng);
        String result = SxsSpringHelper.runRequest(new SxsSpringHelper.CreateHttpRequestRunnable() {
            @Override
            public okhttp3.Request createHttpRequest() throws Throwable {
                return SxsSpringHelper.createAuthorizedRequest("GET", url, null);
            }
        });
        // The JSONObject constructor throws JSONException if the body is not a JSON object.
        return SxsForecastModel.createSxsForecastModelFromDictionary(new JSONObject(result), lat, lng);
    }
}

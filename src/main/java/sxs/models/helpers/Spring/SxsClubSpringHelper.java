/*
 * Saves and deletes the player's clubs on the server. saveClubToSpring serialises the model's JSON
 * map before the request, picks PUT or POST inside the request callback, and copies a "clubId"
 * from the reply back into that same map.
 */
package sxs.models.helpers.Spring;

import java.util.Locale;
import java.util.Map;

import sxs.models.SxsClubModel;
import sxs.models.helpers.Utility.SxsJsonHelper;
import sxs.threading.SxsThreadHelper;

/**
 * The player's clubs: saved by PUT when the club has an id, else by POST ({"clubId"} back).
 */
public class SxsClubSpringHelper
{
    private static final String CLUB_POST = "%sclubs";
    private static final String CLUB_PUT = "%sclubs/%d";
    private static final String CLUB_DELETE = "%sclubs/%d";
    private static final String BASE = "https://api.sample-golf.example/v1/";

    public static void saveClubToSpring(final SxsClubModel sxsClubModel) throws Throwable
    {
        SxsThreadHelper.verifyBackgroundOperation();
        // The id is read once, before the request, so the callback sees a fixed value.
        final Integer clubId = sxsClubModel.getClubId();
        final String body = SxsJsonHelper.toString(sxsClubModel.getJsonMap());
        String result = SxsSpringHelper.runRequest(new SxsSpringHelper.CreateHttpRequestRunnable() {
            @Override
            public okhttp3.Request createHttpRequest() throws Throwable {
                // Only a positive id goes to PUT; null, zero or a negative id goes to POST. For
                // example, id 12 becomes a PUT to clubs/12, and id -5 becomes a POST to clubs.
                if (clubId != null && clubId > 0)
                    return SxsSpringHelper.createAuthorizedRequest("PUT", String.format(Locale.US, CLUB_PUT, BASE, clubId), body);
                return SxsSpringHelper.createAuthorizedRequest("POST", String.format(Locale.US, CLUB_POST, BASE), body);
            }
        });
        Map<String, Object> jo = SxsJsonHelper.toMap(result);
        // Only the JSON map is updated, and a reply without clubId leaves the model as it was.
        if (jo.get("clubId") != null)
            sxsClubModel.getJsonMap().put("clubId", jo.get("clubId"));
    }

    public static void deleteFromSpring(int clubId) throws Throwable
    {
        SxsThreadHelper.verifyBackgroundOperation();
        final String url = String.format(Locale.US, CLUB_DELETE, BASE, clubId);
        // The reply body is not read.
        SxsSpringHelper.runRequest(new SxsSpringHelper.CreateHttpRequestRunnable() {
            @Override
            public okhttp3.Request createHttpRequest() throws Throwable {
                return SxsSpringHelper.createAuthorizedRequest("DELETE", url, null);
            }
        });
    }
}

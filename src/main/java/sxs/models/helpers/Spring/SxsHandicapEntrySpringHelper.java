/*
 * Wraps the handicap-entry REST endpoints for deleting an entry, fetching one entry, listing a
 * player's entries and saving an entry. Each public method formats a URL from a template with the
 * base address and an id. It then gives SxsSpringHelper.runRequest a callback that builds the
 * OkHttp request, attaching the SxsApplication access token to the query string and as a Bearer
 * header. The read methods force a network fetch, turn the response JSON into maps with
 * SxsJsonHelper.toMap, and wrap those maps in SxsHandicapEntryModel objects.
 */
package sxs.models.helpers.Spring;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.Request;
import okhttp3.RequestBody;

import sxs.activities.SxsApplication;
import sxs.models.SxsHandicapEntryModel;
import sxs.models.helpers.Utility.SxsJsonHelper;
import sxs.threading.SxsThreadHelper;

public class SxsHandicapEntrySpringHelper {
    /**
     * Each template takes the base URL first and the numeric id second. Formatting with Locale.US
     * keeps the %d digits ASCII on any device locale, so id 42 gives ".../handicapentries/42".
     */
    private static final String HANDICAPENTRY_PUT ="%shandicapentries/%d";
    /**
     * The list query fixes to=1000 and filters by playerId, which is the only variable part.
     */
    private static final String HANDICAPENTRY_GETS ="%shandicapentries?to=1000&playerId=%d";
    /**
     * Asks the server to include the entry's scorecards and course in the single-entry response.
     */
    private static final String HANDICAPENTRY_GET ="%shandicapentries/%d?includes=scorecards,course";
    private static final String HANDICAPENTRY_DELETE = "%shandicapentries/%d";

    public static boolean deleteFromSpring(final int handicapEntryId) throws Throwable {
        // An id of zero or below is taken to mean there is nothing to delete on the server, so the
        // method returns true without sending a request.
        if(handicapEntryId <= 0)
            return true;
        final String url = String.format(Locale.US, HANDICAPENTRY_DELETE, "https://api.sportsapp.example/v1/",handicapEntryId);
        SxsSpringHelper.runRequest(new SxsSpringHelper.CreateHttpRequestRunnable() {
            public Request createHttpRequest() throws Throwable {
                // The token is read when the callback builds the request, not when the URL is
                // formatted. It is sent twice: appended to the query string and as a Bearer
                // Authorization header.
                return new Request.Builder()
                        .url(SxsSpringHelper.addAccessTokenToQuerystring(url, SxsHandicapEntrySpringHelper.getAccessToken()))
                        .addHeader("Authorization", "Bearer " + SxsHandicapEntrySpringHelper.getAccessToken())
                        .delete()
                        .build();
            }
        });
        // The response body is not inspected; reaching this line only means runRequest returned
        // without throwing.
        return true;
    }

    private static String getAccessToken() {
        return SxsApplication.getInstance().getAccessToken();
    }

    public static SxsHandicapEntryModel getFromSpring(final int handicapEntryId) throws Throwable {
        final String url = String.format(Locale.US, HANDICAPENTRY_GET, "https://api.sportsapp.example/v1/",handicapEntryId);

        // The FORCE_NETWORK setting in the request bypasses the OkHttp cache, so the entry is
        // fetched from the server each time. The raw body is turned into a map before the model is
        // built.
        Map<String, Object> rtn = SxsJsonHelper.toMap(SxsSpringHelper.runRequest(new SxsSpringHelper.CreateHttpRequestRunnable() {
            @Override
            public Request createHttpRequest() throws Throwable{
                return new Request.Builder()
                        .url(SxsSpringHelper.addAccessTokenToQuerystring(url, getAccessToken()))
                        .addHeader("Authorization", "Bearer " + getAccessToken())
                        .cacheControl(CacheControl.FORCE_NETWORK)
                        .get()
                        .build();
            }
        }));

        // The whole top-level response map goes to the model constructor, whereas the list call
        // first unwraps a named array.
        return new SxsHandicapEntryModel(rtn);
    }

    public static List<SxsHandicapEntryModel> getHandicapEntriesFromSpring(final int playerId) throws Throwable {
        // The thread check runs before any URL is built or any request is sent.
        SxsThreadHelper.verifyBackgroundOperation();
        String url = String.format(Locale.US, HANDICAPENTRY_GETS, "https://api.sportsapp.example/v1/",playerId);

        final String finalUrl = url;
        Map<String, Object> rtn = SxsJsonHelper.toMap(SxsSpringHelper.runRequest(new SxsSpringHelper.CreateHttpRequestRunnable() {
            @Override
            public Request createHttpRequest() throws Throwable{
                return new Request.Builder()
                        .url(SxsSpringHelper.addAccessTokenToQuerystring(finalUrl, getAccessToken()))
                        .addHeader("Authorization", "Bearer " + getAccessToken())
                        .cacheControl(CacheControl.FORCE_NETWORK)
                        .get()
                        .build();
            }
        }));

        // The entries sit under the "handicapEntries" key, and each element map becomes one model
        // in server order.
        List<Map> handicapEntries = (List<Map>)rtn.get("handicapEntries");

        List<SxsHandicapEntryModel> rtnVal = new ArrayList<>();

        for(Map m : handicapEntries) {
            SxsHandicapEntryModel j = new SxsHandicapEntryModel(m);
            rtnVal.add(j);
        }

        return rtnVal;
    }

    public static boolean saveToSpring(final SxsHandicapEntryModel sxsHandicapEntryModel) throws Throwable {
        int handicapEntryId = 0;
        String url = null;
        handicapEntryId = sxsHandicapEntryModel.getHandicapEntryId();
        // The URL always carries the model's current id, and the request is always a PUT. For
        // example, id 17 gives handicapentries/17.
        url = String.format(Locale.US, HANDICAPENTRY_PUT, "https://api.sportsapp.example/v1/", handicapEntryId);

        final String finalUrl = url;
        SxsSpringHelper.runRequest(new SxsSpringHelper.CreateHttpRequestRunnable() {
            public Request createHttpRequest() throws Throwable{
                // The body is the model's own JSON string, sent with SxsSpringHelper.JSON as its
                // media type.
                RequestBody body = RequestBody.create(SxsSpringHelper.JSON, sxsHandicapEntryModel.getJsonString());
                return new Request.Builder()
                        .url(SxsSpringHelper.addAccessTokenToQuerystring(finalUrl, getAccessToken()))
                        .addHeader("Authorization", "Bearer " + SxsHandicapEntrySpringHelper.getAccessToken())
                        .put(body)
                        .build();
            }
        });
        // Returns true once runRequest returns; the PUT response is not read back into the model.
        return true;
    }
}

/*
 * Sends scorecard deletes and saves to the remote API through SxsSpringHelper.runRequest, which
 * makes up to two attempts and backdates related cached GET responses before any non-GET request.
 * Each request is built inside a CreateHttpRequestRunnable, so every attempt reads the current
 * access token and carries it both as an access_token query parameter and as a Bearer header.
 * saveToSpring picks PUT for a model that already has a positive id and POST otherwise, then
 * copies the id returned by the server back onto the model.
 */
package sxs.models.helpers.Spring;

import java.util.Locale;
import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;

import sxs.activities.SxsApplication;
import sxs.models.SxsScorecardModel;
import sxs.models.helpers.Utility.SxsJsonHelper;

public class SxsScorecardSpringHelper {
    private static final String SCORECARD_DELETE = "%sscorecards/%d";
    private static final String SCORECARD_POST = "%sscorecards";
    private static final String SCORECARD_PUT = "%sscorecards/%d";

    // ****************************************************************
    // Public Methods
    // ****************************************************************

    public static boolean deleteFromSpring(final int scorecardId) throws Throwable {
        // Verify the scorecardId
        if (scorecardId <= 0) {
            // A zero or negative id sends no request and still reports success.
            return true;
        }

        // Create the URL
        final String url = String.format(Locale.US, SCORECARD_DELETE, "https://api.golfstats.example/v1/", scorecardId);

        // Run the request
        SxsSpringHelper.runRequest(new SxsSpringHelper.CreateHttpRequestRunnable() {
            @Override
            public Request createHttpRequest() throws Throwable {
                // This is built anew on each attempt of runRequest, so a retry uses whatever token
                // the application holds at that moment.
                return new Request.Builder().url(SxsSpringHelper.addAccessTokenToQuerystring(url, getAccessToken())).
                        addHeader("Authorization", "Bearer " + getAccessToken()).
                        delete().
                        build();
            }
        });

        // Return successfully
        return true;
    }

    public static SxsScorecardModel getFromSpring() throws Throwable {
        // Always throws, because no scorecard read is offered here.
        throw new UnsupportedOperationException();
    }

    public static boolean saveToSpring(SxsScorecardModel sxsScorecardModel) throws Throwable {
        // Send the JSON body to the web service
        String jsonString;
        // A positive id sends the scorecard with PUT to its own URL; zero or less goes straight to
        // POST.
        if (sxsScorecardModel.getScorecardId() > 0) {
            try {
                jsonString = putToSpring(sxsScorecardModel.getScorecardId(), sxsScorecardModel);
            } catch (RuntimeException ex) {
                // Only a RuntimeException whose message equals "Not Found", ignoring case, falls
                // back to creating the scorecard with POST. Every other exception is rethrown
                // unchanged.
                if (ex.getMessage() != null && ex.getMessage().equalsIgnoreCase("Not Found")) {
                    jsonString = postToSpring(sxsScorecardModel);
                } else {
                    throw ex;
                }
            }
        } else {
            jsonString = postToSpring(sxsScorecardModel);
        }

        // Process the response
        Map<String, Object> claims = SxsJsonHelper.toMap(jsonString);
        // When the response JSON has a scorecardId, the old id is kept as the temp id and the
        // server's id becomes the model's id. A POST for id 0 answered with scorecardId 57 leaves
        // temp id 0 and id 57. A response without that key leaves the model as it was.
        if (claims != null && claims.get("scorecardId") != null) {
            int scorecardId = (int)claims.get("scorecardId");
            sxsScorecardModel.setTempScorecardId(sxsScorecardModel.getScorecardId());
            sxsScorecardModel.setScorecardId(scorecardId);
        }

        // Return successfully
        return true;
    }

    // ****************************************************************
    // Private - Methods
    // ****************************************************************

    private static String getAccessToken() {
        return SxsApplication.getInstance().getAccessToken();
    }

    private static String postToSpring(final SxsScorecardModel sxsScorecardModel) throws Throwable {
        // Build the URL
        final String url = String.format(Locale.US, SCORECARD_POST, "https://api.golfstats.example/v1/");

        // Run the request
        return SxsSpringHelper.runRequest(new SxsSpringHelper.CreateHttpRequestRunnable() {
            @Override
            public Request createHttpRequest() throws Throwable {
                // The body is read from the model inside the factory, so each attempt sends the
                // model's JSON as it stands at that moment.
                RequestBody body = RequestBody.create(SxsSpringHelper.JSON, sxsScorecardModel.getJsonString());
                return new Request.Builder().url(SxsSpringHelper.addAccessTokenToQuerystring(url, getAccessToken())).
                        addHeader("Authorization", "Bearer " + getAccessToken()).
                        post(body).
                        build();
            }
        });
    }

    private static String putToSpring(final int scorecardId, final SxsScorecardModel sxsScorecardModel) throws Throwable {
        // Build the URL
        final String url = String.format(Locale.US, SCORECARD_PUT, "https://api.golfstats.example/v1/", scorecardId);

        // Run the request
        return SxsSpringHelper.runRequest(new SxsSpringHelper.CreateHttpRequestRunnable() {
            @Override
            public Request createHttpRequest() throws Throwable {
                RequestBody body = RequestBody.create(SxsSpringHelper.JSON, sxsScorecardModel.getJsonString());
                return new Request.Builder().url(SxsSpringHelper.addAccessTokenToQuerystring(url, getAccessToken())).
                        addHeader("Authorization", "Bearer " + getAccessToken()).
                        put(body).
                        build();
            }
        });
    }
}

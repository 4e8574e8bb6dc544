/*
 * Reads, creates, updates and deletes rounds on the remote API through SxsSpringHelper.runRequest,
 * storing nothing locally. Single-round reads ask for scorecards and course, while the player's
 * rounds arrive in one list call. Saving uses PUT for a positive id and POST otherwise. A PUT that
 * fails with a Not Found message is retried as a POST, and any roundId in the reply is then copied
 * into the model, with the previous id kept as its temporary id.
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
import sxs.models.SxsRoundModel;
import sxs.models.helpers.Utility.SxsJsonHelper;
import sxs.threading.SxsThreadHelper;

public class SxsRoundSpringHelper
{
    // Url format strings
    private static final String ROUND_GET = "%srounds/%d?includes=scorecards,course";
    /**
     * The to=1000 bound is fixed in the template; only playerId varies.
     */
    private static final String ROUND_GETS = "%srounds/myrounds?to=1000&playerId=%d";
    private static final String ROUND_POST = "%srounds";
    private static final String ROUND_PUT = "%srounds/%d";
    private static final String ROUND_DELETE = "%srounds/%d";

    private static String getAccessToken()
    {
        return SxsApplication.getInstance().getAccessToken();
    }

    /**
     * The body is handed straight to the model factory and nothing is cached.
     */
    public static SxsRoundModel getFromSpring(final int roundId) throws Throwable
    {
        final String url = String.format(Locale.US, SxsRoundSpringHelper.ROUND_GET, "https://api.sample-golf.example/v1/", roundId);

        String result = SxsSpringHelper.runRequest(new SxsSpringHelper.CreateHttpRequestRunnable()
        {
            @Override
            public Request createHttpRequest() throws Throwable
            {
                return new Request.Builder()
                        .url(SxsSpringHelper.addAccessTokenToQuerystring(url, SxsRoundSpringHelper.getAccessToken()))
                        .addHeader("Authorization", "Bearer " + SxsRoundSpringHelper.getAccessToken())
                        .cacheControl(CacheControl.FORCE_NETWORK)
                        .get()
                        .build();
            }
        });

        return SxsRoundModel.createSbsRoundModel(result);
    }

    /**
     * Runs the background-thread check first, then builds one model per rounds entry, in reply
     * order.
     */
    public static List<SxsRoundModel> getPlayerRoundsFromSpring(int playerId) throws Throwable
    {
        // Verify we are running in a background thread.  If this is executed in the main thread
        // the Internet will not work.
        SxsThreadHelper.verifyBackgroundOperation();

        final String url = String.format(Locale.US, SxsRoundSpringHelper.ROUND_GETS, "https://api.sample-golf.example/v1/", playerId);

        String result = SxsSpringHelper.runRequest(new SxsSpringHelper.CreateHttpRequestRunnable()
        {
            @Override
            public Request createHttpRequest() throws Throwable
            {
                return new Request.Builder()
                        .url(SxsSpringHelper.addAccessTokenToQuerystring(url, SxsRoundSpringHelper.getAccessToken()))
                        .addHeader("Authorization", "Bearer " + SxsRoundSpringHelper.getAccessToken())
                        .cacheControl(CacheControl.FORCE_NETWORK)
                        .get()
                        .build();
            }
        });

        Map<String, Object> jo = SxsJsonHelper.toMap(result);
        List<SxsRoundModel> rounds = new ArrayList<>();

        for (Map<String, Object> r : (List<Map<String, Object>>) jo.get("rounds")) {
            SxsRoundModel newRound = SxsRoundModel.createSbsRoundModel(r);
            rounds.add(newRound);
        }

        return rounds;
    }

    public static void saveToSpring(final SxsRoundModel sxsRoundModel) throws Throwable
    {
        String result;

        try {
            result = SxsSpringHelper.runRequest(new SxsSpringHelper.CreateHttpRequestRunnable()
            {
                @Override
                public Request createHttpRequest() throws Throwable
                {
                    // The choice is made when runRequest builds the request. E.g. roundId 57 gives
                    // PUT rounds/57, while 0 or -3 gives POST rounds.
                    if (sxsRoundModel.getRoundId() > 0) {
                        String url = String.format(Locale.US, SxsRoundSpringHelper.ROUND_PUT, "https://api.sample-golf.example/v1/", sxsRoundModel.getRoundId());
                        RequestBody body = RequestBody.create(SxsSpringHelper.JSON, sxsRoundModel.getJsonString());
                        return new Request.Builder()
                                .url(SxsSpringHelper.addAccessTokenToQuerystring(url, SxsRoundSpringHelper.getAccessToken()))
                                .addHeader("Authorization", "Bearer " + SxsRoundSpringHelper.getAccessToken())
                                .put(body)
                                .build();
                    }
                    else {
                        String url = String.format(Locale.US, SxsRoundSpringHelper.ROUND_POST, "https://api.sample-golf.example/v1/");
                        RequestBody body = RequestBody.create(SxsSpringHelper.JSON, sxsRoundModel.getJsonString());
                        return new Request.Builder()
                                .url(SxsSpringHelper.addAccessTokenToQuerystring(url, SxsRoundSpringHelper.getAccessToken()))
                                .addHeader("Authorization", "Bearer " + SxsRoundSpringHelper.getAccessToken())
                                .post(body)
                                .build();
                    }
                }
            });
        }
        catch (RuntimeException e) {

            // If the round wasn't found in spring (404), then post it as a new round.
            if (e.getMessage() != null && e.getMessage().equalsIgnoreCase("Not Found")) {

                result = SxsSpringHelper.runRequest(new SxsSpringHelper.CreateHttpRequestRunnable()
                {
                    @Override
                    public Request createHttpRequest() throws Throwable
                    {
                        String url = String.format(Locale.US, SxsRoundSpringHelper.ROUND_POST, "https://api.sample-golf.example/v1/");
                        RequestBody body = RequestBody.create(SxsSpringHelper.JSON, sxsRoundModel.getJsonString());
                        return new Request.Builder()
                                .url(SxsSpringHelper.addAccessTokenToQuerystring(url, SxsRoundSpringHelper.getAccessToken()))
                                .addHeader("Authorization", "Bearer " + SxsRoundSpringHelper.getAccessToken())
                                .post(body)
                                .build();
                    }
                });
            }
            else {
                // Other runtime failures are rethrown unchanged. Non-runtime Throwables from the
                // first request are not caught and propagate directly, and a failing fallback POST
                // also propagates.
                throw e;
            }
        }

        // Parses whichever reply succeeded; a reply without roundId leaves the model's ids as they
        // were.
        Map<String, Object> jo = SxsJsonHelper.toMap(result);

        if (jo != null && (jo.get("roundId") != null)) {
            Object newRoundId = jo.get("roundId");
            // The old id is saved before being overwritten. E.g. a round with id -2, answered with
            // roundId 812, ends with temp id -2 and round id 812. After a PUT whose reply carries
            // roundId, the temp id becomes the id that was sent.
            sxsRoundModel.setTempRoundId(sxsRoundModel.getRoundId());
            sxsRoundModel.setRoundId((Integer) newRoundId);
        }
    }

    /**
     * Non-positive ids return true with no request.
     */
    public static boolean deleteFromSpring(final int roundId) throws Throwable
    {
        if (roundId <= 0) {
            return true;
        }

        final String url = String.format(Locale.US, SxsRoundSpringHelper.ROUND_DELETE, "https://api.sample-golf.example/v1/", roundId);

        SxsSpringHelper.runRequest(new SxsSpringHelper.CreateHttpRequestRunnable()
        {
            @Override
            public Request createHttpRequest() throws Throwable
            {
                return new Request.Builder()
                        .url(SxsSpringHelper.addAccessTokenToQuerystring(url, SxsRoundSpringHelper.getAccessToken()))
                        .addHeader("Authorization", "Bearer " + SxsRoundSpringHelper.getAccessToken())
                        .delete()
                        .build();
            }
        });

        return true;
    }
}

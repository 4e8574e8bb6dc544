/*
 * Fetches and updates players, the home feed, friends, favorite courses and player flags against
 * the remote REST API, with one static method per endpoint. Each method fills a URL template with
 * the API base prefix and passes SxsSpringHelper.runRequest an anonymous callback that builds the
 * OkHttp request. That callback reads the access token from SxsApplication at build time and sends
 * it both as a query parameter and as a Bearer header. Reply strings are parsed as JSON into
 * models, and fetched players are written to the local ORMLite store. Several methods return null
 * or false with no network call when the application holds no token.
 */
package sxs.models.helpers.Spring;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

import sxs.activities.SxsApplication;
import sxs.models.SuHomeScreenTipModel;
import sxs.models.SxsFriendModel;
import sxs.models.SxsPlayerModel;
import sxs.models.helpers.ORMLite.SxsPlayerORMLiteHelper;
import sxs.models.helpers.Utility.SxsJsonHelper;
import sxs.threading.SxsThreadHelper;

public class SxsPlayerSpringHelper
{
    // Url format strings
    private static final String PLAYER_GET_ME = "%splayers/me";
    private static final String FEED_GET = "%sfeed";
    /**
     * In every template the first %s gets the base prefix, which ends in a slash, so no slash
     * precedes the path; %d takes an int id.
     */
    private static final String PLAYER_GET = "%splayers/%d";
    private static final String PLAYER_PUT = "%splayers";
    private static final String FRIEND_POST = "%sfriends";
    private static final String FRIEND_PUT = "%sfriends/%d";
    private static final String FRIEND_DELETE = "%sfriends/%d";
    /**
     * The %s here takes the ids joined with '|' by getFromSpring(List), e.g. [3, 7] gives
     * playerIds=3|7.
     */
    private static final String PLAYER_GETS = "%splayers?playerIds=%s";
    private static final String ADD_FAVORITE_COURSE = "%sfavoritecourses";
    private static final String REMOVE_FAVORITE_COURSE = "%sfavoritecourses/%d";
    private static final String CLEAR_CACHE = "%splayers/%d/clearPlayerCache";
    private static final String INTRODUCTORY_OFFER_ELIGIBILITY = "%splayers/%d/eligible-for-iap-introductory-offers";

    /**
     * The token is read on each call rather than kept, so a request built inside runRequest uses
     * whatever token the application holds at that moment.
     */
    private static String getAccessToken()
    {
        return SxsApplication.getInstance().getAccessToken();
    }

    /**
     * Loads the signed-in player. A non-null result becomes the application's current player and
     * is saved locally. A null parse leaves both the previous current player and the store
     * untouched and is returned as is.
     */
    public static SxsPlayerModel getCurrentFromSpring() throws Throwable
    {
        if (SxsPlayerSpringHelper.getAccessToken() == null) {
            return null;
        }

        final String url = String.format(Locale.US, SxsPlayerSpringHelper.PLAYER_GET_ME, "https://api.sample-golf.example/v1/");

        // runRequest receives a factory instead of a finished request; the returned string is then
        // treated as the JSON body.
        String result = SxsSpringHelper.runRequest(new SxsSpringHelper.CreateHttpRequestRunnable()
        {
            @Override
            public Request createHttpRequest() throws Throwable
            {
                // FORCE_NETWORK bypasses OkHttp's response cache, so the reply always reflects the
                // server's present state.
                return new Request.Builder()
                        .url(SxsSpringHelper.addAccessTokenToQuerystring(url, SxsPlayerSpringHelper.getAccessToken()))
                        .addHeader("Authorization", "Bearer " + SxsPlayerSpringHelper.getAccessToken())
                        .cacheControl(CacheControl.FORCE_NETWORK)
                        .get()
                        .build();
            }
        });

        SxsPlayerModel player = SxsPlayerModel.createSbsPlayerModel(result);
        if (player != null) {

            SxsApplication.getInstance().setCurrentPlayer(player);
            SxsPlayerORMLiteHelper.saveToORMLite(player);
        }

        return player;
    }

    /**
     * Wraps the whole feed reply, as a map, in a tip model; unlike the player reads, nothing is
     * stored locally.
     */
    public static SuHomeScreenTipModel getFeedFromSpring() throws Throwable
    {
        if (SxsPlayerSpringHelper.getAccessToken() == null) {
            return null;
        }

        final String url = String.format(Locale.US, SxsPlayerSpringHelper.FEED_GET, "https://api.sample-golf.example/v1/");

        String result = SxsSpringHelper.runRequest(new SxsSpringHelper.CreateHttpRequestRunnable()
        {
            @Override
            public Request createHttpRequest() throws Throwable
            {
                return new Request.Builder()
                        .url(SxsSpringHelper.addAccessTokenToQuerystring(url, SxsPlayerSpringHelper.getAccessToken()))
                        .addHeader("Authorization", "Bearer " + SxsPlayerSpringHelper.getAccessToken())
                        .cacheControl(CacheControl.FORCE_NETWORK)
                        .get()
                        .build();
            }
        });

        Map<String, Object> json = SxsJsonHelper.toMap(result);

        return new SuHomeScreenTipModel(json);
    }

    /**
     * Same flow as getCurrentFromSpring for an arbitrary id, except the player is only saved
     * locally and never becomes the current player.
     */
    public static SxsPlayerModel getFromSpring(int playerId) throws Throwable
    {
        if (SxsPlayerSpringHelper.getAccessToken() == null) {
            return null;
        }

        final String url = String.format(Locale.US, SxsPlayerSpringHelper.PLAYER_GET, "https://api.sample-golf.example/v1/", playerId);

        String result = SxsSpringHelper.runRequest(new SxsSpringHelper.CreateHttpRequestRunnable()
        {
            @Override
            public Request createHttpRequest() throws Throwable
            {
                return new Request.Builder()
                        .url(SxsSpringHelper.addAccessTokenToQuerystring(url, SxsPlayerSpringHelper.getAccessToken()))
                        .addHeader("Authorization", "Bearer " + SxsPlayerSpringHelper.getAccessToken())
                        .cacheControl(CacheControl.FORCE_NETWORK)
                        .get()
                        .build();
            }
        });

        SxsPlayerModel player = SxsPlayerModel.createSbsPlayerModel(result);
        if (player != null) {
            SxsPlayerORMLiteHelper.saveToORMLite(player);
        }

        return player;
    }

    /**
     * Returns the reply's boolean "result" field, e.g. {"result":true} gives true. A missing or
     * non-boolean field makes getBoolean throw JSONException, which reaches the caller.
     */
    public static boolean getOfferEligibility(int playerId) throws Throwable
    {
        if (SxsPlayerSpringHelper.getAccessToken() == null) {
            return false;
        }

        final String url = String.format(Locale.US, SxsPlayerSpringHelper.INTRODUCTORY_OFFER_ELIGIBILITY, "https://api.sample-golf.example/v1/", playerId);

        String result = SxsSpringHelper.runRequest(new SxsSpringHelper.CreateHttpRequestRunnable()
        {
            @Override
            public Request createHttpRequest() throws Throwable
            {
                return new Request.Builder()
                        .url(SxsSpringHelper.addAccessTokenToQuerystring(url, SxsPlayerSpringHelper.getAccessToken()))
                        .addHeader("Authorization", "Bearer " + SxsPlayerSpringHelper.getAccessToken())
                        .cacheControl(CacheControl.FORCE_NETWORK)
                        .get()
                        .build();
            }
        });

        JSONObject jsonObject = new JSONObject(result);
        return jsonObject.getBoolean("result");
    }

    /**
     * Anonymous players count as saved and trigger no request. Otherwise the player JSON is PUT to
     * the collection URL with no id in the path. The reply is ignored, so true means only that
     * runRequest returned normally.
     */
    public static boolean saveToSpring(final SxsPlayerModel sxsPlayerModel) throws Throwable
    {
        if (sxsPlayerModel.isAnonymous()) {
            return true;
        }

        final String url = String.format(Locale.US, SxsPlayerSpringHelper.PLAYER_PUT, "https://api.sample-golf.example/v1/");

        SxsSpringHelper.runRequest(new SxsSpringHelper.CreateHttpRequestRunnable()
        {
            @Override
            public Request createHttpRequest() throws Throwable
            {
                // Clears clubs, friends and roles on a model built from the player's JSON map
                // before serializing, keeping those collections out of the request body.
                SxsPlayerModel spm = SxsPlayerModel.createSbsPlayerModel(sxsPlayerModel.getJsonMap());
                spm.setJsonMapValue("clubs", null);
                spm.setJsonMapValue("friends", null);
                spm.setJsonMapValue("roles", null);

                RequestBody body = RequestBody.create(SxsSpringHelper.JSON, spm.getJsonString());
                return new Request.Builder()
                        .url(SxsSpringHelper.addAccessTokenToQuerystring(url, SxsPlayerSpringHelper.getAccessToken()))
                        .addHeader("Authorization", "Bearer " + SxsPlayerSpringHelper.getAccessToken())
                        .put(body)
                        .build();
            }
        });

        return true;
    }

    /**
     * A positive playerId selects PUT to friends/{id}; zero or below selects POST, after which the
     * returned playerId is written into the model. Both send only nickName and email.
     */
    public static boolean saveFriendToSpring(final SxsFriendModel sxsFriendModel) throws Throwable
    {
        if (sxsFriendModel.getPlayerId() > 0) {
            final String url = String.format(Locale.US, SxsPlayerSpringHelper.FRIEND_PUT, "https://api.sample-golf.example/v1/", sxsFriendModel.getPlayerId());

            SxsSpringHelper.runRequest(new SxsSpringHelper.CreateHttpRequestRunnable()
            {
                @Override
                public Request createHttpRequest() throws Throwable
                {
                    Map<String, Object> map = new HashMap<>();
                    map.put("nickName", sxsFriendModel.getNickName());
                    map.put("email", sxsFriendModel.getEmail());

                    String json = SxsJsonHelper.toString(map);

                    RequestBody body = RequestBody.create(SxsSpringHelper.JSON, json);
                    return new Request.Builder()
                            .url(SxsSpringHelper.addAccessTokenToQuerystring(url, SxsPlayerSpringHelper.getAccessToken()))
                            .addHeader("Authorization", "Bearer " + SxsPlayerSpringHelper.getAccessToken())
                            .put(body)
                            .build();
                }
            });
        }
        else {
            final String url = String.format(Locale.US, SxsPlayerSpringHelper.FRIEND_POST, "https://api.sample-golf.example/v1/");

            String result = SxsSpringHelper.runRequest(new SxsSpringHelper.CreateHttpRequestRunnable()
            {
                @Override
                public Request createHttpRequest() throws Throwable
                {
                    Map<String, Object> map = new HashMap<>();
                    map.put("nickName", sxsFriendModel.getNickName());
                    map.put("email", sxsFriendModel.getEmail());

                    String json = SxsJsonHelper.toString(map);

                    RequestBody body = RequestBody.create(SxsSpringHelper.JSON, json);
                    return new Request.Builder()
                            .url(SxsSpringHelper.addAccessTokenToQuerystring(url, SxsPlayerSpringHelper.getAccessToken()))
                            .addHeader("Authorization", "Bearer " + SxsPlayerSpringHelper.getAccessToken())
                            .post(body)
                            .build();
                }
            });

            Map<String, Object> json = SxsJsonHelper.toMap(result);
            // A reply without playerId makes the unboxing throw NullPointerException.
            sxsFriendModel.setJsonMapValue("playerId", ((Integer) json.get("playerId")).intValue());
        }

        return true;
    }

    public static boolean deleteFromSpring() throws Throwable
    {
        // Verify we are running in a background thread.  If this is executed in the main thread
        // the Internet will not work.
        SxsThreadHelper.verifyBackgroundOperation();
        throw new UnsupportedOperationException();
    }

    /**
     * Non-positive ids return true with no request, matching saveFriendToSpring, which POSTs
     * friends whose id is not positive.
     */
    public static boolean deleteFriendFromSpring(final int playerId) throws Throwable
    {
        if (playerId <= 0) {
            return true;
        }

        final String url = String.format(Locale.US, SxsPlayerSpringHelper.FRIEND_DELETE, "https://api.sample-golf.example/v1/", playerId);

        SxsSpringHelper.runRequest(new SxsSpringHelper.CreateHttpRequestRunnable()
        {
            @Override
            public Request createHttpRequest() throws Throwable
            {
                return new Request.Builder()
                        .url(SxsSpringHelper.addAccessTokenToQuerystring(url, SxsPlayerSpringHelper.getAccessToken()))
                        .addHeader("Authorization", "Bearer " + SxsPlayerSpringHelper.getAccessToken())
                        .delete()
                        .build();
            }
        });

        return true;
    }

    /**
     * Fetches many players in one request; e.g. [12, 40, 7] becomes playerIds=12|40|7, and an
     * empty list leaves playerIds with no value. Each entry in the reply's players array becomes a
     * model, saved locally and returned in reply order.
     */
    public static List<SxsPlayerModel> getFromSpring(List<Integer> playerIds) throws Throwable
    {
        String ids = TextUtils.join("|", playerIds);

        final String url = String.format(Locale.US, SxsPlayerSpringHelper.PLAYER_GETS, "https://api.sample-golf.example/v1/", ids);

        String result = SxsSpringHelper.runRequest(new SxsSpringHelper.CreateHttpRequestRunnable()
        {
            @Override
            public Request createHttpRequest() throws Throwable
            {
                return new Request.Builder()
                        .url(SxsSpringHelper.addAccessTokenToQuerystring(url, SxsPlayerSpringHelper.getAccessToken()))
                        .addHeader("Authorization", "Bearer " + SxsPlayerSpringHelper.getAccessToken())
                        .cacheControl(CacheControl.FORCE_NETWORK)
                        .get()
                        .build();
            }
        });

        Map<String, Object> jo = SxsJsonHelper.toMap(result);
        List<SxsPlayerModel> players = new ArrayList<>();

        // A reply with no players key makes the cast yield null and the loop throw
        // NullPointerException.
        for (Map<String, Object> player : (List<Map<String, Object>>) jo.get("players")) {
            SxsPlayerModel player2 = SxsPlayerModel.createSbsPlayerModel(player);

            players.add(player2);
            SxsPlayerORMLiteHelper.saveToORMLite(player2);
        }

        return players;
    }

    /**
     * POSTs {"courseId": id} to the favorites collection; the reply is ignored.
     */
    public static boolean addFavoriteCourse(final int courseId) throws Throwable
    {
        final String url = String.format(Locale.US, SxsPlayerSpringHelper.ADD_FAVORITE_COURSE, "https://api.sample-golf.example/v1/");

        SxsSpringHelper.runRequest(new SxsSpringHelper.CreateHttpRequestRunnable()
        {
            @Override
            public Request createHttpRequest() throws Throwable
            {
                Map<String, Object> data = new HashMap<String, Object>();
                data.put("courseId", Integer.valueOf(courseId));

                String json = SxsJsonHelper.toString(data);
                RequestBody body = RequestBody.create(SxsSpringHelper.JSON, json);
                return new Request.Builder()
                        .url(SxsSpringHelper.addAccessTokenToQuerystring(url, SxsPlayerSpringHelper.getAccessToken()))
                        .addHeader("Authorization", "Bearer " + SxsPlayerSpringHelper.getAccessToken())
                        .post(body)
                        .build();
            }
        });

        return true;
    }

    public static boolean removeFavoriteCourse(final int courseId) throws Throwable
    {
        // Non-positive ids return true without a request.
        if (courseId <= 0) {
            return true;
        }

        final String url = String.format(Locale.US, SxsPlayerSpringHelper.REMOVE_FAVORITE_COURSE, "https://api.sample-golf.example/v1/", courseId);

        SxsSpringHelper.runRequest(new SxsSpringHelper.CreateHttpRequestRunnable()
        {
            @Override
            public Request createHttpRequest() throws Throwable
            {
                return new Request.Builder()
                        .url(SxsSpringHelper.addAccessTokenToQuerystring(url, SxsPlayerSpringHelper.getAccessToken()))
                        .addHeader("Authorization", "Bearer " + SxsPlayerSpringHelper.getAccessToken())
                        .delete()
                        .build();
            }
        });

        return true;
    }

    /**
     * Interprets the raw body with Boolean.parseBoolean, which is true only for "true" in any
     * case. Any other body, JSON included, gives false.
     */
    public static boolean clearPlayerCache(final int playerId) throws Throwable
    {
        if (SxsPlayerSpringHelper.getAccessToken() == null) {
            return false;
        }

        final String url = String.format(Locale.US, SxsPlayerSpringHelper.CLEAR_CACHE, "https://api.sample-golf.example/v1/", playerId);

        String result = SxsSpringHelper.runRequest(new SxsSpringHelper.CreateHttpRequestRunnable()
        {
            @Override
            public Request createHttpRequest() throws Throwable
            {
                return new Request.Builder()
                        .url(SxsSpringHelper.addAccessTokenToQuerystring(url, SxsPlayerSpringHelper.getAccessToken()))
                        .addHeader("Authorization", "Bearer " + SxsPlayerSpringHelper.getAccessToken())
                        .cacheControl(CacheControl.FORCE_NETWORK)
                        .get()
                        .build();
            }
        });

        return Boolean.parseBoolean(result);
    }
}

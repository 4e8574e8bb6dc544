/*
 * Runs HTTP calls to the API on one shared OkHttp client whose interceptor can send every URL to
 * another server named by a system property. The per-resource helpers hand runRequest a factory
 * that builds the request; runRequest calls it on up to two attempts. It sends GETs through
 * runGetRequest and all other methods through runNonGetRequest. GET responses are kept in an
 * ORMLite cache keyed by URL and reused for about a day. Each non-GET request first backdates the
 * cached entries of the resources it may change, so later GETs refetch them. The plain get, post,
 * put and delete methods send a URL as given, with no retry, cache or token handling.
 */
package sxs.models.helpers.Spring;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import sxs.activities.SxsApplication;
import sxs.extensions.SxsHttpException;
import sxs.extensions.SxsUnauthorizedException;
import sxs.models.SxsSearchCacheModel;
import sxs.models.helpers.ORMLite.SxsSearchCacheORMLiteHelper;
import sxs.models.helpers.Utility.SxsDateHelper;
import sxs.threading.SxsThreadHelper;

public class SxsSpringHelper {
    /**
     * runRequest calls this factory once per attempt, so each attempt gets a freshly built Request
     * and reads any token or body at that time.
     */
    public abstract static class CreateHttpRequestRunnable {
        public abstract Request createHttpRequest() throws Throwable;
    }

    // ****************************************************************
    // Members
    // ****************************************************************

    public static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    /**
     * Every call in this class uses this client. The interceptor passes each request's URL through
     * apiUrl before it is sent, so the API_BASE_PROPERTY override also reaches URLs that other
     * helpers build with the host written in.
     */
    private static final OkHttpClient _okHttpClient = new OkHttpClient.Builder().
            connectTimeout(10, TimeUnit.SECONDS).
            writeTimeout(10, TimeUnit.SECONDS).
            readTimeout(30, TimeUnit.SECONDS).
            addInterceptor(chain -> chain.proceed(chain.request().newBuilder().url(apiUrl(chain.request().url().toString())).build())).
            build();

    /**
     * System property that points every API call at another server (e.g.
     * "http://127.0.0.1:8080"); unset, the hosts written in the code are used.
     */
    public static final String API_BASE_PROPERTY = "sxs.api.base";

    /**
     * The URL with its scheme, host and port replaced by the API_BASE_PROPERTY setting, if set.
     */
    public static String apiUrl(String url) {
        // The property is read on every call, so setting or clearing it takes effect for the next
        // request.
        String base = System.getProperty(API_BASE_PROPERTY);
        if (base == null || base.length() == 0)
            return url;
        int hostEnd = url.indexOf('/', url.indexOf("://") + 3);
        return base.replaceAll("/+$", "") + (hostEnd < 0 ? "" : url.substring(hostEnd));
    }

    /**
     * A request for the API with the player's access token (query and header) and, unless GET or
     * DELETE, a JSON body.
     */
    static Request createAuthorizedRequest(String method, String url, String jsonBody) throws Throwable {
        // The token is read once here and used for both the query string and the header.
        String accessToken = SxsApplication.getInstance().getAccessToken();
        Request.Builder builder = new Request.Builder()
                .url(addAccessTokenToQuerystring(url, accessToken))
                .addHeader("Authorization", "Bearer " + accessToken)
                .cacheControl(CacheControl.FORCE_NETWORK);
        // A null jsonBody sends no body. OkHttp rejects a body on GET and requires one on POST and
        // PUT, so the caller has to match jsonBody to the method.
        return builder.method(method, jsonBody == null ? null : RequestBody.create(JSON, jsonBody)).build();
    }

    // ****************************************************************
    // Public Methods
    // ****************************************************************

    public static String addAccessTokenToQuerystring(String url, String accessToken) throws Throwable {
        // Do we already have the token?
        if (url.contains("access_token")) {
            // Return the URL unmodified
            return url;
        }

        // Return the URL with the token
        if (url.contains("?")) {
            // Add the token to the query parameters
            return url + "&access_token=" + accessToken;
        } else {
            // Add the token to a new query parameter list
            return url + "?access_token=" + accessToken;
        }
    }

    /**
     * Sends a DELETE to the URL exactly as given. Unlike runRequest, it adds no token and does no
     * retry, cache invalidation or thread check.
     */
    public static String deleteFromSpring(String url) throws Throwable {
        // Create the request
        Request request = new Request.Builder().
                url(url).
                delete().
                build();

        // Run the request
        Response response = FirebasePerfOkHttpClient.execute(_okHttpClient.newCall(request));
        if (!response.isSuccessful()) {
            // Any non-2xx status throws a plain Exception whose message joins the code and the
            // reason phrase with '|', for example "404|Not Found".
            throw new Exception(response.code() + "|" + response.message());
        }
        return response.body().string();
    }

    /**
     * FORCE_NETWORK keeps OkHttp from answering from its HTTP cache; the ORMLite cache used by
     * runGetRequest is not consulted here.
     */
    public static String getFromSpring(String url) throws Throwable {
        // Create the request
        Request request = new Request.Builder().
                url(url).
                cacheControl(CacheControl.FORCE_NETWORK).
                build();

        // Run the request
        Response response = FirebasePerfOkHttpClient.execute(_okHttpClient.newCall(request));
        if (!response.isSuccessful()) {
            throw new Exception(response.code() + "|" + response.message());
        }
        return response.body().string();
    }

    /**
     * This has the same contract as deleteFromSpring, with postBody sent as a UTF-8 JSON body.
     */
    public static String postToSpring(String url, String postBody) throws Throwable {
        // Create the request body
        RequestBody body = RequestBody.create(JSON, postBody);

        // Create the request
        Request request = new Request.Builder().
                url(url).
                post(body).
                build();

        // Run the request
        Response response = FirebasePerfOkHttpClient.execute(_okHttpClient.newCall(request));
        if (!response.isSuccessful()) {
        	throw new Exception(response.code() + "|" + response.message());
        }
        return response.body().string();
    }

    /**
     * This is the PUT counterpart of postToSpring, with the same error message format.
     */
    public static String putToSpring(String url, String postBody) throws Throwable {
        // Create the request body
        RequestBody body = RequestBody.create(JSON, postBody);

        // Create the request
        Request request = new Request.Builder().
                url(url).
                put(body).
                build();

        // Run the request
        Response response = FirebasePerfOkHttpClient.execute(_okHttpClient.newCall(request));
        if (!response.isSuccessful()) {
            throw new Exception(response.code() + "|" + response.message());
        }
        return response.body().string();
    }

    public static String runRequest(SxsSpringHelper.CreateHttpRequestRunnable createHttpRequest) throws Throwable {
        // Verify the code is running on a background thread
        SxsThreadHelper.verifyBackgroundOperation();

        // Declare the return value
        String ret = null;

        // Retry the request multiple times
        Throwable exLast = null;
        // At most two attempts are made. Any Throwable, including one from the request factory, is
        // printed and followed by a 500 ms pause, even after the last attempt. If both attempts
        // fail, the second attempt's exception is thrown.
        for (int i = 0; i < 2; i++) {
            try {
                // ****************************************************************
                // Network Request
                // ****************************************************************

                // Create the request
                final Request request = createHttpRequest.createHttpRequest();

                // Is this a get request?
                if (request.method().equalsIgnoreCase("get")) {
                    ret = runGetRequest(request);
                } else {
                    ret = runNonGetRequest(request);
                }

                // Stop retrying
                exLast = null;
                break;
            } catch (Throwable ex) {
                // Log the exception
                exLast = ex;
                ex.printStackTrace();

                // Pause for half a second
                Thread.sleep(500);
            }
        }
        if (exLast != null) {
            throw exLast;
        }

        // Return successfully
        return ret;
    }

    // ****************************************************************
    // Private Methods
    // ****************************************************************

    private static String runGetRequest(Request request) throws Throwable {
        // Does the request exists in the ORMLite database?
        Date startDate = new Date();
        String jsonString;
        // The key is computed by stringifyUrl from the full request URL, including its query and
        // access_token.
        String searchCacheUrl = SxsSearchCacheModel.stringifyUrl(request.url().toString());
        SxsSearchCacheModel sbsSearchCacheModel = SxsSearchCacheORMLiteHelper.getFromORMLite(searchCacheUrl);
        boolean refreshRequested = request.url().toString().contains("refresh=yes");
        // The server is called when there is no cached entry, when shouldRefreshModel finds the
        // entry too old, or when the URL contains refresh=yes. Otherwise the cached JSON is
        // returned with no network call.
        if (shouldRefreshModel(sbsSearchCacheModel) || refreshRequested) {
            // Call Spring
            Response response = FirebasePerfOkHttpClient.execute(_okHttpClient.newCall(request));
            Date completeDate = new Date();
            // The elapsed milliseconds of the network call are reported to the runtime model;
            // cache hits record nothing.
            SxsApplication.getInstance().getSbsRuntimeModel().addRequestTime(completeDate.getTime() - startDate.getTime());
            if (!response.isSuccessful()) {
                // Get the failure reason
                String responseBodyString = response.body().string();
                // The error text is the response body, or the HTTP reason phrase when the body is
                // empty.
                if ((responseBodyString == null) || (responseBodyString.length() < 1)) {
                    responseBodyString = response.message();
                }

                // Is the exception unauthorized?
                if (response.code() == 401) {
                    // Throw a sign out exception
                    throw new SxsUnauthorizedException(request.url().toString());
                } else {
                    // Throw a standard HTTP exception
                    throw new SxsHttpException(responseBodyString, response.code());
                }
            }

            // Return the response
            jsonString = response.body().string();
            // A successful response is saved as a new cache entry for this key unless
            // shouldCacheModel excludes the URL.
            if (jsonString != null && shouldCacheModel(searchCacheUrl)) {
                // Save the search to the database
                SxsSearchCacheModel sbsSearchCacheModelNew = SxsSearchCacheModel.createSbsSearchCacheModel(searchCacheUrl, jsonString);
                SxsSearchCacheORMLiteHelper.saveToORMLite(sbsSearchCacheModelNew);
            }
        } else {
            // Return the string immediately
            jsonString = sbsSearchCacheModel.getJsonString();
        }

        // Return successfully
        return jsonString;
    }

    private static String runNonGetRequest(Request request) throws Throwable {
        // Mark previous search caches as stale
        Date startDate = new Date();
        // Only the path is matched, so the host does not change which caches are backdated. A PUT
        // to ".../v1/scorecards/12" has the path "/v1/scorecards/12".
        String url = request.url().encodedPath();
        List<SxsSearchCacheModel> staleModels = new ArrayList<SxsSearchCacheModel>();
        // Prefixes are tested in order and the first match wins; a path that matches none
        // backdates nothing.
        if (url.startsWith("/v1/courses")) {
            staleModels.addAll(SxsSearchCacheORMLiteHelper.getByUrlSearchFromORMLite("/v1/courses"));
        } else if (url.startsWith("/v1/holenotes")) {
            staleModels.addAll(SxsSearchCacheORMLiteHelper.getByUrlSearchFromORMLite("/v1/holenotes"));
        } else if (url.startsWith("/v1/players")) {
            staleModels.addAll(SxsSearchCacheORMLiteHelper.getByUrlSearchFromORMLite("/v1/players"));
        } else if (url.startsWith("/v1/favoritecourses")) {
            staleModels.addAll(SxsSearchCacheORMLiteHelper.getByUrlSearchFromORMLite("/v1/favoritecourses"));
        } else if (url.startsWith("/v1/practiceareas")) {
            staleModels.addAll(SxsSearchCacheORMLiteHelper.getByUrlSearchFromORMLite("/v1/practiceareas"));
        } else if (url.startsWith("/v1/rounds") ||
                url.startsWith("/v1/scorecards") ||
                url.startsWith("/v1/roundextendedstats") ||
                url.startsWith("/v1/strokesgained")) {
            // Writes to rounds, scorecards, round stats or strokes gained backdate all five
            // related caches together, handicap entries included.
            staleModels.addAll(SxsSearchCacheORMLiteHelper.getByUrlSearchFromORMLite("/v1/rounds"));
            staleModels.addAll(SxsSearchCacheORMLiteHelper.getByUrlSearchFromORMLite("/v1/scorecards"));
            staleModels.addAll(SxsSearchCacheORMLiteHelper.getByUrlSearchFromORMLite("/v1/roundextendedstats"));
            staleModels.addAll(SxsSearchCacheORMLiteHelper.getByUrlSearchFromORMLite("/v1/handicapentries"));
            staleModels.addAll(SxsSearchCacheORMLiteHelper.getByUrlSearchFromORMLite("/v1/strokesgained"));
        } else if (url.startsWith("/v1/playerextendedstats")) {
            staleModels.addAll(SxsSearchCacheORMLiteHelper.getByUrlSearchFromORMLite("/v1/playerextendedstats"));
        } else if (url.startsWith("/v1/clubshots")) {
            staleModels.addAll(SxsSearchCacheORMLiteHelper.getByUrlSearchFromORMLite("/v1/clubshots"));
        } else if (url.startsWith("/v1/handicapentries")) {
            staleModels.addAll(SxsSearchCacheORMLiteHelper.getByUrlSearchFromORMLite("/v1/handicapentries"));
        } else if (url.startsWith("/v1/medias")) {
            staleModels.addAll(SxsSearchCacheORMLiteHelper.getByUrlSearchFromORMLite("/v1/medias"));
        }
        // Each matching entry's updated date is set to the value of SxsDateHelper.getYesterday()
        // and saved before the request is sent, so this happens even when the request then fails.
        for (SxsSearchCacheModel staleModel : staleModels) {
            staleModel.updated = SxsDateHelper.getYesterday();
            SxsSearchCacheORMLiteHelper.saveToORMLite(staleModel);
        }

        // Call Spring
        Response response = FirebasePerfOkHttpClient.execute(_okHttpClient.newCall(request));
        Date completeDate = new Date();
        SxsApplication.getInstance().getSbsRuntimeModel().addRequestTime(completeDate.getTime() - startDate.getTime());
        if (!response.isSuccessful()) {
            // A failed non-GET throws a plain Exception whose message is only the response body,
            // with no status code.
            throw new Exception(response.body().string());
        }

        // Return the response
        return response.body().string();
    }

    /**
     * Responses are not stored when the key is null or contains "/v1/players/internal".
     */
    private static boolean shouldCacheModel(String searchCacheUrl) {
        if (searchCacheUrl == null || searchCacheUrl.contains("/v1/players/internal")) {
            return false;
        } else {
            return true;
        }
    }

    private static boolean shouldRefreshModel(SxsSearchCacheModel sbsSearchCacheModel) throws Throwable {
        // Don't refresh the model if it was updated in the last day
        long dateSpan = new Date().getTime() - (24 * 60 * 60 * 1000);
        // A missing entry always triggers a fetch. For an existing entry, a trap request from the
        // runtime model keeps the cached copy however old it is. Otherwise an entry updated 25
        // hours ago is refetched and one updated 2 hours ago is reused.
        if (sbsSearchCacheModel == null) {
            return true;
        } else if (SxsApplication.getInstance().getSbsRuntimeModel().shouldTrapRequest()) {
            return false;
        } else {
            return (dateSpan > sbsSearchCacheModel.updated.getTime());
        }
    }
}

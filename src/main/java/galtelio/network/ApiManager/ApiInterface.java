/*
 * Retrofit endpoint declarations for two hosts: a tips feed that takes the access_token as a query
 * parameter, and a student lessons API that takes accessToken and deviceType headers. Every method
 * returns a Call of raw Gson JsonObject, so callers pick fields out of the body themselves.
 * Absolute URLs override RequestController's base URL, though its interceptor still rewrites
 * hosts. The last method receives its whole URL at call time.
 */
package galtelio.network.ApiManager;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiInterface {

    /**
     * Feed calls carry the token in the query string rather than in a header.
     */
    @GET("https://api.golf-tips.example/v1/feed/allvideos")
    @Headers({"Content-Type: application/json",})
    Call<JsonObject> getAllVideos(@Query("access_token") String access_token);

    /**
     * Fetches a series together with related content, selected by seriesid.
     */
    @GET("https://api.golf-tips.example/v1/feed/series_w_related")
    @Headers({"Content-Type: application/json",})
    Call<JsonObject> getRelatedSeries(@Query("access_token") String access_token,
                                      @Query("seriesid") String seriesid);

    /**
     * Fetches one coach's details, selected by coachid.
     */
    @GET("https://api.golf-tips.example/v1/feed/coach")
    @Headers({"Content-Type: application/json",})
    Call<JsonObject> getCoachDetails(@Query("access_token") String access_token,
                                     @Query("coachid") String coachid);


    /**
     * Categories and coachid filter together; Retrofit leaves out any query parameter whose value
     * is null.
     */
    @GET("https://api.golf-tips.example/v1/feed/videos_by_categories")
    @Headers({"Content-Type: application/json",})
    Call<JsonObject> getVideoByFilters(@Query("access_token") String access_token,
                                       @Query("categories") String categories,
                                       @Query("coachid") String coachid);

    @GET("https://api.golf-tips.example/v1/feed/top_videos_mf_categories")
    @Headers({"Content-Type: application/json",})
    Call<JsonObject> getTipsLessonsHomeData(@Query("access_token") String accessToken);

    @GET("https://api.golf-tips.example/v1/feed/top_series")
    @Headers({"Content-Type: application/json",})
    Call<JsonObject> getTopSeries(@Query("access_token") String accessToken);

    /**
     * Every value travels as a query string, so the caller formats numbers, dates and the finished
     * flag, for example secondsViewed "42".
     */
    @GET("https://api.golf-tips.example/v1/feed/track")
    @Headers({"Content-Type: application/json",})
    Call<JsonObject> trackVideoView(@Query("access_token") String access_token,
                                    @Query("fkPlayer") String fkPlayer,
                                    @Query("fkCategory") String fkCategory,
                                    @Query("fkSeries") String fkSeries,
                                    @Query("fkTopic") String fkTopic,
                                    @Query("dateViewed") String dateViewed,
                                    @Query("secondsViewed") String secondsViewed,
                                    @Query("isFinished") String isFinished,
                                    @Query("user_agent") String user_agent);

    /**
     * The caller builds the body JSON. Unless the service was created with noAuth,
     * RequestController's network interceptor also adds its own accessToken and deviceType
     * headers.
     */
    @Headers({"Content-Type: application/json",})
    @POST("https://student.golf-lessons.example/api/student/update-device-token_v1")
    Call<JsonObject> registerDeviceForPush(@Header("accessToken") String accessToken,
                                           @Header("deviceType") String deviceType,
                                           @Body JsonObject jsonObject);

    /**
     * Sends only the token header and no body.
     */
    @Headers({"Content-Type: application/json",})
    @POST("https://student.golf-lessons.example/api/student/logout_sxs")
    Call<JsonObject> logoutUser(@Header("accessToken") String accessToken);


    @GET("https://student.golf-lessons.example/api/student/getuser-info")
    @Headers({"Content-Type: application/json",})
    Call<JsonObject> checkSwingSubs(@Header("accessToken") String accessToken, @Header("deviceType") String deviceType,
                                    @Header("deviceType") String user_agent);

    /**
     * The caller builds the body naming what to mark read.
     */
    @Headers({"Content-Type: application/json",})
    @POST("https://student.golf-lessons.example/api/student/request/mark-read")
    Call<JsonObject> markCommentsRead(@Body JsonObject jsonObject, @Header("accessToken") String accessToken,
                                      @Header("deviceType") String user_agent);


    @Headers({"Content-Type: application/json",})
    @PUT
    Call<JsonObject> setDefaultDistanceForClubs(@Url String url, @Body JsonObject jsonObject);


}

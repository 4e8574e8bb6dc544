/*
 * Builds one Retrofit instance on the first call and returns the same one afterwards; getClient is
 * synchronized, so concurrent first calls build it only once. Every request first passes an
 * interceptor that rewrites its full URL through SxsSpringHelper.apiUrl, then the logging
 * interceptor.
 */
package galtelio.network.ApiManager;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import sxs.models.helpers.Spring.SxsSpringHelper;

/**
 * The shared Retrofit of ApiInterface. Its methods name absolute URLs, so the base URL (the feed
 * host) only completes relative ones. Tokens are passed by the callers (query or headers). The
 * sxs.api.base setting (SxsSpringHelper.apiUrl) points every host at another server.
 */
public final class ApiClient {

    private static final String BASE_URL = "https://api.golf-tips.example/v1/";
    private static Retrofit retrofit;

    private ApiClient() {
    }

    public static synchronized Retrofit getClient() {
        if (retrofit == null) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            // Level NONE logs nothing; the accessToken header is also redacted in case the level
            // is raised.
            logging.setLevel(HttpLoggingInterceptor.Level.NONE);
            logging.redactHeader("accessToken");

            // Connect and read timeouts are ten minutes each. The URL rewrite is added before
            // logging, so logging sees the rewritten URL.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.MINUTES)
                    .readTimeout(10, TimeUnit.MINUTES)
                    .addInterceptor(chain -> chain.proceed(chain.request().newBuilder().url(SxsSpringHelper.apiUrl(chain.request().url().toString())).build()))
                    .addInterceptor(logging)
                    .build();

            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(client)
                    // Answers come on the main thread, as Retrofit does by itself on a device.
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}

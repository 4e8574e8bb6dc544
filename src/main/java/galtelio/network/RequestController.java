/*
 * Builds Retrofit service proxies for the app's HTTP APIs. getInstance keeps one shared
 * controller, and each createService call builds a new OkHttp client: ten-minute timeouts, body
 * logging with accessToken redacted, a host-rewriting interceptor, and, unless noAuth is set,
 * headers for the stored token, device type and JSON. The new Retrofit replaces the stored one, so
 * parseError uses the client from the latest createService call.
 */
package galtelio.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.orhanobut.hawk.Hawk;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import sxs.models.helpers.Spring.SxsSpringHelper;

public final class RequestController {

    private static RequestController mInstance;
    /**
     * Overwritten on every getInstance call, so the last context passed wins.
     */
    private static Context mContext;
    /**
     * One builder is shared by all createService calls, and each call swaps in its own client
     * before building.
     */
    private Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
            .baseUrl("https://api.golf-tips.example/v1/")
            // Answers come on the main thread, as Retrofit does by itself on a device.
            .callbackExecutor(new Handler(Looper.getMainLooper())::post)
            .addConverterFactory(GsonConverterFactory.create());
    private Retrofit retrofit;

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized RequestController getInstance(Context context) {
        mContext = context;

        if (mInstance == null) {
            mInstance = new RequestController();
        }
        return mInstance;
    }

    public <S> S createService(Class<S> serviceClass) {
        return createService(serviceClass, false);
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    /**
     * Converts the error body to BaseResponse with the Gson converter, or returns an empty
     * BaseResponse on IOException. It needs createService to have run first, since retrofit is
     * null until then.
     */
    public BaseResponse parseError(Response<?> response) {
        Converter<ResponseBody, BaseResponse> converter =
                getRetrofit().responseBodyConverter(BaseResponse.class, new Annotation[0]);
        BaseResponse error;

        try {
            error = converter.convert(response.errorBody());
        } catch (IOException e) {
            return new BaseResponse();
        }

        return error;
    }

    public <S> S createService(Class<S> serviceClass, boolean noAuth) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(10, TimeUnit.MINUTES);
        builder.readTimeout(10, TimeUnit.MINUTES);

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        httpLoggingInterceptor.redactHeader("accessToken");
        // The sxs.api.base setting points the hosts at another server (SxsSpringHelper.apiUrl).
        builder.addInterceptor(chain -> chain.proceed(chain.request().newBuilder().url(SxsSpringHelper.apiUrl(chain.request().url().toString())).build()));
        // Added after the rewriting interceptor, so the log shows the rewritten URL.
        builder.interceptors().add(httpLoggingInterceptor);

        if (!noAuth) {
            // Network interceptors run after the application interceptors, so these headers are
            // added after logging and do not appear in the log.
            builder.addNetworkInterceptor(new Interceptor() {
                @Override
                public okhttp3.Response intercept(Chain chain) throws IOException {
                    Request original = chain.request();
                    Request request = original.newBuilder()
                            .addHeader("accessToken", "" + Hawk.get("accessToken"))
                            .addHeader("deviceType", String.valueOf(2))
                            .addHeader("Accept", "application/json")
                            .build();
                    return chain.proceed(request);
                }
            });
        }

        OkHttpClient httpClient = builder.build();
        // Mutates the shared builder, so the Retrofit built next uses this client.
        retrofitBuilder.client(httpClient);

        retrofit = retrofitBuilder.build();
        return retrofit.create(serviceClass);

    }

}

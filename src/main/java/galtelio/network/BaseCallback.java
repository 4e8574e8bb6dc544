/*
 * Adapts Retrofit's Callback into two outcomes: onSuccess gets any non-null body, and onFail
 * covers both transport failures and replies without a body. For Retrofit, a non-2xx reply has a
 * null body(), so HTTP errors also reach onFail.
 */
package galtelio.network;

import android.app.Activity;

import java.lang.ref.WeakReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseCallback<T extends BaseResponse> implements Callback<T> {
    public static final String TAG = "BaseCallback";
    private static final int HTTP_OK = 200;
    private static final int INVALID_SESSION = 401;
    private static final int REFRESH_TOKEN = 440;
    /**
     * Held weakly, so a pending call does not keep the Activity alive.
     */
    private WeakReference<Activity> ref;

    public BaseCallback(Activity activity) {
        this.ref = new WeakReference<>(activity);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Network or conversion errors arrive here with a null response, so onFail implementers
        // must check response before use.
        onFail(call, null);
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.body() != null) {
            onSuccess(response.body());
        } else {
            onFail(call, response);
        }
    }

    public abstract void onFail(Call<T> call, Response<T> response);

    public abstract void onSuccess(T successResponse);

}

/*
 * Sends the series video detail screen's network requests and routes each result back to that
 * screen. Adding and removing favourites go through RequestController's AuthWebServices with a
 * BaseCallback bound to the activity, which passes the parsed BaseResponse or the failed Response
 * to the matching activity method. View tracking and the related-series lookup use an ApiInterface
 * client from ApiClient and the application's access token. Every request opens a wait dialog on
 * the held activity before it is enqueued. Only the tracking callbacks and the related-series
 * failure path close that dialog here.
 */
package galtelio.network.interactors;

import android.text.format.DateFormat;

import com.google.gson.JsonObject;
import com.zenrotor.R;

import java.util.Calendar;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import galtelio.activities.drillslessons.SeriesVideoDetailActivity;
import galtelio.models.AddFavouriteData;
import galtelio.network.ApiManager.ApiClient;
import galtelio.network.ApiManager.ApiInterface;
import galtelio.network.BaseCallback;
import galtelio.network.BaseResponse;
import galtelio.network.RequestController;
import galtelio.network.retrofit.AuthWebServices;

import sxs.activities.SxsApplication;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsRunnable;
import sxs.threading.SxsThreadHelper;

public class SeriesVideoDetailActivityInteractor {

    /**
     * The screen this interactor reports to. It serves as the Context for requests and strings and
     * receives every result, so results reach whichever activity instance was passed to the
     * constructor.
     */
    SeriesVideoDetailActivity seriesVideoDetailActivity;

    public SeriesVideoDetailActivityInteractor(SeriesVideoDetailActivity seriesVideoDetailActivity) {
        this.seriesVideoDetailActivity = seriesVideoDetailActivity;
    }

    /**
     * Opens the wait dialog, then posts itemId and collection to the add-favourite endpoint and
     * returns at once because enqueue is asynchronous. The result arrives later through
     * addFavouriteListOnSuccess or addFavouriteListOnFail.
     */
    public void addFavouriteList(String itemId, String collection) {
        seriesVideoDetailActivity.dialogStart(seriesVideoDetailActivity.getString(R.string.please_wait_text));
        // The same AddFavouriteData payload type carries the id and collection pair for both
        // adding and removing.
        AddFavouriteData addFavouriteData = new AddFavouriteData(itemId, collection);
        RequestController.getInstance(seriesVideoDetailActivity)
                .createService(AuthWebServices.class)
                .addFavouriteItem(addFavouriteData)
                .enqueue(new BaseCallback<BaseResponse>(seriesVideoDetailActivity) {
                    @Override
                    public void onSuccess(BaseResponse result) {
                        seriesVideoDetailActivity.addFavouriteListOnSuccess(result);
                    }

                    @Override
                    public void onFail(Call<BaseResponse> call, Response<BaseResponse> response) {
                        seriesVideoDetailActivity.addFavouriteListOnFail(response);
                    }
                });
    }

    /**
     * Mirrors addFavouriteList, but calls the remove endpoint and reports to the
     * removeFavouriteItem result methods.
     */
    public void removeFavouriteItem(String itemId, String collection) {
        seriesVideoDetailActivity.dialogStart(seriesVideoDetailActivity.getString(R.string.please_wait_text));
        AddFavouriteData addFavouriteData = new AddFavouriteData(itemId, collection);
        RequestController.getInstance(seriesVideoDetailActivity)
                .createService(AuthWebServices.class)
                .removeFavouriteItem(addFavouriteData)
                .enqueue(new BaseCallback<BaseResponse>(seriesVideoDetailActivity) {
                    @Override
                    public void onSuccess(BaseResponse result) {
                        seriesVideoDetailActivity.removeFavouriteItemOnSuccess(result);
                    }

                    @Override
                    public void onFail(Call<BaseResponse> call, Response<BaseResponse> response) {
                        seriesVideoDetailActivity.removeFavouriteItemOnFail(response);
                    }
                });
    }

    /**
     * Reports how much of a video was watched. Setup runs on a thread started by SxsThreadHelper.
     * Once the request is sent, resultHandler gets the response body as JSON text, or an empty
     * string on failure or a null body, so it always receives a non-null string. If anything
     * before enqueue throws, the error goes to SxsErrorHelper and resultHandler is never called.
     */
    public void updateVideoView(String contentId, String contentType, SxsRunnable<String> resultHandler, String totalSeconds, String watchedSeconds, String seriesName) {
        SxsThreadHelper.startPromptThread(() -> {
            try {
                Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
                calendar.setTimeInMillis(System.currentTimeMillis());
                // Stamps the request with the current local date as a four-digit year, two-digit
                // month and two-digit day joined by hyphens.
                String date = DateFormat.format("yyyy-MM-dd", calendar).toString();
                ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
                String accessToken = SxsApplication.getInstance().getAccessToken();
                seriesVideoDetailActivity.dialogStart(seriesVideoDetailActivity.getString(R.string.please_wait));
                // Appending an empty string turns the stored player id into text whatever its
                // type. The last argument is a fixed literal sent unchanged with every tracking
                // call.
                Call<JsonObject> call = apiService.trackVideoView(accessToken, SxsApplication.getInstance().getPlayerIdFromPrefs() + "", totalSeconds, watchedSeconds, seriesName, date, contentId, contentType, "Android_7.3.1");
                call.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        seriesVideoDetailActivity.dialogStop();
                        resultHandler.run("");
                    }

                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> resp) {
                        seriesVideoDetailActivity.dialogStop();
                        // Retrofit leaves body null for non-2xx statuses, so an HTTP error reaches
                        // the handler as an empty string, just like a network failure.
                        if (resp.body() != null) {
                            resultHandler.run(resp.body().toString());
                        } else {
                            resultHandler.run("");
                        }
                    }
                });
            } catch (Throwable th) {
                SxsErrorHelper.handleError(th);
            }
        });
    }

    /**
     * Fetches series related to videoId. A network failure closes the dialog and shows the generic
     * server-error alert. Any HTTP response, including error statuses, goes whole to
     * onGetRelatedSeriesOnSuccess without the dialog being closed here, so that method must check
     * the status itself.
     */
    public void getRelatedSeries(String videoId) {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        String accessToken = SxsApplication.getInstance().getAccessToken();
        seriesVideoDetailActivity.dialogStart(seriesVideoDetailActivity.getString(R.string.loading));
        Call<JsonObject> call = apiService.getRelatedSeries(accessToken, videoId);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                seriesVideoDetailActivity.dialogStop();
                SxsApplication.getInstance().showAlertDialog(seriesVideoDetailActivity.getString(R.string.err_server), seriesVideoDetailActivity.getString(R.string.ok));
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> resp) {
                seriesVideoDetailActivity.onGetRelatedSeriesOnSuccess(resp);
            }
        });
    }
}

/*
 * Sends favourite and view-tracking requests for the video detail screen and reports the outcomes
 * to it. Adding and removing favourites use RequestController's AuthWebServices with a
 * BaseCallback, which passes the parsed BaseResponse or the failed Response to the activity's
 * matching method. View tracking builds an ApiInterface client and posts watch time with today's
 * date and the stored player id. It signals only that the request finished, never the response
 * content. The held activity is the Context for strings and requests, and it shows the wait dialog
 * before each request is enqueued.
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

import galtelio.activities.drillslessons.VideoDetailActivity;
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

public class VideoDetailActivityInteractor {

    VideoDetailActivity videoDetailActivity;

    public VideoDetailActivityInteractor(VideoDetailActivity videoDetailActivity) {
        this.videoDetailActivity = videoDetailActivity;
    }

    /**
     * videoId and type form the AddFavouriteData payload. Neither this method nor its callbacks
     * close the dialog opened here. The outcome goes to addFavouriteListOnSuccess or
     * addFavouriteListOnFail.
     */
    public void addFavouriteList(String videoId, String type) {
        videoDetailActivity.dialogStart(videoDetailActivity.getString(R.string.please_wait_text));
        AddFavouriteData addFavouriteData = new AddFavouriteData(videoId, type);
        RequestController.getInstance(videoDetailActivity)
                .createService(AuthWebServices.class)
                .addFavouriteItem(addFavouriteData)
                .enqueue(new BaseCallback<BaseResponse>(videoDetailActivity) {
                    @Override
                    public void onSuccess(BaseResponse result) {
                        videoDetailActivity.addFavouriteListOnSuccess(result);
                    }

                    @Override
                    public void onFail(Call<BaseResponse> call, Response<BaseResponse> response) {
                        videoDetailActivity.addFavouriteListOnFail(response);
                    }
                });
    }

    /**
     * Same flow as addFavouriteList, but against the remove endpoint, reporting to the
     * removeFavouriteItem result methods.
     */
    public void removeFavouriteItem(String videoId, String type) {
        videoDetailActivity.dialogStart(videoDetailActivity.getString(R.string.please_wait_text));
        AddFavouriteData addFavouriteData = new AddFavouriteData(videoId, type);
        RequestController.getInstance(videoDetailActivity)
                .createService(AuthWebServices.class)
                .removeFavouriteItem(addFavouriteData)
                .enqueue(new BaseCallback<BaseResponse>(videoDetailActivity) {
                    @Override
                    public void onSuccess(BaseResponse result) {
                        videoDetailActivity.removeFavouriteItemOnSuccess(result);
                    }

                    @Override
                    public void onFail(Call<BaseResponse> call, Response<BaseResponse> response) {
                        videoDetailActivity.removeFavouriteItemOnFail(response);
                    }
                });
    }

    /**
     * onFinished receives null after either outcome, so callers learn only that the request ended,
     * not whether it succeeded. Setup runs on a thread from SxsThreadHelper. If anything throws
     * before enqueue, the error goes to SxsErrorHelper and onFinished is never called.
     */
    public void updateVideoView(String contentId, String contentType, SxsRunnable<Void> onFinished, String totalSeconds, String watchedSeconds, String title) {
        SxsThreadHelper.startPromptThread(() -> {
            try {
                Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
                calendar.setTimeInMillis(System.currentTimeMillis());
                // Current local date as year, month and day, zero-padded and joined by hyphens.
                String date = DateFormat.format("yyyy-MM-dd", calendar).toString();
                ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
                String accessToken = SxsApplication.getInstance().getAccessToken();
                videoDetailActivity.dialogStart(videoDetailActivity.getString(R.string.please_wait));
                // Appending an empty string converts the stored player id to text whatever its
                // type.
                String playerId = SxsApplication.getInstance().getPlayerIdFromPrefs() + "";
                Call<JsonObject> call = apiService.trackVideoView(accessToken, playerId, totalSeconds, watchedSeconds, title, date, contentId, contentType, "Android_7.3.1");
                call.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        videoDetailActivity.dialogStop();
                        onFinished.run(null);
                    }

                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> resp) {
                        // HTTP error statuses also arrive here, so they count as finished exactly
                        // like successes.
                        videoDetailActivity.dialogStop();
                        onFinished.run(null);
                    }
                });
            } catch (Throwable th) {
                SxsErrorHelper.handleError(th);
            }
        });
    }
}

/*
 * Loads video lists for a browse screen through Retrofit and reports them back to the owning
 * BrowseTopActivity. Each public method builds an ApiInterface from ApiClient, reads the access
 * token from SxsApplication, shows the activity's loading dialog, and then enqueues an
 * asynchronous call. The callback parses the JSON body with Gson into a model and hands the
 * extracted list to the matching onResponse method of the activity. A missing body or a transport
 * failure instead stops the dialog and shows the shared server-error alert. The activity reference
 * is held for the interactor's whole lifetime and is used from inside the callbacks.
 */
package galtelio.network.interactors;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.zenrotor.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import galtelio.activities.drillslessons.BrowseTopActivity;
import galtelio.models.AllVideosModel;
import galtelio.models.FilteredVideosModel;
import galtelio.network.ApiManager.ApiClient;
import galtelio.network.ApiManager.ApiInterface;

import sxs.activities.SxsApplication;

public class BrowseTopActivityInteractor {
    /**
     * Target for every dialog, string lookup and result callback. It is set once in the
     * constructor and never replaced.
     */
    private BrowseTopActivity browseTopActivity;

    public BrowseTopActivityInteractor(BrowseTopActivity browseTopActivity) {
        this.browseTopActivity = browseTopActivity;
    }

    /**
     * The lock covers only building and enqueueing the call. The response arrives after the method
     * has returned, outside the lock.
     */
    synchronized public void getAllVideos() {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        String accessToken = SxsApplication.getInstance().getAccessToken();
        // The dialog is started before the call is enqueued, so it is visible for the whole
        // request. The success path does not stop it here; closing it is left to
        // onResponseGetAllVideos.
        browseTopActivity.dialogStart(browseTopActivity.getString(R.string.loading));

        Call<JsonObject> call = apiInterface.getAllVideos(accessToken);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A null body (for example a non-2xx status) stops the loading dialog and shows
                // the server error, the same as onFailure.
                if (response.body() != null) {
                    Gson gson = new GsonBuilder()
                            .create();
                    // The body JsonObject is turned back into a JSON string and re-parsed into
                    // AllVideosModel. Only its getAllVideos list is passed on.
                    AllVideosModel allVideosModel = gson.fromJson(response.body().toString(), AllVideosModel.class);
                    browseTopActivity.onResponseGetAllVideos(allVideosModel.getAllVideos());
                } else {
                    browseTopActivity.dialogStop();
                    SxsApplication.getInstance().showAlertDialog(browseTopActivity.getString(R.string.err_server), browseTopActivity.getString(R.string.ok));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                browseTopActivity.dialogStop();
                SxsApplication.getInstance().showAlertDialog(browseTopActivity.getString(R.string.err_server), browseTopActivity.getString(R.string.ok));

            }
        });
    }

    public void getFilteredVideos(String filterId, String mainMidLevelId, String subMidLevelId) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        String accessToken = SxsApplication.getInstance().getAccessToken();
        browseTopActivity.dialogStart(browseTopActivity.getString(R.string.loading));

        // An empty sub id falls back to the main id. For example, sub "" with main "12" queries
        // level "12", while a non-empty sub "34" wins over the main id. subMidLevelId must be
        // non-null, because equalsIgnoreCase is called on it.
        Call<JsonObject> call = apiInterface.getVideoByFilters(accessToken, subMidLevelId.equalsIgnoreCase("") ? mainMidLevelId : subMidLevelId, filterId);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Same as getAllVideos: without a body the dialog is stopped and the server error
                // is shown.
                if (response.body() != null) {
                    Gson gson = new GsonBuilder()
                            .create();
                    // Only getVideosbyCategories reaches the activity. As in getAllVideos, this
                    // success branch does not call dialogStop.
                    FilteredVideosModel filteredVideos = gson.fromJson(response.body().toString(), FilteredVideosModel.class);
                    browseTopActivity.onResponseGetFilteredVideos(filteredVideos.getVideosbyCategories());
                } else {
                    browseTopActivity.dialogStop();
                    SxsApplication.getInstance().showAlertDialog(browseTopActivity.getString(R.string.err_server), browseTopActivity.getString(R.string.ok));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                browseTopActivity.dialogStop();
                SxsApplication.getInstance().showAlertDialog(browseTopActivity.getString(R.string.err_server), browseTopActivity.getString(R.string.ok));

            }
        });
    }
}

/*
 * Fetches the top series list for the swing series screen and passes the response JSON text to the
 * screen's setData. A loading dialog opens before the request and closes in both callbacks.
 */
package galtelio.network.interactors;

import com.google.gson.JsonObject;
import com.zenrotor.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import galtelio.activities.drillslessons.SwingSeriesActivity;
import galtelio.network.ApiManager.ApiClient;
import galtelio.network.ApiManager.ApiInterface;

import sxs.activities.SxsApplication;

public class SwingSeriesActivityInteractor {

    private SwingSeriesActivity swingSeriesActivity;

    public SwingSeriesActivityInteractor(SwingSeriesActivity swingSeriesActivity) {
        this.swingSeriesActivity = swingSeriesActivity;
    }

    /**
     * An HTTP error status yields a null body: the dialog closes, but setData is not called and no
     * alert appears. Only a network failure shows the generic server-error alert.
     */
    public void getTopSeries() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        String accessToken = SxsApplication.getInstance().getAccessToken();
        swingSeriesActivity.dialogStart(swingSeriesActivity.getString(R.string.loading));
        Call<JsonObject> call = apiService.getTopSeries(accessToken);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> resp) {
                swingSeriesActivity.dialogStop();
                if (resp.body() != null) {
                    swingSeriesActivity.setData(resp.body().toString());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                swingSeriesActivity.dialogStop();
                SxsApplication.getInstance().showAlertDialog(swingSeriesActivity.getString(R.string.err_server), swingSeriesActivity.getString(R.string.ok));
            }
        });
    }
}

/*
 * Loads a coach profile for FacultyProfileActivity. getMFProfileData shows the activity's loading
 * dialog and sends the profile id with the SxsApplication access token through ApiClient's
 * ApiInterface. It passes the raw JSON body as a string to setMFProfile, leaving all parsing to
 * the activity. A missing body or a network failure stops the dialog and shows the shared
 * server-error alert.
 */
package galtelio.network.interactors;

import com.google.gson.JsonObject;
import com.zenrotor.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import galtelio.activities.drillslessons.FacultyProfileActivity;
import galtelio.network.ApiManager.ApiClient;
import galtelio.network.ApiManager.ApiInterface;

import sxs.activities.SxsApplication;

public class FacultyProfileActivityInteractor {
    private FacultyProfileActivity facultyProfileActivity;

    public FacultyProfileActivityInteractor(FacultyProfileActivity facultyProfileActivity) {
        this.facultyProfileActivity = facultyProfileActivity;
    }

    public void getMFProfileData(String mfID) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        String accessToken = SxsApplication.getInstance().getAccessToken();
        facultyProfileActivity.dialogStart(facultyProfileActivity.getString(R.string.loading));

        // mfID is passed to getCoachDetails as the coach identifier without any check.
        Call<JsonObject> call = apiInterface.getCoachDetails(accessToken, mfID);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // With no body the loading dialog is stopped and the server error is shown, as in
                // onFailure.
                if (response.body() != null) {
                    // The JsonObject is converted back to its JSON text. This branch does not call
                    // dialogStop.
                    facultyProfileActivity.setMFProfile(response.body().toString());

                } else {
                    facultyProfileActivity.dialogStop();
                    SxsApplication.getInstance().showAlertDialog(facultyProfileActivity.getString(R.string.err_server), facultyProfileActivity.getString(R.string.ok));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                facultyProfileActivity.dialogStop();
                SxsApplication.getInstance().showAlertDialog(facultyProfileActivity.getString(R.string.err_server), facultyProfileActivity.getString(R.string.ok));
            }
        });
    }
}

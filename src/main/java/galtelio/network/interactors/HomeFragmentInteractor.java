/*
 * Fetches home-page tips and lessons data for HomeFragment using ApiClient and the SxsApplication
 * access token. Unlike CoachingFragmentInteractor.getMainPageData, it has no cache check and never
 * starts a dialog. It still stops the application-wide dialog on a 401, an empty body and a
 * network failure, so a dialog already open when the call was made is closed on those paths. A
 * successful body goes to the fragment as a JSON string, and a 401 triggers the session-expired
 * logout prompt.
 */
package galtelio.network.interactors;

import com.google.gson.JsonObject;
import com.zenrotor.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import galtelio.network.ApiManager.ApiClient;
import galtelio.network.ApiManager.ApiInterface;

import sxs.activities.SxsApplication;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.activities.home.HomeFragment;
import sxs.extensions.SxsRunnable;

public class HomeFragmentInteractor {
    private HomeFragment homeFragment;

    public HomeFragmentInteractor(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    public void getMainPageData() {
        try {
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            String accessToken = SxsApplication.getInstance().getAccessToken();
            Call<JsonObject> jsonObjectCall = apiInterface.getTipsLessonsHomeData(accessToken);
            jsonObjectCall.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        // The 401 check comes before the body check because an error response has
                        // no body. The alert's OK action logs out through the navigation activity.
                        if (response.code() == 401) {
                            SxsApplication.getInstance().dialogStop();
                            SxsApplication.getInstance().showAlertDialog("Your session has expired, Please click ok to login again.", homeFragment.getString(R.string.ok), "", new SxsRunnable<Boolean>() {
                                @Override
                                public void run(Boolean p1) {
                                    SxsApplication.getInstance().getSxsNavigationActivity().logout();
                                }
                            });
                        } else if (response.body() != null) {
                            // This success branch is the only response path that does not call
                            // dialogStop.
                            homeFragment.setData(response.body().toString());
                        } else {
                            SxsApplication.getInstance().dialogStop();
                        }
                    } catch (Throwable throwable) {
                        SxsErrorHelper.handleError(throwable);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    SxsApplication.getInstance().dialogStop();
                    try {
                        // If the fragment is detached, the alert is skipped, because getString
                        // needs an attached context.
                        if (homeFragment.getActivity() != null) {
                            SxsApplication.getInstance().showAlertDialog(homeFragment.getString(R.string.err_server), homeFragment.getString(R.string.ok));
                        }
                    } catch (Throwable throwable) {
                        SxsErrorHelper.handleError(throwable);
                    }
                }
            });
        } catch (Throwable throwable) {
            // Catches failures while building or enqueueing the call. No dialog is stopped here,
            // since this method never started one.
            SxsErrorHelper.handleError(throwable);

        }
    }
}

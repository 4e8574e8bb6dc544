/*
 * Loads the tips and lessons home data for the fragment, using the application-wide dialog and
 * alert helpers rather than an activity's. A 401 response closes the dialog and shows a
 * session-expired prompt whose confirmation logs out through the navigation activity. A response
 * body goes to the fragment as JSON text, and a network failure shows the server-error alert.
 * Errors thrown inside or outside the callbacks are passed to SxsErrorHelper.
 */
package galtelio.network.interactors;

import com.google.gson.JsonObject;
import com.zenrotor.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import galtelio.activities.drillslessons.TipsLessonsFragment;
import galtelio.network.ApiManager.ApiClient;
import galtelio.network.ApiManager.ApiInterface;

import sxs.activities.SxsApplication;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsRunnable;

public class TipsLessonsFragmentInteractor {

    private TipsLessonsFragment tipsLessonsFragment;

    public TipsLessonsFragmentInteractor(TipsLessonsFragment tipsLessonsFragment) {
        this.tipsLessonsFragment = tipsLessonsFragment;
    }

    public void getMainPageData() {
        try {
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            String accessToken = SxsApplication.getInstance().getAccessToken();
            SxsApplication.getInstance().dialogStart(tipsLessonsFragment.getString(R.string.loading));
            Call<JsonObject> call = apiService.getTipsLessonsHomeData(accessToken);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> resp) {
                    try {
                        // Checked before the body because an unauthorized response carries no
                        // usable body and needs the logout path. The return keeps the body
                        // handling below from running.
                        if (resp.code() == 401) {
                            SxsApplication.getInstance().dialogStop();
                            SxsApplication.getInstance().showAlertDialog("Your session has expired, Please click ok to login again.", tipsLessonsFragment.getString(R.string.ok), "", new SxsRunnable<Boolean>() {
                                @Override
                                public void run(Boolean value) {
                                    SxsApplication.getInstance().getSxsNavigationActivity().logout();
                                }
                            });
                            return;
                        }

                        // When a body exists, the dialog is not closed on this path; only the else
                        // branch stops it. A missing body, as with any other error status, closes
                        // the dialog and shows nothing.
                        if (resp.body() != null) {
                            tipsLessonsFragment.setData(resp.body().toString());
                        } else {
                            SxsApplication.getInstance().dialogStop();
                        }
                    } catch (Throwable th) {
                        SxsErrorHelper.handleError(th);
                    }

                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    SxsApplication.getInstance().dialogStop();
                    try {
                        // The alert is only shown while the fragment is attached, because
                        // getString would fail without an activity.
                        if (tipsLessonsFragment.getActivity() != null) {
                            SxsApplication.getInstance().showAlertDialog(tipsLessonsFragment.getString(R.string.err_server), tipsLessonsFragment.getString(R.string.ok));
                        }
                    } catch (Throwable th) {
                        SxsErrorHelper.handleError(th);
                    }
                }
            });
        } catch (Throwable th) {
            // Catches anything thrown while building and enqueueing the request, such as getString
            // failing when the fragment is not attached.
            SxsErrorHelper.handleError(th);
        }
    }
}

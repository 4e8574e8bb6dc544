/*
 * Loads the data behind the You home fragment. getLearningRequestList asks AuthWebServices for the
 * first page of learning requests and hands the result, together with the caller's flags, to the
 * fragment. getMainPageData fetches the tips and lessons home data only when nothing is cached
 * under the Hawk key MF_DATA. It answers a 401 with a session-expired prompt that logs out, passes
 * a body to setData as JSON text, and shows a server-error alert on network failure.
 */
package galtelio.network.interactors;

import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;
import com.zenrotor.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import galtelio.models.lesson_response.LearningListReasponse;
import galtelio.models.lesson_response.LearningListRequest;
import galtelio.network.ApiManager.ApiClient;
import galtelio.network.ApiManager.ApiInterface;
import galtelio.network.BaseCallback;
import galtelio.network.RequestController;
import galtelio.network.retrofit.AuthWebServices;

import sxs.activities.SxsApplication;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.activities.you.YouHomeFragment;
import sxs.extensions.SxsRunnable;

public class YouHomeFragmentInteractor {

    private YouHomeFragment youHomeFragment;

    public YouHomeFragmentInteractor(YouHomeFragment youHomeFragment) {
        this.youHomeFragment = youHomeFragment;
    }

    /**
     * showDialog and showMute play no part in the request. Both are passed to the success handler;
     * only showDialog goes to the failure handler.
     */
    public void getLearningRequestList(boolean showDialog, boolean showMute) {
        LearningListRequest learningListRequest = new LearningListRequest();
        // Page 1 and lessonId 0 are fixed, so every call requests the same first page.
        learningListRequest.page = 1;
        learningListRequest.lessonId = 0;
        // Both getActivity calls assume the fragment is attached at request time.
        RequestController.getInstance(youHomeFragment.getActivity())
                .createService(AuthWebServices.class)
                .getLearningRequestList(learningListRequest)
                .enqueue(new BaseCallback<LearningListReasponse>(youHomeFragment.getActivity()) {
                    @Override
                    public void onSuccess(LearningListReasponse result) {
                        youHomeFragment.getLearningRequestListOnSuccess(result, showDialog, showMute);
                    }

                    @Override
                    public void onFail(Call<LearningListReasponse> call, Response<LearningListReasponse> response) {
                        youHomeFragment.getLearningRequestListOnFail(response, showDialog);
                    }
                });
    }


    public void getMainPageData() {
        try {
            // A non-empty list cached under MF_DATA skips the fetch entirely: no dialog opens and
            // setData is not called. A missing or empty list lets the request go ahead.
            ArrayList mfData = Hawk.get("MF_DATA");
            if (mfData != null && mfData.size() > 0) {
                return;
            }
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            String accessToken = SxsApplication.getInstance().getAccessToken();
            SxsApplication.getInstance().dialogStart(youHomeFragment.getString(R.string.loading));
            Call<JsonObject> call = apiService.getTipsLessonsHomeData(accessToken);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> resp) {
                    // Closing the dialog before any branching means every response path ends with
                    // it closed, whether 401, body or no body.
                    SxsApplication.getInstance().dialogStop();
                    try {
                        // Checked before the body so an unauthorized response takes the logout
                        // prompt; the return skips the body handling.
                        if (resp.code() == 401) {
                            SxsApplication.getInstance().showAlertDialog("Your session has expired, Please click ok to login again.", youHomeFragment.getString(R.string.ok), "", new SxsRunnable<Boolean>() {
                                @Override
                                public void run(Boolean value) {
                                    SxsApplication.getInstance().getSxsNavigationActivity().logout();
                                }
                            });
                            return;
                        }

                        // An error status other than 401 gives a null body and is dropped
                        // silently.
                        if (resp.body() != null) {
                            youHomeFragment.setData(resp.body().toString());
                        }

                    } catch (Throwable th) {
                        SxsErrorHelper.handleError(th);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    SxsApplication.getInstance().dialogStop();
                    try {
                        // The alert needs getString, which needs an attached fragment, so it is
                        // skipped when the fragment has no activity.
                        if (youHomeFragment.getActivity() != null) {
                            SxsApplication.getInstance().showAlertDialog(youHomeFragment.getString(R.string.err_server), youHomeFragment.getString(R.string.ok));
                        }
                    } catch (Throwable th) {
                        SxsErrorHelper.handleError(th);
                    }
                }
            });
        } catch (Throwable th) {
            // The exception may come after dialogStart has run, so the dialog is closed before the
            // error is reported.
            SxsApplication.getInstance().dialogStop();
            SxsErrorHelper.handleError(th);
        }
    }
}

/*
 * Fetches coaching data for a CoachingFragment over two different HTTP paths.
 * getLearningRequestList goes through RequestController and AuthWebServices with a BaseCallback,
 * which splits results into onSuccess and onFail, and forwards them together with the caller's
 * refresh flags. getMainPageData first checks the Hawk store and skips the network entirely when
 * cached slides exist. Otherwise it uses ApiClient with the SxsApplication access token and the
 * application-wide loading dialog, and passes the raw JSON string to the fragment. Exceptions
 * inside its callbacks go to SxsErrorHelper instead of propagating.
 */
package galtelio.network.interactors;

import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;
import com.zenrotor.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import galtelio.activities.oneononecoaching.CoachingFragment;
import galtelio.models.lesson_response.LearningListReasponse;
import galtelio.models.lesson_response.LearningListRequest;
import galtelio.network.ApiManager.ApiClient;
import galtelio.network.ApiManager.ApiInterface;
import galtelio.network.BaseCallback;
import galtelio.network.RequestController;
import galtelio.network.retrofit.AuthWebServices;

import sxs.activities.SxsApplication;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsRunnable;

public class CoachingFragmentInteractor {
    private CoachingFragment coachingFragment;

    public CoachingFragmentInteractor(CoachingFragment coachingFragment) {
        this.coachingFragment = coachingFragment;
    }

    /**
     * The request always asks for page 1 with lesson id 0. isRefresh and isLoadMore never change
     * the request; they are only handed back so the fragment can decide how to use the result. The
     * failure path carries only isRefresh.
     */
    public void getLearningRequestList(final boolean isRefresh, final boolean isLoadMore) {

        LearningListRequest request = new LearningListRequest();
        request.page = 1;
        request.lessonId = 0;

        RequestController.getInstance(coachingFragment.getActivity())
                .createService(AuthWebServices.class)
                .getLearningRequestList(request)
                .enqueue(new BaseCallback<LearningListReasponse>(coachingFragment.getActivity()) {
                    @Override
                    public void onSuccess(LearningListReasponse learningListReasponse) {
                        coachingFragment.getLearningRequestListOnSuccess(learningListReasponse, isRefresh, isLoadMore);
                    }

                    @Override
                    public void onFail(Call<LearningListReasponse> call, Response<LearningListReasponse> response) {
                        coachingFragment.getLearningRequestListOnFail(response, isRefresh);
                    }
                });
    }

    public void getMainPageData() {
        try {
            // Hawk.get returns null when nothing is stored under the key. A non-empty list means
            // the data is already cached, so the method returns before showing any dialog or
            // sending any request. A missing or empty list falls through to the fetch.
            ArrayList alSlides = Hawk.get("MF_DATA");
            if (alSlides != null && alSlides.size() > 0)
                return;
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            String accessToken = SxsApplication.getInstance().getAccessToken();
            SxsApplication.getInstance().dialogStart(coachingFragment.getString(R.string.loading));
            Call<JsonObject> jsonObjectCall = apiInterface.getTipsLessonsHomeData(accessToken);
            jsonObjectCall.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // The dialog is stopped first, so every response path clears it, including a
                    // 401 and an empty body.
                    SxsApplication.getInstance().dialogStop();
                    try {
                        if (response.code() == 401) {
                            // A 401 shows a session-expired alert whose OK action logs out through
                            // the navigation activity. The Boolean passed to run is ignored.
                            SxsApplication.getInstance().showAlertDialog("Your session has expired, Please click ok to login again.", coachingFragment.getString(R.string.ok), "", new SxsRunnable<Boolean>() {
                                @Override
                                public void run(Boolean p1) {

                                    SxsApplication.getInstance().getSxsNavigationActivity().logout();
                                }
                            });
                        } else if (response.body() != null) {
                            // A non-401 response with no body shows nothing further, since the
                            // dialog has already been stopped.
                            coachingFragment.setData(response.body().toString());
                        }
                    } catch (Throwable throwable) {
                        SxsErrorHelper.handleError(throwable);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    SxsApplication.getInstance().dialogStop();
                    try {
                        // getString needs an attached fragment, so the alert is shown only while
                        // the fragment still has an activity.
                        if (coachingFragment.getActivity() != null) {
                            SxsApplication.getInstance().showAlertDialog(coachingFragment.getString(R.string.err_server), coachingFragment.getString(R.string.ok));
                        }
                    } catch (Throwable throwable) {
                        SxsErrorHelper.handleError(throwable);
                    }
                }
            });
        } catch (Throwable throwable) {
            // The exception may come after dialogStart has run, so the dialog is stopped here as
            // well.
            SxsApplication.getInstance().dialogStop();
            SxsErrorHelper.handleError(throwable);

        }
    }
}

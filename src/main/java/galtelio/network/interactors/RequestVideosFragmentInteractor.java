/*
 * Loads the details of one learning request and records that a response video was viewed, for
 * RequestVideosFragment. Both methods send their request through RequestController's
 * AuthWebServices. A BaseCallback then calls the fragment's matching OnSuccess or OnFail method.
 * viewResponse also opens the base activity's dialog and carries the caller's InstructorResponse
 * through to the success callback.
 */
package galtelio.network.interactors;

import retrofit2.Call;
import retrofit2.Response;

import galtelio.activities.oneononecoaching.RequestVideosFragment;
import galtelio.models.lesson_response.InstructorResponse;
import galtelio.models.lesson_response.LearningListDetailsReasponse;
import galtelio.models.lesson_response.ViewVideoRequest;
import galtelio.network.BaseCallback;
import galtelio.network.BaseResponse;
import galtelio.network.RequestController;
import galtelio.network.retrofit.AuthWebServices;

public class RequestVideosFragmentInteractor {
    private RequestVideosFragment requestVideosFragment;

    public RequestVideosFragmentInteractor(RequestVideosFragment requestVideosFragment) {
        this.requestVideosFragment = requestVideosFragment;
    }

    /**
     * The id string is passed unchanged to getLearningRequestDetails, and no dialog is shown for
     * this load.
     */
    public void learningRequestList(String id) {
        RequestController.getInstance(requestVideosFragment.getActivity()).createService(AuthWebServices.class)
                .getLearningRequestDetails(id).enqueue(new BaseCallback<LearningListDetailsReasponse>(requestVideosFragment.getActivity()) {
            @Override
            public void onSuccess(LearningListDetailsReasponse learningListReasponse) {
                requestVideosFragment.learningRequestListOnSuccess(learningListReasponse);
            }

            @Override
            public void onFail(Call<LearningListDetailsReasponse> call, Response<LearningListDetailsReasponse> response) {
                requestVideosFragment.learningRequestListOnFail(response);
            }
        });
    }

    public void viewResponse(String instructorId, InstructorResponse instructorResponse) {
        // The instructor id is the only field set in the ViewVideoRequest.
        ViewVideoRequest request = new ViewVideoRequest();
        request.id = instructorId;
        requestVideosFragment.getBaseActivity().dialogStart("");
        RequestController.getInstance(requestVideosFragment.getActivity()).createService(AuthWebServices.class)
                .viewItem(request).enqueue(new BaseCallback<BaseResponse>(requestVideosFragment.getActivity()) {
            @Override
            public void onSuccess(BaseResponse addCommentResponse) {

                // instructorResponse is captured by the callback and returned with the result, so
                // the fragment knows which item was viewed without a lookup. The failure path does
                // not receive it.
                requestVideosFragment.viewResponseOnSuccess(addCommentResponse, instructorResponse);


            }

            @Override
            public void onFail(Call<BaseResponse> call, Response<BaseResponse> response) {

                requestVideosFragment.viewResponseOnFail(response);
            }
        });
    }

}

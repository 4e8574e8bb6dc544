/*
 * Drives the conversation thread for RequestConversationFragment: loading comments, marking them
 * read and posting a new comment. getCommentList and postAddComment go through RequestController's
 * AuthWebServices with a BaseCallback, which splits the outcome into success and failure handlers
 * on the fragment. markAllMessagesRead uses a plain Retrofit Callback and only logs, so its result
 * never reaches the UI. The fragment's activity is read each time a call is made, not when the
 * interactor is created.
 */
package galtelio.network.interactors;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import galtelio.activities.oneononecoaching.RequestConversationFragment;
import galtelio.models.lesson_response.AddCommentResponse;
import galtelio.models.lesson_response.CommentListResponse;
import galtelio.models.lesson_response.CommentRequest;
import galtelio.models.lesson_response.CommentRequestModel;
import galtelio.network.BaseCallback;
import galtelio.network.BaseResponse;
import galtelio.network.RequestController;
import galtelio.network.retrofit.AuthWebServices;

public class RequestConversationFragmentInteractor {
    private RequestConversationFragment requestConversationFragment;

    public RequestConversationFragmentInteractor(RequestConversationFragment requestConversationFragment) {
        this.requestConversationFragment = requestConversationFragment;
    }

    public void getCommentList(int requestId) {
        // The loading dialog is opened in its own try block. If reaching the base activity fails,
        // the exception is printed and the comment request is still sent.
        try {
            requestConversationFragment.getBaseActivity().dialogStart("");
        } catch (Exception e) {
            e.printStackTrace();

        }
        // Always requests page 1 of the comments for requestId.
        RequestController.getInstance(requestConversationFragment.getActivity())
                .createService(AuthWebServices.class)
                .getCommentList(requestId, 1)
                .enqueue(new BaseCallback<CommentListResponse>(requestConversationFragment.getActivity()) {
                    @Override
                    public void onSuccess(CommentListResponse commentListResponse) {
                        requestConversationFragment.getCommentListOnSuccess(commentListResponse);
                    }

                    @Override
                    public void onFail(Call<CommentListResponse> call, Response<CommentListResponse> response) {
                        requestConversationFragment.getCommentListOnFail(response);
                    }
                });
    }


    public void markAllMessagesRead(int requestId) {
        CommentRequestModel request = new CommentRequestModel();
        // Only the request id is set on the body.
        request.requestId = requestId;

        RequestController.getInstance(requestConversationFragment.getActivity())
                .createService(AuthWebServices.class)
                .markCommentsRead(request)
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        // Both outcomes are only logged under the tag RES, including HTTP error
                        // responses, which also arrive in onResponse. Nothing is retried or shown.
                        Log.e("RES","DATA");
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                        Log.e("RES","DATA ERR");

                    }
                });
    }

    /**
     * Unlike getCommentList, this method starts no dialog. The fragment receives either the parsed
     * response or the failing Response.
     */
    public void postAddComment(CommentRequest request) {
        RequestController.getInstance(requestConversationFragment.getActivity())
                .createService(AuthWebServices.class)
                .addComment(request)
                .enqueue(new BaseCallback<AddCommentResponse>(requestConversationFragment.getActivity()) {
                    @Override
                    public void onSuccess(AddCommentResponse addCommentResponse) {
                        requestConversationFragment.postAddCommentOnSuccess(addCommentResponse);
                    }

                    @Override
                    public void onFail(Call<AddCommentResponse> call, Response<AddCommentResponse> response) {
                        requestConversationFragment.postAddCommentOnFail(response);
                    }
                });
    }

}

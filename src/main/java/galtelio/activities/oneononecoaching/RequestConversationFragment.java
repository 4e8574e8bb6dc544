/*
 * Shows the comment thread of one request and lets the user post new comments to it. onCreateView
 * binds the views, creates the interactor and runs setListeners, which fetches the list for the
 * "id" argument. The interactor reports back through the four public OnSuccess/OnFail callbacks. A
 * successful post triggers a fresh fetch, so the list is always rebuilt from the server rather
 * than appended to locally. Each fetched list replaces commentList and the adapter, and then
 * unread comments are marked read.
 */
package galtelio.activities.oneononecoaching;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zenrotor.R;

import java.util.ArrayList;

import retrofit2.Response;

import galtelio.models.lesson_response.AddCommentResponse;
import galtelio.models.lesson_response.CommentListData;
import galtelio.models.lesson_response.CommentListResponse;
import galtelio.models.lesson_response.CommentRequest;
import galtelio.network.BaseResponse;
import galtelio.network.RequestController;
import galtelio.network.interactors.RequestConversationFragmentInteractor;
import galtelio.swinglibrary.BaseFragment;

import sxs.activities.helpers.SxsAnalyticsHelper;

public class RequestConversationFragment extends BaseFragment {

    @BindView(R.id.layoutNoData)
    RelativeLayout layoutNoData;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.edit_text_comment)
    EditText editTextComment;
    @BindView(R.id.image_send_comment)
    TextView imageSendComment;
    /**
     * Returned by ButterKnife.bind in onCreateView; unbinding it in onDestroyView nulls every
     * bound view field.
     */
    Unbinder unbinder;
    /**
     * Replaced, not cleared, by each successful fetch, which also builds a new adapter around the
     * new list. The delayed scroll runnables read this field when they run, so they see the latest
     * list.
     */
    private ArrayList<CommentListData> commentList = new ArrayList<>();

    /**
     * Read from the "id" argument in setListeners and sent with every fetch, post and mark-read
     * call.
     */
    int requestId;
    private RequestConversationFragmentInteractor requestConversationFragmentInteractor;
    private ConversationAdapter mAdapter;

    @Override
    public String getFragmentName() {
        return "Conversation";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This nulls the bound views; the delayed scroll in getCommentListOnSuccess checks
        // recyclerView for null because it may run after this point.
        unbinder.unbind();
    }

    /**
     * Must run after commentList and the interactor are created in onCreateView, since it reads
     * the list and ends by issuing the first fetch.
     */
    private void setListeners() {

        /*---------------------------------------------------------------------------------------
        set recyclerview adapter
        ---------------------------------------------------------------------------------------*/

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);

        if (commentList != null) {
            // adapter of recyclerview
            mAdapter = new ConversationAdapter(commentList);
            recyclerView.setAdapter(mAdapter);
            if (commentList.size() > 0) {
                recyclerView.smoothScrollToPosition(commentList.size() - 1);
            }

            //scroll to the last comment again after 700 ms
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (commentList.size() > 0) {
                        recyclerView.smoothScrollToPosition(commentList.size() - 1);
                    }
                }
            }, 700);
        }

        // Claims the touch stream for the input on each touch so the parent cannot intercept it,
        // then releases the claim on ACTION_UP. Returning false leaves the EditText's own touch
        // handling in place.
        editTextComment.setOnTouchListener((view, motionEvent) -> {
            if (view.getId() == R.id.edit_text_comment) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
            }
            return false;

        });

        editTextComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The send button's colour shows whether there is anything to send: faded when the
                // box is empty, full green otherwise. Sending itself is gated separately in
                // addCommentToResponse.
                if (editable.length() == 0) {
                    imageSendComment.setTextColor(getActivity().getResources().getColor(R.color.fade_green_color));
                } else {
                    imageSendComment.setTextColor(getActivity().getResources().getColor(R.color.chat_green_color_bg));
                }
            }
        });

        setUpKeyboardListener(getActivity(), recyclerView);

        // Needs an arguments bundle; a missing bundle throws NullPointerException, and a missing
        // "id" key yields 0.
        requestId = getArguments().getInt("id");
        requestConversationFragmentInteractor.getCommentList(requestId);

    }
    /**
     * Posts the typed text as a new comment on requestId. Empty text sends nothing, while any
     * non-empty text is posted, including spaces only ("  " has length 2). The progress dialog
     * opened here is closed by postAddCommentOnSuccess or postAddCommentOnFail.
     */
    private void addCommentToResponse() {
        CommentRequest commentRequest = new CommentRequest();
        commentRequest.requestId = requestId;
        String commentText = editTextComment.getText().toString();
        if(commentText != null && commentText.length() > 0) {
            commentRequest.comment = commentText;

            getBaseActivity().dialogStart("");
            hideKeyboard();
            requestConversationFragmentInteractor.postAddComment(commentRequest);
        }
     }

    /**
     * Checks whether any loaded comment has userType 2 and isRead 0. If one does, it flags the
     * host activity to return RESULT_OK on back and asks the server to mark the request's messages
     * read; otherwise nothing is sent.
     */
    private void updateUnreadState() {

        boolean shouldUpdateNotificationCount = false;
        //check for unread comments of user type 2

        if(commentList != null && commentList.size() > 0) {
            for(int i=0; i< commentList.size(); i++) {
                CommentListData commentListData = commentList.get(i);
                if(commentListData.userType == 2 && commentListData.isRead == 0) {
                    shouldUpdateNotificationCount    =   true;
                }
            }
        }
        if(shouldUpdateNotificationCount) {
            // The cast fails if the host is another activity; that exception is only logged, and
            // the mark-read call below still goes out.
            try{
                ((RequestDetailActivity)getActivity()).shouldRefreshOnBackPress = true;
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }

            requestConversationFragmentInteractor.markAllMessagesRead(requestId);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_req_conversation, container, false);
        unbinder = ButterKnife.bind(this, view);
        commentList = new ArrayList<>();
        requestConversationFragmentInteractor = new RequestConversationFragmentInteractor(this);

        /*-----------------------------------------------------------------------------------
                set listeners
         *-----------------------------------------------------------------------------------*/
        setListeners();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        SxsAnalyticsHelper.trackScreen(getActivity(),SxsAnalyticsHelper.AnalyticsConstants.SCREEN_GALTELIO_LESSONS_CONVERSATION);



    }

    @OnClick(R.id.image_send_comment)
    public void onViewClicked() {
        addCommentToResponse();

    }

    /**
     * Called when the post request returns. On success the input is cleared and the whole list is
     * fetched again, and that fetch's callback renders it. Otherwise the server message is
     * toasted, or network_error when the message is empty. An exception still closes the dialog.
     */
    public void postAddCommentOnSuccess(AddCommentResponse addCommentResponse) {

        try {
            getBaseActivity().dialogStop();
            if (addCommentResponse != null && addCommentResponse.isSuccess()) {
                editTextComment.setText(null);

                //get full list of comments
                requestConversationFragmentInteractor.getCommentList(requestId);
            }
            else {
                String message = TextUtils.isEmpty(addCommentResponse.getMessage()) ? getString(R.string.network_error) : addCommentResponse.getMessage();
                showToast(message);
            }
        } catch (Exception e) {
            getBaseActivity().dialogStop();
            e.printStackTrace();
        }
    }

    /**
     * A non-null response has its error body parsed, and the result is appended to the
     * server_error text. A null response shows the generic net_error snackbar instead.
     */
    public void postAddCommentOnFail(Response<AddCommentResponse> response) {
        try {
            getBaseActivity().dialogStop();
            if (response != null) {
                BaseResponse error = RequestController.getInstance(getActivity()).parseError(response);
                showToast(getString(R.string.server_error) + error.getMessage());
            } else {
                showSnackBar(getString(R.string.net_error));
            }
        } catch (Exception e) {
            getBaseActivity().dialogStop();
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the thread from the response: commentList and mAdapter are replaced with fresh
     * instances, the view scrolls to the newest comment, and updateUnreadState then handles unread
     * ones. An empty or missing comments list leaves the previous adapter in place.
     */
    public void getCommentListOnSuccess(CommentListResponse commentListResponse) {
        try {
            getBaseActivity().dialogStop();
            if (commentListResponse != null && commentListResponse.isSuccess()) {
                ArrayList<CommentListData>  responseList =   commentListResponse.comments;
                commentList   = new ArrayList<>();
                if(responseList != null && responseList.size() > 0) {
                    commentList.addAll(responseList);
                    mAdapter= new ConversationAdapter(commentList);
                    mAdapter.setItemCount(commentList.size());
                    recyclerView.setAdapter(mAdapter);

                    if (commentList.size() > 0) {
                        recyclerView.smoothScrollToPosition(commentList.size() - 1);
                        layoutNoData.setVisibility(View.GONE);

                    } else {
                        layoutNoData.setVisibility(View.VISIBLE);
                    }

                    //scroll to the last comment again after 700 ms
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (recyclerView != null && commentList.size() > 0) {
                                recyclerView.smoothScrollToPosition(commentList.size() - 1);
                            }
                        }
                    }, 700);
                    updateUnreadState();
                }


            }
            else {
                String message = TextUtils.isEmpty(commentListResponse.getMessage()) ? getString(R.string.network_error) : commentListResponse.getMessage();
                showToast(message);
            }
        } catch (Exception e) {
            getBaseActivity().dialogStop();
            e.printStackTrace();
        }
    }

    //handle get comment list fail response
    public void getCommentListOnFail(Response<CommentListResponse> response) {
        try {
            getBaseActivity().dialogStop();
            // A null response only closes the dialog, unlike postAddCommentOnFail, which shows a
            // snackbar.
            if (response != null) {
                BaseResponse error = RequestController.getInstance(getActivity()).parseError(response);
                showToast(getString(R.string.server_error) + error.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

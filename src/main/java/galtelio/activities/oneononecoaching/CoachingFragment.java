/*
 * Shows the user's coaching requests in a list, switching between a data panel and hidden panels
 * depending on whether any requests are held. onCreateView binds the views, builds the adapter
 * over learningRequestList and asks CoachingFragmentInteractor for the request list and the main
 * page data. getLearningRequestListOnSuccess and getLearningRequestListOnFail take the outcomes,
 * refill the shared list and close the progress dialog. Tapping a row opens RequestDetailActivity,
 * and tapping a get-started view opens CoachingStyleActivity; both results come back through
 * onActivityResult, which reloads the list. Progress dialogs are opened and closed on one of two
 * owners, chosen by the class of the hosting activity.
 */
package galtelio.activities.oneononecoaching;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.orhanobut.hawk.Hawk;
import com.zenrotor.R;

import java.util.ArrayList;

import retrofit2.Response;

import galtelio.models.MainFeedModel;
import galtelio.models.lesson_response.LearningListItem;
import galtelio.models.lesson_response.LearningListReasponse;
import galtelio.network.BaseResponse;
import galtelio.network.RequestController;
import galtelio.network.interactors.CoachingFragmentInteractor;
import galtelio.utils.Utils;

import sxs.activities.SxsApplication;
import sxs.activities.SxsNavigationActivity;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsAlertDialog;
import sxs.extensions.SxsFragment;
import sxs.extensions.SxsRunnable;
import sxs.threading.SxsThreadHelper;

public class CoachingFragment extends SxsFragment {

    Unbinder unbinder;
    @BindView(R.id.layoutData)
    RelativeLayout layoutData;
    @BindView(R.id.layoutCongratulations)
    LinearLayout layoutCongratulations;
    @BindView(R.id.bottomLayout)
    LinearLayout bottomLayout;
    @BindView(R.id.layoutNoData)
    NestedScrollView layoutNoData;
    @BindView(R.id.rcCoachingRequests)
    RecyclerView rcCoachingRequests;
    @BindView(R.id.btnGetStarted)
    TextView btnGetStarted;
    @BindView(R.id.tvGetStarted)
    TextView tvGetStarted;
    @BindView(R.id.tvGetStarted2)
    TextView tvGetStarted2;
    @BindView(R.id.btnImprove)
    TextView btnImprove;
    @BindView(R.id.btnCreateRequest)
    TextView btnCreateRequest;

    /**
     * Built once in setData() over the same learningRequestList instance, so the rows are
     * refreshed by clearing or filling that list in place and then calling a notify method.
     */
    CoachingRequestsAdapter adapter;
    /**
     * Page number for the request list; when it is 1, a successful load replaces the held requests
     * instead of appending to them.
     */
    private int pageCount = 1;
    private ArrayList<LearningListItem> learningRequestList;
    private CoachingFragmentInteractor coachingFragmentInteractor;

    public CoachingFragment() {
        learningRequestList = new ArrayList<>();
    }

    /**
     * Sets the starting panel visibility and attaches the adapter and a vertical layout manager,
     * with nested scrolling turned off on the RecyclerView. It must run before
     * learningRequestLessonList, which calls notifyDataSetChanged on this adapter.
     */
    private void setData() {
        if (learningRequestList != null && learningRequestList.size() > 0) {
            layoutData.setVisibility(View.VISIBLE);
            layoutNoData.setVisibility(View.GONE);

        } else {
            layoutData.setVisibility(View.GONE);
            layoutNoData.setVisibility(View.GONE);
        }
        layoutCongratulations.setVisibility(View.GONE);
        adapter = new CoachingRequestsAdapter(learningRequestList, new SxsRunnable<Integer>() {
            @Override
            public void run(Integer index) {
                // The row index reported by the adapter picks the request whose id and goal go to
                // the detail screen; request code 1270 makes onActivityResult reload the list when
                // that screen returns RESULT_OK.
                Intent intent = new Intent(getActivity(), RequestDetailActivity.class);
                intent.putExtra("request_id", learningRequestList.get(index).id);
                intent.putExtra("key_msg", "refresh_item");
                intent.putExtra("item_name", learningRequestList.get(index).goal);
                startActivityForResult(intent, 1270);
            }
        });
        rcCoachingRequests.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setSmoothScrollbarEnabled(true);
        rcCoachingRequests.setLayoutManager(layoutManager);
        rcCoachingRequests.setNestedScrollingEnabled(false);
    }

    /**
     * Failure handler for the list request. With pageCount above 1, the last list entry is removed
     * and the adapter is told about a removal at the new size index. A null response means there
     * was no server reply, so the net_error string is shown; otherwise the parsed error message is
     * shown. Any exception is printed, and the dialog is still closed at the end.
     */
    public void getLearningRequestListOnFail(Response<LearningListReasponse> response, boolean showProgress) {
        try {
            if (pageCount > 1 && learningRequestList != null) {
                learningRequestList.remove(learningRequestList.size() - 1);
                adapter.notifyItemRemoved(learningRequestList.size());

            }
            if (response != null) {
                BaseResponse resp = RequestController.getInstance(getActivity()).parseError(response);
                // A 401 shows an alert, stops the progress dialog and returns early.
                if (resp != null && resp.getStatusCode() == 401) {
                    Utils.getAlertDialog(getActivity(), resp.getMessage());
                    stopListProgress(showProgress);
                    return;
                }
                showToast("Server Error :" + resp.getMessage());
            } else {
                showToast(getString(R.string.net_error));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        stopListProgress(showProgress);
    }

    private void stopListProgress(boolean showProgress) {
        if (showProgress) {
            // The dialog must be stopped on the same owner that started it: the application-wide
            // dialog when hosted in SxsNavigationActivity or when already detached, otherwise
            // this fragment's own.
            Activity activity = getActivity();
            if (activity == null || activity.getClass().equals(SxsNavigationActivity.class)) {
                SxsApplication.getInstance().dialogStop();
            } else dialogStop();
        }
    }

    /**
     * Success handler for the list request. A null layoutData means onDestroyView has already
     * unbound the views, so only the dialog is closed.
     */
    public void getLearningRequestListOnSuccess(final LearningListReasponse response, boolean showDailog, boolean isFromSwitchLessonModule) {

        try {
            if (layoutData == null) {
                stopListProgress(showDailog);
                return;
            }
            if (response.isSuccess()) {
                // The first page replaces the held requests; requests from later pages are
                // appended after them.
                if (pageCount == 1 && learningRequestList != null) {
                    learningRequestList.clear();
                }
                ArrayList<LearningListItem> requests = response.requests;
                if (requests != null && requests.size() > 0) {
                    if (learningRequestList == null) {
                        learningRequestList = new ArrayList<>();
                    }
                    learningRequestList.addAll(requests);
                    adapter.notifyDataSetChanged();
                }
                if (learningRequestList != null && learningRequestList.size() > 0) {
                    layoutData.setVisibility(View.VISIBLE);
                    layoutNoData.setVisibility(View.GONE);
                    // When the reload was triggered from CoachingStyleActivity with
                    // openLatestConversation set, the first request in the list is opened at once
                    // under the same request code as a row tap.
                    if (isFromSwitchLessonModule) {
                        Intent intent = new Intent(getActivity(), RequestDetailActivity.class);
                        intent.putExtra("request_id", learningRequestList.get(0).id);
                        intent.putExtra("key_msg", "refresh_item");
                        intent.putExtra("item_name", learningRequestList.get(0).goal);
                        startActivityForResult(intent, 1270);
                    }
                } else {
                    layoutData.setVisibility(View.GONE);
                    layoutNoData.setVisibility(View.GONE);
                }
            } else {
                // The response body reported failure: the server message is shown, or the
                // network_error string when that message is empty.
                showToast(TextUtils.isEmpty(response.getMessage()) ? getString(R.string.network_error) : response.getMessage());
            }
        } catch (ArrayIndexOutOfBoundsException ignored) {
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached on every path except the early unbound return, which closes the dialog itself.
        stopListProgress(showDailog);
    }

    /**
     * Reloads the requests. When isProLooper() is true, it opens a dialog on the same owner that
     * stopListProgress will later close and passes both flags to the interactor. Otherwise the
     * list is emptied in place and both panels are hidden. Any Throwable is passed to
     * SxsErrorHelper.
     */
    public void learningRequestLessonList(boolean showDailog, boolean isFromSwitchLessonModule) {
        try {
            if (SxsApplication.getInstance().isProLooper()) {
                if (showDailog) {
                    if (getActivity().getClass().equals(SxsNavigationActivity.class)) {
                        SxsApplication.getInstance().dialogStart("");
                    } else dialogStart("");
                }
                coachingFragmentInteractor.getLearningRequestList(showDailog, isFromSwitchLessonModule);
            } else {
                if (learningRequestList == null) {
                    learningRequestList = new ArrayList<>();
                } else {
                    learningRequestList.clear();
                }
                adapter.notifyDataSetChanged();
                layoutData.setVisibility(View.GONE);
                layoutNoData.setVisibility(View.GONE);
            }
        } catch (Throwable e) {
            SxsErrorHelper.handleError(e);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1269 is the request code used when onViewClicked opens CoachingStyleActivity.
        if (requestCode == 1269) {
            if (resultCode == Activity.RESULT_OK && data.hasExtra("status")) {
                boolean status = data.getBooleanExtra("status", false);
                boolean isFromSwitchLesson = data.getBooleanExtra("openLatestConversation", false);
                if (status) {
                    if (layoutNoData != null) {
                        layoutNoData.setVisibility(View.GONE);
                    }
                    if (layoutData != null) {
                        layoutData.setVisibility(View.VISIBLE);
                    }
                    // The congratulations panel appears only while the held list is still empty.
                    if (layoutCongratulations != null && learningRequestList.size() <= 0) {
                        layoutCongratulations.setVisibility(View.VISIBLE);
                    }
                }
                // Reloads with a dialog; isFromSwitchLesson is forwarded so that a successful load
                // can open the first request.
                learningRequestLessonList(true, isFromSwitchLesson);
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1270) {
            // 1270 comes back from RequestDetailActivity; the app-wide data refresh is requested
            // before the list is reloaded.
            SxsApplication.getInstance().requestDataRefresh();
            learningRequestLessonList(true, false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_coaching, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        tvGetStarted.setPaintFlags(tvGetStarted.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvGetStarted2.setPaintFlags(tvGetStarted2.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // The interactor and the adapter from setData() must both exist before
        // learningRequestLessonList runs below, because it uses them.
        coachingFragmentInteractor = new CoachingFragmentInteractor(this);
        setData();

        // The first load runs without a progress dialog and without opening any request.
        learningRequestLessonList(false,false);
        try {
            coachingFragmentInteractor.getMainPageData();
        } catch (Throwable e) {
            SxsErrorHelper.handleError(e);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets every bound view field to null, which is why the success handler checks layoutData
        // before touching views.
        unbinder.unbind();
    }




    @OnClick({R.id.backBtn, R.id.btnGetStarted, R.id.tvGetStarted, R.id.tvGetStarted2, R.id.btnImprove, R.id.btnCreateRequest})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                try {
                    SxsApplication.getInstance().getSxsNavigationActivity().finishFragment();
                } catch (Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
                break;
            case R.id.btnGetStarted:
            case R.id.tvGetStarted:
            case R.id.tvGetStarted2:
            case R.id.btnImprove:
                // lessonCount tells CoachingStyleActivity how many requests are held, or 0 when
                // the list is null.
                int len = learningRequestList != null ? learningRequestList.size() : 0;
                startActivityForResult(new Intent(getActivity(), CoachingStyleActivity.class).putExtra("lessonCount", len), 1269);
                break;
            case R.id.btnCreateRequest:
                // Instead of creating a request, an alert with the one_on_one_have_gone_away text
                // is shown, posted to the main thread.
                SxsThreadHelper.startOnMainThread(() -> {
                    try {
                        new SxsAlertDialog(getActivity(), getString(R.string.app_name), getString(R.string.one_on_one_have_gone_away), getString(R.string.ok)).show();
                    } catch (Exception e) {
                        SxsErrorHelper.handleError(e);
                    }
                });
                break;
        }
    }



    /**
     * Overload of setData() that parses a main-feed JSON string with Gson and stores its
     * instruction categories and master faculty in Hawk under the CATEGORIES_DATA and MF_DATA
     * keys.
     */
    public void setData(String searchData) {
        Gson json = new GsonBuilder().create();
        MainFeedModel response = json.fromJson(searchData, MainFeedModel.class);

        Hawk.put("CATEGORIES_DATA", response.getInstructionCategories());
        Hawk.put("MF_DATA", response.getMasterFaculty());

    }


}

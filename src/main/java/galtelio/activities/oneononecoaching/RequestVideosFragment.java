/*
 * Loads the instructor responses for one coaching request and shows them in a two-column grid,
 * with a no-data layout when the server returns none. onCreateView binds the views, builds the
 * adapter and then asks RequestVideosFragmentInteractor for the list, whose success callback feeds
 * setDetailsData. Tapping an item opens it straight away, unless its isNew flag is "1": then the
 * interactor first reports it as viewed, and viewResponseOnSuccess opens it and reloads the list.
 * Both paths pick the same viewer by type: 2 is a web link, 4 goes to VideoPlayerActivity and any
 * other value to PreviewCanvasActivity. The host activity must be a RequestDetailActivity, because
 * the badge updates and the back-press refresh flag cast getActivity() to it.
 */
package galtelio.activities.oneononecoaching;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenrotor.R;

import java.util.ArrayList;

import retrofit2.Response;

import galtelio.models.lesson_response.InstructorResponse;
import galtelio.models.lesson_response.LearningListDetailsReasponse;
import galtelio.models.lesson_response.RequestDetails;
import galtelio.network.BaseResponse;
import galtelio.network.RequestController;
import galtelio.network.interactors.RequestVideosFragmentInteractor;
import galtelio.swinglibrary.BaseFragment;
import galtelio.utils.Utils;

import sxs.activities.helpers.SxsAnalyticsHelper;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsRunnable;

public class RequestVideosFragment extends BaseFragment {
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; after unbind the
     * bound view fields are null.
     */
    Unbinder unbinder;
    @BindView(R.id.layoutNoData)
    RelativeLayout layoutNoData;
    @BindView(R.id.recycler_view)
    RecyclerView recView;
    @BindView(R.id.noDataMessage)
    TextView noDataMessage;
    /**
     * Read from the fragment arguments under "id" and sent as a string for every list load,
     * including the reload after an item is viewed.
     */
    int requestId;
    VideoAdapter adapter;
    /**
     * The field is replaced, not cleared, on each load, and the click handler reads the field at
     * tap time, so the positions it receives index into the newest list passed to the adapter.
     */
    private ArrayList<InstructorResponse> responseArrayList = new ArrayList<>();
    private RequestVideosFragmentInteractor requestVideosFragmentInteractor;
    /**
     * Never reset, so every load that holds at least one new response raises it by one; two such
     * loads show "2".
     */
    int notificationCount = 0;
    boolean hasNewResponses = false;

    /**
     * Broadcasts the "notification_count" action through the local broadcast manager after each
     * non-null load so receivers in this process can refresh their counts.
     */
    private void sendSeeDetailsBroadcast() {
        Intent intent = new Intent("notification_count");

        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    /**
     * A null payload changes nothing and sends no broadcast. A null or empty response list hides
     * the grid and shows the no-data layout. A non-empty list is handed to the adapter and checked
     * for new items.
     */
    private void setDetailsData(RequestDetails data) {
        if (data != null) {
            // A fresh list is built on each call instead of clearing the old one, so the list the
            // adapter held before is left as it was.
            responseArrayList = new ArrayList<>();
            if (data.instructorResponse != null) {
                layoutNoData.setVisibility(View.GONE);
                responseArrayList.addAll(data.instructorResponse);
                if (responseArrayList != null && responseArrayList.size() > 0) {
                    adapter.notifyNewData(responseArrayList);
                    showNotificationCount(responseArrayList);
                } else {
                    recView.setVisibility(View.GONE);
                    layoutNoData.setVisibility(View.VISIBLE);
                }
            } else {
                recView.setVisibility(View.GONE);
                layoutNoData.setVisibility(View.VISIBLE);
            }

            // Sent for empty results too, as long as the payload itself was non-null.
            sendSeeDetailsBroadcast();

        }

    }

    /**
     * Must run after ButterKnife.bind, because it uses the bound views. It must also run before
     * the first load finishes, because setDetailsData calls notifyNewData on the adapter created
     * here.
     */
    private void setListeners() {
        recView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recView.setNestedScrollingEnabled(false);
        layoutNoData.setVisibility(View.GONE);

        if (responseArrayList != null) {
            adapter = new VideoAdapter(responseArrayList, new SxsRunnable<Integer>() {
                @Override
                public void run(Integer position) {
                    try {
                        // isNew is compared without regard to case against "1"; for a new item the
                        // viewer opens only after the server accepts viewResponse.
                        if (responseArrayList.get(position).isNew.equalsIgnoreCase("1")) {
                            requestVideosFragmentInteractor.viewResponse("" + responseArrayList.get(position).id, responseArrayList.get(position));
                        } else {


                            if (responseArrayList.get(position).type == 2) {
                                String resource = Utils.getHtmlText(responseArrayList.get(position).resource);
                                Uri webpage = null;
                                if (resource != null && resource.length() > 0) {
                                    resource = resource.trim();
                                    resource = resource.replaceAll(" ", "");
                                    webpage = Uri.parse(resource);
                                }

                                if (!resource.startsWith("http://") && !resource.startsWith("https://")) {
                                    resource = "http://" + resource;

                                    webpage = Uri.parse(resource);
                                }
                                Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                                // When no installed app can handle the link, the tap does nothing.
                                if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                                    startActivity(intent);
                                }


                            } else if (responseArrayList.get(position).type == 4) {
                                Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                                intent.putExtra("key_msg", "details");
                                intent.putExtra("thumb", responseArrayList.get(position).thumb);
                                intent.putExtra("path", responseArrayList.get(position).resource);
                                startActivity(intent);

                            } else {
                                Intent intent = new Intent(getContext(), PreviewCanvasActivity.class);
                                intent.putExtra("key_msg", "response");
                                intent.putExtra("path", responseArrayList.get(position).resource);
                                intent.putExtra("canvas", responseArrayList.get(position).resourceCanvas);
                                intent.putExtra("thumb", responseArrayList.get(position).thumb);
                                startActivity(intent);
                            }
                        }
                    } catch (Throwable e) {
                        SxsErrorHelper.handleError(e);
                    }
                }
            });
            recView.setAdapter(adapter);
        }

        setUpKeyboardListener(getActivity(), recView);
    }

    /**
     * Stops at the first item whose isNew is "1", so the count rises by at most one per load. The
     * badge is shown with the running total, not with the number of new items in this list.
     */
    private void showNotificationCount(ArrayList<InstructorResponse> responseArrayList) {

        if (responseArrayList != null) {
            for (int i = 0; i < responseArrayList.size(); i++) {
                if (responseArrayList.get(i).isNew.equalsIgnoreCase("1")) {
                    hasNewResponses = true;
                    notificationCount++;
                    ((RequestDetailActivity) getActivity()).showNotification(true, "" + notificationCount);
                    break;
                }
            }
        } else {
            ((RequestDetailActivity) getActivity()).showNotification(false, "");
        }

    }

    /**
     * A null response means no HTTP response arrived, which gets the network-error snackbar.
     * Otherwise the parsed server error message is shown as a toast.
     */
    public void learningRequestListOnFail(@Nullable Response<LearningListDetailsReasponse> response) {
        try {
            hideProgressDialog();
            if (response != null) {
                showToast("Server Error :" + RequestController.getInstance(getActivity()).parseError(response).getMessage());
            } else {
                showSnackBar(getString(R.string.net_error));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On success the request payload goes to setDetailsData. Otherwise the server message is
     * shown, or the generic network-error string when that message is empty.
     */
    public void learningRequestListOnSuccess(LearningListDetailsReasponse response) {
        try {
            hideProgressDialog();
            if (response != null && response.isSuccess()) {
                setDetailsData(response.requests);
            } else {
                showToast(TextUtils.isEmpty(response.getMessage()) ? getString(R.string.network_error) : response.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_req_videos, container, false);

        // Installs a VM policy built with no detections enabled, replacing any VM policy set
        // earlier in the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());


        // Reset before setListeners so the adapter starts from an empty list for this view.
        responseArrayList = new ArrayList<>();

        unbinder = ButterKnife.bind(this, view);

        setListeners();

        // The arguments bundle must be present. A missing "id" yields 0, which is then requested
        // like any other id.
        requestId = getArguments().getInt("id");
        requestVideosFragmentInteractor = new RequestVideosFragmentInteractor(this);
        requestVideosFragmentInteractor.learningRequestList("" + requestId);


        return view;

    }

    @Override
    public String getFragmentName() {
        return "video fragment";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        SxsAnalyticsHelper.trackScreen(getActivity(), SxsAnalyticsHelper.AnalyticsConstants.SCREEN_GALTELIO_LESSONS_VIDEO);

    }


    /**
     * Called when marking a response as viewed fails: it stops the activity's dialog, then reports
     * a server or network error in the same way as the list failure.
     */
    public void viewResponseOnFail(@Nullable Response<BaseResponse> response) {
        try {
            getBaseActivity().dialogStop();
            if (response != null) {
                showToast("Server Error :" + RequestController.getInstance(getActivity()).parseError(response).getMessage());
            } else {
                showSnackBar(getActivity().getString(R.string.net_error));
            }
            getBaseActivity().dialogStop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs once the server has accepted the viewed report: it opens videoResponse with the same
     * type rules as a direct tap, then reloads the list so its isNew flags and the badge reflect
     * the change.
     */
    public void viewResponseOnSuccess(BaseResponse response, InstructorResponse videoResponse) {
        try {
            getBaseActivity().dialogStop();
            if (response != null && response.isSuccess()) {

                if (videoResponse.type == 2) {
                    String resource = Utils.getHtmlText(videoResponse.resource);
                    Uri webpage = null;
                    if (resource != null && resource.length() > 0) {
                        resource = resource.trim();
                        resource = resource.replaceAll(" ", "");
                        webpage = Uri.parse(resource);
                    }

                    if (!resource.startsWith("http://") && !resource.startsWith("https://")) {
                        resource = "http://" + resource;

                        webpage = Uri.parse(resource);
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                    if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                        getActivity().startActivity(intent);
                    }
                } else if (videoResponse.type == 4) {
                    Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                    intent.putExtra("key_msg", "details");
                    intent.putExtra("thumb", videoResponse.thumb);
                    intent.putExtra("path", videoResponse.resource);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), PreviewCanvasActivity.class);
                    intent.putExtra("key_msg", "response");
                    intent.putExtra("path", videoResponse.resource);
                    intent.putExtra("canvas", videoResponse.resourceCanvas);
                    intent.putExtra("thumb", videoResponse.thumb);
                    startActivity(intent);
                }
                // Reloaded only after the viewer has been started, so the list under the viewer
                // gets refreshed flags.
                requestVideosFragmentInteractor.learningRequestList("" + requestId);

            } else {
                showToast(TextUtils.isEmpty(response.getMessage()) ? getActivity().getString(R.string.network_error) : response.getMessage());
            }

        } catch (Exception e) {
            SxsErrorHelper.handleError(e);
            getBaseActivity().dialogStop();
        }

        // Kept outside the first try so the host is told to refresh on back press even when the
        // report failed or opening the item threw.
        try {
            ((RequestDetailActivity) getActivity()).shouldRefreshOnBackPress = true;
        } catch (Exception ex) {
            SxsErrorHelper.handleError(ex);
        }

    }
}

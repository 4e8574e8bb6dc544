/*
 * Shows the player's photos grouped by day. onCreateView binds the views and starts loadPhotos,
 * which shows a progress dialog and requests the media for the player id kept in preferences. On
 * success the list is stored in _sxsMediaModels and render is posted to the main thread. render
 * builds one date header per distinct day, gives each header a single grid row holding that day's
 * media, and expands every group. An empty result shows the no-data layout instead, and a failed
 * request shows a server-error alert.
 */
package sxs.activities.you.photos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zenrotor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sxs.activities.SxsApplication;
import sxs.activities.helpers.SxsAnalyticsHelper;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsFragment;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsMediaModel;
import sxs.models.helpers.Facades.SxsMediaFacade;
import sxs.threading.SxsThreadHelper;

public class YouPhotosFragment extends SxsFragment {
    private Unbinder _unbinder;
    /**
     * Set only by loadPhotos' success callback; render reads it and needs it to be set first.
     */
    private List<SxsMediaModel> _sxsMediaModels;

    @BindView(R.id.topBar)
    RelativeLayout topBar;
    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.expandableListView)
    ExpandableListView expandableListView;
    @BindView(R.id.noDataLayout)
    RelativeLayout noDataLayout;

    private void loadPhotos(final SxsRunnable<Void> callback) throws Throwable {
        final SxsApplication sxsApplication = SxsApplication.getInstance();
        sxsApplication.getSxsNavigationActivity();
        sxsApplication.dialogStart(getString(R.string.getting_photos));

        // Media are requested for the player id stored in preferences.
        int sbsPlayerId = sxsApplication.getPlayerIdFromPrefs();

        SxsMediaFacade.getSbsMediaModels(sbsPlayerId, new SxsRunnable<List<SxsMediaModel>>() {
            @Override
            public void run(List<SxsMediaModel> sbsMediaModels) {
                try {
                    // The list is stored before the callback runs, because render reads this
                    // field.
                    _sxsMediaModels = sbsMediaModels;
                    sxsApplication.dialogStop();
                    callback.run(null);
                } catch (Throwable throwable) {
                    SxsErrorHelper.handleError(throwable);
                }
            }
        }, new SxsRunnable<Throwable>() {
            @Override
            public void run(Throwable throwable) {
                // On failure the dialog is closed and an alert shown, but the callback is not
                // called, so render does not run and _sxsMediaModels stays as it was.
                SxsErrorHelper.handleError(throwable);
                sxsApplication.dialogStop();

                SxsApplication nSxsApplication = SxsApplication.getInstance();
                String sbsErrorTitle = getString(R.string.err_server);
                String sbsErrorButtonLabel = getString(R.string.ok);
                nSxsApplication.showAlertDialog(sbsErrorTitle, sbsErrorButtonLabel);
            }
        });
    }

    private void render() throws Throwable {
        // An empty result shows the no-data layout and builds no adapter.
        if(_sxsMediaModels.size()<1) {
            noDataLayout.setVisibility(View.VISIBLE);
            expandableListView.setVisibility(View.GONE);
            return;
        }

        noDataLayout.setVisibility(View.GONE);
        expandableListView.setVisibility(View.VISIBLE);

        List<String> headerList = new ArrayList<>();
        Map<String, ArrayList<List<SxsMediaModel>>> dataList = new HashMap<>();


        // The first ten characters of getInserted serve as the day key, so each inserted value
        // must be at least ten characters long. Headers keep the order in which their days first
        // appear in the list.
        for (int j = 0; j<_sxsMediaModels.size(); j++){
            SxsMediaModel mediaModel = _sxsMediaModels.get(j);
            if(!headerList.contains(mediaModel.getInserted().substring(0, 10))){
                headerList.add(mediaModel.getInserted().substring(0, 10));
            }

        }


        // Second pass collects each day's media. With items on days A, B, A, the headers are A and
        // B, and A's list holds the first and third items in their original order.
        for (int i =0; i < headerList.size(); i++){

            List<SxsMediaModel> array = new ArrayList<>();
            String headerTitle = headerList.get(i);

            for (int j = 0; j<_sxsMediaModels.size(); j++){
                SxsMediaModel mediaModel = _sxsMediaModels.get(j);

                // Both strings are exactly ten characters, so contains here amounts to equality.
                if(headerTitle.contains(mediaModel.getInserted().substring(0, 10))){
                    array.add(mediaModel);
                }
            }

            // Each day gets exactly one child row that holds all of its media, and
            // ExpandableListAdapter shows that row as one grid.
            ArrayList<List<SxsMediaModel>> arrays = new ArrayList<>();
            arrays.add(array);

            dataList.put(headerList.get(i), arrays);
        }


        // The tap listener is empty, so tapping a photo does nothing on this screen.
        ExpandableListAdapter expandableListAdapter = new ExpandableListAdapter(getContext(), headerList, dataList,
                new SxsRunnable<SxsMediaModel>() {
            @Override
            public void run(SxsMediaModel sxsMediaModel) {
            }
        });
        expandableListView.setAdapter(expandableListAdapter);

        //expand all group by default
        int count = expandableListAdapter.getGroupCount();
        for (int position = 0; position < count; position++)
            expandableListView.expandGroup(position);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Records this screen under the photos analytics constant off the calling
                    // thread; errors only go to the error helper.
                    SxsAnalyticsHelper.trackScreen(getContext(), SxsAnalyticsHelper.AnalyticsConstants.SCREEN_ME_PHOTOS);
                } catch (Throwable throwable) {
                    SxsErrorHelper.handleError(throwable);
                }
            }
        };
        SxsThreadHelper.startPromptThread(runnable);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_you_photos, container, false);

        try {
            _unbinder = ButterKnife.bind(this, view);

            // If loadPhotos throws before the request starts, the catch below reports it and the
            // bound view is returned with nothing rendered.
            loadPhotos(new SxsRunnable<Void>() {
                @Override
                public void run(Void aVoid) {
                    // The load answers on a request thread; the list is filled on the main thread.
                    SxsThreadHelper.startOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                render();
                            } catch (Throwable throwable) {
                                SxsErrorHelper.handleError(throwable);
                            }
                        }
                    });
                }
            });

        } catch (Throwable throwable) {
            SxsErrorHelper.handleError(throwable);
        }


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        try {
            // _unbinder is null only when binding failed in onCreateView.
            if(_unbinder != null) {
                _unbinder.unbind();
            }
        } catch (Throwable throwable) {
            SxsErrorHelper.handleError(throwable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick(R.id.backBtn)
    public void onViewClicked() {
        // Closing goes through the navigation activity held by the application singleton.
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    SxsApplication sxsApplication = SxsApplication.getInstance();
                    sxsApplication.getSxsNavigationActivity().finishFragment();
                } catch (Throwable throwable) {
                    SxsErrorHelper.handleError(throwable);
                }
            }
        });
    }
}

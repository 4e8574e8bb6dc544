/*
 * Lists the locally stored tracked shots and lets the user delete one. onCreateView binds the
 * views and calls setUpRecyclerView, which asks SxsClubShotFacade for the shots. When the shots
 * arrive, the list is kept in shots, and an AllShotsAdapter is built on that same list on the main
 * thread. A row tap gives a position, which is looked up in shots and opens AllShotsDialog.
 * Choosing delete removes the shot through the facade and then from shots, and the adapter
 * redraws.
 */
package sxs.activities.round;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zenrotor.R;

import java.util.List;

import sxs.activities.SxsApplication;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsFragment;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsClubShotModel;
import sxs.models.helpers.Facades.SxsClubShotFacade;
import sxs.threading.SxsThreadHelper;

public class AllShotsFragment extends SxsFragment {
    /**
     * Set in onCreateView and used in onDestroyView to clear the bound view fields.
     */
    private Unbinder _unbinder;

    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.tvShotCounts)
    TextView tvShotCounts;
    @BindView(R.id.headerLayout)
    RelativeLayout headerLayout;
    @BindView(R.id.trackedShotsRv)
    RecyclerView trackedShotsRv;
    @BindView(R.id.dataLayout)
    LinearLayout dataLayout;
    @BindView(R.id.noDataLayout)
    RelativeLayout noDataLayout;
    @BindView(R.id.parentPanel)
    RelativeLayout parentPanel;

    /**
     * Built only after the shots load, so it is null until then.
     */
    AllShotsAdapter adapter;
    /**
     * The same list object the adapter reads; removals here change what the adapter shows once it
     * is notified.
     */
    List<SxsClubShotModel> shots;

    /**
     * Sets up the list's layout manager and animator, then starts the load; the list gets an
     * adapter only once the facade's callback has posted to the main thread. Errors inside the
     * callback, or reported by the facade's error callback, go to SxsErrorHelper.
     */
    private void setUpRecyclerView() throws Throwable {
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setSmoothScrollbarEnabled(true);
        trackedShotsRv.setLayoutManager(llm);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        trackedShotsRv.setItemAnimator(itemAnimator);
        // Tells RecyclerView that changes to its items do not change its own size, so it need not
        // lay out its whole self on each update.
        trackedShotsRv.setHasFixedSize(true);

        // Get shots
        SxsClubShotFacade.getLocalSbsClubShotModels(new SxsRunnable<List<SxsClubShotModel>>() {
            @Override
            public void run(final List<SxsClubShotModel> sbsClubShotModels) {
                try {
                    // Assigned before the main-thread post, so it is already set by the time the
                    // adapter exists and any row can be tapped.
                    shots = sbsClubShotModels;
                    SxsThreadHelper.startOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                adapter = new AllShotsAdapter(getContext(), sbsClubShotModels, new SxsRunnable<Integer>() {
                                    @Override
                                    public void run(Integer integer) {
                                        try {
                                            // The adapter reports a position, which maps back to a
                                            // shot only while shots and the adapter's list are the
                                            // same list. Taps come on a prompt thread, and the
                                            // dialog is built and shown on the main thread.
                                            final SxsClubShotModel sbsClubShotModel = shots.get(integer);
                                            SxsThreadHelper.startOnMainThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    showDeleteShotDialog(sbsClubShotModel);
                                                }
                                            });
                                        }
                                        catch (Throwable e){
                                            SxsErrorHelper.handleError(e);
                                        }
                                    }
                                });

                                trackedShotsRv.setAdapter(adapter);

                                // With 3 shots, noDataLayout is hidden, dataLayout shown and the
                                // label reads "3 shots in this round"; with 0 shots, only
                                // noDataLayout shows and the label is hidden.
                                if(sbsClubShotModels.size()>0){
                                    noDataLayout.setVisibility(View.GONE);
                                    dataLayout.setVisibility(View.VISIBLE);
                                    tvShotCounts.setText(String.format("%d shots in this round", sbsClubShotModels.size()));
                                    tvShotCounts.setVisibility(View.VISIBLE);
                                }
                                else{
                                    noDataLayout.setVisibility(View.VISIBLE);
                                    dataLayout.setVisibility(View.GONE);
                                    tvShotCounts.setVisibility(View.GONE);
                                }
                            }
                            catch (Throwable e){
                                SxsErrorHelper.handleError(e);
                            }
                        }
                    });
                }
                catch (Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        }, new SxsRunnable<Throwable>() {
            @Override
            public void run(Throwable throwable) {
                SxsErrorHelper.handleError(throwable);
            }
        });
    }

    /**
     * Shows the confirm dialog for one shot. Result 1 deletes the shot from storage by its club
     * shot id and, on success, updates the list; result 0 does nothing. It builds a dialog, so it
     * runs on the main thread, which the row-tap path arranges.
     */
    private void showDeleteShotDialog(final SxsClubShotModel sbsClubShotModel) {
        new AllShotsDialog(getContext(), new SxsRunnable<Integer>() {
            @Override
            public void run(Integer integer) {
                try{
                    // integer is an Integer compared with the int 1, so it is unboxed and compared
                    // by value.
                    if (integer == 1) {
                        SxsClubShotFacade.deleteSbsClubShotModel(sbsClubShotModel.getClubShotId(), new SxsRunnable<Void>() {
                            @Override
                            public void run(Void aVoid) {
                                try{
                                    // Removal is by object, not position, so it still removes the
                                    // right shot if the list has shifted since the tap. The
                                    // adapter shares this list, so it is changed on the main thread.
                                    SxsThreadHelper.startOnMainThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try{
                                                shots.remove(sbsClubShotModel);

                                                // notifyDataSetChanged rebinds every visible row,
                                                // which also gives each row's click listener its new
                                                // position after the removal.
                                                adapter.notifyDataSetChanged();

                                                // The same layout switch as at load time, so
                                                // deleting the last shot brings up the no-data
                                                // layout.
                                                if(shots.size()>0){
                                                    noDataLayout.setVisibility(View.GONE);
                                                    dataLayout.setVisibility(View.VISIBLE);
                                                    tvShotCounts.setText(String.format("%d shots in this round", shots.size()));
                                                    tvShotCounts.setVisibility(View.VISIBLE);
                                                }
                                                else{
                                                    noDataLayout.setVisibility(View.VISIBLE);
                                                    dataLayout.setVisibility(View.GONE);
                                                    tvShotCounts.setVisibility(View.GONE);
                                                }
                                            }
                                            catch (Throwable e){
                                                SxsErrorHelper.handleError(e);
                                            }
                                        }
                                    });
                                }
                                catch (Throwable e){
                                    SxsErrorHelper.handleError(e);
                                }
                            }
                        }, new SxsRunnable<Throwable>() {
                            @Override
                            public void run(Throwable throwable) {
                                SxsErrorHelper.handleError(throwable);
                            }
                        });
                    }
                }
                catch (Throwable e){
                    SxsErrorHelper.handleError(e);
                }
            }
        }).show();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The banner background is set through the navigation activity on a prompt thread, apart
        // from the view setup.
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    SxsApplication.getInstance().getSxsNavigationActivity().setBannerAdBackground(Color.WHITE);
                } catch (Throwable throwable) {
                    SxsErrorHelper.handleError(throwable);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tracked_shots, container, false);

        try {
            // Binding must come before setUpRecyclerView, which reaches trackedShotsRv and the
            // layouts through the bound fields.
            _unbinder = ButterKnife.bind(this, view);
            setUpRecyclerView();
        } catch (Throwable e) {
            // If binding or setup throws, the inflated view is still returned, with no data shown.
            SxsErrorHelper.handleError(e);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        try {
            // The null check covers onCreateView having failed before bind returned.
            if (_unbinder != null) {
                // After this the bound fields are null, so a load callback that arrives later
                // throws inside its try, and SxsErrorHelper handles the error.
                _unbinder.unbind();
            }
        } catch (Throwable e) {
            SxsErrorHelper.handleError(e);
        }

        super.onDestroyView();
    }

    /**
     * Does nothing beyond the superclass.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The back button asks the navigation activity to finish this fragment, from a prompt thread.
     */
    @OnClick(R.id.backBtn)
    public void onViewClicked() {
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    SxsApplication.getInstance().getSxsNavigationActivity().finishFragment();
                } catch (Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        });
    }
}

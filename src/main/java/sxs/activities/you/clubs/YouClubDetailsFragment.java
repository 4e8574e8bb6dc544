/*
 * Shows one club's details with its tracked shots, and lets the user edit the club, delete it, or
 * delete single shots. onCreateView binds the views, then chains three steps through callbacks.
 * getClub reads the club from the current player on a prompt thread. getClubShotData loads the
 * club's shots through SxsClubShotFacade. render fills the views on the main thread. Each step
 * starts only after the one before it succeeds, because the next one reads the fields the earlier
 * one set. Button and row handlers run on prompt threads, and each network action shows the
 * application's dialog and stops it on success and on error.
 */
package sxs.activities.you.clubs;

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
import sxs.activities.SxsNavigationActivity;
import sxs.activities.helpers.SxsContentHelper;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsFragment;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsClubModel;
import sxs.models.SxsClubShotModel;
import sxs.models.SxsPlayerModel;
import sxs.models.helpers.Facades.SxsClubFacade;
import sxs.models.helpers.Facades.SxsClubShotFacade;
import sxs.threading.SxsThreadHelper;

public class YouClubDetailsFragment extends SxsFragment {
    @BindView(R.id.backBtn)
    ImageView backBtn;

    @BindView(R.id.editBtn)
    TextView editBtn;

    @BindView(R.id.clubTitleText)
    TextView clubTitleText;

    @BindView(R.id.clubTypeText)
    TextView clubTypeText;

    @BindView(R.id.shotsText)
    TextView shotsText;

    @BindView(R.id.avgDistanceText)
    TextView avgDistanceText;

    @BindView(R.id.maxDistanceText)
    TextView maxDistanceText;

    @BindView(R.id.deleteClubBtn)
    LinearLayout deleteClubBtn;

    @BindView(R.id.trackedShotsRv)
    RecyclerView trackedShotsRv;

    @BindView(R.id.noDataLayout)
    RelativeLayout noDataLayout;

    @BindView(R.id.dataLayout)
    LinearLayout dataLayout;

    @BindView(R.id.headerLayout)
    RelativeLayout headerLayout;

    /**
     * Set in onCreateView and used to clear the bound views in onDestroyView.
     */
    private Unbinder _unbinder;
    /**
     * Stays 0 when the fragment is built with the no-argument constructor, so getClub then asks
     * the player for club id 0.
     */
    private int _clubId;
    /**
     * Written by getClub on a prompt thread, then read by getClubShotData, render, deleteClub and
     * the edit button.
     */
    private SxsClubModel _sxsClubModel;
    /**
     * Given by reference to TrackedShotsListAdapter, so removing an item here and notifying the
     * adapter removes its row.
     */
    private List<SxsClubShotModel> _sxsClubShotModels;

    public YouClubDetailsFragment(int clubId){
        _clubId = clubId;
    }

    public YouClubDetailsFragment() { }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_you_club_details, container, false);

        try {
            _unbinder = ButterKnife.bind(this, view);

             // Nesting enforces the order: getClubShotData needs _sxsClubModel from getClub, and
             // render needs both fields. A failed step never calls its callback, so render is
             // skipped.
             getClub(new SxsRunnable<Void>() {
                 @Override
                 public void run(Void val) {
                     try {
                         getClubShotData(new SxsRunnable<Void>() {
                             @Override
                             public void run(Void val) {
                                 try {
                                     render();
                                 } catch (Throwable ex) {
                                     SxsErrorHelper.handleError(ex);
                                 }
                             }
                         });
                     } catch (Throwable ex) {
                         SxsErrorHelper.handleError(ex);
                     }
                 }
             });
        } catch (Throwable ex) {
            SxsErrorHelper.handleError(ex);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // _unbinder is null when binding failed in onCreateView, so there is nothing to clear.
            if (_unbinder != null) {
                _unbinder.unbind();
            }
        } catch (Throwable ex) {
            SxsErrorHelper.handleError(ex);
        }
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @OnClick({R.id.backBtn, R.id.deleteClubBtn, R.id.editBtn})
    public void onViewClicked(final View view) {
        // The click is handled off the click callback; the view is final so that the Runnable can
        // read its id.
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    SxsNavigationActivity navActivity = SxsApplication.getInstance().getSxsNavigationActivity();
                    switch (view.getId()) {
                        case R.id.backBtn:
                            navActivity.finishFragment();
                            break;
                        case R.id.deleteClubBtn:
                            // Deletion happens only on a true answer; "no" does nothing.
                            SxsApplication.getInstance().showAlertDialog(getString(R.string.delete_club_confirmation), getString(R.string.yes), getString(R.string.no), new SxsRunnable<Boolean>() {
                                @Override
                                public void run(Boolean confirmed) {
                                    try {
                                        if (confirmed) {
                                            deleteClub();
                                        }
                                    } catch (Throwable ex) {
                                        SxsErrorHelper.handleError(ex);
                                    }
                                }
                            });
                            break;
                        case R.id.editBtn:
                            // The edit screen receives the club model itself, loaded by getClub.
                            final YouEditClubFragment youEditClubFragment = new YouEditClubFragment(_sxsClubModel);
                            navActivity.startFragment(youEditClubFragment);
                            break;
                    }
                } catch(Throwable ex) {
                    SxsErrorHelper.handleError(ex);
                }
            }
        });
    }

    /**
     * Starts the loading dialog, then reads the club on a prompt thread. On success the callback
     * runs on that same thread while the dialog is still showing. A failure stops the dialog and
     * shows the server error, and the callback never runs.
     */
    private void getClub(final SxsRunnable<Void> callback) throws Throwable {
        final SxsApplication app = SxsApplication.getInstance();
        app.dialogStart(getString(R.string.loading_tracked_shots));
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    SxsPlayerModel currentPlayer = SxsApplication.getInstance().getCurrentPlayer();
                    // This comes from data the player already holds, so no network call is made
                    // here.
                    _sxsClubModel =  currentPlayer.getSbsClubModel(_clubId);

                    callback.run(null);
                } catch (Throwable ex) {
                    SxsErrorHelper.handleError(ex);
                    app.dialogStop();
                    SxsApplication.getInstance().showAlertDialog(getString(R.string.err_server), getString(R.string.ok));
                }
            }
        });
    }

    /**
     * Requires _sxsClubModel to be set, because the request uses its club id; getClub must
     * therefore finish first.
     */
    private void getClubShotData(final SxsRunnable<Void> callback) throws Throwable {
        final SxsApplication app = SxsApplication.getInstance();
        app.dialogStart(getString(R.string.loading_tracked_shots));
        SxsClubShotFacade.getSbsClubShotModelsForClub(_sxsClubModel.getClubId(), new SxsRunnable<List<SxsClubShotModel>>() {
            @Override
            public void run(List<SxsClubShotModel> sxsClubShotModels) {
                try{
                    // The dialog is stopped before the list is stored and the callback runs, so
                    // render happens after loading ends.
                    app.dialogStop();

                    _sxsClubShotModels = sxsClubShotModels;
                    callback.run(null);
                } catch (Throwable ex) {
                    // Failures in storing the list or in the callback are reported like a failed
                    // request, with the dialog stopped and the server error shown.
                    SxsErrorHelper.handleError(ex);
                    app.dialogStop();
                    SxsApplication.getInstance().showAlertDialog(getString(R.string.err_server), getString(R.string.ok));
                }
            }
        }, new SxsRunnable<Throwable>() {
            @Override
            public void run(Throwable ex) {
                // Error path of the request: the dialog is stopped and the server error shown, and
                // neither the list nor the view changes.
                SxsErrorHelper.handleError(ex);
                app.dialogStop();
                SxsApplication.getInstance().showAlertDialog(getString(R.string.err_server), getString(R.string.ok));
            }
        });
    }

    /**
     * deleteClub relies on this callback being run to stop its dialog and close the screen.
     */
    private void getUserData(SxsRunnable<Void> callback) {
        SxsContentHelper.refreshPlayerData(callback);
    }

    /**
     * Deletes the club, then refreshes player data before closing, so the screen the user returns
     * to reads the refreshed player. A failed delete keeps the user on this screen with the server
     * error.
     */
    private void deleteClub() throws Throwable {
        final SxsApplication app = SxsApplication.getInstance();
        SxsNavigationActivity navActivity = app.getSxsNavigationActivity();
        app.dialogStart("Deleting club...");

        SxsClubFacade.deleteSbsClubrModel(_sxsClubModel.getClubId(), new SxsRunnable<Void>() {
            @Override
            public void run(Void result) {
                try {
                    // Closing waits for the refresh, so returning happens only after the player
                    // data call reports back.
                    getUserData(new SxsRunnable<Void>() {
                        @Override
                        public void run(Void aVoid) {
                            try {
                                app.dialogStop();
                                SxsNavigationActivity navActivity = app.getSxsNavigationActivity();
                                navActivity.finishFragment();
                            } catch (Throwable ex) {
                                SxsErrorHelper.handleError(ex);
                            }
                        }
                    });
                } catch(Throwable ex) {
                    SxsErrorHelper.handleError(ex);
                }
            }
        }, new SxsRunnable<Throwable>() {
            @Override
            public void run(Throwable ex) {
                // The dialog is stopped and an alert shown; this fragment stays open.
                SxsErrorHelper.handleError(ex);
                app.dialogStop();
                SxsApplication.getInstance().showAlertDialog(getString(R.string.err_server), getString(R.string.ok));
            }
        });
    }

    /**
     * Deletes one shot, then removes it from the shared list and refreshes the adapter. A failure
     * leaves the list unchanged and shows the server error.
     */
    private void deleteClubShot(final SxsClubShotModel clubShot) throws Throwable {
        final SxsApplication app = SxsApplication.getInstance();
        SxsNavigationActivity navActivity = app.getSxsNavigationActivity();
        app.dialogStart("Deleting shot...");

        SxsClubShotFacade.deleteSbsClubShotModel(clubShot.getClubShotId(), new SxsRunnable<Void>() {
            @Override
            public void run(Void result) {
                // The adapter shares this list, so the shot is removed on the main thread just
                // before the adapter is told.
                SxsThreadHelper.startOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // remove relies on the model's equality to find the same instance the
                            // adapter passed back.
                            _sxsClubShotModels.remove(clubShot);
                            trackedShotsRv.getAdapter().notifyDataSetChanged();
                        } catch(Throwable ex) {
                            SxsErrorHelper.handleError(ex);
                        }
                    }
                });

                // This runs right after the removal is posted, not inside it, so the dialog may
                // close before the row is gone.
                app.dialogStop();
            }
        }, new SxsRunnable<Throwable>() {
            @Override
            public void run(Throwable ex) {
                // The shot stays in the list, because removal happens only on success.
                SxsErrorHelper.handleError(ex);
                app.dialogStop();
                SxsApplication.getInstance().showAlertDialog(getString(R.string.err_server), getString(R.string.ok));
            }
        });
    }

    /**
     * Runs on the main thread because it touches views, and it is reached from the prompt thread
     * of getClub's callback.
     */
    private void render() throws Throwable {
        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    final SxsApplication app = SxsApplication.getInstance();
                    SxsPlayerModel currentPlayer = app.getCurrentPlayer();

                    clubTitleText.setText(_sxsClubModel.getClubName());
                    clubTypeText.setText(_sxsClubModel.getClubType());
                    shotsText.setText(String.format("%d", _sxsClubModel.getShotCount()));

                    // Type id 1 selects meters, as in ClubsListAdapter; any other id shows yards.
                    // For example, a 180-meter average shows as "180m".
                    if(currentPlayer.getMeasurementTypeId() == 1){
                        avgDistanceText.setText(String.format("%dm", _sxsClubModel.getAverageMeters()));
                        maxDistanceText.setText(String.format("%dm", _sxsClubModel.getLongMeters()));
                    } else {
                        avgDistanceText.setText(String.format("%dy", _sxsClubModel.getAverageYards()));
                        maxDistanceText.setText(String.format("%dy", _sxsClubModel.getLongYards()));
                    }

                    // A null list leaves the data and no-data layouts as inflated, with no adapter
                    // set.
                    if(_sxsClubShotModels != null) {
                        // An empty list shows only noDataLayout; one or more shots show only
                        // dataLayout.
                        if (_sxsClubShotModels.size() > 0) {
                            noDataLayout.setVisibility(View.GONE);
                            dataLayout.setVisibility(View.VISIBLE);
                        } else {
                            noDataLayout.setVisibility(View.VISIBLE);
                            dataLayout.setVisibility(View.GONE);
                        }

                        final LinearLayoutManager listLayoutManager = new LinearLayoutManager(getContext());
                        listLayoutManager.setSmoothScrollbarEnabled(true);
                        trackedShotsRv.setLayoutManager(listLayoutManager);
                        trackedShotsRv.setItemAnimator(new DefaultItemAnimator());
                        // A fixed size lets RecyclerView skip measuring itself again when items
                        // change.
                        trackedShotsRv.setHasFixedSize(true);

                        // A row tap asks for confirmation and then deletes that shot; the dialog
                        // request runs on the prompt thread that TrackedShotsListAdapter uses.
                        TrackedShotsListAdapter trackedShotsListAdapter = new TrackedShotsListAdapter(getContext(), _sxsClubShotModels, new SxsRunnable<SxsClubShotModel>() {
                            @Override
                            public void run(final SxsClubShotModel clubShot) {
                                try {
                                    SxsApplication.getInstance().showAlertDialog(getString(R.string.delete_shot_msg), getString(R.string.yes), getString(R.string.no), new SxsRunnable<Boolean>() {
                                        @Override
                                        public void run(Boolean confirmed) {
                                            try {
                                                if (confirmed) {
                                                    deleteClubShot(clubShot);
                                                }
                                            } catch (Throwable ex) {
                                                SxsErrorHelper.handleError(ex);
                                            }
                                        }
                                    });
                                } catch (Throwable ex) {
                                    SxsErrorHelper.handleError(ex);
                                }
                            }
                        });
                        // A new adapter is set on each render, built over the current
                        // _sxsClubShotModels.
                        trackedShotsRv.setAdapter(trackedShotsListAdapter);
                    }
                } catch (Throwable ex) {
                    SxsErrorHelper.handleError(ex);
                }
            }
        });
    }
}

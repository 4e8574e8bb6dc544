/*
 * Shows the current player's handicap history as a list, with summary figures above it, loading
 * entries and extended stats asynchronously and redrawing once both have arrived. onCreateView
 * binds the views, builds the adapter over two lists the fragment owns, then starts loadHandicaps.
 * Pull-to-refresh and deletion from the edit dialog run the same load and then render.
 * loadHandicaps sets a loading flag and calls render so a skeleton placeholder appears, fetches
 * entries and then stats in sequence, clears the flag and hands control to its callback, which
 * renders again with real figures. The two lists are only ever cleared and refilled, never
 * replaced, so the adapter always sees the same instances.
 */
package sxs.activities.you.handicap;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.zenrotor.R;

import java.util.ArrayList;
import java.util.List;

import sxs.activities.SxsApplication;
import sxs.activities.SxsNavigationActivity;
import sxs.activities.helpers.SxsAnalyticsHelper;
import sxs.activities.helpers.SxsContentHelper;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsFragment;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsHandicapEntryModel;
import sxs.models.SxsPlayerExtendedStatsModel;
import sxs.models.SxsPlayerModel;
import sxs.models.helpers.Facades.SxsHandicapEntriesFacade;
import sxs.models.helpers.Facades.SxsPlayerExtendedStatsFacade;
import sxs.models.helpers.Facades.SxsSearchCacheFacade;
import sxs.threading.SxsThreadHelper;

/**
 * Registered as its own swipe listener in onCreateView, so onRefresh fires when the user pulls the
 * list down far enough.
 */
public class YouHandicapFragment extends SxsFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.titleText)
    TextView titleText;
    @BindView(R.id.numberOfEntriesText)
    TextView numberOfEntriesText;
    @BindView(R.id.headerLayout)
    RelativeLayout headerLayout;
    @BindView(R.id.avgScoreValueText)
    TextView avgScoreValueText;
    @BindView(R.id.driveAccuracyValueText)
    TextView driveAccuracyValueText;
    @BindView(R.id.puutsPerHoleValueText)
    TextView puutsPerHoleValueText;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Held so onDestroyView can release the view bindings made in onCreateView.
     */
    private Unbinder _unbinder;
    /**
     * Shared with the adapter and only mutated through clear and addAll; the row click callback
     * indexes into it with adapter positions, which match only because the adapter was handed this
     * same instance.
     */
    private List<SxsHandicapEntryModel> _sxsHandicapEntryModels;
    /**
     * Also shared with the adapter and read by render to compute the two averaged header figures.
     */
    private List<SxsPlayerExtendedStatsModel> _sxsPlayerExtendedStatsModels;
    private HandicapAdapter _handicapAdapter;
    /**
     * True from the start of loadHandicaps until any of its completion paths; render reads it on
     * the main thread to choose between the skeleton and the real figures.
     */
    private boolean _loadingHandicapsInProgress;
    /**
     * Non-null only while a skeleton is showing; render hides it and drops the reference once
     * loading ends.
     */
    private SkeletonScreen _skeletonScreen;
    /**
     * Keeps the list scroll position across view destruction, since the fragment instance can
     * outlive its view; null on first creation, so the list starts at the top.
     */
    private Parcelable _recycleViewState = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Created here rather than in onCreateView so they exist before the adapter is built
            // and keep their contents when the view is recreated.
            _sxsHandicapEntryModels = new ArrayList<>();
            _sxsPlayerExtendedStatsModels = new ArrayList<>();
        } catch (Throwable e) {
            SxsErrorHelper.handleError(e);
        }

        // Banner colour and screen tracking run through startPromptThread; a failure there goes to
        // the error helper and does not affect creation.
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    SxsApplication.getInstance().getSxsNavigationActivity().setBannerAdBackground(Color.WHITE);
                    SxsAnalyticsHelper.trackScreen(getContext(), SxsAnalyticsHelper.AnalyticsConstants.SCREEN_ME_HANDICAP);
                } catch (Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_you_handicap, container, false);

        try {
            // Must come first: every bound field used below is null until bind returns.
            _unbinder = ButterKnife.bind(this, view);
            refreshLayout.setOnRefreshListener(this);
            refreshLayout.setDistanceToTriggerSync(500); // pixels for pull down before refresh
            // Data
            LinearLayoutManager llm = new LinearLayoutManager(getActivity());
            llm.setSmoothScrollbarEnabled(true);
            // Recycle view
            recycleView.setLayoutManager(llm);
            recycleView.setItemAnimator(new DefaultItemAnimator()); // sets the pretty animation for adding/removing rows
            recycleView.setHasFixedSize(true); // improve the performance of your RecyclerView.
            // Adapter
            _handicapAdapter = new HandicapAdapter(getContext(), _sxsHandicapEntryModels, _sxsPlayerExtendedStatsModels, new SxsRunnable<Integer>() {
                @Override
                public void run(Integer position) {
                    try {
                        openEditDialog(_sxsHandicapEntryModels.get(position));
                    } catch (Throwable e) {
                        SxsErrorHelper.handleError(e);
                    }
                }
            });
            recycleView.setAdapter(_handicapAdapter);
            // Restore the scroll state saved when the view was destroyed
            if (_recycleViewState != null) {
                recycleView.getLayoutManager().onRestoreInstanceState(_recycleViewState);
            }

            // Starts the first load; render runs after both fetches finish or after a failure, so
            // the screen always leaves the skeleton state even when loading fails.
            SxsThreadHelper.startPromptThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        loadHandicaps(new SxsRunnable<Void>() {
                            @Override
                            public void run(Void param) {
                                try {
                                    render();
                                } catch (Throwable e) {
                                    SxsErrorHelper.handleError(e);
                                }
                            }
                        });
                    } catch (Throwable e) {
                        SxsErrorHelper.handleError(e);
                    }
                }
            });
        } catch (Throwable e) {
            SxsErrorHelper.handleError(e);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Saved before unbind, because ButterKnife's unbind nulls the bound fields, including
            // recycleView.
            _recycleViewState = recycleView.getLayoutManager().onSaveInstanceState();
            if (_unbinder != null) {
                _unbinder.unbind();
            }
        } catch (Throwable e) {
            SxsErrorHelper.handleError(e);
        }
    }

    ///////////////////////////////////////////////////////////// Helpers //////////////////////////////////////////////////////////////////////////////////////////////////

    private void deleteHandicapEntry(final SxsHandicapEntryModel sxsHandicapEntryModel) throws Throwable {
        // Delete entry
        SxsHandicapEntriesFacade.deleteSbsHandicapEntryModel(sxsHandicapEntryModel.getHandicapEntryId(), new SxsRunnable<Void>() {
            @Override
            public void run(Void param) {
                try {
                    // Reload handicap
                    loadHandicaps(new SxsRunnable<Void>() {
                        @Override
                        public void run(Void param) {
                            try {
                                // Clear cache
                                SxsSearchCacheFacade.clearHandicapCache();
                                SxsSearchCacheFacade.clearRoundExtendedStatsCache();
                                // Refresh content
                                SxsContentHelper.refreshPlayerData(new SxsRunnable<Void>() {
                                    @Override
                                    public void run(Void param) {
                                        try {
                                            render();
                                        } catch (Throwable e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            } catch (Throwable e) {
                                SxsErrorHelper.handleError(e);
                            }
                        }
                    });
                } catch (Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        }, new SxsRunnable<Throwable>() {
            // A failed delete is only reported; no reload happens and the list stays as it was.
            @Override
            public void run(Throwable param) {
                SxsErrorHelper.handleError(param);
            }
        });
    }

    /**
     * Posted to the main thread so it can be called from fetch callbacks regardless of which
     * thread they run on.
     */
    private void hideRefreshing() {
        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    refreshLayout.setRefreshing(false);
                } catch (Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        });
    }

    /**
     * Precondition: a current player is set, since its id keys both fetches. The flag is set and
     * render called before any fetch so the skeleton shows at once. Stats are requested only after
     * entries succeed, so onLoaded always comes after both lists have been attempted, and it is
     * called exactly once on each path.
     */
    private void loadHandicaps(final SxsRunnable<Void> onLoaded) throws Throwable {
        final SxsPlayerModel sxsPlayerModel = SxsApplication.getInstance().getCurrentPlayer();
        // Set Flag
        _loadingHandicapsInProgress = true;
        render(); // > Show loading

        // Handicaps
        SxsHandicapEntriesFacade.getSbsHandicapEntryModelsForPlayer(sxsPlayerModel.getPlayerId(), new SxsRunnable<List<SxsHandicapEntryModel>>() {
            @Override
            public void run(List<SxsHandicapEntryModel> param) {
                try {
                    // Refilled in place rather than reassigned so the adapter's reference stays
                    // valid.
                    _sxsHandicapEntryModels.clear();
                    _sxsHandicapEntryModels.addAll(param);
                    // Extended stats
                    SxsPlayerExtendedStatsFacade.getSbsPlayerExtendedStatsModels(sxsPlayerModel.getPlayerId(), new SxsRunnable<List<SxsPlayerExtendedStatsModel>>() {
                        @Override
                        public void run(List<SxsPlayerExtendedStatsModel> param) {
                            try {
                                _sxsPlayerExtendedStatsModels.clear();
                                _sxsPlayerExtendedStatsModels.addAll(param);
                                // Set Flag
                                _loadingHandicapsInProgress = false;
                                // General
                                hideRefreshing();
                                // Callers ignore the argument; null just signals completion.
                                onLoaded.run(null);

                            } catch (Throwable e) {
                                SxsErrorHelper.handleError(e);
                            }
                        }
                    }, new SxsRunnable<Throwable>() {
                        // Stats failure: the entries list already holds the new data while the
                        // stats list keeps its previous contents, and onLoaded still runs so the
                        // skeleton is removed.
                        @Override
                        public void run(Throwable param) {
                            SxsErrorHelper.handleError(param);
                            // Set Flag
                            _loadingHandicapsInProgress = false;
                            // General
                            hideRefreshing();
                            onLoaded.run(null);
                        }
                    });
                } catch (Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        }, new SxsRunnable<Throwable>() {
            // Entries failure: both lists keep their previous contents, a server error alert is
            // shown, and onLoaded still runs so render drops the skeleton and shows the old
            // figures.
            @Override
            public void run(Throwable param) {
                SxsErrorHelper.handleError(param);
                // Set Flag
                _loadingHandicapsInProgress = false;
                // General
                hideRefreshing();
                SxsApplication.getInstance().showAlertDialog(getString(R.string.err_server), getString(R.string.ok));
                onLoaded.run(null);
            }
        });
    }

    /**
     * The dialog reports the user's choice as a string, compared ignoring case: "delete" asks for
     * a yes/no confirmation before deleteHandicapEntry runs, "edit" pushes an edit fragment for
     * the same entry, and any other value does nothing. Built on the main thread because it
     * creates UI.
     */
    private void openEditDialog(final SxsHandicapEntryModel sxsHandicapEntryModel) throws Throwable {
        // Will run on main thread
        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    final EditEntryHandicapDialog dialog = new EditEntryHandicapDialog(getContext(), sxsHandicapEntryModel, new SxsRunnable<String>() {
                        @Override
                        public void run(String param) {
                            try {
                                if (param.equalsIgnoreCase("delete")) {
                                    SxsApplication.getInstance().showAlertDialog(getString(R.string.delete_handicap_msg), getString(R.string.yes), getString(R.string.no), new SxsRunnable<Boolean>() {
                                        @Override
                                        public void run(Boolean param) {
                                            try {
                                                // Only a confirmed yes deletes; no simply closes the
                                                // prompt.
                                                if (param) {
                                                    deleteHandicapEntry(sxsHandicapEntryModel);
                                                }
                                            } catch (Throwable e) {
                                                SxsErrorHelper.handleError(e);
                                            }
                                        }
                                    });
                                } else if (param.equalsIgnoreCase("edit")) {
                                    YouHandicapEditFragment youHandicapEditFragment = new YouHandicapEditFragment(sxsHandicapEntryModel);
                                    SxsApplication.getInstance().getSxsNavigationActivity().startFragment(youHandicapEditFragment);
                                }

                            } catch (Throwable e) {
                                SxsErrorHelper.handleError(e);
                            }
                        }
                    });

                    // Show dialog
                    dialog.show();

                } catch (Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        });
    }

    /**
     * Computes both averages on the calling thread, then posts all view updates to the main
     * thread. Example: 15 stats models, the first 12 with getAverageHandicap 10 and the last 3
     * with 20, give avgScore 120 over counter 12, so avgReal is 10.0; puuts is 120 + 60 = 180 over
     * size 15, so puutsReal is 12.0.
     */
    private void render() throws Throwable {
        // Counters
        int counter = 0;
        // Total
        double avgScore = 0;
        double puuts = 0;

        // Get quick stats
        for (int i = 0; i < _sxsPlayerExtendedStatsModels.size(); i++) {
            SxsPlayerExtendedStatsModel sxsPlayerExtendedStatsModel = _sxsPlayerExtendedStatsModels.get(i);

            // Only the first 12 entries count towards the recent average
            if (i < 12) {
                avgScore += sxsPlayerExtendedStatsModel.getAverageHandicap();
                counter++;
            }

            // Sums
            puuts += sxsPlayerExtendedStatsModel.getAverageHandicap();
        }

        // Divisors
        double divisorCounter = counter;
        int size = _sxsPlayerExtendedStatsModels.size();

        // Calculate averages
        double avgReal = (counter > 0 && avgScore > 0) ? (double) avgScore / (double) divisorCounter : 0;
        double puutsReal = (size > 0 && puuts > 0) ? (double) puuts / (double) size : 0;

        // ONLY RENDER ON NON-BACKGROUND THREAD TO AVOID "CALLED FROM WRONG THREAD" EXCEPTIONS
        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Get current player
                    SxsPlayerModel sxsPlayerModel = SxsApplication.getInstance().getCurrentPlayer();

                    // The skeleton temporarily swaps the real adapter for ten placeholder rows;
                    // passing _handicapAdapter lets hide() put the real one back.
                    if (_loadingHandicapsInProgress) {
                        // Show skeleton
                        _skeletonScreen = Skeleton.bind(recycleView)
                                .adapter(_handicapAdapter)
                                .shimmer(false)
                                .count(10)
                                .load(R.layout.item_you_handicap_skeleton)
                                .show();
                        // Top overall stats
                        numberOfEntriesText.setText("-- Handicap entries");
                        avgScoreValueText.setText("--");
                        driveAccuracyValueText.setText("--");
                        puutsPerHoleValueText.setText("--");
                    } else {
                        // Hide skeleton
                        if(_skeletonScreen != null) {
                            _skeletonScreen.hide();
                            _skeletonScreen = null;
                        }
                        // Top overall stats
                        numberOfEntriesText.setText(String.format("%d Handicap entries", _sxsHandicapEntryModels.size()));
                        avgScoreValueText.setText(String.format("%1.1f", sxsPlayerModel.getHandicap()));
                        driveAccuracyValueText.setText(String.format("%1.1f", avgReal));
                        puutsPerHoleValueText.setText(String.format("%1.1f", puutsReal));
                        // Reload adapter
                        _handicapAdapter.refreshLineChartData();
                        _handicapAdapter.notifyDataSetChanged();
                    }
                } catch (Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        });
    }

    ///////////////////////////////////////////////////////////// Events ///////////////////////////////////////////////////////////////////////////////////////////////////

    @OnClick(R.id.backBtn)
    public void onViewClicked(final View view) {
        // Navigation runs via startPromptThread; the switch on view id leaves room for more
        // buttons bound to the same handler.
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    SxsNavigationActivity sxsNavigationActivity = SxsApplication.getInstance().getSxsNavigationActivity();
                    switch (view.getId()) {
                        case R.id.backBtn:
                            sxsNavigationActivity.finishFragment();
                            break;
                    }
                } catch (Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Clears the handicap search cache before reloading. The spinner is turned off inside
        // loadHandicaps through hideRefreshing on every outcome, so no extra cleanup is needed
        // here.
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Clear cache
                    SxsSearchCacheFacade.clearHandicapCache();

                    // Recalculate and rerender UI after we are truly done
                    loadHandicaps(new SxsRunnable<Void>() {
                        @Override
                        public void run(Void param) {
                            try {
                                render();
                            } catch (Throwable e) {
                                SxsErrorHelper.handleError(e);
                            }
                        }
                    });
                } catch (Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        });
    }

    /**
     * Nothing reloads on resume; data is refreshed only when the view is created, on
     * pull-to-refresh or after a deletion.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}

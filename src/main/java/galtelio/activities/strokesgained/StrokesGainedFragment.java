/*
 * Shows a golfer's strokes-gained summary: a handicap-level bar chart, an improvement-priority
 * card, a target-handicap card and a list of tracked rounds, all fed from one overview model that
 * comes from SxsStrokesGainedFacade. Loading runs off the main thread. loadStrokesGained resets
 * the state and sets _searchIsInProgress, render shows the skeletons, and the facade callback
 * stores the model and rows and calls render again. render and the chart builder change views only
 * on the main thread, and stop once the views are unbound. Clicks are ignored while a load runs,
 * and a refresh or a target-handicap change clears the cache and reloads.
 */
package galtelio.activities.strokesgained;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.zenrotor.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import galtelio.activities.drillslessons.BrowseTopActivity;

import sxs.activities.SxsApplication;
import sxs.activities.helpers.SxsAnalyticsHelper;
import sxs.activities.helpers.SxsCommandHelper;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.activities.you.help.YouHelpFragment;
import sxs.extensions.SxsFragment;
import sxs.extensions.SxsRunnable;
import sxs.extensions.SxsXAxisRenderer;
import sxs.models.SxsPlayerModel;
import sxs.models.SxsStrokesGainedModel;
import sxs.models.SxsStrokesGainedOverviewModel;
import sxs.models.helpers.Facades.SxsSearchCacheFacade;
import sxs.models.helpers.Facades.SxsStrokesGainedFacade;
import sxs.models.helpers.Utility.SxsDateHelper;
import sxs.models.helpers.Utility.SxsStringHelper;
import sxs.threading.SxsThreadHelper;

public class StrokesGainedFragment extends SxsFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * True from the reset at the start of loadStrokesGained until its success callback applies the
     * model. While it is set, render shows skeletons and onViewClicked ignores taps.
     */
    private boolean _searchIsInProgress;
    /**
     * Placeholder rows over rvRounds while loading. render creates it at most once per load and
     * nulls it when it is hidden, so the next load can bind a new one.
     */
    private SkeletonScreen _skeletonScreen;
    private StrokesGainedDetailAdapter _strokesGainedDetailAdapter;
    /**
     * Scroll state of the rounds list, read from the saved bundle in onCreate and handed to the
     * layout manager in onCreateView.
     */
    private Parcelable _strokesGainedRvState;
    /**
     * Backing list for StrokesGainedDetailAdapter. It is cleared and refilled in place and never
     * replaced, so the adapter always reads the current rows.
     */
    private List<SxsStrokesGainedModel> _sxsStrokesGainedModels = new ArrayList<>();
    /**
     * Null until a load succeeds, and set back to null at the start of every load. render reads it
     * without a null check in the improvement and rounds cards whenever no load is in progress.
     */
    private SxsStrokesGainedOverviewModel _sxsStrokesGainedOverviewModel;
    private Unbinder _unbinder;
    // UI
    @BindView(R.id.improvementBasicLayout)      LinearLayout improvementBasicLayout;
    @BindView(R.id.improvementDescLayout)       LinearLayout improvementDescLayout;
    @BindView(R.id.improvementNoneLayout)       LinearLayout improvementNoneLayout;
    @BindView(R.id.sgImprovementView)           TextView sgImprovementView;
    @BindView(R.id.noRoundsLayout)              CardView noRoundsLayout;
    @BindView(R.id.onBoardLayout)               ConstraintLayout onBoardLayout;
    @BindView(R.id.refreshLayout)               SwipeRefreshLayout refreshLayout;
    @BindView(R.id.roundsLayout)                CardView roundsLayout;
    @BindView(R.id.rvRounds)                    RecyclerView rvRounds;
    @BindView(R.id.targetHandicapLayout)        ConstraintLayout targetHandicapLayout;
    @BindView(R.id.tvDontSeeRounds)             TextView tvDontSeeRounds;
    @BindView(R.id.tvHandicapLevelsHeader)      TextView tvHandicapLevelsHeader;
    @BindView(R.id.tvHandicapLevelsNone)        TextView tvHandicapLevelsNone;
    @BindView(R.id.tvImprovementDesc)           TextView tvImprovementDesc;
    @BindView(R.id.tvRoundsCount)               TextView tvRoundsCount;
    @BindView(R.id.tvTargetHandicap1)           TextView tvTargetHandicap1;
    @BindView(R.id.tvTargetHandicap2)           TextView tvTargetHandicap2;
    @BindView(R.id.ivVersusLogo)                ImageView ivVersusLogo;
    @BindView(R.id.ivHandicapLevelsBasic)       ImageView ivHandicapLevelsBasic;
    @BindView(R.id.ivTargetHandicap)            ImageView ivTargetHandicap;
    @BindView(R.id.vwHandicapLevelsSkeleton)    ShimmerLayout vwHandicapLevelsSkeleton;
    @BindView(R.id.vwImprovementSkeleton)       ShimmerLayout vwImprovementSkeleton;
    @BindView(R.id.vwTargetHandicapSkeleton)    ShimmerLayout vwTargetHandicapSkeleton;
    @BindView(R.id.handicapLevelsChart)         CombinedChart handicapLevelsChart;

    /*
     * Public Methods
     */

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            SxsApplication.getInstance().getSbsRuntimeModel();
            // Only present when the fragment is being recreated; the key matches the one written
            // in onSaveInstanceState.
            if (savedInstanceState != null) {
                _strokesGainedRvState = savedInstanceState.getParcelable("ListStrokesGained");
            }
        } catch (Throwable t) {
            SxsErrorHelper.handleError(t);
        }

        // Banner background and screen tracking run on a prompt thread, separate from the view
        // setup, and their errors are only reported.
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    SxsApplication.getInstance().getSxsNavigationActivity().setBannerAdBackground(-1);
                    SxsAnalyticsHelper.trackScreen(getContext(), SxsAnalyticsHelper.AnalyticsConstants.SCREEN_STROKES_GAINED);
                } catch (Throwable t) {
                    SxsErrorHelper.handleError(t);
                }
            }
        });
   }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_strokes_gained, container, false);

        try {
            _unbinder = ButterKnife.bind(this, view);
            refreshLayout.setOnRefreshListener(this);
            // A pull of 400 pixels is needed before onRefresh is called.
            refreshLayout.setDistanceToTriggerSync(400);

            // The underline flag is OR-ed into the existing paint flags, so the flags already set
            // are kept.
            tvDontSeeRounds.setPaintFlags(tvDontSeeRounds.getPaintFlags() |  Paint.UNDERLINE_TEXT_FLAG);

            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setSmoothScrollbarEnabled(true);
            rvRounds.setLayoutManager(layoutManager);
            rvRounds.setHasFixedSize(true);
            _strokesGainedDetailAdapter = new StrokesGainedDetailAdapter();
            rvRounds.setAdapter(_strokesGainedDetailAdapter);

            // The saved state goes to the layout manager set just above, so this must come after
            // setLayoutManager.
            if (_strokesGainedRvState != null) {
                rvRounds.getLayoutManager().onRestoreInstanceState(_strokesGainedRvState);
            }

            // do this on a background thread
            SxsThreadHelper.startPromptThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (_sxsStrokesGainedOverviewModel == null) {
                            // load
                            loadStrokesGained();
                        } else {
                            if (_sxsStrokesGainedOverviewModel.getTargetHandicap() == -1) {
                                // load
                                loadStrokesGained();
                            } else {
                                // render
                                render();
                            }
                        }
                    } catch (Throwable t) {
                        SxsErrorHelper.handleError(t);
                    }
                }
            });

            // Hide keyboard when touched
            setupHideKeyboardOnTouch(view);
        } catch (Throwable t) {
            SxsErrorHelper.handleError(t);
        }

        // The view is returned even when setup threw, so a failure leaves a partly set-up layout
        // rather than an exception out of onCreateView.
        return view;
    }

    @Override
    public void onDestroyView() {
        try {
            // The null check covers a bind that failed in onCreateView. Unbinding nulls every
            // bound view, which is why render and the spinner callbacks test refreshLayout and
            // return once the views are gone.
            if (_unbinder != null) {
                _unbinder.unbind();
            }
        } catch (Throwable t) {
            SxsErrorHelper.handleError(t);
        }
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // The cache is cleared before loading. The spinner started by the pull is stopped in both
        // the success and the failure callback of loadStrokesGained.
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    SxsSearchCacheFacade.clearStrokesGainedCache();
                    loadStrokesGained();
                } catch (Throwable t) {
                    SxsErrorHelper.handleError(t);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            // rvRounds is null once the views are unbound; in that case nothing is saved under the
            // key.
            if (rvRounds != null) {
                outState.putParcelable("ListStrokesGained", rvRounds.getLayoutManager().onSaveInstanceState());
            }
        } catch (Throwable t) {
            SxsErrorHelper.handleError(t);
        }
    }

    @OnClick({ R.id.onBoardLayout, R.id.tvDontSeeRounds, R.id.targetHandicapLayout, R.id.improvementDescLayout, R.id.ivHandicapLevelsBasic, R.id.improvementBasicLayout })
    public void onViewClicked(final View view) {
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    SxsApplication appCtx = SxsApplication.getInstance();
                    if (_searchIsInProgress)
                        return;

                    switch (view.getId()) {
                        case R.id.onBoardLayout:
                            SxsCommandHelper.openWebBrowser(Uri.parse("https://clubhouse.galtelio.com/lifestyle/galtelio-versus-strokes-gained/"), null, null);
                            break;
                        case R.id.tvDontSeeRounds:
                            noRoundsDialog();
                            break;
                        case R.id.targetHandicapLayout:
                            // Editing the target handicap needs looper. Other users go to the
                            // upgrade screen and the dialog is never opened.
                            if (!appCtx.isLooper()) {
                                // upgrade
                                appCtx.goToUpgrade(getActivity());
                                return;
                            }

                            goToTargetHandicap();
                            break;
                        case R.id.ivHandicapLevelsBasic:
                        case R.id.improvementBasicLayout:
                            // upgrade
                            appCtx.goToUpgrade(getActivity());
                            break;
                        case R.id.improvementDescLayout:
                            goToInstruction();
                            break;
                    }
                } catch (Throwable t) {
                    SxsErrorHelper.handleError(t);
                }
            }
        });
    }

    /*
     * Private Methods
     */

    private String[] getCatIdForImprovement() throws Throwable {
        int improvementFacet = _sxsStrokesGainedOverviewModel.getImprovementFacet();

        // if backend logic didn't assign a top facet for improvement priority, we'll assign one based on highest handicap level
        if (improvementFacet < 1) {
            float drive = (float) _sxsStrokesGainedOverviewModel.getDriveLevel();
            float appro = (float) _sxsStrokesGainedOverviewModel.getApproachLevel();
            float chip = (float) _sxsStrokesGainedOverviewModel.getChipPitchLevel();
            float sand = (float) _sxsStrokesGainedOverviewModel.getSandLevel();
            float putt = (float) _sxsStrokesGainedOverviewModel.getPuttingLevel();

            // Ties are settled by the order of the checks: drive, approach, chip, sand, putting.
            // For example, levels 12, 15, 15, 4 and 9 give a maximum of 15, which matches approach
            // before chip, so the facet is 5.
            float max = Math.max(putt, Math.max(sand, Math.max(chip, Math.max(appro, drive))));
            if (max == drive)
                improvementFacet = 6;
            else if (max == appro)
                improvementFacet = 5;
            else if (max == chip)
                improvementFacet = 1;
            else if (max == sand)
                improvementFacet = 2;
            else if (max == putt)
                improvementFacet = 3;
        }

        if (improvementFacet == 1)   // Short Game (Chip)
            return new String[] { "6", "33,24" };
        else if (improvementFacet == 2)  // Short Game (Sand)
            return new String[] { "1", "1" };
        else if (improvementFacet == 3)   // Short Game (Putt)
            return new String[] { "6", "15" };
        else if (improvementFacet == 4)   // Short Game (Putt)
            return new String[] { "6", "15" };
        else if (improvementFacet == 5)  // Long Game (Approach)
            return new String[] { "2", "20,47,38" };
        else if (improvementFacet == 6)  // Long Game (Drive)
            return new String[] { "2", "11" };

        // Reached for a facet above six, or when no level equals the maximum, as happens when a
        // level is NaN.
        return null;
    }

    /**
     * Builds and starts BrowseTopActivity on the main thread, with the two strings from
     * getCatIdForImprovement as extras. A null result means no screen opens.
     */
    private void goToInstruction() throws Throwable {
        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String[] catIdAry = getCatIdForImprovement();
                    if (catIdAry == null)
                        return;

                    Intent intent = new Intent(getActivity(), BrowseTopActivity.class);
                    intent.putExtra("categoryId", catIdAry[0]);
                    intent.putExtra("categorySubCatId", catIdAry[1]);
                    startActivity(intent);
                } catch (Throwable t) {
                    SxsErrorHelper.handleError(t);
                }
            }
        });
    }

    /**
     * Shows TargetHandicapDialog seeded with the current target. A changed value is written into
     * the model with the local date, saved, and then the cache is cleared and the overview
     * reloaded. An unchanged value returns before the progress dialog starts, so no dialogStop is
     * needed on that path.
     */
    private void goToTargetHandicap() throws Throwable {
        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    float currentHandicap = _sxsStrokesGainedOverviewModel.getTargetHandicap();
                    new TargetHandicapDialog(getContext(), currentHandicap, new SxsRunnable<Integer>() {
                        @Override
                        public void run(Integer newHandicap) {
                            try {
                                if (newHandicap == _sxsStrokesGainedOverviewModel.getTargetHandicap())
                                    return;

                                SxsApplication.getInstance().dialogStart("Updating Target Handicap");
                                // Both JSON values are set on the in-memory model before the save,
                                // so the model that is saved carries the new target and the date
                                // it changed.
                                _sxsStrokesGainedOverviewModel.setJsonMapValue("targetHandicap", newHandicap);
                                _sxsStrokesGainedOverviewModel.setJsonMapValue("targetHandicapUpdated", SxsDateHelper.getLocalDateString());

                                // Both outcomes stop the progress dialog started above. Only
                                // success clears the cache and reloads; failure reports the error
                                // and shows a server-error alert.
                                SxsStrokesGainedFacade.saveSxsStrokesGainedOverviewModel(_sxsStrokesGainedOverviewModel, new SxsRunnable<Void>() {
                                    @Override
                                    public void run(Void aVoid) {
                                        try {
                                            SxsApplication.getInstance().dialogStop();
                                            SxsSearchCacheFacade.clearStrokesGainedCache();
                                            loadStrokesGained();
                                        } catch (Throwable t) {
                                            SxsErrorHelper.handleError(t);
                                        }
                                    }
                                }, new SxsRunnable<Throwable>() {
                                    @Override
                                    public void run(Throwable t) {
                                        SxsErrorHelper.handleError(t);
                                        SxsApplication.getInstance().dialogStop();
                                        SxsApplication.getInstance().showAlertDialog(getString(R.string.err_server), getString(R.string.ok));
                                    }
                                });
                            } catch (Throwable t) {
                                SxsErrorHelper.handleError(t);
                            }
                        }
                    }).show();
                } catch (Throwable t) {
                    SxsErrorHelper.handleError(t);
                }
            }
        });
    }

    /**
     * Opens the round-tracking help page as a fragment in the navigation activity. It is reached
     * only from the how-to choice in noRoundsDialog.
     */
    private void goToVersusHowTo() {
        try {
            SxsApplication.getInstance().getSxsNavigationActivity().startFragment(YouHelpFragment.newInstance("https://help.galtelio.com/article/477-how-to-track-a-round-using-galtelio-versus"));
        } catch (Throwable t) {
            SxsErrorHelper.handleError(t);
        }
    }

    /**
     * Must run off the main thread, which verifyBackgroundOperation checks. It first posts a reset
     * that marks the load as in progress, empties the rows and drops the model. It then renders
     * the loading state and asks the facade for the overview. Success stores the model and rows
     * and renders again; both outcomes stop the progress dialog and the refresh spinner.
     */
    private void loadStrokesGained() throws Throwable {
        // check thread
        SxsThreadHelper.verifyBackgroundOperation();

        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {
                _searchIsInProgress = true;
                _sxsStrokesGainedModels.clear();
                _sxsStrokesGainedOverviewModel = null;
                // The adapter is told at once that the list is empty, so it does not bind a row
                // from the cleared list.
                _strokesGainedDetailAdapter.notifyDataSetChanged();
            }
        });
        // render reads _searchIsInProgress inside its own main-thread runnable, where the reset
        // above sets it.
        render();

        SxsStrokesGainedFacade.getSxsStrokesGainedOverviewModel(new SxsRunnable<SxsStrokesGainedOverviewModel>() {
            @Override
            public void run(SxsStrokesGainedOverviewModel model) {
                try {
                    SxsApplication.getInstance().dialogStop();

                    SxsThreadHelper.startOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                _sxsStrokesGainedOverviewModel = model;
                                // The list is cleared again before the append, so two loads that
                                // overlap do not both add their rounds to it.
                                _sxsStrokesGainedModels.clear();
                                _sxsStrokesGainedModels.addAll(_sxsStrokesGainedOverviewModel.getSxsStrokesGainedModels());

                                // The flag is cleared only after the model and rows are in place,
                                // so the render that follows sees them together.
                                _searchIsInProgress = false;
                                render();
                            } catch (Throwable t) {
                                SxsErrorHelper.handleError(t);
                            }
                        }
                    });

                    // Stopping the spinner is posted on its own and skipped once the views are
                    // unbound.
                    SxsThreadHelper.startOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (refreshLayout == null)
                                    return;

                                refreshLayout.setRefreshing(false);
                            } catch (Throwable t) {
                                SxsErrorHelper.handleError(t);
                            }
                        }
                    });
                } catch (Throwable t) {
                    SxsErrorHelper.handleError(t);
                }
            }
        }, new SxsRunnable<Throwable>() {
                    @Override
                    public void run(Throwable t) {
                        // Failure reports the error, stops the dialog and the spinner, and shows a
                        // server-error alert.
                        SxsErrorHelper.handleError(t);
                        SxsApplication.getInstance().dialogStop();
                        SxsThreadHelper.startOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (refreshLayout == null)
                                        return;

                                    refreshLayout.setRefreshing(false);
                                } catch (Throwable t) {
                                    SxsErrorHelper.handleError(t);
                                }
                            }
                        });

                        SxsApplication.getInstance().showAlertDialog(getString(R.string.err_server), getString(R.string.ok));
                    }
                });
    }

    private void noRoundsDialog() {
        // The callback's false result, which the code treats as the how-to button, opens the help
        // page; the other button only closes the alert.
        SxsApplication.getInstance().showAlertDialog(getString(R.string.dont_see_rounds_msg), getString(R.string.ok), getString(R.string.how_to), new SxsRunnable<Boolean>() {
            @Override
            public void run(Boolean ok) {
                try {
                    if (!ok) {
                        // how-to
                        goToVersusHowTo();
                    }
                } catch (Throwable t) {
                    SxsErrorHelper.handleError(t);
                }
            }
        });
    }

    /**
     * Redraws every card on the main thread from three inputs: _searchIsInProgress, the rows list
     * and the overview model. Each card has a loading branch that shows its skeleton and a loaded
     * branch chosen by looper status and data. It returns at once when the views are unbound, so
     * callbacks that finish late change nothing.
     */
    private void render() throws Throwable {
        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (refreshLayout == null)
                        return;

                    SxsApplication appCtx = SxsApplication.getInstance();
                    SxsPlayerModel player = appCtx.getCurrentPlayer();

                    // The current player's handicap is shown with one decimal, e.g. 12.34 prints
                    // as 12.3. It is set on every render, loading or not.
                    tvHandicapLevelsHeader.setText(String.format("%1.1f", player.getHandicap()));

                    if (_searchIsInProgress) {
                        onBoardLayout.setVisibility(View.GONE);
                    } else {
                        // The onboarding card shows only after a load has finished with no rounds.
                        if (_sxsStrokesGainedModels.size() < 1) {
                            // onboard
                            onBoardLayout.setVisibility(View.VISIBLE);
                        } else {
                            // onboard
                            onBoardLayout.setVisibility(View.GONE);
                        }
                    }

                    // target handicap
                    if (_searchIsInProgress) {
                        tvTargetHandicap1.setVisibility(View.GONE);
                        tvTargetHandicap2.setVisibility(View.GONE);
                        ivTargetHandicap.setVisibility(View.GONE);
                        vwTargetHandicapSkeleton.setVisibility(View.VISIBLE);
                    } else {
                        tvTargetHandicap1.setVisibility(View.VISIBLE);
                        tvTargetHandicap2.setVisibility(View.VISIBLE);
                        vwTargetHandicapSkeleton.setVisibility(View.GONE);

                        // A locked target handicap hides the edit icon. With no model, the
                        // description is blanked and the icon hidden.
                        if (_sxsStrokesGainedOverviewModel != null) {
                            tvTargetHandicap2.setText(_sxsStrokesGainedOverviewModel.getTargetHandicapDescription());
                            if (_sxsStrokesGainedOverviewModel.getTargetHandicapLocked())
                                ivTargetHandicap.setVisibility(View.GONE);
                            else
                                ivTargetHandicap.setVisibility(View.VISIBLE);
                        } else {
                            tvTargetHandicap2.setText("");
                            ivTargetHandicap.setVisibility(View.GONE);
                        }
                    }

                    // improvement
                    if (_searchIsInProgress) {
                        improvementBasicLayout.setVisibility(View.GONE);
                        improvementNoneLayout.setVisibility(View.GONE);
                        improvementDescLayout.setVisibility(View.GONE);
                        vwImprovementSkeleton.setVisibility(View.VISIBLE);
                    } else {
                        // Users without looper get the upgrade image. When they are eligible for a
                        // free trial, the trial image and caption replace it, and the
                        // handicap-levels card repeats the same swap.
                        if (!appCtx.isLooper()) {
                            // basic
                            improvementBasicLayout.setVisibility(View.VISIBLE);
                            improvementNoneLayout.setVisibility(View.GONE);
                            improvementDescLayout.setVisibility(View.GONE);
                            vwImprovementSkeleton.setVisibility(View.GONE);

                            // versus trial
                            if (appCtx.isEligibleForFreeTrial()) {
                                ivHandicapLevelsBasic.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.handicaplevels_freetrial));
                                sgImprovementView.setText(getString(R.string.start_free_trial));
                            }
                        } else {
                            // we have looper
                            if (_sxsStrokesGainedOverviewModel.getImprovementFacet() < 0) {
                                // none
                                improvementBasicLayout.setVisibility(View.GONE);
                                // A negative facet means no priority. Zero counts as having one
                                // here, while getCatIdForImprovement treats zero as unset and
                                // derives a facet from the levels.
                                improvementNoneLayout.setVisibility(View.VISIBLE);
                                improvementDescLayout.setVisibility(View.GONE);
                                vwImprovementSkeleton.setVisibility(View.GONE);
                            } else {
                                improvementBasicLayout.setVisibility(View.GONE);
                                improvementNoneLayout.setVisibility(View.GONE);
                                improvementDescLayout.setVisibility(View.VISIBLE);
                                vwImprovementSkeleton.setVisibility(View.GONE);

                                Spanned ss = _sxsStrokesGainedOverviewModel.getImprovementPriorityFormatted(_sxsStrokesGainedOverviewModel.getImprovementPriority());
                                if (ss != null) {
                                    // getImprovementPriorityFormatted may return null, in which
                                    // case the raw priority string is shown unstyled.
                                    tvImprovementDesc.setText(ss);
                                } else {
                                    tvImprovementDesc.setText(_sxsStrokesGainedOverviewModel.getImprovementPriority());
                                }
                            }
                        }
                    }

                    // handicap levels
                    if (_searchIsInProgress) {
                        ivHandicapLevelsBasic.setVisibility(View.GONE);
                        handicapLevelsChart.setVisibility(View.GONE);
                        tvHandicapLevelsNone.setVisibility(View.GONE);
                        vwHandicapLevelsSkeleton.setVisibility(View.VISIBLE);
                    } else {
                        if (!appCtx.isLooper()) {
                            // basic
                            ivHandicapLevelsBasic.setVisibility(View.VISIBLE);
                            handicapLevelsChart.setVisibility(View.GONE);
                            tvHandicapLevelsNone.setVisibility(View.GONE);
                            vwHandicapLevelsSkeleton.setVisibility(View.GONE);

                            // versus trial
                            if (appCtx.isEligibleForFreeTrial()) {
                                ivHandicapLevelsBasic.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.handicaplevels_freetrial));
                                sgImprovementView.setText(getString(R.string.start_free_trial));
                            }
                        } else {
                            // In the no-data branch the basic image is not reset. The state it
                            // still has comes from the earlier in-progress or non-looper render.
                            if (_sxsStrokesGainedModels.size() < 1) {
                                // no data
                                handicapLevelsChart.setVisibility(View.GONE);
                                tvHandicapLevelsNone.setVisibility(View.VISIBLE);
                                vwHandicapLevelsSkeleton.setVisibility(View.GONE);
                            } else {
                                ivHandicapLevelsBasic.setVisibility(View.GONE);
                                handicapLevelsChart.setVisibility(View.VISIBLE);
                                tvHandicapLevelsNone.setVisibility(View.GONE);
                                vwHandicapLevelsSkeleton.setVisibility(View.GONE);

                                // The chart is rebuilt from the model on every loaded render that
                                // has rounds.
                                renderHandicapLevelsChart();
                            }
                        }
                    }

                    // rounds
                    if (_searchIsInProgress) {
                        noRoundsLayout.setVisibility(View.GONE);
                        // While loading, the rounds card stays visible with a plain title, so the
                        // skeleton rows have a place to show.
                        roundsLayout.setVisibility(View.VISIBLE);
                        tvRoundsCount.setText(getString(R.string.rounds));
                        tvDontSeeRounds.setVisibility(View.GONE);

                        if (_skeletonScreen == null) {
                            // Ten rows of the skeleton layout stand in for the real adapter. The
                            // null check keeps repeated loading renders from binding a second
                            // skeleton screen.
                            _skeletonScreen = Skeleton.bind(rvRounds)
                                    .adapter(_strokesGainedDetailAdapter)
                                    .shimmer(false)
                                    .count(10)
                                    .load(R.layout.item_strokes_gained_skeleton)
                                    .show();
                        }
                    } else {
                        // remove skeleton
                        if (_skeletonScreen != null) {
                            _skeletonScreen.hide();
                            // Dropping the reference lets the next load build a new skeleton
                            // screen.
                            _skeletonScreen = null;
                        }

                        int roundCount = _sxsStrokesGainedOverviewModel.getVersusRoundCount();
                        // A count of -1 from the model falls back to the loaded rows. For example,
                        // 8 rows put 8 into the versus_rounds_count string.
                        if (roundCount == -1)
                            roundCount = _sxsStrokesGainedModels.size();
                        tvRoundsCount.setText(getString(R.string.versus_rounds_count, roundCount));
                        tvDontSeeRounds.setVisibility(View.VISIBLE);
                        if (_sxsStrokesGainedModels.size() < 1) {
                            // no data
                            noRoundsLayout.setVisibility(View.VISIBLE);
                            roundsLayout.setVisibility(View.GONE);
                        } else {
                            noRoundsLayout.setVisibility(View.GONE);
                            roundsLayout.setVisibility(View.VISIBLE);
                            _strokesGainedDetailAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Throwable t) {
                    SxsErrorHelper.handleError(t);
                }
            }
        });
    }

    /**
     * Builds a combined chart: a flat dashed line at the player's handicap over five bars, one per
     * level. The bar for the improvement facet is orange and the others are green, and the left
     * axis is fitted to the lowest and highest level. It returns without changes when there is no
     * model.
     */
    private void renderHandicapLevelsChart() throws Throwable {
        if (_sxsStrokesGainedOverviewModel == null)
            return;

        final float handicap = (float) SxsApplication.getInstance().getCurrentPlayer().getHandicap();
        final float drive = (float) _sxsStrokesGainedOverviewModel.getDriveLevel();
        final float appro = (float) _sxsStrokesGainedOverviewModel.getApproachLevel();
        final float chip = (float) _sxsStrokesGainedOverviewModel.getChipPitchLevel();
        final float sand = (float) _sxsStrokesGainedOverviewModel.getSandLevel();
        final float putt = (float) _sxsStrokesGainedOverviewModel.getPuttingLevel();

        final float min = Math.min(putt, Math.min(sand, Math.min(chip, Math.min(appro, drive))));
        final float max = Math.max(putt, Math.max(sand, Math.max(chip, Math.max(appro, drive))));

        CombinedData combinedData = new CombinedData();

        int i = 0;
        ArrayList<Entry> values0 = new ArrayList<Entry>();
        // Seven points at x 0 to 6 reach past the visible range of 0.5 to 5.5, so the line spans
        // the whole plot width.
        for (i=0; i < 7; ++i)
            values0.add(new Entry(i, handicap));

        // create a dataset and give it a type
        LineDataSet set1 = new LineDataSet(values0, "Current Handicap");
        set1.setColor(getActivity().getColor(R.color.black));
        set1.setLineWidth(1f);
        set1.enableDashedLine(10f, 10f, 1f);
        set1.setDrawCircles(false);
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set1.setDrawValues(false);
        set1.setValueTextColor(getActivity().getColor(R.color.black));
        set1.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // A whole number such as 10.0 passes false to formatHandicap and a fraction such
                // as 10.5 passes true. This set draws no values while setDrawValues is false.
                if (value == Math.round(value))
                    return SxsStringHelper.formatHandicap(value, false);
                else
                    return SxsStringHelper.formatHandicap(value, true);
            }
        });
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);

        LineData lineData = new LineData(set1);
        combinedData.setData(lineData);

        // Bar x positions 1 to 5 match the x-axis labels below and the order of colors given to
        // setColors.
        List<BarEntry> values2 = Arrays.asList(
                new BarEntry(1, drive),
                new BarEntry(2, appro),
                new BarEntry(3, chip),
                new BarEntry(4, sand),
                new BarEntry(5, putt));

        BarDataSet set2 = new BarDataSet(values2, "");
        int improvementFacet = _sxsStrokesGainedOverviewModel.getImprovementFacet();
        int Green = Color.argb(255, 0, 190, 0);
        int Orange = Color.argb(255, 255, 158, 0);
        // Colors follow bar order. Facets 3 and 4 both mark the putting bar, just as both map to
        // the same pair in getCatIdForImprovement.
        set2.setColors(
                6 == improvementFacet ? Orange : Green,
                5 == improvementFacet ? Orange : Green,
                1 == improvementFacet ? Orange : Green,
                2 == improvementFacet ? Orange : Green,
                3 == improvementFacet || 4 == improvementFacet ? Orange : Green
        );
        set2.setDrawValues(true);
        set2.setValueTypeface(Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.font_roboto_bold)));
        set2.setValueTextSize(14);
        set2.setAxisDependency(YAxis.AxisDependency.LEFT);
        set2.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if (value == Math.round(value))
                    return SxsStringHelper.formatHandicap(value, true);
                else
                    return SxsStringHelper.formatHandicap(value, true);
            }
        });

        BarData barData = new BarData(set2);
        combinedData.setData(barData);

        handicapLevelsChart.setData(combinedData);

        handicapLevelsChart.setDrawBarShadow(false);
        handicapLevelsChart.setDrawValueAboveBar(true);
        handicapLevelsChart.setDescription(null);

        handicapLevelsChart.setDragEnabled(false);
        handicapLevelsChart.setScaleXEnabled(false);

        handicapLevelsChart.setDrawGridBackground(false);
        handicapLevelsChart.setDrawMarkerViews(false);

        // no legend
        handicapLevelsChart.getLegend().setEnabled(false);

        // add offset to prevent labels from cutting off
        handicapLevelsChart.setExtraBottomOffset(20f);

        // this renderer helps spacing multiple lines instead of axis labels getting cutoff
        handicapLevelsChart.setXAxisRenderer(new SxsXAxisRenderer(handicapLevelsChart.getViewPortHandler(),
                handicapLevelsChart.getXAxis(), handicapLevelsChart.getTransformer(YAxis.AxisDependency.LEFT)));
        XAxis xAxis = handicapLevelsChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Limits of 0.5 and 5.5 leave half a slot on each side of bars 1 to 5, and a granularity
        // of 1 keeps labels on whole values.
        xAxis.setAxisMinimum(0.5f);
        xAxis.setAxisMaximum(5.5f);
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                // Any value other than 1 to 5 gets an empty label.
                if (value == 1f)
                    return "Drive";
                else if (value == 2f)
                    return "Appro";
                else if (value == 3f)
                    return "Chip/\nPitch";
                else if (value == 4f)
                    return "Sand";
                else if (value == 5f)
                    return "Putting";
                else
                    return "";
            }
        });
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.font_roboto_regular)));
        xAxis.setTextSize(14);
        xAxis.setTextColor(getActivity().getColor(R.color.unselected_coaching_style));

        YAxis leftAxis = handicapLevelsChart.getAxisLeft();
        // Zero is the floor unless a level is negative, and ten is added as headroom at each end
        // that is fitted. For example, levels 4, -3, 8, 12 and 6 give an axis from -13 to 22.
        leftAxis.setAxisMinimum(min < 0 ? (min - 10f) : 0f);
        leftAxis.setAxisMaximum(max + 10f);
        leftAxis.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.font_roboto_regular)));
        leftAxis.setTextSize(14);
        leftAxis.setTextColor(getActivity().getColor(R.color.unselected_coaching_style));
        leftAxis.setMaxWidth(30f);
        leftAxis.setLabelCount(4);
        leftAxis.setDrawZeroLine(true);
        leftAxis.setZeroLineColor(getActivity().getColor(R.color.black));
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                return SxsStringHelper.formatHandicap(value, false);
            }
        });

        YAxis rightAxis = handicapLevelsChart.getAxisRight();
        // Only the left axis is used, and every dataset depends on it.
        rightAxis.setEnabled(false);
        rightAxis.setMaxWidth(0f);

        // animateX takes milliseconds, so the data is drawn in over half a second.
        handicapLevelsChart.animateX(500);
    }

    /*
     * StrokesGainedDetailAdapter Helper Class
     */

    class StrokesGainedDetailAdapter extends RecyclerView.Adapter<StrokesGainedDetailAdapter.ViewHolder> {

        /**
         * Taken from the fragment's context when the adapter is built in onCreateView, so the
         * adapter must not be built before the fragment has a context.
         */
        private LayoutInflater _inflater;

        /**
         * Row holder whose three text views are bound by ButterKnife in its constructor.
         */
        class ViewHolder extends RecyclerView.ViewHolder
        {
            @BindView(R.id.tvTitle)     TextView tvTitle;
            @BindView(R.id.tvSubtitle)  TextView tvSubtitle;
            @BindView(R.id.tvScore)     TextView tvScore;

            ViewHolder(View view) {
                super(view);

                ButterKnife.bind(this, view);
            }
        }

        public StrokesGainedDetailAdapter()
        {
            _inflater = LayoutInflater.from(getContext());
        }

        // inflates the row layout from xml when needed
        @Override
        public StrokesGainedDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // With a null parent, the row root's layout_ attributes have no parent to be applied
            // against.
            View view = _inflater.inflate(R.layout.item_strokes_gained, null);
            return new StrokesGainedDetailAdapter.ViewHolder(view);
        }

        // binds the data to the TextView in each row
        @Override
        public void onBindViewHolder(StrokesGainedDetailAdapter.ViewHolder viewHolder, int position) {
            try {
                // position indexes _sxsStrokesGainedModels directly. The list changes only in
                // loadStrokesGained, which notifies the adapter or calls render after each change.
                SxsStrokesGainedModel model = _sxsStrokesGainedModels.get(position);
                // The id is copied into a final local, so each click listener keeps the id of the
                // round it was bound to.
                final int strokesGainedId = model.getStrokesGainedId();

                viewHolder.tvTitle.setText(model.getCourse());
                // The subtitle is the inserted date, then a bullet, then the tees.
                viewHolder.tvSubtitle.setText(String.format("%s \u2022 %s", SxsDateHelper.getMonthDayYearString(model.getInserted()), model.getTees()));
                viewHolder.tvScore.setText(String.format("%d", model.getGrossScore()));

                // The listener is replaced on every bind, so a recycled row opens its current
                // round; the detail fragment is started from a prompt thread.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SxsThreadHelper.startPromptThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    SxsApplication.getInstance().getSxsNavigationActivity().startFragment(new StrokesGainedDetailFragment(strokesGainedId));
                                } catch (Throwable t) {
                                    SxsErrorHelper.handleError(t);
                                }
                            }
                        });
                    }
                });
            } catch (Throwable t) {
                SxsErrorHelper.handleError(t);
            }
        }

        // total number of rows
        @Override
        public int getItemCount() { return (_sxsStrokesGainedModels == null) ? 0 : _sxsStrokesGainedModels.size(); }
    }
}

/*
 * Shows the current player's round statistics: headline figures (round count, scoring average,
 * putts per hole, driving accuracy), summed score-type counts, and up to four tables whose rows
 * hold last-month, last-year and all-time values. onCreateView binds the views, gives each row
 * list its own StatsAdapter and starts loadStats through SxsThreadHelper.startPromptThread;
 * pulling the refresh layout clears the round stats cache and runs the same load. loadStats sets a
 * loading flag and renders skeleton placeholders, then fetches the player's round models from
 * SxsRoundExtendedStatsFacade; on success it stores them and renders again. render posts its work
 * through startOnMainThread, computes every figure from the stored models with
 * SxsRoundExtendedStatsHelper, refills the shared row lists and then notifies the adapters. The
 * tee-to-green and driving tables and the accuracy figure are filled only when isLooper is true;
 * otherwise an upgrade button takes their place.
 */
package sxs.activities.you.stats;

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
import androidx.cardview.widget.CardView;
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
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sxs.activities.SxsApplication;
import sxs.activities.SxsNavigationActivity;
import sxs.activities.helpers.SxsAnalyticsHelper;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsFragment;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsPlayerModel;
import sxs.models.SxsRoundExtendedStatsModel;
import sxs.models.helpers.Facades.SxsRoundExtendedStatsFacade;
import sxs.models.helpers.Facades.SxsSearchCacheFacade;
import sxs.models.helpers.Utility.SxsRoundExtendedStatsHelper;
import sxs.threading.SxsThreadHelper;

/**
 * Registered as refreshLayout's listener in onCreateView, so a pull gesture calls onRefresh. Each
 * lifecycle method and runnable wraps its work in try/catch and passes any Throwable to
 * SxsErrorHelper.handleError, so nothing is rethrown to the caller.
 */
public class YouStatsFragment extends SxsFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.noofRoundsTv)
    TextView roundCountTv;
    @BindView(R.id.scoringAvgTv)
    TextView scoringAvgTv;
    @BindView(R.id.puttsPerHoleTv)
    TextView puttsPerHoleTv;
    @BindView(R.id.relTop)
    RelativeLayout relTop;
    @BindView(R.id.drivingAccuracyTv)
    TextView drivingAccuracyTv;
    @BindView(R.id.layoutLooper)
    LinearLayout layoutLooper;
    @BindView(R.id.btnDriveAccuracy)
    ImageView btnDriveAccuracy;
    @BindView(R.id.nonLooperLayout)
    CardView nonLooperLayout;
    @BindView(R.id.topBar)
    RelativeLayout topBar;
    @BindView(R.id.eaglesTv)
    TextView eaglesTv;
    @BindView(R.id.birdieTv)
    TextView birdieTv;
    @BindView(R.id.parsTv)
    TextView parsTv;
    @BindView(R.id.bogeysTv)
    TextView bogeysTv;
    @BindView(R.id.dblBogeysTv)
    TextView dblBogeysTv;
    @BindView(R.id.plusDblTv)
    TextView plusDblTv;
    /**
     * The four lists below each get their own StatsAdapter in onCreateView. render swaps skeleton
     * placeholders in and out of these lists.
     */
    @BindView(R.id.scoringRv)
    RecyclerView scoringRv;
    @BindView(R.id.puttingRv)
    RecyclerView puttingRv;
    @BindView(R.id.teeToGrennRv)
    RecyclerView teeToGrennRv;
    @BindView(R.id.drivingRv)
    RecyclerView drivingRv;
    @BindView(R.id.scoringLayout)
    LinearLayout scoringLayout;
    @BindView(R.id.puttingLayout)
    LinearLayout puttingLayout;
    @BindView(R.id.teeToGreenLayout)
    LinearLayout teeToGreenLayout;
    @BindView(R.id.drivingLayout)
    LinearLayout drivingLayout;

    /**
     * Returned by ButterKnife.bind and null until binding succeeds, which is why onDestroyView
     * checks it before unbinding.
     */
    private Unbinder _unbinder;

    /**
     * Set from SxsApplication's current player in onCreateView. loadStats reads its player id, so
     * no load may start before that assignment; onCreateView keeps this order by starting the
     * first load after it.
     */
    private SxsPlayerModel _sxsPlayerModel;
    /**
     * True from the start of loadStats until the success callback clears it. render checks it to
     * choose between the placeholder state and the computed figures. It is written inside the
     * loader's callbacks and read inside render's posted runnable.
     */
    private boolean _loadingStatsInProgress = false;
    /**
     * Each skeleton screen is non-null only while its placeholders are shown. render creates them
     * in the loading state and hides and nulls them on the next non-loading render. The
     * tee-to-green and driving screens are created only when isLooper is true.
     */
    private SkeletonScreen _scoringSkeletonScreen, _puttingSkeletonScreen, _teeToGreenSkeletonScreen, _driveResultsSkeletonScreen;

    /**
     * Models from the last successful load. The same list object is kept throughout: its contents
     * are cleared and refilled, and every figure in render is computed from it.
     */
    private List<SxsRoundExtendedStatsModel> _sxsRoundExtendedStatsModels;
    /**
     * One adapter per table, each built over the matching row list below.
     */
    private StatsAdapter _scoringAdapter, _puttingAdapter, _teeToGreenAdapter, _driveResultAdapter;
    /**
     * Rows for the four tables. Each row is a HashMap with a String name and Double lastMonth,
     * lastYear and allTime values; tee-to-green and driving rows also carry showAsPercentage=true.
     * render clears and refills these same list objects and then notifies the matching adapter.
     */
    List<Map<String, Object>> scoringStats, puttingStats, teeToGreenStats,  drivingStats;


    /**
     * Creates the row lists and the model list before onCreateView runs. This order is needed
     * because onCreateView hands the row lists to the adapters and the loader refills the model
     * list in place.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            _sxsRoundExtendedStatsModels = new ArrayList<>();
            scoringStats = new ArrayList<Map<String, Object>>();
            puttingStats = new ArrayList<Map<String, Object>>();
            teeToGreenStats = new ArrayList<Map<String, Object>>();
            drivingStats = new ArrayList<Map<String, Object>>();
        } catch (Throwable tr) {
            SxsErrorHelper.handleError(tr);
        }

        // Sets the banner background on the navigation activity and tracks the stats screen inside
        // a runnable given to startPromptThread. A failure in either step goes to handleError.
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // ensure banner background set correctly
                    SxsNavigationActivity activity = SxsApplication.getInstance().getSxsNavigationActivity();
                    activity.setBannerAdBackground(Color.WHITE);

                    // track analytics
                    SxsAnalyticsHelper.trackScreen(getContext(), SxsAnalyticsHelper.AnalyticsConstants.SCREEN_ME_STATS);
                } catch(Throwable tr) {
                    SxsErrorHelper.handleError(tr);
                }
            }
        });
    }

    /**
     * Inflates the layout, binds the views, sets up the four lists and starts the first load.
     * Views must be bound before the refresh listener and adapters are set, and _sxsPlayerModel
     * must be assigned before loadStats reads its id. The view is still returned if a step after
     * inflation throws, because those errors are caught and passed to handleError.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_you_stats, container, false);

        try {
            // bind layout
            _unbinder = ButterKnife.bind(this, view);

            refreshLayout.setOnRefreshListener(this);
            // setDistanceToTriggerSync takes the distance in pixels the user must drag before
            // onRefresh fires; here it is 500.
            refreshLayout.setDistanceToTriggerSync(500);

            _sxsPlayerModel = SxsApplication.getInstance().getCurrentPlayer();

            // Each list gets a vertical, non-reversed LinearLayoutManager and a StatsAdapter over
            // the row list created in onCreate. render later refills that list and calls
            // notifyDataSetChanged on this adapter.
            scoringRv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            _scoringAdapter = new StatsAdapter(getContext(), scoringStats);
            scoringRv.setAdapter(_scoringAdapter);

            puttingRv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            _puttingAdapter = new StatsAdapter(getContext(), puttingStats);
            puttingRv.setAdapter(_puttingAdapter);

            teeToGrennRv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            _teeToGreenAdapter = new StatsAdapter(getContext(), teeToGreenStats);
            teeToGrennRv.setAdapter(_teeToGreenAdapter);

            drivingRv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            _driveResultAdapter = new StatsAdapter(getContext(), drivingStats);
            drivingRv.setAdapter(_driveResultAdapter);

            // The first load is started through startPromptThread. loadStats renders the loading
            // state itself, and the callback passed here renders again once the models have
            // arrived.
            SxsThreadHelper.startPromptThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        loadStats(new SxsRunnable<Void>() {
                            @Override
                            public void run(Void o) {
                                try {
                                    // By the time this runs, loadStats's success callback has
                                    // already stored the models and rendered them, so this render
                                    // works from the same data.
                                    render();
                                } catch (Throwable tr) {
                                    SxsErrorHelper.handleError(tr);
                                }
                            }
                        });
                    } catch (Throwable tr) {
                        SxsErrorHelper.handleError(tr);
                    }
                }
            });
        } catch (Throwable tr) {
            SxsErrorHelper.handleError(tr);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        try {
            // unbind clears the bound view fields. The null check covers the case where
            // ButterKnife.bind threw in onCreateView and _unbinder was never set.
            if (_unbinder != null) {
                _unbinder.unbind();
            }
        } catch (Throwable tr) {
            SxsErrorHelper.handleError(tr);
        }

        super.onDestroyView();
    }

    /**
     * Pull-to-refresh path. It works like the initial load in onCreateView, except that the round
     * extended stats cache in SxsSearchCacheFacade is cleared first, inside the same runnable.
     */
    @Override
    public void onRefresh() {
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Cleared before loadStats is called, so the fetch only starts after the cache
                    // has been emptied.
                    SxsSearchCacheFacade.clearRoundExtendedStatsCache();
                    loadStats(new SxsRunnable<Void>() {
                        @Override
                        public void run(Void o) {
                            try {
                                render();
                            } catch (Throwable tr) {
                                SxsErrorHelper.handleError(tr);
                            }
                        }
                    });
                } catch (Throwable tr) {
                    SxsErrorHelper.handleError(tr);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    /**
     * Sets the loading flag, renders the placeholder state, then requests the player's round
     * models from SxsRoundExtendedStatsFacade with a success callback and a failure callback. On
     * success the flag is cleared, the models replace the stored list, render shows the figures
     * and onLoaded runs. On failure the error goes to handleError and an alert with the err_server
     * and ok strings is shown; onLoaded runs only on the success path. Must be called after
     * onCreateView has set _sxsPlayerModel.
     */
    private void loadStats(final SxsRunnable<Void> onLoaded) throws Throwable {
        SxsApplication instance = SxsApplication.getInstance();

        // update state
        _loadingStatsInProgress = true;


        // render
        render();

        // load round extended stats
        SxsRoundExtendedStatsFacade.getSbsRoundExtendedStatsModels(_sxsPlayerModel.getPlayerId(), new SxsRunnable<List<SxsRoundExtendedStatsModel>>() {
            @Override
            public void run(List<SxsRoundExtendedStatsModel> roundExtendedStatsModels) {
                // The flag must be false before render runs. Otherwise render would take the
                // loading branch again and keep the skeletons on screen.
                try {
                    // update state
                    _loadingStatsInProgress = false;

                    // update stats models
                    _sxsRoundExtendedStatsModels.clear();
                    // The list is refilled in place rather than replaced, so render always reads
                    // the same object that the field holds.
                    _sxsRoundExtendedStatsModels.addAll(roundExtendedStatsModels);

                    render();

                    // run on loaded delegate
                    onLoaded.run(null);
                } catch (Throwable tr) {
                    SxsErrorHelper.handleError(tr);
                }
            }
        }, new SxsRunnable<Throwable>() {
            @Override
            public void run(Throwable error) {
                // handle error
                SxsErrorHelper.handleError(error);

                // notify user of error
                SxsApplication.getInstance().showAlertDialog(getString(R.string.err_server), getString(R.string.ok));
            }
        });
    }

    /**
     * Posts all view work through SxsThreadHelper.startOnMainThread. In the loading state it shows
     * placeholders and returns early. Otherwise it hides any skeletons, counts rounds per period,
     * computes each figure with SxsRoundExtendedStatsHelper and refills the row lists before
     * notifying the adapters. Any exception stops the rest of the render and goes to handleError.
     */
    private void render() throws Throwable {
        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {


                try {
                    // instance is read for isLooper in both branches. The refresh indicator is
                    // stopped on every render, including the loading one, so the pull spinner goes
                    // away as soon as loading starts and the skeleton rows take over.
                    SxsApplication instance = SxsApplication.getInstance();

                    // stop refresh layout
                    refreshLayout.setRefreshing(false);

                    // render loading state
                    if (_loadingStatsInProgress) {
                        // create skeleton screen
                        _scoringSkeletonScreen = Skeleton.bind(scoringRv)
                                .adapter(_scoringAdapter)
                                .shimmer(false)
                                .count(4)
                                .load(R.layout.item_you_stats_skeleton)
                                .show();
                        // Skeleton.bind(list).show() fills the list with count placeholder rows of
                        // item_you_stats_skeleton, with shimmer off; hide() later restores the
                        // adapter given to adapter(). Scoring gets 4 placeholder rows and putting
                        // gets 2.
                        _puttingSkeletonScreen = Skeleton.bind(puttingRv)
                                .adapter(_puttingAdapter)
                                .shimmer(false)
                                .count(2)
                                .load(R.layout.item_you_stats_skeleton)
                                .show();

                        // setup loading state
                        roundCountTv.setText("-- Rounds since --");
                        // Headline figures show dashes until data arrives.
                        scoringAvgTv.setText("--");
                        puttsPerHoleTv.setText("--");

                        // The isLooper choice is made the same way here and in the loaded branch.
                        // When it is true, the detailed layout and the driving accuracy text are
                        // shown and btnDriveAccuracy is hidden. Otherwise the detailed layout is
                        // hidden, the accuracy text is made INVISIBLE (which keeps its space,
                        // unlike GONE) and btnDriveAccuracy is shown.
                        if (instance.isLooper()) {
                            // These placeholder counts match the rows filled later: 4 tee-to-green
                            // rows and 5 driving rows.
                            _teeToGreenSkeletonScreen = Skeleton.bind(teeToGrennRv)
                                    .adapter(_teeToGreenAdapter)
                                    .shimmer(false)
                                    .count(4)
                                    .load(R.layout.item_you_stats_skeleton)
                                    .show();
                            _driveResultsSkeletonScreen= Skeleton.bind(drivingRv)
                                    .adapter(_driveResultAdapter)
                                    .shimmer(false)
                                    .count(5)
                                    .load(R.layout.item_you_stats_skeleton)
                                    .show();

                            drivingAccuracyTv.setText("--");
                            btnDriveAccuracy.setVisibility(View.GONE);
                            drivingAccuracyTv.setVisibility(View.VISIBLE);

                            layoutLooper.setVisibility(View.VISIBLE);
                            nonLooperLayout.setVisibility(View.GONE);
                        } else {
                            drivingAccuracyTv.setText("--");
                            drivingAccuracyTv.setVisibility(View.INVISIBLE);
                            btnDriveAccuracy.setVisibility(View.VISIBLE);
                            layoutLooper.setVisibility(View.GONE);
                            nonLooperLayout.setVisibility(View.VISIBLE);
                        }
                        // The score-type counts show dashes in both the isLooper and the other
                        // case.
                        eaglesTv.setText("--");
                        birdieTv.setText("--");
                        parsTv.setText("--");
                        bogeysTv.setText("--");
                        dblBogeysTv.setText("--");
                        plusDblTv.setText("--");

                        // Returning here skips every computation, so nothing reads
                        // _sxsRoundExtendedStatsModels while a load is pending, even though the
                        // list may still hold the previous load's models.
                        return;
                    } else {
                        // hide skeleton screens
                        if (_scoringSkeletonScreen != null) {
                            // Each screen is hidden once and then nulled, so a later non-loading
                            // render skips it. The null checks also cover the tee-to-green and
                            // driving screens, which are never created when isLooper is false.
                            _scoringSkeletonScreen.hide();
                            _scoringSkeletonScreen = null;
                        }
                        if (_puttingSkeletonScreen != null) {
                            _puttingSkeletonScreen.hide();
                            _puttingSkeletonScreen = null;
                        }
                        if (_teeToGreenSkeletonScreen != null) {
                            _teeToGreenSkeletonScreen.hide();
                            _teeToGreenSkeletonScreen = null;
                        }

                        if (_driveResultsSkeletonScreen != null) {
                            _driveResultsSkeletonScreen.hide();
                            _driveResultsSkeletonScreen = null;
                        }
                    }

                    // get dates for when to group by dates
                    Date now = new Date();

                    // Cut-off times in epoch milliseconds: 365 days back is 31,536,000,000 ms, and
                    // 30 days back on the next line is 2,592,000,000 ms. The 1000L makes the
                    // products long; the 365-day product would overflow an int.
                    long yearFromNow = now.getTime() - 1000L * 60 * 60 * 24 * 365;
                    long monthFromNow = now.getTime() - 1000L * 60 * 60 * 24 * 30;

                    // count rounds per period
                    int minRounds = 0;
                    // maxRounds counts every model, including those skipped below for lacking a
                    // start date, and it is the number shown in the round-count text.
                    int maxRounds = _sxsRoundExtendedStatsModels.size();
                    // Stays 0 when no model has a start date. With an empty list the text reads "0
                    // Rounds since 0".
                    int lastRoundYear = 0;
                    int roundCountLastMonth = 0;
                    int roundCountLastYear = 0;
                    // Walks the models in list order. Example with rounds started 10, 200 and 800
                    // days ago: roundCountLastMonth becomes 1, roundCountLastYear becomes 2, and
                    // lastRoundYear holds the year of whichever dated model comes last in the
                    // list.
                    for (SxsRoundExtendedStatsModel stats: _sxsRoundExtendedStatsModels) {
                        Date startDate = stats.getStartDate();
                        // Models without a start date count toward maxRounds but not toward either
                        // period or lastRoundYear.
                        if (startDate == null) {
                            continue;
                        }

                        // A default GregorianCalendar uses the device time zone, so the recorded
                        // year follows local time. The comparisons below are strict, so a round
                        // starting exactly at a cut-off falls outside that period, and every round
                        // inside the month window is also inside the year window.
                        Calendar cal = new GregorianCalendar();
                        cal.setTime(startDate);

                        // update round counters
                        if (startDate.getTime() > monthFromNow) {
                            roundCountLastMonth++;
                        }
                        if (startDate.getTime() > yearFromNow) {
                            roundCountLastYear++;
                        }

                        // remember year of the last visited round
                        lastRoundYear = cal.get(Calendar.YEAR);
                    }

                    // Headline scoring average over all models. It passes null as the second field
                    // name, whereas puttsPerHole below passes the count field holeCount.
                    double scoringAvg = SxsRoundExtendedStatsHelper.pluckAverage(_sxsRoundExtendedStatsModels, "fullRoundGrossScore", null);
                    double sumFairwaysAvg = SxsRoundExtendedStatsHelper.pluckSum(_sxsRoundExtendedStatsModels, "averageTotalDrives");
                    double sumFairwaysHit = SxsRoundExtendedStatsHelper.pluckSum(_sxsRoundExtendedStatsModels, "averageStraightDrives");
                    double drivingAccuraccyAvg = 0;
                    // Driving accuracy is the ratio of the two summed fields times 100, and it
                    // stays 0 when either sum is 0, which also keeps it from dividing by zero.
                    // Example: a straight-drive sum of 30 over a total sum of 40 gives 75.0, which
                    // "%1.1f%%" shows as "75.0%".
                    if ((sumFairwaysAvg > 0) && (sumFairwaysHit > 0)) {
                        drivingAccuraccyAvg = sumFairwaysHit / sumFairwaysAvg * 100;
                    }
                    double puttsPerHole = SxsRoundExtendedStatsHelper.pluckAverage(_sxsRoundExtendedStatsModels, "averagePuttsPerHole", "holeCount");

                    // render scoring stats
                    roundCountTv.setText(String.format("%d Rounds since %d", maxRounds, lastRoundYear));
                    // "%1.1f" gives one decimal, so 87.26 becomes "87.3". String.format without a
                    // Locale uses the default locale, so the decimal separator follows the device
                    // setting.
                    scoringAvgTv.setText(String.format("%1.1f", scoringAvg));

                    // render putting stats
                    puttsPerHoleTv.setText(String.format("%1.1f", puttsPerHole));

                    // render tee to green in regulation stats;
                    if (instance.isLooper()) {
                        // update driving accuracy stats
                        drivingAccuracyTv.setText(String.format("%1.1f%%", drivingAccuraccyAvg));
                        // Same visibility choice as in the loading branch, now with the computed
                        // accuracy text instead of dashes.
                        btnDriveAccuracy.setVisibility(View.GONE);
                        drivingAccuracyTv.setVisibility(View.VISIBLE);

                        layoutLooper.setVisibility(View.VISIBLE);
                        nonLooperLayout.setVisibility(View.GONE);
                    } else {
                        drivingAccuracyTv.setText("--");
                        drivingAccuracyTv.setVisibility(View.INVISIBLE);
                        btnDriveAccuracy.setVisibility(View.VISIBLE);

                        layoutLooper.setVisibility(View.GONE);
                        nonLooperLayout.setVisibility(View.VISIBLE);
                    }

                    // get sums for birdie stats table
                    int sumEagles = (int) SxsRoundExtendedStatsHelper.pluckSum(_sxsRoundExtendedStatsModels, "sumEagles");
                    // pluckSum returns a double, and the casts to int on these lines drop any
                    // fraction (12.9 becomes 12). The "%d" format below needs an integer and would
                    // throw if given a Double.
                    int sumBirdies = (int) SxsRoundExtendedStatsHelper.pluckSum(_sxsRoundExtendedStatsModels, "sumBirdies");
                    int sumPars = (int) SxsRoundExtendedStatsHelper.pluckSum(_sxsRoundExtendedStatsModels, "sumPars");
                    int sumBogeys = (int) SxsRoundExtendedStatsHelper.pluckSum(_sxsRoundExtendedStatsModels, "sumBogeys");
                    int sumDoubleBogeys = (int) SxsRoundExtendedStatsHelper.pluckSum(_sxsRoundExtendedStatsModels, "sumDoubleBogeys");
                    int sumOverDoubleBogeys = (int) SxsRoundExtendedStatsHelper.pluckSum(_sxsRoundExtendedStatsModels, "sumOverDoubleBogeys");

                    // update birdie stats table
                    eaglesTv.setText(String.format("%d", sumEagles));
                    birdieTv.setText(String.format("%d", sumBirdies));
                    parsTv.setText(String.format("%d", sumPars));
                    bogeysTv.setText(String.format("%d", sumBogeys));
                    dblBogeysTv.setText(String.format("%d", sumDoubleBogeys));
                    plusDblTv.setText(String.format("%d", sumOverDoubleBogeys));


                    // *---------------------------------------------*
                    // |  render stats data                          |
                    // *---------------------------------------------*
                    // Scoring Stats
                    scoringStats.clear();

                    // Period rows pass minRounds (0 throughout this method) and the period count
                    // from the loop as two trailing arguments, and the all-time call omits them.
                    // For this row the all-time call is the same call as scoringAvg, so its
                    // allTime cell matches scoringAvgTv.
                    double avgScoreLastMonth = SxsRoundExtendedStatsHelper.pluckAverage(_sxsRoundExtendedStatsModels, "fullRoundGrossScore", null, minRounds, roundCountLastMonth);
                    double avgScoreLastYear = SxsRoundExtendedStatsHelper.pluckAverage(_sxsRoundExtendedStatsModels, "fullRoundGrossScore", null, minRounds, roundCountLastYear);
                    double avgScoreAllTime = SxsRoundExtendedStatsHelper.pluckAverage(_sxsRoundExtendedStatsModels, "fullRoundGrossScore", null);
                    // Each row is a fresh HashMap appended in display order: round average, then
                    // par 3, par 4 and par 5, giving the four rows the scoring skeleton reserved.
                    Map<String, Object> roundScoreMap = new HashMap<String, Object>();
                    roundScoreMap.put("name", "Round Avg (18 holes)");
                    roundScoreMap.put("lastMonth", avgScoreLastMonth);
                    roundScoreMap.put("lastYear", avgScoreLastYear);
                    roundScoreMap.put("allTime", avgScoreAllTime);
                    scoringStats.add(roundScoreMap);

                    // Par rows pair a per-par average field with its count field, the same
                    // two-field form used for putts per hole.
                    double par3Last30 = SxsRoundExtendedStatsHelper.pluckAverage(_sxsRoundExtendedStatsModels, "averagePar3GrossScore", "par3Count", minRounds, roundCountLastMonth);
                    double par3Last1y = SxsRoundExtendedStatsHelper.pluckAverage(_sxsRoundExtendedStatsModels, "averagePar3GrossScore", "par3Count", minRounds, roundCountLastYear);
                    double par3AllTime = SxsRoundExtendedStatsHelper.pluckAverage(_sxsRoundExtendedStatsModels, "averagePar3GrossScore", "par3Count");
                    Map<String, Object> par3ScoreMap = new HashMap<String, Object>();
                    par3ScoreMap.put("name", "Par 3 Average");
                    par3ScoreMap.put("lastMonth", par3Last30);
                    par3ScoreMap.put("lastYear", par3Last1y);
                    par3ScoreMap.put("allTime", par3AllTime);
                    scoringStats.add(par3ScoreMap);

                    double par4Last30 = SxsRoundExtendedStatsHelper.pluckAverage(_sxsRoundExtendedStatsModels, "averagePar4GrossScore", "par4Count", minRounds, roundCountLastMonth);
                    double par4Last1y = SxsRoundExtendedStatsHelper.pluckAverage(_sxsRoundExtendedStatsModels, "averagePar4GrossScore", "par4Count", minRounds, roundCountLastYear);
                    double par4AllTime = SxsRoundExtendedStatsHelper.pluckAverage(_sxsRoundExtendedStatsModels, "averagePar4GrossScore", "par4Count");
                    Map<String, Object> par4ScoreMap = new HashMap<String, Object>();
                    par4ScoreMap.put("name", "Par 4 Average");
                    par4ScoreMap.put("lastMonth", par4Last30);
                    par4ScoreMap.put("lastYear", par4Last1y);
                    par4ScoreMap.put("allTime", par4AllTime);
                    scoringStats.add(par4ScoreMap);

                    double par5Last30 = SxsRoundExtendedStatsHelper.pluckAverage(_sxsRoundExtendedStatsModels, "averagePar5GrossScore", "par5Count", minRounds, roundCountLastMonth);
                    double par5Last1y = SxsRoundExtendedStatsHelper.pluckAverage(_sxsRoundExtendedStatsModels, "averagePar5GrossScore", "par5Count", minRounds, roundCountLastYear);
                    double par5AllTime = SxsRoundExtendedStatsHelper.pluckAverage(_sxsRoundExtendedStatsModels, "averagePar5GrossScore", "par5Count");
                    Map<String, Object> par5ScoreMap = new HashMap<String, Object>();
                    par5ScoreMap.put("name", "Par 5 Average");
                    par5ScoreMap.put("lastMonth", par5Last30);
                    par5ScoreMap.put("lastYear", par5Last1y);
                    par5ScoreMap.put("allTime", par5AllTime);
                    scoringStats.add(par5ScoreMap);

                    // notify scoring stats adapter of update
                    _scoringAdapter.notifyDataSetChanged();


                    // *---------------------------------------------*
                    // |  Putting Stats                              |
                    // *---------------------------------------------*
                    puttingStats.clear();

                    // Total putts per 18 holes uses normalizeForFullRound on averagePuttTotal
                    // rather than pluckAverage, with the same trailing period arguments.
                    double averagePuttsPerRoundLastMonth = SxsRoundExtendedStatsHelper.normalizeForFullRound(_sxsRoundExtendedStatsModels, "averagePuttTotal", minRounds, roundCountLastMonth);
                    double averagePuttsPerRoundLastYear = SxsRoundExtendedStatsHelper.normalizeForFullRound(_sxsRoundExtendedStatsModels, "averagePuttTotal", minRounds, roundCountLastYear);
                    double averagePuttsPerRoundAllTime = SxsRoundExtendedStatsHelper.normalizeForFullRound(_sxsRoundExtendedStatsModels, "averagePuttTotal");
                    Map<String, Object> puttsPerRoundMap = new HashMap<String,Object>();
                    puttsPerRoundMap.put("name","Total Per 18 Holes");
                    puttsPerRoundMap.put("lastMonth", averagePuttsPerRoundLastMonth);
                    puttsPerRoundMap.put("lastYear", averagePuttsPerRoundLastYear);
                    puttsPerRoundMap.put("allTime", averagePuttsPerRoundAllTime);
                    puttingStats.add(puttsPerRoundMap);

                    // The allTime cell of this row uses the same call as the headline
                    // puttsPerHole, so the two match.
                    double averagePuttsPerHoleLastMonth = SxsRoundExtendedStatsHelper.pluckAverage(_sxsRoundExtendedStatsModels, "averagePuttsPerHole", "holeCount", minRounds, roundCountLastMonth);
                    double averagePuttsPerHoleLastYear = SxsRoundExtendedStatsHelper.pluckAverage(_sxsRoundExtendedStatsModels, "averagePuttsPerHole", "holeCount", minRounds, roundCountLastYear);
                    double averagePuttsPerHoleAllTime = SxsRoundExtendedStatsHelper.pluckAverage(_sxsRoundExtendedStatsModels, "averagePuttsPerHole", "holeCount");
                    Map<String, Object> puttsPerHoleMap = new HashMap<String,Object>();
                    puttsPerHoleMap.put("name","Putts Per Hole");
                    puttsPerHoleMap.put("lastMonth", averagePuttsPerHoleLastMonth);
                    puttsPerHoleMap.put("lastYear", averagePuttsPerHoleLastYear);
                    puttsPerHoleMap.put("allTime", averagePuttsPerHoleAllTime);
                    puttingStats.add(puttsPerHoleMap);

                    // Putts per GIR pairs averagePuttsPerGIR with averageGIR as its second field.
                    double averagePuttsPerGIRLastMonth = SxsRoundExtendedStatsHelper.pluckAverage(_sxsRoundExtendedStatsModels, "averagePuttsPerGIR", "averageGIR", minRounds, roundCountLastMonth);
                    double averagePuttsPerGIRLastYear = SxsRoundExtendedStatsHelper.pluckAverage(_sxsRoundExtendedStatsModels, "averagePuttsPerGIR", "averageGIR", minRounds, roundCountLastYear);
                    double averagePuttsPerGIRAllTime = SxsRoundExtendedStatsHelper.pluckAverage(_sxsRoundExtendedStatsModels, "averagePuttsPerGIR", "averageGIR");
                    Map<String, Object> puttsPerGIRMap = new HashMap<String,Object>();
                    puttsPerGIRMap.put("name","Putts Per GIR");
                    puttsPerGIRMap.put("lastMonth", averagePuttsPerGIRLastMonth);
                    puttsPerGIRMap.put("lastYear", averagePuttsPerGIRLastYear);
                    puttsPerGIRMap.put("allTime", averagePuttsPerGIRAllTime);
                    puttingStats.add(puttsPerGIRMap);

                    // Notified once, after all three putting rows are added.
                    _puttingAdapter.notifyDataSetChanged();

                    // When isLooper is false, the tee-to-green and driving lists keep their
                    // previous contents and their adapters are not notified. Their layout was
                    // already hidden above.
                    if (!instance.isLooper()) {
                        // hide the rest if non looper
                        return;
                    }
                    // *---------------------------------------------*
                    // |  Tee to Green in Regulation Stats           |
                    // *---------------------------------------------*
                    teeToGreenStats.clear();

                    // This row uses the same field pair as the headline drivingAccuraccyAvg, but
                    // goes through pluckPercentage and adds the period arguments.
                    double srdLastMonth = SxsRoundExtendedStatsHelper.pluckPercentage(_sxsRoundExtendedStatsModels, "averageTotalDrives", "averageStraightDrives", minRounds, roundCountLastMonth);
                    double srdLastYear = SxsRoundExtendedStatsHelper.pluckPercentage(_sxsRoundExtendedStatsModels, "averageTotalDrives", "averageStraightDrives", minRounds, roundCountLastYear);
                    double srdAllTime = SxsRoundExtendedStatsHelper.pluckPercentage(_sxsRoundExtendedStatsModels, "averageTotalDrives", "averageStraightDrives");
                    Map<String, Object> drivingAccuracyMap = new HashMap<String,Object>();
                    drivingAccuracyMap.put("name","Driving Accuracy");
                    drivingAccuracyMap.put("lastMonth", srdLastMonth);
                    drivingAccuracyMap.put("lastYear", srdLastYear);
                    drivingAccuracyMap.put("allTime", srdAllTime);
                    // showAsPercentage is set only on tee-to-green and driving rows; scoring and
                    // putting maps leave the key out.
                    drivingAccuracyMap.put("showAsPercentage",true);
                    teeToGreenStats.add(drivingAccuracyMap);

                    // GIR % passes holeCount as the first field and averageGIR as the second.
                    double girLastMonth = SxsRoundExtendedStatsHelper.pluckPercentage(_sxsRoundExtendedStatsModels, "holeCount", "averageGIR", minRounds, roundCountLastMonth);
                    double girLastYear = SxsRoundExtendedStatsHelper.pluckPercentage(_sxsRoundExtendedStatsModels, "holeCount", "averageGIR", minRounds, roundCountLastYear);
                    double girAllTime = SxsRoundExtendedStatsHelper.pluckPercentage(_sxsRoundExtendedStatsModels, "holeCount", "averageGIR");
                    Map<String, Object> girMap = new HashMap<String,Object>();
                    girMap.put("name","GIR %");
                    girMap.put("lastMonth", girLastMonth);
                    girMap.put("lastYear", girLastYear);
                    girMap.put("allTime", girAllTime);
                    girMap.put("showAsPercentage",true);
                    teeToGreenStats.add(girMap);

                    // Scrambling and sand-save rows each pair a chances field with the matching
                    // successes field in that order.
                    double scramblingLastMonth = SxsRoundExtendedStatsHelper.pluckPercentage(_sxsRoundExtendedStatsModels, "averageScrambleChances", "averageScrambleSuccesses", minRounds, roundCountLastMonth);
                    double scramblingLastYear = SxsRoundExtendedStatsHelper.pluckPercentage(_sxsRoundExtendedStatsModels, "averageScrambleChances", "averageScrambleSuccesses", minRounds, roundCountLastYear);
                    double scramblingAllTime = SxsRoundExtendedStatsHelper.pluckPercentage(_sxsRoundExtendedStatsModels, "averageScrambleChances", "averageScrambleSuccesses");
                    Map<String, Object> scramblingMap = new HashMap<String,Object>();
                    scramblingMap.put("name","Recovery Scrambling");
                    scramblingMap.put("lastMonth", scramblingLastMonth);
                    scramblingMap.put("lastYear", scramblingLastYear);
                    scramblingMap.put("allTime", scramblingAllTime);
                    scramblingMap.put("showAsPercentage",true);
                    teeToGreenStats.add(scramblingMap);

                    double sandsaveLastMonth = SxsRoundExtendedStatsHelper.pluckPercentage(_sxsRoundExtendedStatsModels, "averageSandSaveChances", "averageSandSaveSuccesses", minRounds, roundCountLastMonth);
                    double sandsaveLastYear = SxsRoundExtendedStatsHelper.pluckPercentage(_sxsRoundExtendedStatsModels, "averageSandSaveChances", "averageSandSaveSuccesses", minRounds, roundCountLastYear);
                    double sandsaveAllTime = SxsRoundExtendedStatsHelper.pluckPercentage(_sxsRoundExtendedStatsModels, "averageSandSaveChances", "averageSandSaveSuccesses");
                    Map<String, Object> sandsaveMap = new HashMap<String,Object>();
                    sandsaveMap.put("name","Sand Save %");
                    sandsaveMap.put("lastMonth", sandsaveLastMonth);
                    sandsaveMap.put("lastYear", sandsaveLastYear);
                    sandsaveMap.put("allTime", sandsaveAllTime);
                    sandsaveMap.put("showAsPercentage",true);
                    teeToGreenStats.add(sandsaveMap);

                    // Notified after its four rows, matching the four skeleton placeholders.
                    _teeToGreenAdapter.notifyDataSetChanged();

                    // *---------------------------------------------*
                    // |  Driving Stats                              |
                    // *---------------------------------------------*
                    drivingStats.clear();

                    // The driving table repeats the straight-drive pair from the accuracy row. It
                    // then measures averageLeftDrives, averageRightDrives, averageChunkDrives and
                    // averageTopDrives against the same averageTotalDrives field, giving five rows
                    // to match the five placeholders.
                    double straightLastMonth = SxsRoundExtendedStatsHelper.pluckPercentage(_sxsRoundExtendedStatsModels, "averageTotalDrives", "averageStraightDrives", minRounds, roundCountLastMonth);
                    double straightLastYear = SxsRoundExtendedStatsHelper.pluckPercentage(_sxsRoundExtendedStatsModels, "averageTotalDrives", "averageStraightDrives", minRounds, roundCountLastYear);
                    double straightAllTime = SxsRoundExtendedStatsHelper.pluckPercentage(_sxsRoundExtendedStatsModels, "averageTotalDrives", "averageStraightDrives");
                    Map<String, Object> straightMap = new HashMap<String,Object>();
                    straightMap.put("name","Straight");
                    straightMap.put("lastMonth", straightLastMonth);
                    straightMap.put("lastYear", straightLastYear);
                    straightMap.put("allTime", straightAllTime);
                    straightMap.put("showAsPercentage",true);
                    drivingStats.add(straightMap);

                    double leftLastMonth = SxsRoundExtendedStatsHelper.pluckPercentage(_sxsRoundExtendedStatsModels, "averageTotalDrives", "averageLeftDrives", minRounds, roundCountLastMonth);
                    double leftLastYear = SxsRoundExtendedStatsHelper.pluckPercentage(_sxsRoundExtendedStatsModels, "averageTotalDrives", "averageLeftDrives", minRounds, roundCountLastYear);
                    double leftAllTime = SxsRoundExtendedStatsHelper.pluckPercentage(_sxsRoundExtendedStatsModels, "averageTotalDrives", "averageLeftDrives");
                    Map<String, Object> leftMap = new HashMap<String,Object>();
                    leftMap.put("name","Left");
                    leftMap.put("lastMonth", leftLastMonth);
                    leftMap.put("lastYear", leftLastYear);
                    leftMap.put("allTime", leftAllTime);
                    leftMap.put("showAsPercentage",true);
                    drivingStats.add(leftMap);

                    double rightLastMonth = SxsRoundExtendedStatsHelper.pluckPercentage(_sxsRoundExtendedStatsModels, "averageTotalDrives", "averageRightDrives", minRounds, roundCountLastMonth);
                    double rightLastYear = SxsRoundExtendedStatsHelper.pluckPercentage(_sxsRoundExtendedStatsModels, "averageTotalDrives", "averageRightDrives", minRounds, roundCountLastYear);
                    double rightAllTime = SxsRoundExtendedStatsHelper.pluckPercentage(_sxsRoundExtendedStatsModels, "averageTotalDrives", "averageRightDrives");
                    Map<String, Object> rightMap = new HashMap<String,Object>();
                    rightMap.put("name","Right");
                    rightMap.put("lastMonth", rightLastMonth);
                    rightMap.put("lastYear", rightLastYear);
                    rightMap.put("allTime", rightAllTime);
                    rightMap.put("showAsPercentage",true);
                    drivingStats.add(rightMap);

                    double fatLastMonth = SxsRoundExtendedStatsHelper.pluckPercentage(_sxsRoundExtendedStatsModels, "averageTotalDrives", "averageChunkDrives", minRounds, roundCountLastMonth);
                    double fatLastYear = SxsRoundExtendedStatsHelper.pluckPercentage(_sxsRoundExtendedStatsModels, "averageTotalDrives", "averageChunkDrives", minRounds, roundCountLastYear);
                    double fatAllTime = SxsRoundExtendedStatsHelper.pluckPercentage(_sxsRoundExtendedStatsModels, "averageTotalDrives", "averageChunkDrives");
                    Map<String, Object> fatMap = new HashMap<String,Object>();
                    fatMap.put("name","Fat");
                    fatMap.put("lastMonth", fatLastMonth);
                    fatMap.put("lastYear", fatLastYear);
                    fatMap.put("allTime", fatAllTime);
                    fatMap.put("showAsPercentage",true);
                    drivingStats.add(fatMap);

                    double thinLastMonth = SxsRoundExtendedStatsHelper.pluckPercentage(_sxsRoundExtendedStatsModels, "averageTotalDrives", "averageTopDrives", minRounds, roundCountLastMonth);
                    double thinLastYear = SxsRoundExtendedStatsHelper.pluckPercentage(_sxsRoundExtendedStatsModels, "averageTotalDrives", "averageTopDrives", minRounds, roundCountLastYear);
                    double thinAllTime = SxsRoundExtendedStatsHelper.pluckPercentage(_sxsRoundExtendedStatsModels, "averageTotalDrives", "averageTopDrives");
                    Map<String, Object> thinMap = new HashMap<String,Object>();
                    thinMap.put("name","Thin");
                    thinMap.put("lastMonth", thinLastMonth);
                    thinMap.put("lastYear", thinLastYear);
                    thinMap.put("allTime", thinAllTime);
                    thinMap.put("showAsPercentage",true);
                    drivingStats.add(thinMap);

                    // Last update of a successful render. An exception in any earlier computation
                    // stops the render before this point and goes to handleError.
                    _driveResultAdapter.notifyDataSetChanged();
                } catch (Throwable tr) {
                    SxsErrorHelper.handleError(tr);
                }
            }
        });
    }




    /**
     * Handles three view ids bound by ButterKnife. backBtn finishes the fragment through the
     * navigation activity, while btnDriveAccuracy and btnTellMore both call goToLooperUpgrade. The
     * work is handed to startPromptThread; view is final so the runnable can read its id.
     */
    @OnClick({R.id.backBtn, R.id.btnDriveAccuracy, R.id.btnTellMore})
    public void onViewClicked(final View view) {
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    SxsApplication instance = SxsApplication.getInstance();
                    SxsNavigationActivity sxsNavigationActivity = instance.getSxsNavigationActivity();

                    // Ids not listed in the switch do nothing.
                    switch (view.getId()) {
                        case R.id.backBtn:
                            sxsNavigationActivity.finishFragment();
                            break;
                        case R.id.btnDriveAccuracy:
                            instance.goToLooperUpgrade(getActivity());
                            break;
                        case R.id.btnTellMore:
                            instance.goToLooperUpgrade(getActivity());
                            break;
                    }
                } catch (Throwable tr) {
                    SxsErrorHelper.handleError(tr);
                }
            }
        });
    }
}

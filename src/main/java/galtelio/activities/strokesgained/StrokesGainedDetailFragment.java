/*
 * Shows the strokes-gained breakdown of one golf round. It fetches a round model and an overview
 * model through SxsStrokesGainedFacade, and builds a course model from the round's "courseDetail"
 * map. render() then fills the scorecard, the improvement drill tile and five charts, or shows
 * shimmer skeletons while loading. The shared flag _loadIsInProgress runs through everything:
 * loadEverything sets it and nulls both models, the load callbacks clear it only once both models
 * are present, and render and the click handler both read it. The round comes either from a given
 * strokesGainedId or, with autoLoadNewestRound, from the first entry of the overview, fetched
 * after the overview arrives. Swipes on the scorecard flip between the front and back nine, and
 * the options and drill views lead to round edit or delete and to a video player.
 */
package galtelio.activities.strokesgained;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spanned;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.github.mikephil.charting.charts.BarChart;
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
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.rd.PageIndicatorView;
import com.zenrotor.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import galtelio.activities.drillslessons.VideoDetailActivity;
import galtelio.models.FilteredVideosModel;
import galtelio.models.VideosBean;
import galtelio.network.ApiManager.ApiClient;
import galtelio.network.ApiManager.ApiInterface;

import sxs.activities.SxsApplication;
import sxs.activities.SxsNavigationActivity;
import sxs.activities.helpers.SxsContentHelper;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.activities.you.rounds.YouRoundEditFragment;
import sxs.activities.you.rounds.YouScorecardStatsDialog;
import sxs.extensions.SxsFragment;
import sxs.extensions.SxsRunnable;
import sxs.extensions.SxsXAxisRenderer;
import sxs.models.SxsCourseHoleModel;
import sxs.models.SxsCourseHoleTeeBoxModel;
import sxs.models.SxsCourseModel;
import sxs.models.SxsPlayerModel;
import sxs.models.SxsStrokesGainedHoleModel;
import sxs.models.SxsStrokesGainedModel;
import sxs.models.SxsStrokesGainedOverviewModel;
import sxs.models.helpers.Facades.SxsRoundFacade;
import sxs.models.helpers.Facades.SxsSearchCacheFacade;
import sxs.models.helpers.Facades.SxsStrokesGainedFacade;
import sxs.models.helpers.Utility.SxsDateHelper;
import sxs.models.helpers.Utility.SxsJsonHelper;
import sxs.models.helpers.Utility.SxsStringHelper;
import sxs.threading.SxsThreadHelper;

public class StrokesGainedDetailFragment extends SxsFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * The annotated views below are injected by ButterKnife.bind in onCreateView and released
     * through _unbinder in onDestroyView. Outside that window they are null, which is why render()
     * checks refreshLayout before touching any view.
     */
    @BindView(R.id.approachChart)
    CombinedChart approachChart;
    @BindView(R.id.approachDistanceChart)
    CombinedChart approachDistanceChart;
    @BindView(R.id.approachHeaderLayout)
    LinearLayout approachHeaderLayout;
    @BindView(R.id.approachLayout)
    CardView approachLayout;
    @BindView(R.id.chipPitchChart)
    BarChart chipPitchChart;
    @BindView(R.id.chipPitchHeaderLayout)
    LinearLayout chipPitchHeaderLayout;
    @BindView(R.id.chipPitchLayout)
    CardView chipPitchLayout;
    @BindView(R.id.fairwaysMissedChart)
    BarChart fairwaysMissedChart;
    @BindView(R.id.fairwaysMissedHeaderLayout)
    LinearLayout fairwaysMissedHeaderLayout;
    @BindView(R.id.fairwaysMissedLayout)
    CardView fairwaysMissedLayout;
    @BindView(R.id.improvementDescLayout)
    LinearLayout improvementDescLayout;
    @BindView(R.id.improvementNoneLayout)
    LinearLayout improvementNoneLayout;
    @BindView(R.id.ivPrescriptiveDrill)
    ImageView ivPrescriptiveDrill;
    @BindView(R.id.ivScore1)
    ImageView ivScore1;
    @BindView(R.id.ivScore2)
    ImageView ivScore2;
    @BindView(R.id.ivScore3)
    ImageView ivScore3;
    @BindView(R.id.ivScore4)
    ImageView ivScore4;
    @BindView(R.id.ivScore5)
    ImageView ivScore5;
    @BindView(R.id.ivScore6)
    ImageView ivScore6;
    @BindView(R.id.ivScore7)
    ImageView ivScore7;
    @BindView(R.id.ivScore8)
    ImageView ivScore8;
    @BindView(R.id.ivScore9)
    ImageView ivScore9;
    @BindView(R.id.onePuttsChart)
    CombinedChart onePuttsChart;
    @BindView(R.id.onePuttsHeaderLayout)
    LinearLayout onePuttsHeaderLayout;
    @BindView(R.id.onePuttsLayout)
    CardView onePuttsLayout;
    @BindView(R.id.prescriptiveDrillLayout)
    RelativeLayout prescriptiveDrillLayout;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.roundRelLevelsChart)
    CombinedChart roundRelLevelsChart;
    @BindView(R.id.roundRelLevelsLayout)
    CardView roundRelLevelsLayout;
    @BindView(R.id.sandChart)
    BarChart sandChart;
    @BindView(R.id.sandHeaderLayout)
    LinearLayout sandHeaderLayout;
    @BindView(R.id.sandLayout)
    CardView sandLayout;
    @BindView(R.id.scorePageIndicatorView)
    PageIndicatorView scorePageIndicatorView;
    @BindView(R.id.scorecardLayout)
    ConstraintLayout scorecardLayout;
    @BindView(R.id.threePuttsChart)
    CombinedChart threePuttsChart;
    @BindView(R.id.threePuttsHeaderLayout)
    LinearLayout threePuttsHeaderLayout;
    @BindView(R.id.threePuttsLayout)
    CardView threePuttsLayout;
    @BindView(R.id.tvApproachGreenHitYouSquare)
    TextView tvApproachGreenHitYouSquare;
    @BindView(R.id.tvApproachHandicap)
    TextView tvApproachHandicap;
    @BindView(R.id.tvApproachHandicapAverage)
    TextView tvApproachHandicapAverage;
    @BindView(R.id.tvApproachHandicapAverageDesc)
    TextView tvApproachHandicapAverageDesc;
    @BindView(R.id.tvApproachYouSquare)
    TextView tvApproachYouSquare;
    @BindView(R.id.tvAverageDistanceToPin)
    TextView tvAverageDistanceToPin;
    @BindView(R.id.tvAverageDistanceToPinDesc)
    TextView tvAverageDistanceToPinDesc;
    @BindView(R.id.tvChipPitchHandicap)
    TextView tvChipPitchHandicap;
    @BindView(R.id.tvChipPitchHandicapSquare)
    TextView tvChipPitchHandicapSquare;
    @BindView(R.id.tvChipPitchYouSquare)
    TextView tvChipPitchYouSquare;
    @BindView(R.id.tvFairwaysMissedHandicap)
    TextView tvFairwaysMissedHandicap;
    @BindView(R.id.tvFairwaysMissedHandicapSquare)
    TextView tvFairwaysMissedHandicapSquare;
    @BindView(R.id.tvFairwaysMissedTarget)
    TextView tvFairwaysMissedTarget;
    @BindView(R.id.tvFairwaysMissedTargetSub)
    TextView tvFairwaysMissedTargetSub;
    @BindView(R.id.tvFairwaysMissedYou)
    TextView tvFairwaysMissedYou;
    @BindView(R.id.tvFairwaysMissedYouSquare)
    TextView tvFairwaysMissedYouSquare;
    @BindView(R.id.tvGreenHitPercent)
    TextView tvGreenHitPercent;
    @BindView(R.id.tvHole1)
    TextView tvHole1;
    @BindView(R.id.tvHole2)
    TextView tvHole2;
    @BindView(R.id.tvHole3)
    TextView tvHole3;
    @BindView(R.id.tvHole4)
    TextView tvHole4;
    @BindView(R.id.tvHole5)
    TextView tvHole5;
    @BindView(R.id.tvHole6)
    TextView tvHole6;
    @BindView(R.id.tvHole7)
    TextView tvHole7;
    @BindView(R.id.tvHole8)
    TextView tvHole8;
    @BindView(R.id.tvHole9)
    TextView tvHole9;
    @BindView(R.id.tvHoleSum)
    TextView tvHoleSum;
    @BindView(R.id.tvImprovementDesc)
    TextView tvImprovementDesc;
    @BindView(R.id.tvOnePuttsHandicap)
    TextView tvOnePuttsHandicap;
    @BindView(R.id.tvOnePuttsYouSquare)
    TextView tvOnePuttsYouSquare;
    @BindView(R.id.tvPar1)
    TextView tvPar1;
    @BindView(R.id.tvPar2)
    TextView tvPar2;
    @BindView(R.id.tvPar3)
    TextView tvPar3;
    @BindView(R.id.tvPar4)
    TextView tvPar4;
    @BindView(R.id.tvPar5)
    TextView tvPar5;
    @BindView(R.id.tvPar6)
    TextView tvPar6;
    @BindView(R.id.tvPar7)
    TextView tvPar7;
    @BindView(R.id.tvPar8)
    TextView tvPar8;
    @BindView(R.id.tvPar9)
    TextView tvPar9;
    @BindView(R.id.tvParSum)
    TextView tvParSum;
    @BindView(R.id.tvPrescriptiveDrill)
    TextView tvPrescriptiveDrill;
    @BindView(R.id.tvRoundRelHeader)
    TextView tvRoundRelHeader;
    @BindView(R.id.tvRoundRelLevelsNone)
    TextView tvRoundRelLevelsNone;
    @BindView(R.id.tvSandHandicap)
    TextView tvSandHandicap;
    @BindView(R.id.tvSandHandicapSquare)
    TextView tvSandHandicapSquare;
    @BindView(R.id.tvSandYouSquare)
    TextView tvSandYouSquare;
    @BindView(R.id.tvScore1)
    TextView tvScore1;
    @BindView(R.id.tvScore2)
    TextView tvScore2;
    @BindView(R.id.tvScore3)
    TextView tvScore3;
    @BindView(R.id.tvScore4)
    TextView tvScore4;
    @BindView(R.id.tvScore5)
    TextView tvScore5;
    @BindView(R.id.tvScore6)
    TextView tvScore6;
    @BindView(R.id.tvScore7)
    TextView tvScore7;
    @BindView(R.id.tvScore8)
    TextView tvScore8;
    @BindView(R.id.tvScore9)
    TextView tvScore9;
    @BindView(R.id.tvScoreSum)
    TextView tvScoreSum;
    @BindView(R.id.tvThreePuttsHandicap)
    TextView tvThreePuttsHandicap;
    @BindView(R.id.tvThreePuttsYouSquare)
    TextView tvThreePuttsYouSquare;
    @BindView(R.id.tvTitle1)
    TextView tvTitle1;
    @BindView(R.id.tvTitle2)
    TextView tvTitle2;
    @BindView(R.id.tvVsScratchsNone)
    TextView tvVsScratchsNone;
    @BindView(R.id.vsScratchChart)
    CombinedChart vsScratchChart;
    @BindView(R.id.vsScratchLayout)
    CardView vsScratchLayout;
    @BindView(R.id.vwImprovementSkeleton)
    ShimmerLayout vwImprovementSkeleton;
    @BindView(R.id.vwRoundRelLevelsSkeleton)
    ShimmerLayout vwRoundRelLevelsSkeleton;
    @BindView(R.id.vwScoreSkeleton)
    ShimmerLayout vwScoreSkeleton;
    @BindView(R.id.vwVsScratchSkeleton)
    ShimmerLayout vwVsScratchSkeleton;
    /**
     * Handle returned by ButterKnife.bind. It is unbound in onDestroyView so the fragment stops
     * holding the destroyed view hierarchy.
     */
    private Unbinder _unbinder;

    /**
     * Id of the round to show, given by a constructor or the "strokesGainedId" argument. In
     * auto-load mode it is overwritten with the id of the first round in the overview before the
     * round is fetched.
     */
    private int _strokesGainedId;
    /**
     * When true, loadEverything skips the direct round fetch, and the round id is taken from the
     * overview response instead.
     */
    private boolean _autoLoadNewestRound = false;
    /**
     * True from the start of loadEverything until both models have arrived. While it is set,
     * render() shows skeletons and hides charts, and onViewClicked ignores every tap. It stays
     * true if either fetch fails, until a pull-to-refresh reloads.
     */
    private boolean _loadIsInProgress = false;
    /**
     * Built from the round's "courseDetail" map on each successful round fetch. loadEverything
     * does not clear it, so the previous course stays in place until a new round arrives.
     */
    private SxsCourseModel _sxsCourseModel;
    /**
     * Per-round data, null while a load is running. render() relies on the flag above being
     * cleared only after this is set.
     */
    private SxsStrokesGainedModel _sxsStrokesGainedModel;
    /**
     * Player-wide overview. It supplies the target handicap, the improvement priority text, the
     * facet levels used when a round has no facet, and the round list for auto-load.
     */
    private SxsStrokesGainedOverviewModel _sxsStrokesGainedOverviewModel;
    /**
     * Which nine holes the scorecard shows: front (holes 1–9) when true, back (holes 10–18) when
     * false. The swipe handler in onResume toggles it only when the course has more than nine
     * holes.
     */
    private boolean _shouldShowFront = true;

    /**
     * Creates the fragment for a known round. onCreate can still replace the id if the argument
     * bundle carries "strokesGainedId".
     */
    public StrokesGainedDetailFragment(int strokesGainedId) {
        super();
        _strokesGainedId = strokesGainedId;
    }

    /**
     * Deletes the round behind _sxsStrokesGainedModel, so a load must have completed first, which
     * onViewClicked enforces. A blocking dialog is shown, the facade is asked to delete by round
     * id, and then one of the two callbacks runs. On success the round and strokes-gained caches
     * are cleared, a player refresh is started, the dialog is stopped and this fragment is closed.
     * On failure the error is logged, the dialog is stopped and a server error alert is shown.
     */
    private void deleteRound() throws Throwable {
        SxsApplication.getInstance().dialogStart("Deleting round...");
        SxsRoundFacade.deleteSbsRoundModel(
                _sxsStrokesGainedModel.getRoundId(),
                new SxsRunnable<Void>() {
                    @Override
                    public void run(Void param) {
                        try {
                            final SxsApplication app = SxsApplication.getInstance();
                            final SxsNavigationActivity sxsNavigationActivity = app.getSxsNavigationActivity();
                            // Clearing both caches before the refresh keeps later screens from
                            // reading stats of the deleted round out of cache.
                            SxsSearchCacheFacade.clearRoundExtendedStatsCache();
                            SxsSearchCacheFacade.clearStrokesGainedCache();

                            //refresh data
                            SxsRunnable<Void> szRun = new SxsRunnable<Void>() {
                                @Override
                                public void run(Void param) {
                                }
                            };
                            // The refresh gets a no-op completion, so this fragment closes
                            // straight away instead of waiting for player data to reload.
                            SxsContentHelper.refreshPlayerData(szRun);

                            // The dialog is stopped before finishing the fragment, so it does not
                            // linger over the previous screen.
                            app.dialogStop();
                            sxsNavigationActivity.finishFragment();
                        } catch (Throwable ex) {
                            SxsErrorHelper.handleError(ex);
                        }
                    }
                },
                new SxsRunnable<Throwable>() {
                    @Override
                    public void run(Throwable param) {
                        // The dialog is stopped here as well, otherwise a failed delete would
                        // leave the blocking dialog on screen.
                        SxsErrorHelper.handleError(param);
                        SxsApplication.getInstance().dialogStop();
                        SxsApplication.getInstance().showAlertDialog(getString(R.string.err_server), getString(R.string.ok));
                    }
                }
        );
    }

    /**
     * Returns a two-element array: a first code and a comma-separated category list. Only index 1
     * is used, by goToInstruction, as the video category filter. The facet id comes from the
     * round; if it is below 1, one is derived from the overview's five levels. Ids outside 1–6
     * leave the result null.
     */
    private String[] getCatIdForImprovement() throws Throwable {
        String[] contentId = null;
        int improvementId = _sxsStrokesGainedModel.getImprovementFacet();
        // A facet of 0 or below means the round carries none, so the category with the largest
        // overview level is chosen instead.
        if (improvementId < 1) {
            float strokesGainedDriving = (float) _sxsStrokesGainedOverviewModel.getDriveLevel();
            float strokesGainedApproach =  (float) _sxsStrokesGainedOverviewModel.getApproachLevel();
            float strokesGainedChip = (float)  _sxsStrokesGainedOverviewModel.getChipPitchLevel();
            float strokesGainedSand = (float)  _sxsStrokesGainedOverviewModel.getSandLevel();
            float strokesGainedPutting = (float)  _sxsStrokesGainedOverviewModel.getPuttingLevel();
            // Nested Math.max picks the largest of the five levels. The chain below compares each
            // level to it in a fixed order, so ties go to the earlier category. For example,
            // driving 1.2, approach 3.5 and chip 3.5 give max 3.5; driving fails, approach
            // matches, so the id is 5 and chip is never chosen.
            float maxVal = Math.max(strokesGainedPutting, Math.max(strokesGainedSand, Math.max(strokesGainedChip, Math.max(strokesGainedApproach, strokesGainedDriving))));
            // Id numbering matches renderRoundRelLevelsChart's colouring: 6 Drive, 5 Approach, 1
            // Chip/Pitch, 2 Sand, 3 Putting. If any level is NaN, Math.max yields NaN, no
            // comparison matches and the id stays as it was.
            if (maxVal == strokesGainedDriving) {
                improvementId = 6;
            } else if (maxVal == strokesGainedApproach) {
                improvementId = 5;
            } else if (maxVal == strokesGainedChip) {
                improvementId = 1;
            } else if (maxVal == strokesGainedSand) {
                improvementId = 2;
            } else if (maxVal == strokesGainedPutting) {
                improvementId = 3;
            }
        }
        // Maps the facet id to its content pair. Ids 3 and 4 map to the same pair, just as
        // renderRoundRelLevelsChart colours the Putting bar for either one.
        if (improvementId == 1) {
            contentId = new String[]{"6", "33,24"};
        }
        else if (improvementId == 2) {
            contentId = new String[]{"1", "1"};
        }
        else if (improvementId == 3) {
            contentId = new String[]{"6", "15"};
        }
        else if (improvementId == 4) {
            contentId = new String[]{"6", "15"};
        }
        else if (improvementId == 5) {
            contentId = new String[]{"2", "20,47,38"};
        }
        else if (improvementId == 6) {
            contentId = new String[]{"2", "11"};
        }
        // Null when the id is not 1 through 6, for example a facet of 7 coming from the round.
        return contentId;
    }

    /**
     * Reads a numeric map value as float, whichever boxed type JSON parsing produced. A missing
     * key gives 0. Double is narrowed, Integer is widened, and Float is returned as is; any other
     * type, such as Long or String, also gives 0. For example, an Integer 7 gives 7.0f and a
     * Double 0.455 gives about 0.455f.
     */
    private float getNumberFromMap(Map<String, Object> map, String key) throws Throwable {
        // containsKey is checked rather than get() == null. A key mapped to null passes this test,
        // so the callers in renderVsTargetCharts check get(key) != null before calling.
        if (!map.containsKey(key)) {
            return 0;
        }
        // The class is compared exactly, not with instanceof, so only these three boxed types are
        // converted.
        if (map.get(key).getClass().equals(Double.class)) {
            return (float) ((double) ((Double) map.get(key)));
        } else if (map.get(key).getClass().equals(Integer.class)) {
            return ((Integer) map.get(key)).intValue();
        }  else if (map.get(key).getClass().equals(Float.class)) {
            return (float) map.get(key);
        }
        return 0;
    }

    /**
     * Opens the video player with the round's instruction video first, followed by videos from the
     * improvement categories. It must run off the main thread, as the first call verifies, and it
     * is reached from onViewClicked's prompt thread. The request is asynchronous through Retrofit.
     * On both response and failure the dialog is stopped and VideoDetailActivity is started at
     * position 0, so the instruction video plays even if the extra videos cannot be fetched.
     */
    private void goToInstruction() throws Throwable {
        SxsThreadHelper.verifyBackgroundOperation();
        final SxsApplication app = SxsApplication.getInstance();
        app.dialogStart(getString(R.string.loading));
        Map<String, Object> instruction = _sxsStrokesGainedModel.getInstruction();
        // The instruction map is turned back into JSON so Gson can bind it into a VideosBean with
        // the same field mapping the API responses use.
        String json = SxsJsonHelper.toString(instruction);
        Gson gson = new GsonBuilder().create();
        VideosBean instructionVideo = gson.fromJson(json, VideosBean.class);
        List<VideosBean> videos = new ArrayList<>();
        videos.add(instructionVideo);
        // A new Retrofit service proxy is created from the shared client for this one call.
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // The second element of getCatIdForImprovement() is sent as the category list, together
        // with the access token and a fixed "0" argument.
        Call<JsonObject> call = apiService.getVideoByFilters(SxsApplication.getInstance().getAccessToken(), getCatIdForImprovement()[1], "0");
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    // A null body, as Retrofit gives for non-success HTTP codes, skips parsing, so
                    // only the instruction video is shown.
                    if (response.body() != null) {
                        FilteredVideosModel videosModel = new GsonBuilder().create().fromJson(response.body().toString(),
                                FilteredVideosModel.class);
                        // Filtered videos are appended after the instruction video, keeping it at
                        // index 0, which is the position passed to the player.
                        videos.addAll(videosModel.getVideosbyCategories());
                    }
                    // Retrofit callbacks on Android normally arrive on the main thread. The dialog
                    // is stopped here, and the activity start is queued through startOnMainThread.
                    app.dialogStop();
                    SxsThreadHelper.startOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Intent intent = new Intent(StrokesGainedDetailFragment.this.getActivity(), VideoDetailActivity.class);
                                // Extras need a Serializable value. ArrayList is one, but the
                                // intent can only be written if every VideosBean element can be
                                // serialized as well.
                                intent.putExtra("list", (Serializable) videos);
                                intent.putExtra("position", 0);
                                startActivity(intent);
                            } catch (Throwable ex) {
                                SxsErrorHelper.handleError(ex);
                            }
                        }
                    });
                }  catch (Throwable ex) {
                    SxsErrorHelper.handleError(ex);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network failure still opens the player with the instruction video alone, rather
                // than showing an error.
                app.dialogStop();
                SxsThreadHelper.startOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Intent intent = new Intent(StrokesGainedDetailFragment.this.getActivity(), VideoDetailActivity.class);
                            intent.putExtra("list", (Serializable) videos);
                            intent.putExtra("position", 0);
                            startActivity(intent);
                        } catch (Throwable ex) {
                            SxsErrorHelper.handleError(ex);
                        }
                    }
                });
            }
        });
    }

    /**
     * Shows the round options dialog through startOnMainThread, since dialogs must be built on the
     * UI thread. The dialog reports a string choice to the callback, and the string is compared
     * case-insensitively.
     */
    private void goToOptions() throws Throwable {
        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    //show options dialog
                    YouScorecardStatsDialog yusd = new YouScorecardStatsDialog(getContext(), new SxsRunnable<String>() {
                        @Override
                        public void run(String param) {
                            try {
                                // "delete" only removes the round after the user confirms with
                                // yes. "edit" opens the round editor for the same round id. Any
                                // other string does nothing.
                                if (param.equalsIgnoreCase("delete")) {
                                    //confirm
                                    SxsApplication.getInstance().showAlertDialog(getString(R.string.delete_round_msg), getString(R.string.yes), getString(R.string.no), new SxsRunnable<Boolean>() {
                                        @Override
                                        public void run(Boolean yes) {
                                            try {
                                                if (yes) {
                                                    deleteRound();
                                                }
                                            } catch (Throwable ex) {
                                                SxsErrorHelper.handleError(ex);
                                            }
                                        }
                                    });
                                }
                                else if (param.equalsIgnoreCase("edit")) {
                                    // The editor receives the round id, not the strokes-gained id,
                                    // because edits and deletes work on the underlying round.
                                    YouRoundEditFragment fragment = new YouRoundEditFragment(_sxsStrokesGainedModel.getRoundId());
                                    SxsApplication.getInstance().getSxsNavigationActivity().startFragment(fragment);
                                }
                            } catch (Throwable ex) {
                                SxsErrorHelper.handleError(ex);
                            }
                        }
                    });
                    yusd.show();
                } catch (Throwable ex) {
                    SxsErrorHelper.handleError(ex);
                }
            }
        });
    }

    /**
     * Starts a full reload. It sets the flag, drops both models, and calls render() so skeletons
     * appear at once. It then starts the fetches, which can finish in either order; the shared
     * onLoaded callback renders only when the second one lands. Callers run this on a prompt
     * thread from onCreateView and onRefresh.
     */
    private void loadEverything() throws Throwable {
        SxsApplication.getInstance();
        _loadIsInProgress = true;

        // Nulling the models first means a later render cannot mix data from the old and new
        // loads.
        _sxsStrokesGainedModel = null;
        _sxsStrokesGainedOverviewModel = null;
        render();

        // Shared completion for both fetches. The first fetch to finish finds the other model
        // still null and does nothing; the second passes the check, clears the flag and renders.
        SxsRunnable<Void> onLoaded = new SxsRunnable<Void>() {
            @Override
            public void run(Void param) {
                try {
                    // Clearing the flag here, before rendering, stops a repeated call from
                    // rendering twice for the same load.
                    if (_sxsStrokesGainedModel != null && _sxsStrokesGainedOverviewModel != null && _loadIsInProgress) {
                        _loadIsInProgress = false;
                        render();
                    }
                } catch (Throwable ex) {
                    SxsErrorHelper.handleError(ex);
                }
            }
        };

        // In auto-load mode the round id is not known yet. The overview callback picks it and
        // starts the round fetch itself.
        if (!_autoLoadNewestRound) {
            loadStrokesGained(onLoaded);
        }
        // The overview is fetched in both modes: it provides target handicaps, priority text and,
        // in auto-load, the round id.
        loadStrokesGainedOverview(onLoaded);
    }

    /**
     * Fetches the round for the current _strokesGainedId, stores it, builds the course model from
     * its "courseDetail" map and then calls onLoaded. Errors thrown while building are logged, and
     * onLoaded is then not called for this fetch. A server failure logs and shows an alert,
     * leaving the flag set until the next refresh.
     */
    private void loadStrokesGained(final SxsRunnable<Void> onLoaded) throws Throwable {
        SxsStrokesGainedFacade.getSxsStrokesGainedModel(
                _strokesGainedId,
                new SxsRunnable<SxsStrokesGainedModel>() {
                    @Override
                    public void run(SxsStrokesGainedModel param) {
                        try {
                            _sxsStrokesGainedModel = param;

                            // The facade keeps raw JSON maps, so the nested course detail comes
                            // back as an untyped map and is cast unchecked.
                            Map<String, Object> coursedetail = (Map<String, Object>) _sxsStrokesGainedModel.getJsonMapValue("courseDetail");
                            _sxsCourseModel = SxsCourseModel.createSbsCourseModel(coursedetail);

                            // onLoaded runs only after the course model exists, because render()
                            // reads _sxsCourseModel as soon as the flag clears.
                            onLoaded.run(null);
                        } catch (Throwable ex) {
                            SxsErrorHelper.handleError(ex);
                        }
                    }
                },
                new SxsRunnable<Throwable>() {
                    @Override
                    public void run(Throwable param) {
                        SxsErrorHelper.handleError(param);
                        SxsApplication.getInstance().showAlertDialog(getString(R.string.err_server), getString(R.string.ok));
                    }
                });
    }

    /**
     * Fetches the overview and stores it. In auto-load mode it also starts the round fetch using
     * the id of the overview's first round, with runOnLoadFin doing the same both-present check as
     * onLoaded. It then always calls onLoaded. In auto-load that call usually finds the round
     * still missing and does nothing, so runOnLoadFin does the final render.
     */
    private void loadStrokesGainedOverview(final SxsRunnable<Void> onLoaded) throws Throwable {
        SxsStrokesGainedFacade.getSxsStrokesGainedOverviewModel(
                new SxsRunnable<SxsStrokesGainedOverviewModel>() {
                    @Override
                    public void run(SxsStrokesGainedOverviewModel param) {
                        // The overview is stored before anything else, so the later both-present
                        // checks can see it.
                        _sxsStrokesGainedOverviewModel = param;

                        if (_autoLoadNewestRound) {
                            try {
                                if (_sxsStrokesGainedOverviewModel != null) {
                                    // If auto-load finds an empty round list, no round fetch is
                                    // started. The flag then stays set and the screen keeps its
                                    // skeletons.
                                    if (_sxsStrokesGainedOverviewModel.getSxsStrokesGainedModels().size() > 0) {

                                        // Index 0 of the overview's round list becomes the round
                                        // to display. Its id is written into the field that
                                        // loadStrokesGained reads next.
                                        _strokesGainedId = _sxsStrokesGainedOverviewModel.getSxsStrokesGainedModels().get(0).getStrokesGainedId();

                                        SxsRunnable<Void> runOnLoadFin = new SxsRunnable<Void>() {
                                            @Override
                                            public void run(Void param) {
                                                try {
                                                    if (_sxsStrokesGainedModel != null && _sxsStrokesGainedOverviewModel != null && _loadIsInProgress) {
                                                        _loadIsInProgress = false;
                                                        render();
                                                    }
                                                } catch (Throwable ex) {
                                                    SxsErrorHelper.handleError(ex);
                                                }
                                            }
                                        };
                                        loadStrokesGained(runOnLoadFin);
                                    }
                                }
                            } catch (Throwable e) {
                                // Errors in the auto-load branch are only printed, not passed to
                                // SxsErrorHelper, and onLoaded below still runs.
                                e.printStackTrace();
                            }
                        }

                        // Called after the auto-load branch, so in normal mode this is one of the
                        // two completions that onLoaded counts.
                        onLoaded.run(null);
                    }
                },
                new SxsRunnable<Throwable>() {
                    @Override
                    public void run(Throwable param) {
                        SxsErrorHelper.handleError(param);
                        SxsApplication.getInstance().showAlertDialog(getString(R.string.err_server), getString(R.string.ok));
                    }
                });
    }

    /**
     * Draws a single green bar series on a CombinedChart over a fixed y range, with categorical x
     * labels. Bars sit at x = 1..n, matching the entries built by the caller. Bar values are shown
     * with one decimal and a foot mark, and zero values show as "-". Here it is used for the
     * approach average distance per bucket.
     */
    private void renderBarChart(CombinedChart chart, float minY, float maxY, String labelSuffix, final List<String> xLabels, List<BarEntry> entries) throws Throwable {
        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(true);
        chart.setDescription(null);
        chart.setDragEnabled(false);
        chart.setScaleXEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setDrawMarkerViews(false);
        chart.getLegend().setEnabled(false);
        chart.getAxisRight().setEnabled(false);
        chart.setExtraBottomOffset(20);
        // Replaces the chart's x-axis renderer with the project's own, built from this chart's
        // viewport handler, x axis and left-axis transformer. It must be set before data is
        // assigned so it is used on the first draw.
        chart.setXAxisRenderer(new SxsXAxisRenderer(chart.getViewPortHandler(), chart.getXAxis(), chart.getTransformer(YAxis.AxisDependency.LEFT)));

        //x-axis
        XAxis xAxis = chart.getXAxis();
        // The x range runs half a unit either side of the first and last bar. For example, 4
        // labels give an axis from 0.5 to 4.5 with bars centred at 1, 2, 3 and 4.
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisMinimum(0.5f);
        xAxis.setAxisMaximum(xLabels.size() + 0.5f);
        xAxis.setGranularity(1f);
        // Label count equals the number of buckets, so each bar gets one label; granularity 1
        // keeps labels on whole x values.
        xAxis.setLabelCount(xLabels.size());
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                try {
                    // x value k shows label k − 1, because entries are numbered from 1. A value
                    // outside the list, such as 0.5 cast to 0 giving index −1, throws. The
                    // exception is logged and an empty label is returned.
                    return xLabels.get((int)value - 1);
                }
                catch (Throwable ex) {
                    SxsErrorHelper.handleError(ex);
                    return "";
                }
            }
        });
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.font_roboto_regular)));
        xAxis.setTextSize(14);
        xAxis.setTextColor(getActivity().getColor(R.color.unselected_coaching_style));

        //y-axis
        YAxis yAxis = chart.getAxisLeft();
        // The y range is fixed by the caller rather than fitted to the data. The caller passes 0
        // and the largest average distance, so the tallest bar reaches the top.
        yAxis.setAxisMinimum(minY);
        yAxis.setAxisMaximum(maxY);
        // Gridline step is a quarter of the maximum. For example, maxY 180 gives labels at 0, 45,
        // 90, 135 and 180.
        yAxis.setGranularity(maxY / 4);
        yAxis.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.font_roboto_regular)));
        yAxis.setTextSize(14);
        yAxis.setTextColor(getActivity().getColor(R.color.unselected_coaching_style));
        yAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                // The suffix becomes part of the format pattern, so it is shown literally only if
                // it contains no format specifiers; the caller passes "".
                return String.format(Locale.getDefault(), "%1.0f" + labelSuffix, value);
            }
        });

        //data
        CombinedData data = new CombinedData();
        // The data set label is unused on screen because the legend is disabled above.
        BarDataSet barDataSet = new BarDataSet(entries, "Your Avg");
        int[] colors = {Color.argb(255,0,190,0)};
        barDataSet.setColors(colors);

        //values
        barDataSet.setDrawValues(true);
        barDataSet.setValueTypeface(Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.font_roboto_bold)));
        barDataSet.setValueTextSize(14);
        barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        barDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Zero bars come from buckets without an "AvgDistance", so they are shown as "-"
                // rather than "0.0'".
                if (value == 0) {
                    return "-";
                }
                return String.format(Locale.getDefault(),"%1.1f'", value);
            }
        });

        BarData barData = new BarData(barDataSet);
        data.setData(barData);
        chart.setData(data);
        // animateX both animates and triggers the redraw after setData.
        chart.animateX(500);
    }

    /**
     * Draws a percentage chart from 0 to 100%. A dashed black line shows the target per bucket,
     * and green bars show the player's own percentage. Line and bars share x positions 1..n, but
     * the caller leaves out a bar where a bucket has no attempts, so the line can have more points
     * than there are bars. Used for approach green-hit and one- and three-putt charts.
     */
    private void renderLineAndBarChart(CombinedChart chart, final List<String> xLabels, List<Entry> lineEntries, List<BarEntry> barEntries) throws Throwable {
        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(true);
        chart.setDescription(null);
        chart.setDragEnabled(false);
        chart.setScaleXEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setDrawMarkerViews(false);
        chart.getLegend().setEnabled(false);
        chart.getAxisRight().setEnabled(false);
        chart.setExtraBottomOffset(20);
        chart.setXAxisRenderer(new SxsXAxisRenderer(chart.getViewPortHandler(), chart.getXAxis(), chart.getTransformer(YAxis.AxisDependency.LEFT)));

        //x-axis
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisMinimum(0.5f);
        xAxis.setAxisMaximum(xLabels.size() + 0.5f);
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(xLabels.size());
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                try {
                    return xLabels.get((int)value - 1);
                }
                catch (Throwable ex) {
                    SxsErrorHelper.handleError(ex);
                    return "";
                }
            }
        });
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.font_roboto_regular)));
        xAxis.setTextSize(14);
        xAxis.setTextColor(getActivity().getColor(R.color.unselected_coaching_style));

        //y-axis
        YAxis yAxis = chart.getAxisLeft();
        // Fixed 0–100 with a step of 25, because the caller scales every value to a percentage
        // first.
        yAxis.setAxisMinimum(0);
        yAxis.setAxisMaximum(100);
        yAxis.setGranularity(25);
        yAxis.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.font_roboto_regular)));
        yAxis.setTextSize(14);
        yAxis.setTextColor(getActivity().getColor(R.color.unselected_coaching_style));
        yAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                return String.format(Locale.getDefault(),"%1.0f%%", value);
            }
        });

        //line data
        CombinedData data = new CombinedData();
        // The line gets no circles and no value labels, so only the dashed target curve shows;
        // CUBIC_BEZIER smooths it between buckets.
        LineDataSet lineDataSet = new LineDataSet(lineEntries, "Target Handicap");
        lineDataSet.setColor(getActivity().getColor(R.color.black));
        lineDataSet.setLineWidth(1f);
        lineDataSet.enableDashedLine(10f, 10f, 1f);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        lineDataSet.setDrawValues(false);
        lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        LineData lineData = new LineData(lineDataSet);
        data.setData(lineData);

        //bar data
        BarDataSet barDataSet = new BarDataSet(barEntries, "Your Avg");
        // Bars use the same green as youBarColors, matching the legend squares set in
        // renderVsTargetCharts.
        int[] colors = {Color.argb(255,0,190,0)};
        barDataSet.setColors(colors);
        barDataSet.setDrawValues(true);
        barDataSet.setValueTypeface(Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.font_roboto_bold)));
        barDataSet.setValueTextSize(14);
        barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        barDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Bar values are whole percentages; for example 46.7 shows as "47%".
                return String.format(Locale.getDefault(),"%1.0f%%", value);
            }
        });

        BarData barData = new BarData(barDataSet);
        // The bar data goes into the same CombinedData as the line, so both are drawn against the
        // left axis.
        data.setData(barData);

        chart.setData(data);
        chart.animateX(500);
    }

    /**
     * Draws grouped pairs of bars per category. The bars added first, from entries1, are green and
     * labelled "You"; the ones from entries0 are grey and labelled "Target". Each entry's data tag
     * chooses how its value label is formatted. The y range is fitted to both arrays with 40%
     * headroom. Used for fairway-miss, chip/pitch and sand comparisons.
     */
    private void renderMultiBarChart(BarChart chart, final String[] xLabels, BarEntry[] entries0, BarEntry[] entries1) throws Throwable {
        // min and max start at 0, so the fitted range always includes the zero line even when
        // every value is positive or every value is negative.
        float minY = 0;
        float maxY = 0;
        for (BarEntry e : entries0) {
            minY = Math.min(e.getY(), minY);
            maxY = Math.max(e.getY(), maxY);
        }
        for (BarEntry e : entries1) {
            minY = Math.min(e.getY(), minY);
            maxY = Math.max(e.getY(), maxY);
        }

        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(true);
        chart.setDescription(null);
        chart.setDragEnabled(false);
        chart.setScaleXEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setDrawMarkerViews(false);
        chart.getLegend().setEnabled(false);
        chart.getAxisRight().setEnabled(false);
        chart.setExtraBottomOffset(20);
        chart.setXAxisRenderer(new SxsXAxisRenderer(chart.getViewPortHandler(), chart.getXAxis(), chart.getTransformer(YAxis.AxisDependency.LEFT)));

        //x-axis
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // No x minimum is set here; groupBars below places the groups starting from 0.5, which
        // lines them up with the labels at 1..n.
        xAxis.setAxisMaximum(xLabels.length + 0.5f);
        xAxis.setGranularity(1f);
        // One label per category. Chip/pitch and sand have six labels, fairways five.
        xAxis.setLabelCount((xLabels.length));
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                try {
                    // Label lookup is 1-based, as in renderBarChart. Any value outside 1..n
                    // throws, and the handler returns an empty label.
                    return xLabels[(int)(value) - 1];
                }
                catch (Throwable ex) {
                    SxsErrorHelper.handleError(ex);
                    return "";
                }
            }
        });
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.font_roboto_regular)));
        xAxis.setTextColor(getActivity().getColor(R.color.unselected_coaching_style));
        // More than five labels get smaller text so the two-line labels fit; for example, six
        // labels use 12 and five use 14.
        if (xLabels.length > 5) {
            xAxis.setTextSize(12);
        }
        else {
            xAxis.setTextSize(14);
        }

        //y-axis
        YAxis yAxis = chart.getAxisLeft();
        // Negative data stretches the bottom by 40%, otherwise the axis starts at 0. For example,
        // values from −2 to 5 give a range of −2.8 to 7.
        yAxis.setAxisMinimum((minY < 0 ? minY * 1.4f : 0));
        yAxis.setAxisMaximum(maxY * 1.4f);
        // Four labels regardless of range, so the steps can be fractional; the formatter below
        // shows one decimal for those.
        yAxis.setLabelCount(4);
        yAxis.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.font_roboto_regular)));
        yAxis.setTextSize(14);
        yAxis.setDrawZeroLine(true);
        yAxis.setZeroLineColor(getActivity().getColor(R.color.black));
        yAxis.setTextColor(getActivity().getColor(R.color.unselected_coaching_style));
        yAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                // Whole numbers print without decimals, for example 7.0 gives "7" and 2.8 gives
                // "2.8".
                if (value == Math.round(value)) {
                    return String.format(Locale.getDefault(),"%1.0f", value);
                }
                return String.format(Locale.getDefault(),"%1.1f", value);
            }
        });

        //data
        BarData data = new BarData();

        // This set is added first, so its bar sits on the left of each group.
        BarDataSet barDataSet1 = new BarDataSet(Arrays.asList(entries1), "You");
        barDataSet1.setColors(youBarColors);
        barDataSet1.setDrawValues(true);
        barDataSet1.setValueTypeface(Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.font_roboto_bold)));
        barDataSet1.setValueTextSize(14);
        barDataSet1.setAxisDependency(YAxis.AxisDependency.LEFT);
        barDataSet1.setValueFormatter(new ValueFormatter() {
            @Override
            public String getBarLabel(BarEntry entry) {
                // The tag is the Integer stored as the entry's data by renderVsTargetCharts. Tag 0
                // is a count, tag 2 a distance with a foot mark, and anything else is read as a
                // percentage.
                int dataType = (int) entry.getData();
                float value = entry.getY();

                // Counts keep one decimal unless whole, for example 2.5 attempts shows "2.5" and
                // 3.0 shows "3".
                if (dataType == 0) {
                    if (value == Math.round(value)) {
                        return String.format(Locale.getDefault(),"%1.0f", value);
                    }
                    return String.format(Locale.getDefault(),"%1.1f", value);
                }
                else if (dataType == 2) {
                    // Distances are rounded to whole feet, for example 12.4 shows "12'".
                    return String.format(Locale.getDefault(),"%1.0f'", value);
                }
                // Tag 1 and any other value fall through to a whole percentage such as "45%".
                return String.format(Locale.getDefault(),"%1.0f%%", value);
            }
        });

        // The target set uses the grey from targetBarColors, which matches the legend square on
        // each card.
        BarDataSet barDataSet2 = new BarDataSet(Arrays.asList(entries0), "Target");
        barDataSet2.setColors(targetBarColors);
        barDataSet2.setDrawValues(true);
        barDataSet2.setValueTypeface(Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.font_roboto_bold)));
        barDataSet2.setValueTextSize(14);
        barDataSet2.setAxisDependency(YAxis.AxisDependency.LEFT);
        barDataSet2.setValueFormatter(new ValueFormatter() {
            @Override
            public String getBarLabel(BarEntry entry) {
                int dataType = (int) entry.getData();
                float value = entry.getY();

                if (dataType == 0) {
                    if (value == Math.round(value)) {
                        return String.format(Locale.getDefault(),"%1.0f", value);
                    }
                    return String.format(Locale.getDefault(),"%1.1f", value);
                }
                else if (dataType == 2) {
                    return String.format(Locale.getDefault(),"%1.0f'", value);
                }
                return String.format(Locale.getDefault(),"%1.0f%%", value);
            }
        });

        // The order in which sets are added decides their order inside each group: You first,
        // Target second.
        data.addDataSet(barDataSet1);
        data.addDataSet(barDataSet2);
        // Bar width has to be set before groupBars, which uses it to compute group width.
        float barWidth = 0.45f;
        data.setBarWidth(barWidth);
        // The group width is (0.45 + 0.02) × 2 + 0.06 = 1.0. Starting at 0.5, group k therefore
        // covers k − 0.5 to k + 0.5 and is centred on label k.
        data.groupBars(0.5f, 0.06f, 0.02f);

        chart.setData(data);
        chart.animateX(500);
    }

    /**
     * Draws five handicap-equivalent bars for the round (Drive, Approach, Chip/Pitch, Sand,
     * Putting), with a dashed line at the player's current handicap. The bar for the round's
     * improvement facet is orange and the rest are green. Returns early while no round is loaded;
     * render() calls it only when the facet is 0 or above.
     */
    private void renderRoundRelLevelsChart() throws Throwable {
        if (_sxsStrokesGainedModel == null) {
            return;
        }

        // The line uses the logged-in player's current handicap, not a value from this round.
        final float currentHandicap =  (float) SxsApplication.getInstance().getCurrentPlayer().getHandicap();
        final float handicapDriving = _sxsStrokesGainedModel.getHdcpDriving();
        final float handicapApproach = _sxsStrokesGainedModel.getHdcpApproach();
        final float handicapChip = _sxsStrokesGainedModel.getHdcpCP();
        final float handicapSand = _sxsStrokesGainedModel.getHdcpSand();
        final float handicapPutting = _sxsStrokesGainedModel.getHdcpPutting();
        // The smallest and largest category values set the y range below.
        final float minVal = Math.min(handicapPutting, Math.min(handicapSand, Math.min(handicapChip, Math.min(handicapApproach, handicapDriving))));
        final float maxVal = Math.max(handicapPutting, Math.max(handicapSand, Math.max(handicapChip, Math.max(handicapApproach, handicapDriving))));

        roundRelLevelsChart.setDrawBarShadow(false);
        roundRelLevelsChart.setDrawValueAboveBar(true);
        roundRelLevelsChart.setDescription(null);
        roundRelLevelsChart.setDragEnabled(false);
        roundRelLevelsChart.setScaleXEnabled(false);
        roundRelLevelsChart.setDrawGridBackground(false);
        roundRelLevelsChart.setDrawMarkerViews(false);
        roundRelLevelsChart.getLegend().setEnabled(false);
        roundRelLevelsChart.getAxisRight().setEnabled(false);
        roundRelLevelsChart.setExtraBottomOffset(20);
        roundRelLevelsChart.setXAxisRenderer(new SxsXAxisRenderer(roundRelLevelsChart.getViewPortHandler(), roundRelLevelsChart.getXAxis(), roundRelLevelsChart.getTransformer(YAxis.AxisDependency.LEFT)));

        //x-axis
        XAxis xAxis = roundRelLevelsChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisMinimum(0.5f);
        // Five fixed categories at x = 1..5, with half a unit of margin on each side.
        xAxis.setAxisMaximum(5.5f);
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                // Labels are chosen by exact float comparison. Only the whole values 1–5 get text;
                // anything else returns an empty string.
                if (value == 1) {
                    return "Drive";
                }
                else if (value == 2) {
                    return "Appro";
                }
                else if (value == 3) {
                    return "Chip/\nPitch";
                }
                else if (value == 4) {
                    return "Sand";
                }
                else if (value == 5) {
                    return "Putting";
                }
                return "";
            }
        });
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.font_roboto_regular)));
        xAxis.setTextSize(14);
        xAxis.setTextColor(getActivity().getColor(R.color.unselected_coaching_style));

        //y-axis
        YAxis yAxis = roundRelLevelsChart.getAxisLeft();
        // Ten units of padding are added below a negative minimum and above the maximum. For
        // example, values 3–18 give 0–28, and a minimum of −4 gives −14.
        yAxis.setAxisMinimum((minVal < 0 ? minVal - 10 : 0));
        yAxis.setAxisMaximum(maxVal + 10);
        yAxis.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.font_roboto_regular)));
        yAxis.setTextSize(14);
        yAxis.setTextColor(getActivity().getColor(R.color.unselected_coaching_style));
        // Caps the label width at 30, so wide handicap strings cannot squeeze the plot area.
        yAxis.setMaxWidth(30);
        yAxis.setLabelCount(4);
        yAxis.setDrawZeroLine(true);
        yAxis.setZeroLineColor(getActivity().getColor(R.color.black));
        yAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                return SxsStringHelper.formatHandicap(value, false);
            }
        });

        // The right axis is disabled again and given zero width, so it takes no space in the
        // layout.
        YAxis yAxisRight = roundRelLevelsChart.getAxisRight();
        yAxisRight.setEnabled(false);
        yAxisRight.setMaxWidth(0);

        //data
        CombinedData data = new CombinedData();

        //line data for current handicap
        List<Entry> lineData = new ArrayList<>();
        // Seven points at x = 0..6 run past both ends of the 0.5–5.5 window, so the flat handicap
        // line crosses the whole chart.
        int lineEntryCount = 7;
        for (int i = 0 ; i < lineEntryCount ; i++) {
            Entry e = new Entry(i, currentHandicap);
            lineData.add(e);
        }

        LineDataSet lineDataSet = new LineDataSet(lineData, "Current Handicap");
        lineDataSet.setColor(getActivity().getColor(R.color.black));
        lineDataSet.setLineWidth(1f);
        lineDataSet.enableDashedLine(10f, 10f, 1f);
        lineDataSet.setDrawCircles( false);
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        // Values are off, so the formatter set on this line never produces visible text.
        lineDataSet.setDrawValues(false);
        lineDataSet.setValueTextColor(getActivity().getColor(R.color.black));
        lineDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if (value == Math.round(value)) {
                    return SxsStringHelper.formatHandicap(value, false);
                }
                return SxsStringHelper.formatHandicap(value, true);
            }
        });
        lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);

        LineData lineData1 = new LineData(lineDataSet);
        data.setData(lineData1);

        //extended bar data for each handicap category
        List<BarEntry> barData = Arrays.asList(
            new BarEntry(1, handicapDriving),
            new BarEntry(2, handicapApproach),
            new BarEntry(3, handicapChip),
            new BarEntry(4, handicapSand),
            new BarEntry(5, handicapPutting)
        );

        // An empty label is enough because the legend is disabled.
        BarDataSet barDataSet = new BarDataSet(barData, "");

        final int improvementFacet = _sxsStrokesGainedModel.getImprovementFacet();
        int green = Color.argb(255,0,190,0);
        int orange = Color.argb(255,255,158,0);
        // The colour order follows the bar order. Facet 6 marks Drive, 5 Approach, 1 Chip/Pitch
        // and 2 Sand; either 3 or 4 marks Putting. This is the same numbering
        // getCatIdForImprovement uses.
        barDataSet.setColors(
                (6 == improvementFacet ? orange : green),
                (5 == improvementFacet ? orange : green),
                (1 == improvementFacet ? orange : green),
                (2 == improvementFacet ? orange : green),
                (3 == improvementFacet ? orange : (4 == improvementFacet ? orange : green))
        );
        barDataSet.setDrawValues(true);
        barDataSet.setValueTypeface(Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.font_roboto_bold)));
        barDataSet.setValueTextSize(14);
        barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        // Bar values always go through formatHandicap with true, whether the value is whole or
        // fractional.
        barDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if (value == Math.round(value)) {
                    return SxsStringHelper.formatHandicap(value, true);
                }
                return SxsStringHelper.formatHandicap(value, true);
            }
        });

        BarData barData1 = new BarData(barDataSet);
        data.setData(barData1);

        // animateX also triggers the redraw with the new data.
        roundRelLevelsChart.setData(data);
        roundRelLevelsChart.animateX(500);
    }

    /**
     * Fills the nine scorecard columns for the nine holes currently selected. The page indicator
     * shows two pages for courses with more than nine holes, otherwise one. Par and score are
     * summed from what populateHoleInfo returns. Needs both the round and the course model, so
     * render() calls it only after loading finishes.
     */
    private void renderScorecard() throws Throwable {
        // Two pages are offered only when the course has more than nine holes; a nine-hole course
        // always shows page 0 and holes 1–9.
        if (_sxsCourseModel.getSbsCourseHoleModels().size() > 9) {
            //display 2 pages
            scorePageIndicatorView.setCount(2);
            if (_shouldShowFront) {
                scorePageIndicatorView.setSelected(0);
            }
            else {
                scorePageIndicatorView.setSelected(1);
            }
        }
        else {
            //display 1 page
            scorePageIndicatorView.setCount(1);
            scorePageIndicatorView.setSelected(0);
        }

        // An offset of 9 maps column i to hole i + 9, so on the back nine column 1 shows hole 10
        // and column 9 shows hole 18.
        int offset = 0;
        if (!_shouldShowFront) {
            offset = 9;
        }

        int parSum = 0;
        int scoreSum = 0;

        // Columns run 1 to 9. The if chain picks each column's bound views, since they are
        // separate fields rather than an array.
        for (int i = 1 ; i < 10 ; i++) {
            TextView tvHole;
            TextView tvPar;
            TextView tvScore;
            ImageView ivScore;

            if (i == 1) {
                tvHole = tvHole1;
                tvPar = tvPar1;
                tvScore = tvScore1;
                ivScore = ivScore1;
            }
            else if (i == 2) {
                tvHole = tvHole2;
                tvPar = tvPar2;
                tvScore = tvScore2;
                ivScore = ivScore2;
            }
            else if (i == 3) {
                tvHole = tvHole3;
                tvPar = tvPar3;
                tvScore = tvScore3;
                ivScore = ivScore3;
            }
            else if (i == 4) {
                tvHole = tvHole4;
                tvPar = tvPar4;
                tvScore = tvScore4;
                ivScore = ivScore4;
            }
            else if (i == 5) {
                tvHole = tvHole5;
                tvPar = tvPar5;
                tvScore = tvScore5;
                ivScore = ivScore5;
            }
            else if (i == 6) {
                tvHole = tvHole6;
                tvPar = tvPar6;
                tvScore = tvScore6;
                ivScore = ivScore6;
            }
            else if (i == 7) {
                tvHole = tvHole7;
                tvPar = tvPar7;
                tvScore = tvScore7;
                ivScore = ivScore7;
            }
            else if (i == 8) {
                tvHole = tvHole8;
                tvPar = tvPar8;
                tvScore = tvScore8;
                ivScore = ivScore8;
            }
            else if (i == 9) {
                tvHole = tvHole9;
                tvPar = tvPar9;
                tvScore = tvScore9;
                ivScore = ivScore9;
            }
            else {
                tvHole = null;
                tvPar = null;
                tvScore = null;
                ivScore = null;
            }

            // The result array holds {score, par}. Unplayed holes add 0 to the score but still add
            // their tee-box par when one exists.
            int[] scores = populateHoleInfo(i + offset, tvHole, tvPar, tvScore, ivScore);
            scoreSum += scores[0];
            parSum += scores[1];
        }

        // The total column is labelled with the "out" string for the front nine and the "in"
        // string for the back nine.
        tvHoleSum.setText((_shouldShowFront ? getString(R.string.out) : getString(R.string.in)));
        tvParSum.setText(String.format(Locale.getDefault(),"%d", parSum));
        tvScoreSum.setText(String.format(Locale.getDefault(),"%d", scoreSum));
    }

    /**
     * Draws the round's strokes gained in five categories as bars coloured by sign: green when
     * positive, orange when zero or negative. Returns early with no round loaded; render() reaches
     * it only when the facet is 0 or above.
     */
    private void renderVsScratchChart() throws Throwable {
        final SxsStrokesGainedModel model = _sxsStrokesGainedModel;
        // The field is copied into a local so the null check and every read below use the same
        // instance.
        if (model == null) { return;}

        final float strokesGainedDriving = (float)model.getStrokesGainedDriving();
        final float strokesGainedApproach =  (float)model.getStrokesGainedApproach();
        final float strokesGainedChip = (float) model.getStrokesGainedChip();
        final float strokesGainedSand = (float) model.getStrokesGainedSand();
        final float strokesGainedPutting = (float) model.getStrokesGainedPutting();
        // The smallest and largest values size the y axis, with the same ±10 padding as the
        // handicap chart. For example, values −0.8 to 1.5 give an axis from −10.8 to 11.5.
        final float minVal = Math.min(strokesGainedPutting, Math.min(strokesGainedSand, Math.min(strokesGainedChip, Math.min(strokesGainedApproach, strokesGainedDriving))));
        final float maxVal = Math.max(strokesGainedPutting, Math.max(strokesGainedSand, Math.max(strokesGainedChip, Math.max(strokesGainedApproach, strokesGainedDriving))));

        vsScratchChart.setDrawBarShadow(false);
        vsScratchChart.setDrawValueAboveBar(true);
        vsScratchChart.setDescription(null);
        vsScratchChart.setDragEnabled(false);
        vsScratchChart.setScaleXEnabled(false);
        vsScratchChart.setDrawGridBackground(false);
        vsScratchChart.setDrawMarkerViews(false);
        vsScratchChart.getLegend().setEnabled(false);
        vsScratchChart.getAxisRight().setEnabled(false);
        vsScratchChart.setExtraBottomOffset(20);
        vsScratchChart.setXAxisRenderer(new SxsXAxisRenderer(vsScratchChart.getViewPortHandler(), vsScratchChart.getXAxis(), vsScratchChart.getTransformer(YAxis.AxisDependency.LEFT)));

        //x-axis
        XAxis xAxis = vsScratchChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisMinimum(0.5f);
        xAxis.setAxisMaximum(5.5f);
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                if (value == 1) {
                    return "Drive";
                }
                else if (value == 2) {
                    return "Appro";
                }
                else if (value == 3) {
                    return "Chip/\nPitch";
                }
                else if (value == 4) {
                    return "Sand";
                }
                else if (value == 5) {
                    return "Putting";
                }
                return "";
            }
        });
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.font_roboto_regular)));
        xAxis.setTextSize(14);
        xAxis.setTextColor(getActivity().getColor(R.color.unselected_coaching_style));

        //y-axis
        YAxis yAxis = vsScratchChart.getAxisLeft();
        // Negative values extend the axis below zero; otherwise it starts at zero, so the zero
        // line is always on the chart.
        yAxis.setAxisMinimum((minVal < 0 ? minVal - 10 : 0));
        yAxis.setAxisMaximum(maxVal + 10);
        yAxis.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.font_roboto_regular)));
        yAxis.setTextSize(14);
        yAxis.setTextColor(getActivity().getColor(R.color.unselected_coaching_style));
        yAxis.setDrawZeroLine(true);
        yAxis.setZeroLineColor(getActivity().getColor(R.color.black));
        yAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                if (value == Math.round(value)) {
                    return String.format(Locale.getDefault(),"%1.0f", value);
                }
                return String.format(Locale.getDefault(),"%1.1f", value);
            }
        });

        //data
        CombinedData data = new CombinedData();

        //bar data for each strokes gained category
        List<BarEntry> barData = Arrays.asList(
                new BarEntry(1, strokesGainedDriving),
                new BarEntry(2, strokesGainedApproach),
                new BarEntry(3, strokesGainedChip),
                new BarEntry(4, strokesGainedSand),
                new BarEntry(5, strokesGainedPutting)
        );

        BarDataSet barDataSet = new BarDataSet(barData, "");

        int green = Color.argb(255,0,190,0);
        int orange = Color.argb(255,255,158,0);
        // A value of exactly 0 counts as orange, the same as a loss.
        barDataSet.setColors(
                (strokesGainedDriving <= 0 ? orange : green),
                (strokesGainedApproach <= 0 ? orange : green),
                (strokesGainedChip <= 0 ? orange : green),
                (strokesGainedSand <= 0 ? orange : green),
                (strokesGainedPutting <= 0 ? orange : green)
        );
        barDataSet.setDrawValues(true);
        barDataSet.setValueTypeface(Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.font_roboto_bold)));
        barDataSet.setValueTextSize(14);
        barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        barDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Positive values get an explicit plus sign. For example, 2.0 shows "+2", 0.4
                // shows "+0.4", −0.4 shows "-0.4" and 0 shows "0".
                if (value > 0) {
                    if (value == Math.round(value)) {
                        return String.format(Locale.getDefault(),"+%1.0f", value);
                    }
                    return String.format(Locale.getDefault(),"+%1.1f", value);
                }
                if (value == Math.round(value)) {
                    return String.format(Locale.getDefault(),"%1.0f", value);
                }
                return String.format(Locale.getDefault(),"%1.1f", value);
            }
        });

        BarData barData1 = new BarData(barDataSet);
        data.setData(barData1);

        vsScratchChart.setData(data);
        vsScratchChart.animateX(500);
    }

    /**
     * Maps a target handicap to its bucket label, with negative numbers shown as plus handicaps.
     * Each bound is inclusive, so −5 gives "+6-+4", −1 gives "+3-+1", 7 gives "6-9" and 14 gives
     * "10-14". Values of −4 and below all give "+6-+4", and anything above 24, even beyond 29,
     * gives "25-29".
     */
    private String labelForTargetHandicap(int handicap) {
        if (handicap <= -4) {
            return "+6-+4";
        }
        else if (handicap <= -1) {
            return "+3-+1";
        }
        else if (handicap <= 2) {
            return "0-2";
        }
        else if (handicap <= 5) {
            return "3-5";
        }
        else if (handicap <= 9) {
            return "6-9";
        }
        else if (handicap <= 14) {
            return "10-14";
        }
        else if (handicap <= 19) {
            return "15-19";
        }
        else if (handicap <= 24) {
            return "20-24";
        }
        return "25-29";
    }

    /**
     * Single-colour arrays shared by the grouped bar sets and by the legend squares on each card,
     * so both always show the same colours.
     */
    int[] youBarColors = {Color.argb(255,0,190,0)};
    int[] targetBarColors = {Color.argb(255,204,204,204)};

    /**
     * Fills the six "vs target" cards: fairways missed, approach, chip/pitch, sand, one-putts and
     * three-putts. Each card and its header are shown only when its comparison data is non-null
     * and non-empty, and are hidden otherwise. It reads the overview's target handicap, so both
     * models must be loaded; render() calls it only then, and only when the facet is 0 or above.
     */
    private void renderVsTargetCharts() throws Throwable {
        final SxsStrokesGainedModel model = _sxsStrokesGainedModel;
        if (model == null) { return;}

        //fairways missed
        Map<String, Object> fairwaysMissedComparison = model.getFairwaysMissedComparison();
        // A flat map of golfer values plus "Target"-prefixed values, five miss types each.
        if (fairwaysMissedComparison != null && fairwaysMissedComparison.size() > 0) {
            fairwaysMissedLayout.setVisibility(View.VISIBLE);
            fairwaysMissedHeaderLayout.setVisibility(View.VISIBLE);

            // Any miss type missing from the map stays 0 and is drawn as a zero-height bar.
            float goodLie = 0, noShot = 0, obLost = 0, penalty = 0, poorLie = 0;
            if (fairwaysMissedComparison.get("GoodLie") != null) {
                goodLie = getNumberFromMap(fairwaysMissedComparison, "GoodLie");
            }
            if (fairwaysMissedComparison.get("NoShot") != null) {
                noShot = getNumberFromMap(fairwaysMissedComparison, "NoShot");
            }
            if (fairwaysMissedComparison.get("OBLost") != null) {
                obLost = getNumberFromMap(fairwaysMissedComparison, "OBLost");
            }
            if (fairwaysMissedComparison.get("Penalty") != null) {
                penalty = getNumberFromMap(fairwaysMissedComparison, "Penalty");
            }
            if (fairwaysMissedComparison.get("PoorLie") != null) {
                poorLie = getNumberFromMap(fairwaysMissedComparison, "PoorLie");
            }
            float targetGoodLie = 0, targetNoShot = 0, targetOBLost = 0, targetPenalty = 0, targetPoorLie = 0;
            if (fairwaysMissedComparison.get("TargetGoodLie") != null) {
                targetGoodLie = getNumberFromMap(fairwaysMissedComparison, "TargetGoodLie");
            }
            if (fairwaysMissedComparison.get("TargetNoShot") != null) {
                targetNoShot = getNumberFromMap(fairwaysMissedComparison, "TargetNoShot");
            }
            if (fairwaysMissedComparison.get("TargetOBLost") != null) {
                targetOBLost = getNumberFromMap(fairwaysMissedComparison, "TargetOBLost");
            }
            if (fairwaysMissedComparison.get("TargetPenalty") != null) {
                targetPenalty = getNumberFromMap(fairwaysMissedComparison, "TargetPenalty");
            }
            if (fairwaysMissedComparison.get("TargetPoorLie") != null) {
                targetPoorLie = getNumberFromMap(fairwaysMissedComparison, "TargetPoorLie");
            }

            // Label order sets bar order: Good Lie, Poor Lie, No Shot, Penalty, OB/Lost. Both
            // entry arrays follow it.
            String[] xLabels = {"Good Lie", "Poor Lie", "No Shot", "Penalty", "OB/Lost"};
            // Every entry carries tag 0, so all values show as counts with at most one decimal.
            BarEntry[] entries0 = {
                    new BarEntry(1, goodLie, 0), new BarEntry(2, poorLie, 0),
                    new BarEntry(3, noShot, 0), new BarEntry(4, penalty, 0),
                    new BarEntry(5, obLost, 0)
            };
            BarEntry[] entries1 = {
                    new BarEntry(1, targetGoodLie, 0), new BarEntry(2, targetPoorLie, 0),
                    new BarEntry(3, targetNoShot, 0), new BarEntry(4, targetPenalty, 0),
                    new BarEntry(5, targetOBLost, 0)
            };

            // The arrays are passed in swapped order. The golfer's entries0 lands in the method's
            // entries1 slot, which is drawn as the green "You" set, and the targets become the
            // grey set.
            renderMultiBarChart(fairwaysMissedChart, xLabels, entries1, entries0);

            // The totals are sums of the five miss types with one decimal. For example, 1.5 + 0.5
            // + 0 + 1 + 0.5 shows "3.5".
            String fairwaysMissedDescY = String.format(Locale.getDefault(),"%.1f", goodLie + noShot + obLost + penalty + poorLie);
            String fairwaysMissedDescT = String.format(Locale.getDefault(),"%.1f", targetGoodLie + targetNoShot + targetOBLost + targetPenalty + targetPoorLie);
            String targetHandicapLabel = labelForTargetHandicap(_sxsStrokesGainedOverviewModel.getTargetHandicap());
            tvFairwaysMissedYou.setText(fairwaysMissedDescY);
            tvFairwaysMissedTarget.setText(fairwaysMissedDescT);
            // The same target-bucket text goes to both the sub-label and the legend label.
            tvFairwaysMissedTargetSub.setText(String.format(Locale.getDefault(), getString(R.string.total_miss_hcp_average), targetHandicapLabel));
            tvFairwaysMissedHandicap.setText(String.format(Locale.getDefault(), getString(R.string.total_miss_hcp_average), targetHandicapLabel));
            tvFairwaysMissedYouSquare.setBackgroundColor(youBarColors[0]);
            tvFairwaysMissedHandicapSquare.setBackgroundColor(targetBarColors[0]);
        }
        else {
            fairwaysMissedLayout.setVisibility(View.GONE);
            fairwaysMissedHeaderLayout.setVisibility(View.GONE);
        }

        //Approach
        List<Map<String, Object>> approachComparison = model.getApproachComparison();
        // A list of distance buckets. Each needs Integer "Attempts", "Hits" and "MinDistance", and
        // numeric "TargetHit", "PercentHit" and "AvgDistance".
        if (approachComparison != null && approachComparison.size() > 0) {
            approachLayout.setVisibility(View.VISIBLE);
            approachHeaderLayout.setVisibility(View.VISIBLE);
            // Counts only kept buckets, so x positions stay contiguous after the filter below
            // skips some.
            int xAxis = 1;

            List<String> xLabels = new ArrayList<>();
            List<Entry> lineEntries = new ArrayList<>();
            List<BarEntry> barEntries = new ArrayList<>();
            List<BarEntry> barEntries2 = new ArrayList<>();
            List<Float> hitPctAverages = new ArrayList<>();

            // Largest average distance among kept buckets; it becomes the top of the distance
            // chart's y axis.
            float maxDist = 0;

            for (Map<String, Object> dataPoint : approachComparison) {
                // A direct (int) cast on an Object works only for Integer values; any other boxed
                // type throws here and aborts the whole render.
                int atmpts = (int) dataPoint.get("Attempts");
                int hits = (int) dataPoint.get("Hits");
                int distance = (int) dataPoint.get("MinDistance");
                // A bucket is kept when it is at 299 or closer and either falls in 100–225 or has
                // at least one attempt. For example, distance 150 with 0 attempts is kept, 75 with
                // 0 attempts is skipped, and 300 with 5 attempts is skipped.
                if (!((distance >= 100 && distance <= 225) || atmpts >= 1) || distance > 299) { continue; }
                // The bucket with MinDistance 0 is labelled "50+"; the others show their minimum
                // distance with "+", for example "125+".
                if (distance == 0) {
                    xLabels.add("50+");
                }
                else {
                    xLabels.add(String.format(Locale.getDefault(),"%d+", distance));
                }

                float targetHit = getNumberFromMap(dataPoint, "TargetHit");
                // Values of 1 or less are taken as fractions and scaled to percent, so 0.45
                // becomes 45 while 60 stays 60. An exact 1 becomes 100.
                if (targetHit <= 1) {targetHit = targetHit * 100;}
                // Only positive targets count toward the handicap average shown below; a zero
                // target still adds a line point.
                if (targetHit > 0) {
                    hitPctAverages.add(targetHit);
                }
                lineEntries.add(new Entry(xAxis, targetHit));

                // Buckets with no attempts get no bar, but the target line still gets a point at
                // that x.
                if (atmpts > 0) {
                    float hitPct = getNumberFromMap(dataPoint, "PercentHit");
                    if (hitPct <= 1) { hitPct = hitPct * 100;}
                    barEntries.add(new BarEntry(xAxis, hitPct));
                }

                // Buckets without "AvgDistance" add a zero bar, which renderBarChart shows as "-".
                float avgDist = 0;
                if (dataPoint.get("AvgDistance") != null) {
                    avgDist = getNumberFromMap(dataPoint, "AvgDistance");
                    if (avgDist > maxDist) {
                        maxDist = avgDist;
                    }
                }
                barEntries2.add(new BarEntry(xAxis, avgDist));
                xAxis += 1;
            }

            // Summary texts use the last element of the unfiltered list, even when the loop above
            // skipped that bucket.
            Map<String, Object> bucket = approachComparison.get(approachComparison.size() - 1);

            double hitPct = 0;
            if (bucket.get("PercentHit") != null) {
                // The value is cast straight to Double here, unlike the getNumberFromMap reads
                // above, so it must have been parsed as a Double.
                hitPct = (double) bucket.get("PercentHit");
            }
            double avgDist = 0;
            if (bucket.get("AvgDistance") != null) {
                avgDist = (double) bucket.get("AvgDistance");
            }
            double hitPctAvg = 0;
            // Plain mean of the positive targets. For example, targets 40 and 60 give 50; with
            // none it stays 0.
            if (!hitPctAverages.isEmpty()) {
                hitPctAvg = hitPctAverages.stream().mapToDouble(f -> f).sum() / hitPctAverages.size();
            }

            // Both approach charts get the same label list, so their buckets line up column for
            // column.
            renderLineAndBarChart(approachChart, xLabels, lineEntries, barEntries);
            // The distance chart runs from 0 to the largest average distance, with bars at the
            // same positions as the hit chart.
            renderBarChart(approachDistanceChart, 0, maxDist,"", xLabels, barEntries2);

            // The raw bucket value is multiplied by 100 without the fraction check used in the
            // loop, so a fractional "PercentHit" is expected here.
            tvGreenHitPercent.setText(String.format(Locale.getDefault(), getString(R.string.green_hit_percentage), hitPct * 100));
            tvApproachHandicapAverageDesc.setText(String.format(Locale.getDefault(), getString(R.string.text_handicap), labelForTargetHandicap(_sxsStrokesGainedOverviewModel.getTargetHandicap())));
            tvAverageDistanceToPin.setText(String.format(Locale.getDefault(), getString(R.string.avg_distance_to_pin), avgDist));
            tvApproachHandicapAverage.setText(String.format(Locale.getDefault(), getString(R.string.percentage_handicap), hitPctAvg));
            tvApproachHandicap.setText(String.format(Locale.getDefault(), getString(R.string.total_miss_hcp_average), labelForTargetHandicap(_sxsStrokesGainedOverviewModel.getTargetHandicap())));
            tvApproachYouSquare.setBackgroundColor(youBarColors[0]);
            tvApproachGreenHitYouSquare.setBackgroundColor(youBarColors[0]);
        }
        else {
            approachLayout.setVisibility(View.GONE);
            approachHeaderLayout.setVisibility(View.GONE);
        }

        //chip pitch
        Map<String, Object> chipPichComparison = model.getChipPichComparison();
        // The map nests two sub-maps, "Golfer" and "Target", with the same keys. Both are cast
        // unchecked and read without a null check on the sub-map.
        if (chipPichComparison != null && chipPichComparison.size() > 0) {
            chipPitchLayout.setVisibility(View.VISIBLE);
            chipPitchHeaderLayout.setVisibility(View.VISIBLE);

            Map<String, Object> targets = (Map<String, Object>) chipPichComparison.get("Target");
            Map<String, Object> golfer = (Map<String, Object>) chipPichComparison.get("Golfer");

            // Each field defaults to 0 when absent. Percentage fields are scaled by 100 without a
            // check, so the server is expected to send fractions here.
            float atmptsY = (golfer.get("AttemptsPerRound") != null ? getNumberFromMap(golfer, "AttemptsPerRound") : 0);
            float pctFiveFeetY = (golfer.get("PercentHitTo5Feet") != null ? getNumberFromMap(golfer, "PercentHitTo5Feet") : 0);
            pctFiveFeetY = 100 * pctFiveFeetY;
            float avgPuttingDistY = (golfer.get("AvgPuttingDistance") != null ? getNumberFromMap(golfer, "AvgPuttingDistance") : 0);
            float greensMissedY = (golfer.get("PercentGreensMissed") != null ? getNumberFromMap(golfer, "PercentGreensMissed") : 0);
            greensMissedY = 100 * greensMissedY;
            float percentSavedY = (golfer.get("PercentSaved") != null ? getNumberFromMap(golfer, "PercentSaved") : 0);
            percentSavedY = 100 * percentSavedY;
            float percentErrorsY = (golfer.get("PercentErrors") != null ? getNumberFromMap(golfer, "PercentErrors") : 0);
            percentErrorsY = 100 * percentErrorsY;

            float atmptsT = (targets.get("AttemptsPerRound") != null ? getNumberFromMap(targets, "AttemptsPerRound") : 0);
            float pctFiveFeetT = (targets.get("PercentHitTo5Feet") != null ? getNumberFromMap(targets, "PercentHitTo5Feet") : 0);
            pctFiveFeetT = 100 * pctFiveFeetT;
            float avgPuttingDistT = (targets.get("AvgPuttingDistance") != null ? getNumberFromMap(targets, "AvgPuttingDistance") : 0);
            float greensMissedT = (targets.get("PercentGreensMissed") != null ? getNumberFromMap(targets, "PercentGreensMissed") : 0);
            greensMissedT = 100 * greensMissedT;
            float percentSavedT = (targets.get("PercentSaved") != null ? getNumberFromMap(targets, "PercentSaved") : 0);
            percentSavedT = 100 * percentSavedT;
            float percentErrorsT = (targets.get("PercentErrors") != null ? getNumberFromMap(targets, "PercentErrors") : 0);
            percentErrorsT = 100 * percentErrorsT;

            // Label order sets bar order. The "\n" in a label splits it into two lines through the
            // x-axis renderer.
            String[] xLabels = {"Atmpts", "% To\n5 Feet", "Avg\nDist", "% Green\nMiss", "% Saved", "% Error"};

            // Tags set the formats: attempts use 0 (count), average putting distance uses 2
            // (feet), and the four percentage fields use 1.
            BarEntry[] entries0 = {
                    new BarEntry(1, atmptsY, 0), new BarEntry(2, pctFiveFeetY, 1),
                    new BarEntry(3, avgPuttingDistY, 2), new BarEntry(4, greensMissedY, 1),
                    new BarEntry(5, percentSavedY, 1), new BarEntry(6, percentErrorsY, 1)
            };
            BarEntry[] entries1 = {
                    new BarEntry(1, atmptsT, 0), new BarEntry(2, pctFiveFeetT, 1),
                    new BarEntry(3, avgPuttingDistT, 2), new BarEntry(4, greensMissedT, 1),
                    new BarEntry(5, percentSavedT, 1), new BarEntry(6, percentErrorsT, 1)
            };
            // The same swapped argument order as fairways: golfer values become the green "You"
            // bars.
            renderMultiBarChart(chipPitchChart, xLabels, entries1, entries0);

            String targetHandicapLabel = labelForTargetHandicap(_sxsStrokesGainedOverviewModel.getTargetHandicap());
            tvChipPitchHandicap.setText(String.format(Locale.getDefault(), getString(R.string.total_miss_hcp_average), targetHandicapLabel));
            tvChipPitchYouSquare.setBackgroundColor(youBarColors[0]);
            tvChipPitchHandicapSquare.setBackgroundColor(targetBarColors[0]);
        }
        else {
            chipPitchLayout.setVisibility(View.GONE);
            chipPitchHeaderLayout.setVisibility(View.GONE);
        }

        //Sand
        Map<String, Object> sandComparison = model.getSandComparison();
        // Built like chip/pitch, from nested "Golfer" and "Target" maps with the same keys, but
        // with a different bar order.
        if (sandComparison != null && sandComparison.size() > 0) {
            sandLayout.setVisibility(View.VISIBLE);
            sandHeaderLayout.setVisibility(View.VISIBLE);

            Map<String, Object> targets = (Map<String, Object>) sandComparison.get("Target");
            Map<String, Object> golfer = (Map<String, Object>) sandComparison.get("Golfer");

            float atmptsY = (golfer.get("AttemptsPerRound") != null ? getNumberFromMap(golfer, "AttemptsPerRound") : 0);
            float avgPuttingDistY = (golfer.get("AvgPuttingDistance") != null ? getNumberFromMap(golfer, "AvgPuttingDistance") : 0);
            float percentErrorsY = (golfer.get("PercentErrors") != null ? getNumberFromMap(golfer, "PercentErrors") : 0);
            percentErrorsY = 100 * percentErrorsY;
            float greensMissedY = (golfer.get("PercentGreensMissed") != null ? getNumberFromMap(golfer, "PercentGreensMissed") : 0);
            greensMissedY = 100 * greensMissedY;
            float pctFiveFeetY = (golfer.get("PercentHitTo5Feet") != null ? getNumberFromMap(golfer, "PercentHitTo5Feet") : 0);
            pctFiveFeetY = 100 * pctFiveFeetY;
            float percentSavedY = (golfer.get("PercentSaved") != null ? getNumberFromMap(golfer, "PercentSaved") : 0);
            percentSavedY = 100 * percentSavedY;

            float atmptsT = (targets.get("AttemptsPerRound") != null ? getNumberFromMap(targets, "AttemptsPerRound") : 0);
            float avgPuttingDistT = (targets.get("AvgPuttingDistance") != null ? getNumberFromMap(targets, "AvgPuttingDistance") : 0);
            float percentErrorsT = (targets.get("PercentErrors") != null ? getNumberFromMap(targets, "PercentErrors") : 0);
            percentErrorsT = 100 * percentErrorsT;
            float greensMissedT = (targets.get("PercentGreensMissed") != null ? getNumberFromMap(targets, "PercentGreensMissed") : 0);
            greensMissedT = 100 * greensMissedT;
            float pctFiveFeetT = (targets.get("PercentHitTo5Feet") != null ? getNumberFromMap(targets, "PercentHitTo5Feet") : 0);
            pctFiveFeetT = 100 * pctFiveFeetT;
            float percentSavedT = (targets.get("PercentSaved") != null ? getNumberFromMap(targets, "PercentSaved") : 0);
            percentSavedT = 100 * percentSavedT;

            // Order here is Atmpts, Avg Putt, % Error, % Green Miss, then the PercentHitTo5Feet
            // value and % Saved; the entry arrays below follow it.
            String[] xLabels = {"Atmpts", "Avg\nPutt", "% Error", "% Green\nMiss", "% To 8\nFeet", "% Saved"};

            BarEntry[] entries0 = {
                    new BarEntry(1, atmptsY, 0), new BarEntry(2, avgPuttingDistY, 2),
                    new BarEntry(3, percentErrorsY, 1), new BarEntry(4, greensMissedY, 1),
                    new BarEntry(5, pctFiveFeetY, 1), new BarEntry(6, percentSavedY, 1)
            };
            BarEntry[] entries1 = {
                    new BarEntry(1, atmptsT, 0), new BarEntry(2, avgPuttingDistT, 2),
                    new BarEntry(3, percentErrorsT, 1), new BarEntry(4, greensMissedT, 1),
                    new BarEntry(5, pctFiveFeetT, 1), new BarEntry(6, percentSavedT, 1)
            };
            // Swapped argument order again, so the golfer's values form the green set.
            renderMultiBarChart(sandChart, xLabels, entries1, entries0);

            String targetHandicapLabel = labelForTargetHandicap(_sxsStrokesGainedOverviewModel.getTargetHandicap());
            tvSandHandicap.setText(String.format(Locale.getDefault(), getString(R.string.total_miss_hcp_average), targetHandicapLabel));
            tvSandYouSquare.setBackgroundColor(youBarColors[0]);
            tvSandHandicapSquare.setBackgroundColor(targetBarColors[0]);
        }
        else {
            sandLayout.setVisibility(View.GONE);
            sandHeaderLayout.setVisibility(View.GONE);
        }

        //one putts
        List<Map<String, Object>> onePuttsComparison = model.getOnePuttsComparison();
        // A list of putt-distance buckets. There is no distance filter here, so every bucket gets
        // an x position.
        if (onePuttsComparison != null && onePuttsComparison.size() > 0) {
            onePuttsLayout.setVisibility(View.VISIBLE);
            onePuttsHeaderLayout.setVisibility(View.VISIBLE);

            List<String> xLabels = new ArrayList<>();
            List<Entry> lineEntries = new ArrayList<>();
            List<BarEntry> barEntries = new ArrayList<>();

            int xAxis = 1;
            for (Map<String, Object> dataPoint : onePuttsComparison) {

                int atmpts = (int) dataPoint.get("Attempts");
                int distance = (int) dataPoint.get("MinDistance");

                // A MinDistance above 99 marks the total bucket, labelled "Ttl"; the others read
                // as, for example, "3+".
                if (distance > 99) {
                    xLabels.add("Ttl");
                }
                else {
                    xLabels.add(String.format(Locale.getDefault(),"%d+", distance));
                }

                // The target is scaled to percent when 1 or less, the same rule as approach; a
                // missing "HDCPTarget" gives 0 and the line dips to zero there.
                float hdcpTarget = getNumberFromMap(dataPoint, "HDCPTarget");
                if (hdcpTarget <= 1) {hdcpTarget = hdcpTarget * 100;}
                lineEntries.add(new Entry(xAxis, hdcpTarget));

                // Bars need at least one attempt; the player's "Average" goes through the same
                // fraction-to-percent rule.
                if (atmpts > 0) {
                    float hitPct = getNumberFromMap(dataPoint, "Average");
                    if (hitPct <= 1) { hitPct = hitPct * 100;}
                    barEntries.add(new BarEntry(xAxis, hitPct));
                }
                xAxis += 1;
            }

            // The one-putt card reuses the line-and-bar percentage layout, with a 0–100 y axis.
            renderLineAndBarChart(onePuttsChart, xLabels, lineEntries, barEntries);

            String targetHandicapLabel = labelForTargetHandicap(_sxsStrokesGainedOverviewModel.getTargetHandicap());
            tvOnePuttsHandicap.setText(String.format(Locale.getDefault(), getString(R.string.total_miss_hcp_average), targetHandicapLabel));
            tvOnePuttsYouSquare.setBackgroundColor(youBarColors[0]);
        }
        else {
            onePuttsLayout.setVisibility(View.GONE);
            onePuttsHeaderLayout.setVisibility(View.GONE);
        }

        //three putts
        List<Map<String, Object>> threePuttsComparison = model.getThreePuttsComparison();
        // Built the same way as one-putts but from the three-putt list, with the same Ttl
        // labelling and percent scaling.
        if (threePuttsComparison != null && threePuttsComparison.size() > 0) {
            threePuttsLayout.setVisibility(View.VISIBLE);
            threePuttsHeaderLayout.setVisibility(View.VISIBLE);

            List<String> xLabels = new ArrayList<>();
            List<Entry> lineEntries = new ArrayList<>();
            List<BarEntry> barEntries = new ArrayList<>();

            int xAxis = 1;
            for (Map<String, Object> dataPoint : threePuttsComparison) {

                int atmpts = (int) dataPoint.get("Attempts");
                int distance = (int) dataPoint.get("MinDistance");

                if (distance > 99) {
                    xLabels.add("Ttl");
                }
                else {
                    xLabels.add(String.format(Locale.getDefault(),"%d+", distance));
                }

                float hdcpTarget = getNumberFromMap(dataPoint, "HDCPTarget");
                if (hdcpTarget <= 1) {hdcpTarget = hdcpTarget * 100;}
                lineEntries.add(new Entry(xAxis, hdcpTarget));

                if (atmpts > 0) {
                    float hitPct = getNumberFromMap(dataPoint, "Average");
                    if (hitPct <= 1) { hitPct = hitPct * 100;}
                    barEntries.add(new BarEntry(xAxis, hitPct));
                }
                xAxis += 1;
            }

            renderLineAndBarChart(threePuttsChart, xLabels, lineEntries, barEntries);

            String targetHandicapLabel = labelForTargetHandicap(_sxsStrokesGainedOverviewModel.getTargetHandicap());
            tvThreePuttsHandicap.setText(String.format(Locale.getDefault(), getString(R.string.total_miss_hcp_average), targetHandicapLabel));
            tvThreePuttsYouSquare.setBackgroundColor(youBarColors[0]);
        }
        else {
            threePuttsLayout.setVisibility(View.GONE);
            threePuttsHeaderLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the optional arguments set by newInstance. Values present in the bundle replace those
     * given to a constructor; absent keys leave the constructor values as they are.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            if (bundle.containsKey("strokesGainedId")) {
                _strokesGainedId = bundle.getInt("strokesGainedId");
            }
            if (bundle.containsKey("autoLoadNewestRound")) {
                _autoLoadNewestRound = bundle.getBoolean("autoLoadNewestRound");
            }
        }
    }

    /**
     * Inflates the layout, binds the views, wires pull-to-refresh and starts the first load on a
     * prompt thread. Errors during setup are logged and the inflated view is still returned, so
     * the fragment shows without data.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_strokes_gained_detail, container, false);
        try {
            SxsApplication.getInstance();
            // Binding must come before anything touches the view fields; render() later depends on
            // them being non-null.
            _unbinder = ButterKnife.bind(this, view);

            //refresh
            refreshLayout.setOnRefreshListener(this);
            // A 400-pixel pull is needed to trigger a refresh, which makes it harder to set off by
            // accident while scrolling the charts.
            refreshLayout.setDistanceToTriggerSync(400);

            //load data from server
            SxsThreadHelper.startPromptThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        loadEverything();
                    } catch (Throwable ex) {
                        SxsErrorHelper.handleError(ex);
                    }
                }
            });

            // Touches on the root view are set up to hide the soft keyboard, using the helper from
            // SxsFragment.
            setupHideKeyboardOnTouch(view);
        }
        catch (Throwable ex) {
            SxsErrorHelper.handleError(ex);
        }
        return view;
    }

    /**
     * Releases the bound views. After this, refreshLayout is null again, so a render that arrives
     * late returns before touching views.
     */
    @Override
    public void onDestroyView() {
        try {
            if (_unbinder != null) {
                _unbinder.unbind();
            }
        } catch (Throwable ex) {
            SxsErrorHelper.handleError(ex);
        }
        super.onDestroyView();
    }

    /**
     * Pull-to-refresh handler. It clears the strokes-gained cache and then reruns the whole load
     * on a prompt thread; render() stops the spinner once the flag clears.
     */
    @Override
    public void onRefresh() {
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Without clearing the cache first, the facade could return the same data that
                    // is already shown.
                    SxsSearchCacheFacade.clearStrokesGainedCache();
                    loadEverything();
                } catch (Throwable ex) {
                    SxsErrorHelper.handleError(ex);
                }
            }
        });
    }

    /**
     * Installs the swipe handling on the scorecard each time the fragment resumes, replacing any
     * earlier listener.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            // The third argument GestureDetector passes to onScroll is the scroll distance since
            // the previous event, positive when the finger moves left. So a move of more than 40
            // pixels in one event flips the page.
            final GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener(){
                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    try {
                        // Moving left shows the back nine and moving right the front nine, each
                        // only from the opposite page and only for courses with more than nine
                        // holes. Each flip calls render(), which redraws the scorecard with the
                        // new offset.
                        if (velocityX > 40d && _shouldShowFront && _sxsCourseModel.getSbsCourseHoleModels().size() > 9) {
                            //left swipe, show back
                            _shouldShowFront = false;
                            render();
                        } else if (velocityX < -40d && !_shouldShowFront && _sxsCourseModel.getSbsCourseHoleModels().size() > 9) {
                            //right swipe, show front
                            _shouldShowFront = true;
                            render();
                        }
                    } catch (Throwable ex) {
                        SxsErrorHelper.handleError(ex);
                    }
                    // Returning true consumes the scroll, so the scorecard does not pass the
                    // gesture on to its parent.
                    return true;
                }
            });
            // onTouch returns whatever the detector returns, so touches the detector does not
            // handle fall through to the parent views.
            scorecardLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return gestureDetector.onTouchEvent(event);
                }
            });
        } catch (Throwable ex) {
            SxsErrorHelper.handleError(ex);
        }
    }

    /**
     * One handler for close, options and the drill tile. It runs on a prompt thread because
     * goToInstruction checks that it is on a background thread.
     */
    @OnClick(value = {R.id.btnClose, R.id.btnOptions, R.id.prescriptiveDrillLayout})
    public void onViewClicked(final View view) {
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    final SxsApplication app = SxsApplication.getInstance();
                    final SxsNavigationActivity sxsNavigationActivity = app.getSxsNavigationActivity();
                    // Taps are ignored while loading, since options and the drill both need the
                    // round model, which is null then.
                    if (_loadIsInProgress) {return;}

                    // Switching on resource ids needs them to be constant, which holds for an app
                    // module's R class.
                    switch (view.getId()) {
                        case R.id.prescriptiveDrillLayout:
                            goToInstruction();
                            break;
                        case R.id.btnClose:
                            sxsNavigationActivity.finishFragment();
                            break;
                        case R.id.btnOptions:
                            goToOptions();
                            break;
                    }
                } catch (Throwable ex) {
                    SxsErrorHelper.handleError(ex);
                }
            }
        });
    }

    /**
     * Factory for auto-load mode. The flag travels in the argument bundle, so a fragment recreated
     * by the system keeps it.
     */
    public static StrokesGainedDetailFragment newInstance(boolean autoLoadNewest) {
        Bundle args = new Bundle();
        args.putBoolean("autoLoadNewestRound", autoLoadNewest);

        // Uses the no-arg constructor, so _strokesGainedId starts at 0 and only the bundle sets
        // the mode.
        StrokesGainedDetailFragment fragment = new StrokesGainedDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Factory for a known round. The id is carried in the arguments and read back in onCreate.
     */
    public static StrokesGainedDetailFragment newInstance(int strokesGainedId) {
        Bundle args = new Bundle();
        args.putInt("strokesGainedId", strokesGainedId);

        StrokesGainedDetailFragment fragment = new StrokesGainedDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Public no-arg constructor; Android uses it to recreate fragments, relying on the arguments
     * bundle for state.
     */
    public StrokesGainedDetailFragment() {
    }

    /**
     * Sets auto-load directly. Unlike newInstance(boolean), nothing is stored in arguments, so the
     * value does not survive the system recreating the fragment.
     */
    public StrokesGainedDetailFragment(boolean autoLoadNewest) {
        _autoLoadNewestRound = autoLoadNewest;
    }

    /**
     * Fills one scorecard column and returns {score, par} for the totals. A played hole from the
     * round model supplies both values. Otherwise par comes from the course tee box matching the
     * round's tees, and the score shows "-". The icon marks the result against par: 2 or more
     * under gets the double circle, 1 under the single circle, 1 over the single square, 2 or more
     * over the double square, and even par gets none.
     */
    private int[] populateHoleInfo(int holeNumber, TextView tvHoleNumber, TextView tvPar, TextView tvResult, ImageView ivScore) throws Throwable {
        // The round's hole and the course's hole are both looked up by the absolute hole number,
        // 1–18, that renderScorecard passes.
        SxsStrokesGainedHoleModel geoHole = _sxsStrokesGainedModel.getSxsStrokesGainedHoleModelByHoleNum(holeNumber);
        SxsCourseHoleModel courseHole = _sxsCourseModel.getSbsCourseHoleModelByHoleNum(holeNumber);

        // Both stay 0 unless set below; 0 means no score or no par, which suppresses the icon.
        int roundScore = 0;
        int roundPar = 0;

        tvHoleNumber.setText(String.format(Locale.getDefault(), "%d", holeNumber));
        // A played hole takes par and score from the round itself, not from the course's tee data.
        if (geoHole != null) {
            //holes were played
            tvPar.setText(String.format(Locale.getDefault(), "%d", geoHole.getPar()));
            tvResult.setText(String.format(Locale.getDefault(), "%d", geoHole.getScore()));
            roundScore = geoHole.getScore();
            roundPar = geoHole.getPar();
        }
        else {
            //hole not played, just show par
            SxsCourseHoleTeeBoxModel teeBox = courseHole.getSbsCourseHoleTeeBoxModel(_sxsStrokesGainedModel.getTees());
            // Without a tee box for the round's tees the par shows "-" and adds 0 to the par
            // total.
            if (teeBox != null) {
                tvPar.setText(String.format(Locale.getDefault(), "%d", teeBox.getPar()));
                roundPar = teeBox.getPar();
            }
            else {
                tvPar.setText("-");
            }
            // Unplayed holes keep score 0, so they add nothing to the score total and get no icon.
            tvResult.setText("-");
        }

        // An icon is only set when both numbers are positive. For example, score 3 on a par 5
        // gives diff −2 and the double circle, and score 6 on a par 4 gives +2 and the double
        // square.
        if (roundScore > 0 && roundPar > 0) {
            int diff = roundScore - roundPar;
            // Checks run from most under to most over, so −1 falls to the single circle and +1 to
            // the single square.
            if (diff < -1) {
                int resId = R.mipmap.number_circle_2lined_white;
                ivScore.setImageResource(resId);
            } else if (diff < 0) {
                int resId = R.mipmap.number_circle_1lined_white;
                ivScore.setImageResource(resId);
            } else if (diff > 1) {
                int resId = R.mipmap.number_square_2lined_white;
                ivScore.setImageResource(resId);
            } else if (diff > 0) {
                int resId = R.mipmap.number_square_1lined_white;
                ivScore.setImageResource(resId);
            } else {
                //even par
                ivScore.setImageResource(0);
            }
        } else {
            // Resource id 0 clears the image, so a column reused on a page flip does not keep the
            // previous hole's icon.
            ivScore.setImageResource(0);
        }

        // Order is score then par; renderScorecard sums index 0 into the score total and index 1
        // into the par total.
        return new int[] {roundScore, roundPar};
    }

    /**
     * Rebuilds every section from the current fields through startOnMainThread, since views may
     * only be changed on the UI thread. It is called from background load threads and from the
     * swipe handler. While loading, it shows skeletons and hides charts. After loading, a round
     * with facet below 0 gets the "none" views; otherwise the scorecard, drill and all charts are
     * drawn.
     */
    private void render() throws Throwable {
        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // refreshLayout is null once the views are unbound, so a render arriving after
                    // onDestroyView exits here.
                    if (refreshLayout == null) {return;}
                    SxsApplication app = SxsApplication.getInstance();
                    SxsPlayerModel currentPlayer = app.getCurrentPlayer();

                    // The spinner keeps spinning until the load completes; the render at the start
                    // of loadEverything leaves it on.
                    if (!_loadIsInProgress) {
                        refreshLayout.setRefreshing(false);
                    }

                    // The model check keeps the titles blank if a render happens before any round
                    // has arrived.
                    if (_loadIsInProgress || _sxsStrokesGainedModel == null) {
                        tvTitle1.setText("-");
                        tvTitle2.setText("");
                    }
                    else {

                        // Tee stats are looked up by the round's tee name. The casts need "rating"
                        // to be a Double and "slope", "yards" and "meters" to be Integers.
                        Map<String, Object> stats = _sxsCourseModel.getStatForColor(_sxsStrokesGainedModel.getTees());
                        // Rating is shown with one decimal and slope as an integer in the
                        // subtitle, for example "… - Blue tees - 6512y (71.4 / 128)".
                        double rating = (double) stats.get("rating");
                        int slope = (int) stats.get("slope");

                        tvTitle1.setText(_sxsStrokesGainedModel.getCourse());
                        // Measurement type 2 gives yards and the month-day-year date format; any
                        // other type gives meters and the default date format.
                        if (currentPlayer.getMeasurementTypeId() == 2) {
                            int yards = (int) stats.get("yards");
                            String dateTxt = SxsDateHelper.getMonthDayYearString(_sxsStrokesGainedModel.getInserted());
                            tvTitle2.setText(String.format(Locale.getDefault(),"%s - %s tees - %dy (%1.1f / %d)", dateTxt, _sxsStrokesGainedModel.getTees(), yards, rating, slope));
                        }
                        else {
                            int meters = (int) stats.get("meters");
                            String dateTxt = SxsDateHelper.getDateString(_sxsStrokesGainedModel.getInserted());
                            tvTitle2.setText(String.format(Locale.getDefault(),"%s - %s tees - %dm (%1.1f / %d)", dateTxt, _sxsStrokesGainedModel.getTees(), meters, rating, slope));
                        }
                    }

                    //round scorecard
                    if (_loadIsInProgress || _sxsStrokesGainedModel == null) {
                        // The scorecard stays behind its skeleton until the round is loaded;
                        // renderScorecard needs both the round and the course.
                        vwScoreSkeleton.setVisibility(View.VISIBLE);
                    }
                    else {
                        vwScoreSkeleton.setVisibility(View.GONE);
                        renderScorecard();
                    }

                    //prescriptive drill
                    if (_loadIsInProgress) {
                        // While loading, only the skeleton shows. The model may be null then, so
                        // the facet checks below must stay in the else branches.
                        improvementNoneLayout.setVisibility(View.GONE);
                        improvementDescLayout.setVisibility(View.GONE);
                        vwImprovementSkeleton.setVisibility(View.VISIBLE);
                        prescriptiveDrillLayout.setVisibility(View.GONE);
                    }
                    else if (_sxsStrokesGainedModel.getImprovementFacet() < 0) {
                        // A facet below 0 means the round has no improvement data. A facet of
                        // exactly 0 goes to the else branch, where getCatIdForImprovement derives
                        // a category from the overview.
                        improvementNoneLayout.setVisibility(View.VISIBLE);
                        improvementDescLayout.setVisibility(View.GONE);
                        vwImprovementSkeleton.setVisibility(View.GONE);
                        prescriptiveDrillLayout.setVisibility(View.GONE);
                    }
                    else {
                        // From here on the flag is clear, and in the flows above it is cleared
                        // only after both models are set, so the model reads are on loaded data.
                        improvementNoneLayout.setVisibility(View.GONE);
                        improvementDescLayout.setVisibility(View.VISIBLE);
                        vwImprovementSkeleton.setVisibility(View.GONE);
                        prescriptiveDrillLayout.setVisibility(View.VISIBLE);

                        // The formatted text for the round's priority is preferred; if it is null,
                        // the overview's plain priority string is shown instead.
                        Spanned priorityDesc = _sxsStrokesGainedOverviewModel.getImprovementPriorityFormatted(_sxsStrokesGainedModel.getImprovementPriority());
                        if (priorityDesc != null) {
                            tvImprovementDesc.setText(priorityDesc);
                        }
                        else {
                            tvImprovementDesc.setText(_sxsStrokesGainedOverviewModel.getImprovementPriority());
                        }

                        Map<String, Object> instruction = _sxsStrokesGainedModel.getInstruction();
                        // The drill tile needs a thumbnail URL; without one the whole tile is
                        // hidden even though the improvement text stays visible.
                        if (instruction.get("ThumbUrl") != null) {
                            String thumbUrl = (String) instruction.get("ThumbUrl");
                            String instructionName = (String) instruction.get("VideoTitle");

                            // Glide is tied to this fragment, so the load is cancelled with its
                            // lifecycle. RoundedCorners(20) rounds the thumbnail with a 20-pixel
                            // radius.
                            Glide.with(StrokesGainedDetailFragment.this).load(thumbUrl).transform(new RoundedCorners(20)).into(ivPrescriptiveDrill);
                            // The leading spaces indent the title.
                            tvPrescriptiveDrill.setText(String.format(Locale.getDefault(), "     %s", instructionName));
                        }
                        else {
                            //hide whole thing if there is no instruction assigned
                            prescriptiveDrillLayout.setVisibility(View.GONE);
                        }
                    }

                    //round relative levels
                    tvRoundRelHeader.setText(String.format(Locale.getDefault(),"%1.1f", currentPlayer.getHandicap()));
                    // The header shows the player's current handicap with one decimal, even while
                    // loading, so it must not depend on the round model.
                    if (_loadIsInProgress) {
                        roundRelLevelsLayout.setVisibility(View.VISIBLE);
                        roundRelLevelsChart.setVisibility(View.GONE);
                        tvRoundRelLevelsNone.setVisibility(View.GONE);
                        vwRoundRelLevelsSkeleton.setVisibility(View.VISIBLE);
                    }
                    else if (_sxsStrokesGainedModel.getImprovementFacet() < 0) {
                        // No facet means no handicap breakdown: the card stays but shows its
                        // "none" text in place of the chart.
                        roundRelLevelsLayout.setVisibility(View.VISIBLE);
                        roundRelLevelsChart.setVisibility(View.GONE);
                        tvRoundRelLevelsNone.setVisibility(View.VISIBLE);
                        vwRoundRelLevelsSkeleton.setVisibility(View.GONE);
                    }
                    else {
                        // The chart is made visible before drawing so MPAndroidChart lays it out
                        // at its real size.
                        roundRelLevelsLayout.setVisibility(View.VISIBLE);
                        roundRelLevelsChart.setVisibility(View.VISIBLE);
                        tvRoundRelLevelsNone.setVisibility(View.GONE);
                        vwRoundRelLevelsSkeleton.setVisibility(View.GONE);
                        renderRoundRelLevelsChart();
                    }

                    // All six target cards and their headers are hidden while loading or when the
                    // round has no facet. Otherwise renderVsTargetCharts decides each card's
                    // visibility from its own data.
                    if (_loadIsInProgress || _sxsStrokesGainedModel.getImprovementFacet() < 0) {
                        fairwaysMissedLayout.setVisibility(View.GONE);
                        approachLayout.setVisibility(View.GONE);
                        chipPitchLayout.setVisibility(View.GONE);
                        sandLayout.setVisibility(View.GONE);
                        onePuttsLayout.setVisibility(View.GONE);
                        threePuttsLayout.setVisibility(View.GONE);
                        fairwaysMissedHeaderLayout.setVisibility(View.GONE);
                        approachHeaderLayout.setVisibility(View.GONE);
                        chipPitchHeaderLayout.setVisibility(View.GONE);
                        sandHeaderLayout.setVisibility(View.GONE);
                        onePuttsHeaderLayout.setVisibility(View.GONE);
                        threePuttsHeaderLayout.setVisibility(View.GONE);
                    }
                    else {
                        renderVsTargetCharts();
                    }

                    //vs scratch charts
                    if (_loadIsInProgress) {
                        // The vs-scratch card follows the same three states as the handicap card:
                        // skeleton while loading, a "none" text with no facet, otherwise the
                        // chart.
                        vsScratchLayout.setVisibility(View.VISIBLE);
                        vsScratchChart.setVisibility(View.GONE);
                        tvVsScratchsNone.setVisibility(View.GONE);
                        vwVsScratchSkeleton.setVisibility(View.VISIBLE);
                    }
                    else if (_sxsStrokesGainedModel.getImprovementFacet() < 0) {
                        // Only the "none" text is shown in the card for a round without a facet.
                        vsScratchLayout.setVisibility(View.VISIBLE);
                        vsScratchChart.setVisibility(View.GONE);
                        tvVsScratchsNone.setVisibility(View.VISIBLE);
                        vwVsScratchSkeleton.setVisibility(View.GONE);
                    }
                    else {
                        // renderVsScratchChart runs last, after the chart is made visible, so its
                        // animation plays on a laid-out view.
                        vsScratchLayout.setVisibility(View.VISIBLE);
                        vsScratchChart.setVisibility(View.VISIBLE);
                        tvVsScratchsNone.setVisibility(View.GONE);
                        vwVsScratchSkeleton.setVisibility(View.GONE);
                        renderVsScratchChart();
                    }

                } catch (Throwable ex) {
                    SxsErrorHelper.handleError(ex);
                }
            }
        });
    }
}

/*
 * Shows the full scorecard for the round in progress: a score summary, a points or Nassau panel,
 * side bets and a hole-by-hole grid for up to six players, which can be laid out vertically or
 * horizontally. Creating the view binds the widgets and starts a prompt thread that first loads
 * the current course (loadRound) and then calls render, which posts all widget work to the main
 * thread. Every render method reads the same cached scorecard list from the runtime model and uses
 * the course loaded into _sxsCourseModel, so loadRound must run before any of them. Tapping a hole
 * cell finds that player's scorecard and opens score entry; its completion handler saves the
 * edited scorecards and strokes-gained records locally.
 */
package sxs.activities.round.scorecard;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zenrotor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import sxs.activities.SxsApplication;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.activities.you.help.YouHelpFragment;
import sxs.extensions.SxsFragment;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsCourseHoleModel;
import sxs.models.SxsCourseModel;
import sxs.models.SxsRuntimeModel;
import sxs.models.SxsScorecardModel;
import sxs.models.SxsStrokesGainedModel;
import sxs.models.helpers.Facades.SxsScorecardFacade;
import sxs.models.helpers.Facades.SxsStrokesGainedFacade;
import sxs.threading.SxsThreadHelper;

/**
 * Full-scorecard screen. All view work goes through render, which runs again when the user
 * switches layout, so every render step either creates its adapter once or refreshes the existing
 * one.
 */
public class ScorecardFragment
        extends SxsFragment {

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView; null if binding threw
     * or never ran.
     */
    private Unbinder _unbinder;
    /**
     * Game-type code set in render from the first scorecard's type string: 1 stroke play, 2
     * stableford, 5 skins, 6 match play, 7 nassau, 8 syndicates. An unmatched string leaves the
     * earlier value, which starts at 0.
     */
    private int _scorecardType;
    /**
     * Chooses the grid layout that render draws; starts vertical and changes only through the two
     * toggle buttons in onViewClicked.
     */
    private boolean _isVertical = true;
    private int _teeTypeId;
    /**
     * Course of the current round, filled by loadRound on the prompt thread. The back-nine checks
     * and every grid adapter read it, so a render before loadRound would fail on null.
     */
    private SxsCourseModel _sxsCourseModel;

    /**
     * The bound views below are valid only between bind in onCreateView and unbind in
     * onDestroyView.
     */
    @BindView(R.id.btnHoleSummaries)
    LinearLayout btnHoleSummaries;
    @BindView(R.id.layoutScoreCardType)
    LinearLayout layoutScoreCardType;
    @BindView(R.id.topBar)
    RelativeLayout topBar;
    @BindView(R.id.verticalBtn)
    LinearLayout verticalBtn;
    @BindView(R.id.verticalTv)
    TextView verticalTv;
    @BindView(R.id.horizontalBtn)
    LinearLayout horizontalBtn;
    @BindView(R.id.horizontalTv)
    TextView horizontalTv;
    @BindView(R.id.noDataLayout)
    RelativeLayout noDataLayout;
    @BindView(R.id.parentPanel)
    RelativeLayout parentPanel;
    @BindView(R.id.strokeplayLayout)
    LinearLayout strokeplayLayout;
    @BindView(R.id.strokePlayTv)
    TextView strokePlayTv;
    @BindView(R.id.strokePlayRv)
    RecyclerView strokePlayRv;
    @BindView(R.id.nassuLayout)
    LinearLayout nassuLayout;
    @BindView(R.id.nassuTv)
    TextView nassuTv;
    @BindView(R.id.nassuRv)
    RecyclerView nassuRv;
    @BindView(R.id.strokeTv1)
    TextView strokeTv1;
    @BindView(R.id.dataLayout)
    NestedScrollView dataLayout;
    @BindView(R.id.scoreData)
    LinearLayout scoreData;
    @BindView(R.id.scorecardRv)
    RecyclerView scorecardRv;
    @BindView(R.id.verticalScorecardLayout)
    LinearLayout verticalScorecardLayout;
    @BindView(R.id.holesTv)
    TextView holesTv;
    @BindView(R.id.parTv)
    TextView parTv;
    @BindView(R.id.hcpTv)
    TextView hcpTv;
    @BindView(R.id.player1Tv)
    TextView player1Tv;
    @BindView(R.id.player2Tv)
    TextView player2Tv;
    @BindView(R.id.player3Tv)
    TextView player3Tv;
    @BindView(R.id.player4Tv)
    TextView player4Tv;
    @BindView(R.id.player5Tv)
    TextView player5Tv;
    @BindView(R.id.player6Tv)
    TextView player6Tv;
    /**
     * Vertical grid rows for holes 1-9 and 10 onward; each is given its adapter on the first
     * vertical render.
     */
    @BindView(R.id.verticalFrontRv)
    RecyclerView verticalFrontRv;
    @BindView(R.id.verticalBackRv)
    RecyclerView verticalBackRv;
    @BindView(R.id.backlabel)
    LinearLayout backlabel;
    @BindView(R.id.holesTvBack)
    TextView holesTvBack;
    @BindView(R.id.parTvBack)
    TextView parTvBack;
    @BindView(R.id.hcpTvBack)
    TextView hcpTvBack;
    @BindView(R.id.player1TvBack)
    TextView player1TvBack;
    @BindView(R.id.player2TvBack)
    TextView player2TvBack;
    @BindView(R.id.player3TvBack)
    TextView player3TvBack;
    @BindView(R.id.player4TvBack)
    TextView player4TvBack;
    @BindView(R.id.player5TvBack)
    TextView player5TvBack;
    @BindView(R.id.player6TvBack)
    TextView player6TvBack;
    /**
     * The first child of each vertical section gets the screen width as its minimum width in
     * onCreateView.
     */
    @BindView(R.id.frontVerticalChildView1)
    LinearLayout frontVerticalChildView1;
    @BindView(R.id.frontVerticalChildView2)
    LinearLayout frontVerticalChildView2;
    @BindView(R.id.backVerticalChildView1)
    LinearLayout backVerticalChildView1;
    @BindView(R.id.backVerticalChildView2)
    LinearLayout backVerticalChildView2;
    @BindView(R.id.backLayout)
    LinearLayout backLayout;
    @BindView(R.id.backLayoutParent)
    LinearLayout backLayoutParent;
    /**
     * Horizontal grid lists for the front and back nine, scrolled sideways by their horizontal
     * layout managers.
     */
    @BindView(R.id.frontRv)
    RecyclerView frontRv;
    @BindView(R.id.backRv)
    RecyclerView backRv;
    @BindView(R.id.editScoreBtn)
    LinearLayout editScoreBtn;
    @BindView(R.id.closeBtn)
    TextView closeBtn;
    @BindView(R.id.player1BackTvVer)
    TextView player1BackTvVer;
    @BindView(R.id.player2BackTvVer)
    TextView player2BackTvVer;
    @BindView(R.id.player3BackTvVer)
    TextView player3BackTvVer;
    @BindView(R.id.player4BackTvVer)
    TextView player4BackTvVer;
    @BindView(R.id.player5BackTvVer)
    TextView player5BackTvVer;
    @BindView(R.id.player6BackTvVer)
    TextView player6BackTvVer;
    @BindView(R.id.player1TvVer)
    TextView player1TvVer;
    @BindView(R.id.player2TvVer)
    TextView player2TvVer;
    @BindView(R.id.player3TvVer)
    TextView player3TvVer;
    @BindView(R.id.player4TvVer)
    TextView player4TvVer;
    @BindView(R.id.player5TvVer)
    TextView player5TvVer;
    @BindView(R.id.player6TvVer)
    TextView player6TvVer;
    @BindView(R.id.backVerLayoutParent)
    LinearLayout backVerLayoutParent;
    /**
     * Front-nine statistic label rows for players 2 to 6; player 1 uses the unnumbered
     * driveFrontTv, penaltyFrontTv, puttsFrontTv and bunkerFrontTv further down.
     */
    @BindView(R.id.drive2FrontTv)
    TextView drive2FrontTv;
    @BindView(R.id.drive3FrontTv)
    TextView drive3FrontTv;
    @BindView(R.id.drive4FrontTv)
    TextView drive4FrontTv;
    @BindView(R.id.drive5FrontTv)
    TextView drive5FrontTv;
    @BindView(R.id.drive6FrontTv)
    TextView drive6FrontTv;
    @BindView(R.id.penalty2FrontTv)
    TextView penalty2FrontTv;
    @BindView(R.id.penalty3FrontTv)
    TextView penalty3FrontTv;
    @BindView(R.id.penalty4FrontTv)
    TextView penalty4FrontTv;
    @BindView(R.id.penalty5FrontTv)
    TextView penalty5FrontTv;
    @BindView(R.id.penalty6FrontTv)
    TextView penalty6FrontTv;
    @BindView(R.id.putts2FrontTv)
    TextView putts2FrontTv;
    @BindView(R.id.putts3FrontTv)
    TextView putts3FrontTv;
    @BindView(R.id.putts4FrontTv)
    TextView putts4FrontTv;
    @BindView(R.id.putts5FrontTv)
    TextView putts5FrontTv;
    @BindView(R.id.putts6FrontTv)
    TextView putts6FrontTv;
    @BindView(R.id.bunker2FrontTv)
    TextView bunker2FrontTv;
    @BindView(R.id.bunker3FrontTv)
    TextView bunker3FrontTv;
    @BindView(R.id.bunker4FrontTv)
    TextView bunker4FrontTv;
    @BindView(R.id.bunker5FrontTv)
    TextView bunker5FrontTv;
    @BindView(R.id.bunker6FrontTv)
    TextView bunker6FrontTv;
    @BindView(R.id.driveFrontTv)
    TextView driveFrontTv;
    @BindView(R.id.penaltyFrontTv)
    TextView penaltyFrontTv;
    @BindView(R.id.puttsFrontTv)
    TextView puttsFrontTv;
    @BindView(R.id.bunkerFrontTv)
    TextView bunkerFrontTv;
    /**
     * Back-nine statistic labels; again the unnumbered ones belong to player 1 and the numbered
     * ones to players 2 to 6.
     */
    @BindView(R.id.driveBackTv)
    TextView driveBackTv;
    @BindView(R.id.drive2BackTv)
    TextView drive2BackTv;
    @BindView(R.id.drive3BackTv)
    TextView drive3BackTv;
    @BindView(R.id.drive4BackTv)
    TextView drive4BackTv;
    @BindView(R.id.drive5BackTv)
    TextView drive5BackTv;
    @BindView(R.id.drive6BackTv)
    TextView drive6BackTv;
    @BindView(R.id.penaltyBackTv)
    TextView penaltyBackTv;
    @BindView(R.id.penalty2BackTv)
    TextView penalty2BackTv;
    @BindView(R.id.penalty3BackTv)
    TextView penalty3BackTv;
    @BindView(R.id.penalty4BackTv)
    TextView penalty4BackTv;
    @BindView(R.id.penalty5BackTv)
    TextView penalty5BackTv;
    @BindView(R.id.penalty6BackTv)
    TextView penalty6BackTv;
    @BindView(R.id.puttsBackTv)
    TextView puttsBackTv;
    @BindView(R.id.putts2BackTv)
    TextView putts2BackTv;
    @BindView(R.id.putts3BackTv)
    TextView putts3BackTv;
    @BindView(R.id.putts4BackTv)
    TextView putts4BackTv;
    @BindView(R.id.putts5BackTv)
    TextView putts5BackTv;
    @BindView(R.id.putts6BackTv)
    TextView putts6BackTv;
    @BindView(R.id.bunkerBackTv)
    TextView bunkerBackTv;
    @BindView(R.id.bunker2BackTv)
    TextView bunker2BackTv;
    @BindView(R.id.bunker3BackTv)
    TextView bunker3BackTv;
    @BindView(R.id.bunker4BackTv)
    TextView bunker4BackTv;
    @BindView(R.id.bunker5BackTv)
    TextView bunker5BackTv;
    @BindView(R.id.bunker6BackTv)
    TextView bunker6BackTv;
    @BindView(R.id.sideScoringTv)
    TextView sideScoringTv;
    @BindView(R.id.sideScoringRv)
    RecyclerView sideScoringRv;
    @BindView(R.id.sideScoringLayout)
    LinearLayout sideScoringLayout;
    @BindView(R.id.sideScoringCurrency)
    TextView sideScoringCurrency;

    /**
     * Linear search of the cached scorecards for the first one whose player id matches. Returns
     * null when none matches; with duplicate ids only the earliest in list order is found.
     */
    private SxsScorecardModel getScorecardForPlayer(int playerId) throws Throwable {
        SxsScorecardModel sxsScorecardModel = null;
        SxsApplication sxsApplication = SxsApplication.getInstance();
        SxsRuntimeModel runtimeModel = sxsApplication.getSbsRuntimeModel();
        List<SxsScorecardModel> scorecardModels = runtimeModel.getCachedScorecards();
        for (SxsScorecardModel model : scorecardModels) {
            if (model.getPlayerId() == playerId) {
                sxsScorecardModel = model;
                break;
            }
        }
        return sxsScorecardModel;

    }

    /**
     * Opens the round summary screen through the navigation activity; reached from the hole
     * summaries button.
     */
    private void goToHoleSummary() throws Throwable {
        SxsApplication sbsApplication = SxsApplication.getInstance();
        RoundSummaryFragment fragment = new RoundSummaryFragment();
        sbsApplication.getSxsNavigationActivity().startFragment(fragment);
    }

    /**
     * Opens score entry for one player and one hole. Used by all four grid adapters' tap callbacks
     * after they look up the scorecard with getScorecardForPlayer.
     */
    private void goToScoreEntry(SxsScorecardModel sbsScorecardModel, int holeNumber) throws Throwable {
        SxsApplication sbsApplication = SxsApplication.getInstance();
        SxsRuntimeModel runtimeModel = sbsApplication.getSbsRuntimeModel();

        // The hole model is looked up by hole number from the course loaded in loadRound, so this
        // needs _sxsCourseModel to be set.
        SxsCourseHoleModel sbsCourseHoleModel = _sxsCourseModel.getSbsCourseHoleModelByHoleNum(holeNumber);
        // Score entry takes a list, so the single scorecard is wrapped in a one-element list; a
        // null scorecard from a failed lookup is added as is.
        List<SxsScorecardModel> sbsScorecardModels = new ArrayList<SxsScorecardModel>();
        sbsScorecardModels.add(sbsScorecardModel);

        ScoreEntryFragment fragment = new ScoreEntryFragment();

        fragment.setSxsScorecardModels(sbsScorecardModels);
        // All cached strokes-gained records go along, not just this player's.
        fragment.setSxsStrokesGainedModels(runtimeModel.getCachedStrokesGaineds());
        fragment.setSxsCourseHoleModel(sbsCourseHoleModel);
        fragment.setHoleNumber(holeNumber);

        // Score entry hands back its results as a list: index 0 holds the edited scorecards and
        // index 1 the strokes-gained records. The casts rely on that order; a wrong type or a
        // short list throws and ends in handleError.
        fragment.setCompletionHandler(new SxsRunnable<List<Object>>() {
            @Override
            public void run(List<Object> results) {
                try {
                    List<SxsScorecardModel> sbsScorecardModels = (List<SxsScorecardModel>) results.get(0);
                    List<SxsStrokesGainedModel> sxsStrokesGainedModels = (List<SxsStrokesGainedModel>) results.get(1);

                    // Each returned scorecard is saved to local storage one at a time; a failure
                    // stops the loop, so later models in the list are not saved.
                    for(SxsScorecardModel sbsScorecardModel : sbsScorecardModels) {
                        SxsScorecardFacade.saveLocalSbsScorecardModel(sbsScorecardModel);
                    }

                    for(SxsStrokesGainedModel strokesGainedModel : sxsStrokesGainedModels) {
                        SxsStrokesGainedFacade.saveLocalSxsStrokesGainedModel(strokesGainedModel);
                    }

                    SxsApplication.getInstance().getSbsRuntimeModel().getCachedScorecards();
                    SxsApplication.getInstance().getSbsRuntimeModel().getCachedStrokesGaineds();
                } catch (Throwable t) {
                    SxsErrorHelper.handleError(t);
                }
            }
        });
        // Started only after the completion handler is set, so score entry already has it when it
        // opens.
        sbsApplication.getSxsNavigationActivity().startFragment(fragment);

    }

    /**
     * Before the view exists, a prompt thread sets the navigation activity's banner ad background
     * to -1.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    SxsApplication sbsApplication = SxsApplication.getInstance();
                    // Any failure is passed to SxsErrorHelper instead of leaving the thread.
                    sbsApplication.getSxsNavigationActivity().setBannerAdBackground(-1);
                } catch (Throwable t) {
                    SxsErrorHelper.handleError(t);
                }
            }
        });
    }

    /**
     * Loads the course for the current round into _sxsCourseModel. Called on the prompt thread
     * started in onCreateView, just before render.
     */
    private void loadRound() throws Throwable {
        // Guard from SxsThreadHelper called before the runtime model is read; loadRound is only
        // called from the prompt thread.
        SxsThreadHelper.verifyBackgroundOperation();

        SxsApplication application = SxsApplication.getInstance();
        SxsRuntimeModel runtimeModel = application.getSbsRuntimeModel();

        this._sxsCourseModel = runtimeModel.getCurrentCourseForRound();

    }

    /**
     * Inflates the layout, binds the views, sets a layout manager on each list and then loads and
     * renders off the calling thread. The view is returned before that data work is done, so the
     * screen first shows what the layout file defines.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_full_scorecard, container, false);
        try {
            this._unbinder = ButterKnife.bind(this, view);
            // Every RecyclerView needs a layout manager before it can show an adapter's items;
            // these six lists scroll vertically.
            scorecardRv.setLayoutManager(new LinearLayoutManager(this.getActivity(), RecyclerView.VERTICAL, false));
            nassuRv.setLayoutManager(new LinearLayoutManager(this.getActivity(), RecyclerView.VERTICAL, false));
            strokePlayRv.setLayoutManager(new LinearLayoutManager(this.getActivity(), RecyclerView.VERTICAL, false));
            sideScoringRv.setLayoutManager(new LinearLayoutManager(this.getActivity(), RecyclerView.VERTICAL, false));
            verticalFrontRv.setLayoutManager(new LinearLayoutManager(this.getActivity(), RecyclerView.VERTICAL, false));
            verticalBackRv.setLayoutManager(new LinearLayoutManager(this.getActivity(), RecyclerView.VERTICAL, false));
            // The front and back horizontal grids scroll sideways so all holes fit in one row.
            frontRv.setLayoutManager(new LinearLayoutManager(this.getActivity(), RecyclerView.HORIZONTAL, false));
            backRv.setLayoutManager(new LinearLayoutManager(this.getActivity(), RecyclerView.HORIZONTAL, false));

            // The edit-score button stays hidden on this screen; score entry is reached by tapping
            // a hole cell.
            editScoreBtn.setVisibility(View.GONE);

            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int screenWidth = displayMetrics.widthPixels;
            // Widths are in pixels from DisplayMetrics; with a 1080-pixel-wide screen each
            // vertical section is at least 1080 pixels wide.
            frontVerticalChildView1.setMinimumWidth(screenWidth);
            backVerticalChildView1.setMinimumWidth(screenWidth);

            // loadRound must finish before render, because the render steps read _sxsCourseModel.
            // Putting both in one runnable keeps that order.
            SxsThreadHelper.startPromptThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        loadRound();
                        render();
                    } catch (Throwable t) {
                        SxsErrorHelper.handleError(t);
                    }
                }
            });

        } catch (Throwable t) {
            SxsErrorHelper.handleError(t);
        }
        return view;
    }

    /**
     * Releases the ButterKnife bindings before the fragment's view goes away; an error while
     * unbinding is reported, and super.onDestroyView still runs.
     */
    @Override
    public void onDestroyView() {

        try {
            // Null when bind threw in onCreateView; the check avoids calling unbind on nothing.
            if (this._unbinder != null) {
                this._unbinder.unbind();
            }
        } catch (Throwable t) {
            SxsErrorHelper.handleError(t);
        }
        super.onDestroyView();
    }

    /**
     * Redraws the whole screen from the cached scorecards. The widget work is posted through
     * startOnMainThread, and both onCreateView's thread and the layout toggles call this.
     */
    private void render() throws Throwable {

        SxsApplication application = SxsApplication.getInstance();
        SxsRuntimeModel runtimeModel = application.getSbsRuntimeModel();
        List<SxsScorecardModel> scorecardModels = runtimeModel.getCachedScorecards();

        // The list is read again inside the runnable, so the main-thread work uses the cache as it
        // is when the runnable runs.
        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    SxsRuntimeModel runtimeModel = application.getSbsRuntimeModel();
                    List<SxsScorecardModel> scorecardModels = runtimeModel.getCachedScorecards();

                    // A null or empty cache shows the no-data panel and hides everything else;
                    // nothing after this branch runs, so _scorecardType and the adapters stay as
                    // they were.
                    if(scorecardModels == null || scorecardModels.size() < 1) {
                        noDataLayout.setVisibility(View.VISIBLE);
                        dataLayout.setVisibility(View.GONE);
                    } else {

                        noDataLayout.setVisibility(View.GONE);
                        dataLayout.setVisibility(View.VISIBLE);

                        // Styles the toggle pair so the active layout's button is filled with
                        // white text and the other is outlined with green text.
                        if (_isVertical) {
                            verticalBtn.setBackgroundResource(R.drawable.green_left_border_filled);
                            verticalTv.setTextColor(getResources().getColor(R.color.white));
                            horizontalBtn.setBackgroundResource(R.drawable.green_right_corner_border);
                            horizontalTv.setTextColor(getResources().getColor(R.color.green_btn_color));
                        } else {
                            verticalBtn.setBackgroundResource(R.drawable.green_left_corner_border);
                            verticalTv.setTextColor(getResources().getColor(R.color.green_btn_color));
                            horizontalBtn.setBackgroundResource(R.drawable.green_right_corner_filled);
                            horizontalTv.setTextColor(getResources().getColor(R.color.white));
                        }

                        // The first scorecard stands for the whole round: its game type, tee type,
                        // wagers and side-bet summary decide what every panel shows.
                        SxsScorecardModel model = scorecardModels.get(0);

                        // Matching ignores case, so "Stroke Play" and "stroke play" both give 1. A
                        // null type string would throw here, and handleError would get it.
                        if (model.getScorecardType().equalsIgnoreCase("stroke play")) {
                            _scorecardType = 1;
                        } else if (model.getScorecardType().equalsIgnoreCase("skins")) {
                            _scorecardType = 5;
                        } else if (model.getScorecardType().equalsIgnoreCase("stableford")) {
                            _scorecardType = 2;
                        } else if (model.getScorecardType().equalsIgnoreCase("match play")) {
                            _scorecardType = 6;
                        } else if (model.getScorecardType().equalsIgnoreCase("nassau")) {
                            _scorecardType = 7;
                        } else if (model.getScorecardType().equalsIgnoreCase("syndicates")) {
                            _scorecardType = 8;
                        }

                        _teeTypeId = model.getTeeTypeId();

                        // The panels are drawn in a fixed order: summary, points game, side bets,
                        // round options, then one pair of grids. Only the grid pair for the
                        // current layout is drawn; each pair hides the other layout's container
                        // itself.
                        renderScoreSummary();
                        renderPointsGame();
                        renderSideBets();
                        renderRoundOptions();
                        if (_isVertical) {
                            renderVerticalFrontNineScorecard();
                            renderVerticalBackNineScorecard();
                        } else {

                            renderHorizontalFrontNineScorecard();
                            renderHorizontalBackNineScorecard();
                        }
                    }

                } catch (Throwable t) {
                    SxsErrorHelper.handleError(t);
                }
            }
        });

    }

    /**
     * Draws the horizontal front-nine grid. It shows scoreData and hides the vertical layout,
     * fills the six fixed player label slots, then creates or refreshes the frontRv adapter.
     */
    private void renderHorizontalFrontNineScorecard() throws Throwable {

        SxsApplication sxsApplication = SxsApplication.getInstance();
        SxsRuntimeModel runtimeModel = sxsApplication.getSbsRuntimeModel();
        List<SxsScorecardModel> scorecardModels = runtimeModel.getCachedScorecards();

        scoreData.setVisibility(View.VISIBLE);
        verticalScorecardLayout.setVisibility(View.GONE);

        // There are exactly six label slots, one set of five TextViews per player. Scorecards past
        // the sixth get no labels here.
        for(int playerNumber = 0; playerNumber < 6; playerNumber++) {
            TextView nameTextView;
            TextView driveTextView;
            TextView penaltyTextView;
            TextView puttsTextView;
            TextView bunkerTextView;
            if(playerNumber == 0) {
                nameTextView = player1Tv;
                driveTextView = driveFrontTv;
                penaltyTextView = penaltyFrontTv;
                puttsTextView = puttsFrontTv;
                bunkerTextView = bunkerFrontTv;
            } else if(playerNumber == 1) {
                nameTextView = player2Tv;
                driveTextView = drive2FrontTv;
                penaltyTextView = penalty2FrontTv;
                puttsTextView = putts2FrontTv;
                bunkerTextView = bunker2FrontTv;
            } else if(playerNumber == 2) {
                nameTextView = player3Tv;
                driveTextView = drive3FrontTv;
                penaltyTextView = penalty3FrontTv;
                puttsTextView = putts3FrontTv;
                bunkerTextView = bunker3FrontTv;
            } else if(playerNumber == 3) {
                nameTextView = player4Tv;
                driveTextView = drive4FrontTv;
                penaltyTextView = penalty4FrontTv;
                puttsTextView = putts4FrontTv;
                bunkerTextView = bunker4FrontTv;
            } else if(playerNumber == 4) {
                nameTextView = player5Tv;
                driveTextView = drive5FrontTv;
                penaltyTextView = penalty5FrontTv;
                puttsTextView = putts5FrontTv;
                bunkerTextView = bunker5FrontTv;
            } else {
                nameTextView = player6Tv;
                driveTextView = drive6FrontTv;
                penaltyTextView = penalty6FrontTv;
                puttsTextView = putts6FrontTv;
                bunkerTextView = bunker6FrontTv;
            }
            // Slots with a scorecard show its initials. With three players, slots 4 to 6 fall into
            // the else branch and all their labels are hidden.
            if (scorecardModels.size() > playerNumber) {
                SxsScorecardModel scorecardModel = scorecardModels.get(playerNumber);

                nameTextView.setVisibility(View.VISIBLE);
                nameTextView.setText(scorecardModel.getPlayerInitials());
                // Depth "full" (any case) shows all four stat rows. Any other depth shows only
                // putts, so off-the-tee, penalty and bunker rows collapse.
                if (scorecardModel.getScorecardDepth().equalsIgnoreCase("full")) {

                    puttsTextView.setVisibility(View.VISIBLE);

                    //Off The Tee
                    driveTextView.setVisibility(View.VISIBLE);

                    //Penalties
                    penaltyTextView.setVisibility(View.VISIBLE);

                    //Bunkers
                    bunkerTextView.setVisibility(View.VISIBLE);

                } else {

                    //Putts
                    puttsTextView.setVisibility(View.VISIBLE);

                    //Off The Tee
                    driveTextView.setVisibility(View.GONE);

                    //Penalties
                    penaltyTextView.setVisibility(View.GONE);

                    //Bunkers
                    bunkerTextView.setVisibility(View.GONE);

                }

            } else {
                nameTextView.setVisibility(View.GONE);

                //Off The Tee
                driveTextView.setVisibility(View.GONE);

                //Penalties
                penaltyTextView.setVisibility(View.GONE);

                //Putts
                puttsTextView.setVisibility(View.GONE);

                //Bunkers
                bunkerTextView.setVisibility(View.GONE);
            }
        }


        // The adapter is built once, with the list and course in hand at that moment, and later
        // renders only call notifyDataSetChanged on it.
        if (frontRv.getAdapter() == null) {
            // The boolean true marks this adapter as the front-nine one; the back-nine grid passes
            // false.
            ScorecardHorizontalAdapter adapter = new ScorecardHorizontalAdapter(getContext(), runtimeModel.getCachedScorecards(), _sxsCourseModel, true,
                    new SxsRunnable<Map<String, Object>>() {
                @Override
                public void run(Map<String, Object> parameters) {
                    try {

                        // The tap callback gets a map with the keys "playerId" and "holeNum". The
                        // int casts unbox Integer values; a missing key gives null and the
                        // unboxing throws, which ends in handleError.
                        int playerId = (int) parameters.get("playerId");
                        int holeNumber = (int) parameters.get("holeNum");

                        // The player's scorecard is looked up again from the cache rather than
                        // taken from the adapter, so score entry gets the cached instance.
                        SxsScorecardModel sbsScorecardModel = getScorecardForPlayer(playerId);

                        goToScoreEntry(sbsScorecardModel, holeNumber);

                    } catch (Throwable t) {
                        SxsErrorHelper.handleError(t);
                    }
                }
            });
            frontRv.setAdapter(adapter);
        } else {
            frontRv.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Draws the horizontal back-nine grid the same way as the front, with the back labels and
     * backRv.
     */
    private void renderHorizontalBackNineScorecard() throws Throwable {

        SxsApplication sxsApplication = SxsApplication.getInstance();
        SxsRuntimeModel runtimeModel = sxsApplication.getSbsRuntimeModel();
        List<SxsScorecardModel> scorecardModels = runtimeModel.getCachedScorecards();

        // Courses with fewer than 10 hole models have no back nine. For a 9-hole course the whole
        // back section is hidden and nothing below runs.
        if(_sxsCourseModel.getSbsCourseHoleModels().size() < 10) {
            backLayoutParent.setVisibility(View.GONE);
            return;
        } else {
            backLayoutParent.setVisibility(View.VISIBLE);
        }

        // Same six-slot mapping as the front nine: unnumbered back labels for player 1, numbered
        // ones for players 2 to 6.
        for(int playerNumber = 0; playerNumber < 6; playerNumber++) {
            TextView playerTextView;
            TextView drivePlayerTextView;
            TextView penaltyPlayerTextView;
            TextView puttsPlayerTextView;
            TextView bunkerplayerTextView;
            if(playerNumber == 0) {
                playerTextView = player1TvBack;
                drivePlayerTextView = driveBackTv;
                penaltyPlayerTextView = penaltyBackTv;
                puttsPlayerTextView = puttsBackTv;
                bunkerplayerTextView = bunkerBackTv;
            } else if(playerNumber == 1) {
                playerTextView = player2TvBack;
                drivePlayerTextView = drive2BackTv;
                penaltyPlayerTextView = penalty2BackTv;
                puttsPlayerTextView = putts2BackTv;
                bunkerplayerTextView = bunker2BackTv;
            } else if(playerNumber == 2) {
                playerTextView = player3TvBack;
                drivePlayerTextView = drive3BackTv;
                penaltyPlayerTextView = penalty3BackTv;
                puttsPlayerTextView = putts3BackTv;
                bunkerplayerTextView = bunker3BackTv;
            } else if(playerNumber == 3) {
                playerTextView = player4TvBack;
                drivePlayerTextView = drive4BackTv;
                penaltyPlayerTextView = penalty4BackTv;
                puttsPlayerTextView = putts4BackTv;
                bunkerplayerTextView = bunker4BackTv;
            } else if(playerNumber == 4) {
                playerTextView = player5TvBack;
                drivePlayerTextView = drive5BackTv;
                penaltyPlayerTextView = penalty5BackTv;
                puttsPlayerTextView = putts5BackTv;
                bunkerplayerTextView = bunker5BackTv;
            } else {
                playerTextView = player6TvBack;
                drivePlayerTextView = drive6BackTv;
                penaltyPlayerTextView = penalty6BackTv;
                puttsPlayerTextView = putts6BackTv;
                bunkerplayerTextView = bunker6BackTv;
            }
            if (scorecardModels.size() > playerNumber) {
                SxsScorecardModel scorecardModel = scorecardModels.get(playerNumber);

                playerTextView.setVisibility(View.VISIBLE);
                playerTextView.setText(scorecardModel.getPlayerInitials());
                if (scorecardModel.getScorecardDepth().equalsIgnoreCase("full")) {

                    puttsPlayerTextView.setVisibility(View.VISIBLE);

                    //Off The Tee
                    drivePlayerTextView.setVisibility(View.VISIBLE);

                    //Penalties
                    penaltyPlayerTextView.setVisibility(View.VISIBLE);

                    //Bunkers
                    bunkerplayerTextView.setVisibility(View.VISIBLE);

                } else {

                    //Putts
                    puttsPlayerTextView.setVisibility(View.VISIBLE);

                    //Off The Tee
                    drivePlayerTextView.setVisibility(View.GONE);

                    //Penalties
                    penaltyPlayerTextView.setVisibility(View.GONE);

                    //Bunkers
                    bunkerplayerTextView.setVisibility(View.GONE);

                }

            } else {
                playerTextView.setVisibility(View.GONE);

                //Off The Tee
                drivePlayerTextView.setVisibility(View.GONE);

                //Penalties
                penaltyPlayerTextView.setVisibility(View.GONE);

                //Putts
                puttsPlayerTextView.setVisibility(View.GONE);

                //Bunkers
                bunkerplayerTextView.setVisibility(View.GONE);
            }
        }

        // Back-nine adapter, created once and refreshed later; the false flag separates it from
        // the front-nine one.
        if (backRv.getAdapter() == null) {
            ScorecardHorizontalAdapter adapter = new ScorecardHorizontalAdapter(getContext(), runtimeModel.getCachedScorecards(), _sxsCourseModel, false,
                    new SxsRunnable<Map<String, Object>>() {
                @Override
                public void run(Map<String, Object> parameters) {
                    try {

                        int playerId = (int) parameters.get("playerId");
                        int holeNumber = (int) parameters.get("holeNum");

                        SxsScorecardModel sbsScorecardModel = getScorecardForPlayer(playerId);

                        goToScoreEntry(sbsScorecardModel, holeNumber);

                    } catch (Throwable t) {
                        SxsErrorHelper.handleError(t);
                    }
                }
            });
            backRv.setAdapter(adapter);
        } else {
            backRv.getAdapter().notifyDataSetChanged();
        }


    }

    /**
     * Draws the vertical front-nine grid. Holes, par and handicap take three columns, and each
     * player gets a column of equal width sized from the screen width.
     */
    private void renderVerticalFrontNineScorecard() throws Throwable {

        SxsApplication sxsApplication = SxsApplication.getInstance();
        SxsRuntimeModel runtimeModel = sxsApplication.getSbsRuntimeModel();
        List<SxsScorecardModel> scorecardModels = runtimeModel.getCachedScorecards();

        // Hides the horizontal grid container and shows the vertical one, the opposite of the
        // horizontal renderers.
        scoreData.setVisibility(View.GONE);
        verticalScorecardLayout.setVisibility(View.VISIBLE);

        // All six header labels are hidden first; the loop below shows only the slots that have a
        // scorecard.
        player1TvVer.setVisibility(View.GONE);
        player2TvVer.setVisibility(View.GONE);
        player3TvVer.setVisibility(View.GONE);
        player4TvVer.setVisibility(View.GONE);
        player5TvVer.setVisibility(View.GONE);
        player6TvVer.setVisibility(View.GONE);

        // Counts every cached scorecard, including any past the sixth, even though only six
        // headers exist.
        int totalNoOFPlayers = scorecardModels.size();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        // Integer division over three fixed columns plus one per player. With 1080 pixels and 4
        // players, 1080 / 7 = 154 pixels per column and the last 2 pixels are left over. An empty
        // list cannot get here, because render stops at the no-data branch first.
        int columnWidth = screenWidth / (totalNoOFPlayers + 3);
        holesTv.getLayoutParams().width = columnWidth;
        parTv.getLayoutParams().width = columnWidth;
        hcpTv.getLayoutParams().width = columnWidth;


        // Maps index 0 to 5 onto the six header labels; each shown label gets the same column
        // width as the adapter cells so headers line up with the rows.
        for(int index = 0; index < 6; index++) {
            TextView playerNameTv;
            if(index == 0) {
                playerNameTv = player1TvVer;
            } else if(index == 1) {
                playerNameTv = player2TvVer;
            } else if(index == 2) {
                playerNameTv = player3TvVer;
            } else if(index == 3) {
                playerNameTv = player4TvVer;
            } else if(index == 4) {
                playerNameTv = player5TvVer;
            } else {
                playerNameTv = player6TvVer;
            }

            if (scorecardModels.size() > index) {
                SxsScorecardModel scorecardModel = scorecardModels.get(index);
                playerNameTv.setVisibility(View.VISIBLE);
                playerNameTv.setText(scorecardModel.getPlayerInitials());
                // Changing the width through getLayoutParams takes effect on the view's next
                // layout pass.
                playerNameTv.getLayoutParams().width = columnWidth;
            } else {
                playerNameTv.setVisibility(View.GONE);
            }
        }

        // The column width is given to the adapter only when it is created. A later refresh keeps
        // that first width even if the player count has changed.
        if (verticalFrontRv.getAdapter() == null) {
            ScorecardVerticalInRoundAdapter adapter = new ScorecardVerticalInRoundAdapter(getContext(), scorecardModels, _sxsCourseModel, columnWidth, true,
                    new SxsRunnable<Map<String, Object>>() {
                @Override
                public void run(Map<String, Object> parameters) {
                    try {

                        int playerId = (int) parameters.get("playerId");
                        int holeNumber = (int) parameters.get("holeNum");

                        SxsScorecardModel sbsScorecardModel = getScorecardForPlayer(playerId);

                        goToScoreEntry(sbsScorecardModel, holeNumber);

                    } catch (Throwable t) {
                        SxsErrorHelper.handleError(t);
                    }
                }
            });
            verticalFrontRv.setAdapter(adapter);
        } else {
            verticalFrontRv.getAdapter().notifyDataSetChanged();
        }


    }

    /**
     * Draws the vertical back-nine grid, mirroring the front-nine version with the back labels and
     * verticalBackRv.
     */
    private void renderVerticalBackNineScorecard() throws Throwable {

        SxsApplication sxsApplication = SxsApplication.getInstance();
        SxsRuntimeModel runtimeModel = sxsApplication.getSbsRuntimeModel();
        List<SxsScorecardModel> scorecardModels = runtimeModel.getCachedScorecards();

        // Same rule as the horizontal back nine: under 10 hole models hides the section and
        // returns before any label or adapter work.
        if(_sxsCourseModel.getSbsCourseHoleModels().size() < 10) {
            backVerLayoutParent.setVisibility(View.GONE);
            return;
        } else {
            backVerLayoutParent.setVisibility(View.VISIBLE);
        }

        // Reset all back header slots so that only the filled ones are shown again below.
        player1BackTvVer.setVisibility(View.GONE);
        player2BackTvVer.setVisibility(View.GONE);
        player3BackTvVer.setVisibility(View.GONE);
        player4BackTvVer.setVisibility(View.GONE);
        player5BackTvVer.setVisibility(View.GONE);
        player6BackTvVer.setVisibility(View.GONE);

        int totalNoOFPlayers = scorecardModels.size();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        // Same formula as the front nine, so both vertical sections use equal column widths; with
        // 2 players on 1080 pixels each column is 1080 / 5 = 216.
        int columnWidth = screenWidth / (totalNoOFPlayers + 3);
        holesTvBack.getLayoutParams().width = columnWidth;
        parTvBack.getLayoutParams().width = columnWidth;
        hcpTvBack.getLayoutParams().width = columnWidth;


        for(int index = 0; index < 6; index++) {
            TextView playerNameTv;
            if(index == 0) {
                playerNameTv = player1BackTvVer;
            } else if(index == 1) {
                playerNameTv = player2BackTvVer;
            } else if(index == 2) {
                playerNameTv = player3BackTvVer;
            } else if(index == 3) {
                playerNameTv = player4BackTvVer;
            } else if(index == 4) {
                playerNameTv = player5BackTvVer;
            } else {
                playerNameTv = player6BackTvVer;
            }

            if (scorecardModels.size() > index) {
                SxsScorecardModel scorecardModel = scorecardModels.get(index);
                playerNameTv.setVisibility(View.VISIBLE);
                playerNameTv.setText(scorecardModel.getPlayerInitials());
                playerNameTv.getLayoutParams().width = columnWidth;
            } else {
                playerNameTv.setVisibility(View.GONE);
            }
        }

        // The false flag marks the back-nine adapter; tapping a cell goes through the same player
        // lookup and score entry path as the front nine.
        if (verticalBackRv.getAdapter() == null) {
            ScorecardVerticalInRoundAdapter adapter = new ScorecardVerticalInRoundAdapter(getContext(), scorecardModels, _sxsCourseModel, columnWidth, false,
                    new SxsRunnable<Map<String, Object>>() {
                @Override
                public void run(Map<String, Object> parameters) {
                    try {

                        int playerId = (int) parameters.get("playerId");
                        int holeNumber = (int) parameters.get("holeNum");

                        SxsScorecardModel sbsScorecardModel = getScorecardForPlayer(playerId);

                        goToScoreEntry(sbsScorecardModel, holeNumber);

                    } catch (Throwable t) {
                        SxsErrorHelper.handleError(t);
                    }
                }
            });
            verticalBackRv.setAdapter(adapter);
        } else {
            verticalBackRv.getAdapter().notifyDataSetChanged();
        }


    }

    /**
     * Shows the hole summaries button and the layout toggle; both stay visible while the scorecard
     * has data.
     */
    private void renderRoundOptions() throws Throwable {
        btnHoleSummaries.setVisibility(View.VISIBLE);
        layoutScoreCardType.setVisibility(View.VISIBLE);
    }

    /**
     * Chooses between the Nassau panel and the general points panel using _scorecardType, which
     * render sets before calling this method.
     */
    private void renderPointsGame() throws Throwable {
        SxsApplication sxsApplication = SxsApplication.getInstance();
        SxsRuntimeModel runtimeModel = sxsApplication.getSbsRuntimeModel();
        List<SxsScorecardModel> scorecardModels = runtimeModel.getCachedScorecards();
        SxsScorecardModel model = scorecardModels.get(0);
        // Stroke play with no full-18 wager (zero or less) has no points game, so both panels are
        // hidden. Stroke play with a wager falls through to the general panel.
        if (this._scorecardType == 1 && model.getFull18Wager() <= 0) {
            strokeplayLayout.setVisibility(View.GONE);
            nassuLayout.setVisibility(View.GONE);
        } else {
            // Nassau (type 7) shows its own panel and list; the general panel is hidden.
            if (_scorecardType == 7) {
                strokeplayLayout.setVisibility(View.GONE);
                nassuLayout.setVisibility(View.VISIBLE);
                // Title shows the front, back and full-18 wagers with two decimals each; wagers 5,
                // 5 and 10 give "Nassau 5.00/5.00/10.00".
                nassuTv.setText(String.format("Nassau %1.2f/%1.2f/%1.2f",
                        model.getFrontNineWager(),
                        model.getBackNineWager(),
                        model.getFull18Wager()
                ));
                // Nassau adapter is created on first render and refreshed on later ones.
                if (nassuRv.getAdapter() == null) {
                    NassauAdapter adapter = new NassauAdapter(getContext(), scorecardModels, _sxsCourseModel);
                    nassuRv.setAdapter(adapter);
                } else {
                    nassuRv.getAdapter().notifyDataSetChanged();
                }

            } else {
                strokeplayLayout.setVisibility(View.VISIBLE);
                nassuLayout.setVisibility(View.GONE);

                // The general panel's title is the raw type string from the first scorecard, shown
                // as stored.
                strokePlayTv.setText(model.getScorecardType());

                // Column heading by game: skins shows the skins label, match play the holes label,
                // and every other type, stableford and syndicates included, the points label.
                if (_scorecardType == 5) {
                    strokeTv1.setText(getString(R.string.skins));
                } else if (_scorecardType == 6) {
                    strokeTv1.setText(getString(R.string.holes));
                } else {
                    strokeTv1.setText(getString(R.string.points));
                }

                // The general points adapter is created once and refreshed on later renders.
                if (strokePlayRv.getAdapter() == null) {
                    StrokePlayAdapter adapter = new StrokePlayAdapter(getContext(), scorecardModels, _sxsCourseModel);
                    strokePlayRv.setAdapter(adapter);
                } else {
                    strokePlayRv.getAdapter().notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Shows side bets unless the first scorecard's side-bet summary is "none" in any case; then
     * the section is hidden and no adapter is made.
     */
    private void renderSideBets() throws Throwable {

        SxsApplication sxsApplication = SxsApplication.getInstance();
        SxsRuntimeModel runtimeModel = sxsApplication.getSbsRuntimeModel();
        List<SxsScorecardModel> scorecardModels = runtimeModel.getCachedScorecards();

        if(scorecardModels.get(0).getSideBetSummary().equalsIgnoreCase("none")) {
            sideScoringLayout.setVisibility(View.GONE);
            return;
        } else {
            sideScoringLayout.setVisibility(View.VISIBLE);
        }


        // Side-bets adapter gets the full scorecard list; created once, refreshed after that.
        if (sideScoringRv.getAdapter() == null) {
            SideBetsAdapter adapter = new SideBetsAdapter(getContext(), scorecardModels);
            sideScoringRv.setAdapter(adapter);
        } else {
            sideScoringRv.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Fills the score summary list at the top of the screen.
     */
    private void renderScoreSummary() throws Throwable {

        // Only a first render builds the adapter from the cache and course; later renders just
        // notify it.
        if (scorecardRv.getAdapter() == null) {

            SxsApplication sbsApplication = SxsApplication.getInstance();
            SxsRuntimeModel sbsRuntimeModel = sbsApplication.getSbsRuntimeModel();

            ScoreSummaryAdapter adapter = new ScoreSummaryAdapter(getContext(), sbsRuntimeModel.getCachedScorecards(), _sxsCourseModel);
            scorecardRv.setAdapter(adapter);
        } else {
            scorecardRv.getAdapter().notifyDataSetChanged();
        }
    }

    @OnClick({2131362156, 2131363176, 2131362359, 2131363885, 2131362599, 2131362029})
    public void onViewClicked(final View view) {
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {

                    SxsApplication sbsApplication = SxsApplication.getInstance();
                    // The view id decides the action; an id without a case does nothing.
                    switch (view.getId()) {

                        case R.id.verticalBtn:
                            // Re-rendering happens only when the layout actually changes, so
                            // tapping the active toggle does nothing.
                            if (_isVertical != true) {
                                _isVertical = true;
                                render();
                            }
                            break;

                        // Switching to horizontal sets the flag before render, because render's
                        // posted runnable reads _isVertical when it runs.
                        case R.id.horizontalBtn:
                            if (_isVertical) {
                                _isVertical = false;
                                render();
                            }
                            break;

                        // Opens the round summary; the scorecard fragment is not finished first.
                        case R.id.btnHoleSummaries:
                            goToHoleSummary();
                            break;

                        // Close asks the navigation activity to finish this fragment.
                        case R.id.closeBtn:
                            sbsApplication.getSxsNavigationActivity().finishFragment();
                            break;

                        // Opens the in-app help page in a YouHelpFragment web view.
                        case R.id.quesMarkBtn:
                            sbsApplication.getSxsNavigationActivity().startFragment(
                                    YouHelpFragment.newInstance("https://help.golfapp.example/?webview=true"));
                            break;
                        default:
                            break;
                    }
                } catch (Throwable t) {
                    SxsErrorHelper.handleError(t);
                }
            }
        });

    }

    /**
     * Only calls the superclass; this fragment does no extra work on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}

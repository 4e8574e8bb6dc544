/*
 * Shows a round's scorecard from one course model and a list of per-player scorecard models, with
 * header slots for up to six players. onCreateView binds the views and sets layout managers. It
 * then starts a background thread whose render() posts all view work to the main thread. render()
 * shows a no-data panel when the list is null or empty. Otherwise it derives a numeric game code
 * from the first scorecard's type and fills the summary, points-game and option areas, then the
 * vertical or horizontal front- and back-nine grids. Each RecyclerView gets its adapter on the
 * first render and only a change notification afterwards, while the buttons switch layout, open
 * help, close the screen or open round editing.
 */
package sxs.activities.you.rounds;

import android.os.Bundle;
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

import java.util.List;
import java.util.Map;

import sxs.activities.SxsApplication;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.activities.round.scorecard.NassauAdapter;
import sxs.activities.round.scorecard.ScoreSummaryAdapter;
import sxs.activities.round.scorecard.ScorecardHorizontalAdapter;
import sxs.activities.round.scorecard.ScorecardVerticalAdapter;
import sxs.activities.round.scorecard.SideBetsAdapter;
import sxs.activities.round.scorecard.StrokePlayAdapter;
import sxs.activities.you.help.YouHelpFragment;
import sxs.extensions.SxsFragment;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsCourseModel;
import sxs.models.SxsScorecardModel;
import sxs.threading.SxsThreadHelper;

/**
 * Keeps the references passed to the two-argument constructor, and every render reads that same
 * list and course object. Most fields below are views bound by ButterKnife in onCreateView and
 * released in onDestroyView.
 */
public class ScorecardFragment extends SxsFragment {
    /**
     * Set by ButterKnife.bind in onCreateView. onDestroyView calls unbind only when this is
     * non-null, so it stays null if binding never happened.
     */
    private Unbinder _unbinder;

    /**
     * Chooses which grid pair render() fills: true draws the vertical front and back layouts,
     * false the horizontal ones. It starts true and is changed by the toggle buttons in
     * onViewClicked, which re-render only when the value actually changes.
     */
    private boolean _isVertical = true;
    /**
     * Read in onCreateView, where true hides the top bar and the hole-summaries button, and again
     * by renderRoundOptions on every render; it starts true.
     */
    private boolean _shouldHideTopBar = true;

    /**
     * Course whose hole list decides whether the back-nine sections appear; it is also passed to
     * most adapters.
     */
    private SxsCourseModel _sxsCourseModel;
    /**
     * One scorecard per player in display order. Index 0 supplies the game type, wagers and
     * side-bet summary for the whole card, and index i fills header slot i. A null or empty list
     * shows only the no-data panel.
     */
    private List<SxsScorecardModel> _sxsScorecardModels;
    /**
     * Numeric game code set in render() from the first scorecard's type text: 1 stroke play, 2
     * stableford, 5 skins, 6 match play, 7 nassau, 8 syndicates. A text that matches none keeps
     * the previous value, which is 0 before any match; renderPointsGame branches on this code.
     */
    private int _scorecardType;
    /**
     * Read from the application object in onCreateView. When true, the first player's header in
     * the horizontal grids shows all four stat columns, unless that scorecard uses versus mode.
     */
    private boolean isLooper;

    @BindView(R.id.topBar)
    RelativeLayout topBar;

    @BindView(com.facebook.R.id.parentPanel)
    RelativeLayout parentPanel;

    @BindView(R.id.horizontalBtn)
    LinearLayout horizontalBtn;

    @BindView(R.id.horizontalTv)
    TextView horizontalTv;

    @BindView(R.id.verticalBtn)
    LinearLayout verticalBtn;

    @BindView(R.id.verticalTv)
    TextView verticalTv;

    @BindView(R.id.btnHoleSummaries)
    LinearLayout btnHoleSummaries;

    @BindView(R.id.scorecardRv)
    RecyclerView scorecardRv;

    @BindView(R.id.noDataLayout)
    RelativeLayout noDataLayout;

    @BindView(R.id.dataLayout)
    NestedScrollView dataLayout;

    /**
     * Stroke-play block: title, per-player rows and container. renderPointsGame shows it for every
     * game code except nassau, and except stroke play without a positive full-18 wager.
     */
    @BindView(R.id.strokePlayTv)
    TextView strokePlayTv;

    @BindView(R.id.strokePlayRv)
    RecyclerView strokePlayRv;

    @BindView(R.id.strokeplayLayout)
    LinearLayout strokeplayLayout;

    /**
     * Nassau block, shown only for game code 7, with a heading built from the three wagers.
     */
    @BindView(R.id.nassuTv)
    TextView nassuTv;

    @BindView(R.id.nassuRv)
    RecyclerView nassuRv;

    @BindView(R.id.nassuLayout)
    LinearLayout nassuLayout;

    /**
     * Side-bet block, toggled by renderSideBets from the first scorecard's side-bet summary.
     */
    @BindView(R.id.sideScoringTv)
    TextView sideScoringTv;

    @BindView(R.id.sideScoringCurrency)
    TextView sideScoringCurrency;

    @BindView(R.id.sideScoringRv)
    RecyclerView sideScoringRv;

    @BindView(R.id.sideScoringLayout)
    LinearLayout sideScoringLayout;

    /**
     * Vertical front-nine rows sit inside verticalScorecardLayout. The vertical renders show that
     * layout and hide the horizontal scoreData container.
     */
    @BindView(R.id.verticalFrontRv)
    RecyclerView verticalFrontRv;

    @BindView(R.id.verticalScorecardLayout)
    LinearLayout verticalScorecardLayout;

    @BindView(R.id.verticalBackRv)
    RecyclerView verticalBackRv;

    /**
     * Horizontal front and back rows scroll sideways, because onCreateView gives them horizontal
     * layout managers.
     */
    @BindView(R.id.frontRv)
    RecyclerView frontRv;

    @BindView(R.id.backRv)
    RecyclerView backRv;

    @BindView(R.id.scoreData)
    LinearLayout scoreData;

    /**
     * Column label in the stroke-play block, set to skins, holes or points according to the game
     * code.
     */
    @BindView(R.id.strokeTv1)
    TextView strokeTv1;

    @BindView(R.id.layoutScoreCardType)
    LinearLayout layoutScoreCardType;

    /**
     * Label columns of the vertical front-nine header. Their widths are set to the same computed
     * column width as each player column.
     */
    @BindView(R.id.holesTv)
    TextView holesTv;

    @BindView(R.id.parTv)
    TextView parTv;

    @BindView(R.id.hcpTv)
    TextView hcpTv;

    /**
     * Back-nine counterparts of the vertical label columns, sized by the same formula in
     * renderVerticalBackNineScorecard.
     */
    @BindView(R.id.holesTvBack)
    TextView holesTvBack;

    @BindView(R.id.parTvBack)
    TextView parTvBack;

    @BindView(R.id.hcpTvBack)
    TextView hcpTvBack;

    /**
     * Outer container of the vertical back nine, hidden when the course has fewer than 10 holes.
     */
    @BindView(R.id.backVerLayoutParent)
    LinearLayout backVerLayoutParent;

    @BindView(R.id.backLayout)
    LinearLayout backLayout;

    @BindView(R.id.backlabel)
    LinearLayout backlabel;

    /**
     * backVerticalChildView1 gets the screen width as its minimum width in onCreateView, and so
     * does frontVerticalChildView1 below.
     */
    @BindView(R.id.backVerticalChildView1)
    LinearLayout backVerticalChildView1;

    @BindView(R.id.backVerticalChildView2)
    LinearLayout backVerticalChildView2;

    /**
     * Outer container of the horizontal back nine, hidden like backVerLayoutParent when the course
     * has fewer than 10 holes.
     */
    @BindView(R.id.backLayoutParent)
    LinearLayout backLayoutParent;


    @BindView(R.id.frontVerticalChildView1)
    LinearLayout frontVerticalChildView1;

    @BindView(R.id.frontVerticalChildView2)
    LinearLayout frontVerticalChildView2;


    /**
     * Each slot from 1 to 6 has three player headers: horizontal front (playerNTv), vertical front
     * (playerNTvVer) and vertical back (playerNBackTvVer). The horizontal back headers follow
     * further down.
     */
    @BindView(R.id.player1Tv)
    TextView player1Tv;

    @BindView(R.id.player1TvVer)
    TextView player1TvVer;

    @BindView(R.id.player1BackTvVer)
    TextView player1BackTvVer;

    @BindView(R.id.player2Tv)
    TextView player2Tv;

    @BindView(R.id.player2TvVer)
    TextView player2TvVer;

    @BindView(R.id.player2BackTvVer)
    TextView player2BackTvVer;

    @BindView(R.id.player3Tv)
    TextView player3Tv;

    @BindView(R.id.player3TvVer)
    TextView player3TvVer;

    @BindView(R.id.player3BackTvVer)
    TextView player3BackTvVer;

    @BindView(R.id.player4Tv)
    TextView player4Tv;

    @BindView(R.id.player4TvVer)
    TextView player4TvVer;

    @BindView(R.id.player4BackTvVer)
    TextView player4BackTvVer;

    @BindView(R.id.player5Tv)
    TextView player5Tv;

    @BindView(R.id.player5TvVer)
    TextView player5TvVer;

    @BindView(R.id.player5BackTvVer)
    TextView player5BackTvVer;

    @BindView(R.id.player6Tv)
    TextView player6Tv;

    @BindView(R.id.player6TvVer)
    TextView player6TvVer;

    @BindView(R.id.player6BackTvVer)
    TextView player6BackTvVer;

    /**
     * Stat headers for horizontal front slots 2 to 6, grouped as drive, penalty, putts and bunker.
     * Slot 1 uses the unnumbered fields further down.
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


    /**
     * Horizontal back-nine name headers for slots 1 to 6, followed by back-nine stat headers for
     * slots 2 to 6.
     */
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


    /**
     * Stat headers for slot 1, the first scorecard, in the front and back horizontal grids.
     */
    @BindView(R.id.penaltyFrontTv)
    TextView penaltyFrontTv;

    @BindView(R.id.puttsFrontTv)
    TextView puttsFrontTv;

    @BindView(R.id.driveFrontTv)
    TextView driveFrontTv;

    @BindView(R.id.bunkerFrontTv)
    TextView bunkerFrontTv;

    @BindView(R.id.penaltyBackTv)
    TextView penaltyBackTv;

    @BindView(R.id.puttsBackTv)
    TextView puttsBackTv;

    @BindView(R.id.driveBackTv)
    TextView driveBackTv;

    @BindView(R.id.bunkerBackTv)
    TextView bunkerBackTv;

    /**
     * editScoreBtn and closeBtn are bound here and are also among the ids handled by
     * onViewClicked.
     */
    @BindView(R.id.editScoreBtn)
    LinearLayout editScoreBtn;
    @BindView(R.id.closeBtn)
    TextView closeBtn;


    /**
     * Leaves both models null, so render() would show only the no-data panel.
     */
    public ScorecardFragment() {}

    /**
     * Scans the list in order and returns the first scorecard whose player id equals playerId, or
     * null when none does; with duplicate ids the earliest entry wins. The edit button uses it to
     * find the round of the stored player.
     */
    private SxsScorecardModel getScorecardForPlayer(int playerId) throws Throwable {

        for (SxsScorecardModel scoreCard : this._sxsScorecardModels) {
            if (scoreCard.getPlayerId() == playerId) {
                return scoreCard;
            }
        }

        return null;

    }


    /**
     * Called from background threads. The body runs on the main thread through
     * SxsThreadHelper.startOnMainThread, where view changes are made. Errors inside the posted
     * body go to SxsErrorHelper rather than back to the caller.
     */
    private void render() throws Throwable {
        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // validate
                    if (null == _sxsScorecardModels || _sxsScorecardModels.size() < 1) {
                        noDataLayout.setVisibility(View.VISIBLE);
                        dataLayout.setVisibility(View.GONE);
                        return;
                    } else {
                        noDataLayout.setVisibility(View.GONE);
                        dataLayout.setVisibility(View.VISIBLE);
                    }

                    // Styles the two toggle buttons: the active layout is filled with white text,
                    // and the other is an outline with green text.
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

                    // Only the first scorecard's type is read, so the whole card is treated as one
                    // game type.
                    SxsScorecardModel scoreCardModel1 = _sxsScorecardModels.get(0);

                    // The comparison ignores case, so "Stroke Play" and "STROKE PLAY" both give 1.
                    // The codes are not consecutive, and 3 and 4 are never produced here.
                    if (scoreCardModel1.getScorecardType().equalsIgnoreCase("stroke play")) {
                        _scorecardType = 1;
                    } else if (scoreCardModel1.getScorecardType().equalsIgnoreCase("skins")) {
                        _scorecardType = 5;
                    } else if (scoreCardModel1.getScorecardType().equalsIgnoreCase("stableford")) {
                        _scorecardType = 2;
                    } else if (scoreCardModel1.getScorecardType().equalsIgnoreCase("match play")) {
                        _scorecardType = 6;
                    } else if (scoreCardModel1.getScorecardType().equalsIgnoreCase("nassau")) {
                        _scorecardType = 7;
                    } else if (scoreCardModel1.getScorecardType().equalsIgnoreCase("syndicates")) {
                        _scorecardType = 8;
                    }
                    // Summary, points game and options are refreshed on every render whatever the
                    // layout; only the grid pair below depends on _isVertical.
                    renderScoreSummary();
                    renderPointsGame();

                    renderRoundOptions();

                    // Both halves are drawn for the chosen layout. Each back-nine method hides its
                    // own section for courses under 10 holes.
                    if (_isVertical) {
                        renderVerticalFrontNineScorecard();
                        renderVerticalBackNineScorecard();
                    } else {
                        renderHorizontalFrontNineScorecard();
                        renderHorizontalBackNineScorecard();
                    }

                } catch (Throwable ex) {
                    // A failure in any step above skips the remaining steps of this render and is
                    // reported.
                    SxsErrorHelper.handleError(ex);
                }


            }
        });
    }

    /**
     * Fills the horizontal front-nine grid. It shows scoreData, hides the vertical area, sets up
     * to six player headers with their stat columns, then attaches or refreshes frontRv's adapter.
     */
    private void renderHorizontalFrontNineScorecard() throws Throwable {
        scoreData.setVisibility(View.VISIBLE);
        verticalScorecardLayout.setVisibility(View.GONE);

        // Walks all six slots on every call, so headers left over from a render with more players
        // are hidden again.
        for (int i = 0; i < 6; i++) {
            TextView playerName = null;
            TextView drive = null, penalty = null, putts = null, bunker = null;

            if (i == 0) {
                playerName = player1Tv;
                drive = driveFrontTv;
                penalty = penaltyFrontTv;
                putts = puttsFrontTv;
                bunker = bunkerFrontTv;
            }
            if (i == 1) {
                playerName = player2Tv;
                drive = drive2FrontTv;
                penalty = penalty2FrontTv;
                putts = putts2FrontTv;
                bunker = bunker2FrontTv;
            }
            if (i == 2) {
                playerName = player3Tv;
                drive = drive3FrontTv;
                penalty = penalty3FrontTv;
                putts = putts3FrontTv;
                bunker = bunker3FrontTv;
            }
            if (i == 3) {
                playerName = player4Tv;
                drive = drive4FrontTv;
                penalty = penalty4FrontTv;
                putts = putts4FrontTv;
                bunker = bunker4FrontTv;
            }
            if (i == 4) {
                playerName = player5Tv;
                drive = drive5FrontTv;
                penalty = penalty5FrontTv;
                putts = putts5FrontTv;
                bunker = bunker5FrontTv;
            }
            if (i == 5) {
                playerName = player6Tv;
                drive = drive6FrontTv;
                penalty = penalty6FrontTv;
                putts = putts6FrontTv;
                bunker = bunker6FrontTv;
            }
            // A slot has a player only when the list holds more than i entries. For example, with
            // 3 scorecards slots 0 to 2 get uppercased initials and slots 3 to 5 are hidden.
            if (this._sxsScorecardModels.size() > i) {
                SxsScorecardModel current = this._sxsScorecardModels.get(i);
                playerName.setVisibility(View.VISIBLE);
                playerName.setText(current.getPlayerInitials().toUpperCase());

                // All four stat columns appear only for slot 0, when isLooper is true and that
                // scorecard does not use versus. For example, isLooper true and versus false give
                // drive, penalty, putts and bunker for the first player alone.
                if (!current.shouldUseVersus() && isLooper && i == 0) {
                    putts.setVisibility(View.VISIBLE);
                    drive.setVisibility(View.VISIBLE);
                    penalty.setVisibility(View.VISIBLE);
                    bunker.setVisibility(View.VISIBLE);
                } else if (current.getFrontNinePutts() > 0) {
                    putts.setVisibility(View.VISIBLE);
                    drive.setVisibility(View.GONE);
                    penalty.setVisibility(View.GONE);
                    bunker.setVisibility(View.GONE);

                } else {
                    putts.setVisibility(View.GONE);
                    drive.setVisibility(View.GONE);
                    penalty.setVisibility(View.GONE);
                    bunker.setVisibility(View.GONE);

                }
            } else {
                // An empty slot hides the name and all stat columns.
                playerName.setVisibility(View.GONE);
                drive.setVisibility(View.GONE);
                penalty.setVisibility(View.GONE);
                putts.setVisibility(View.GONE);
                bunker.setVisibility(View.GONE);
            }


        }

        // The adapter is built on the first horizontal render; later renders only notify it, so
        // the arguments from that first call stay in effect. true marks the front-nine call, and
        // the back-nine method passes false.
        if (null == frontRv.getAdapter()) {
            // init adapter
            ScorecardHorizontalAdapter adapter = new ScorecardHorizontalAdapter(
                    this.getContext(),
                    _sxsScorecardModels,
                    _sxsCourseModel,
                    true,
                    new SxsRunnable<Map<String, Object>>() {
                        // The callback given to the adapter does nothing here.
                        @Override
                        public void run(Map<String, Object> type) {

                        }
                    });
            // attach adapter
            frontRv.setAdapter(adapter);
        } else {
            // refresh adapter
            frontRv.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Fills the vertical front nine. It shows the vertical area, hides scoreData, gives the three
     * label columns and the player columns one shared width, then attaches or refreshes the
     * vertical adapter.
     */
    private void renderVerticalFrontNineScorecard() throws Throwable {

        scoreData.setVisibility(View.GONE);
        verticalScorecardLayout.setVisibility(View.VISIBLE);

        // All six headers start hidden, and the loop below shows only those that have a scorecard.
        player1TvVer.setVisibility(View.GONE);
        player2TvVer.setVisibility(View.GONE);
        player3TvVer.setVisibility(View.GONE);
        player4TvVer.setVisibility(View.GONE);
        player5TvVer.setVisibility(View.GONE);
        player6TvVer.setVisibility(View.GONE);

        // Splits the screen width evenly among three label columns (holes, par, hcp) plus one per
        // player, using integer division. For example, 1080 px and 4 players gives 1080 / 7 = 154
        // px each. The list is non-empty here because render() returns early otherwise.
        int width = this.getResources().getDisplayMetrics().widthPixels / (_sxsScorecardModels.size() + 3);
        holesTv.getLayoutParams().width = width;
        parTv.getLayoutParams().width = width;
        hcpTv.getLayoutParams().width = width;

        for (int i = 0; i < 6; i++) {

            TextView playerName = null;

            if (i == 0) {
                playerName = player1TvVer;
            }
            if (i == 1) {
                playerName = player2TvVer;
            }
            if (i == 2) {
                playerName = player3TvVer;
            }
            if (i == 3) {
                playerName = player4TvVer;
            }
            if (i == 4) {
                playerName = player5TvVer;
            }
            if (i == 5) {
                playerName = player6TvVer;
            }
            if (this._sxsScorecardModels.size() > i) {
                SxsScorecardModel current = this._sxsScorecardModels.get(i);
                playerName.setVisibility(View.VISIBLE);
                playerName.setText(current.getPlayerInitials().toUpperCase());
                // Each visible player column gets the label width, so the headers line up with the
                // adapter rows, which receive the same width.
                playerName.getLayoutParams().width = width;
            } else {
                playerName.setVisibility(View.GONE);
            }


        }

        // The width reaches the adapter only when it is created here. Later renders call
        // notifyDataSetChanged and pass no new width.
        if (null == verticalFrontRv.getAdapter()) {
            // init adapter
            ScorecardVerticalAdapter adapter = new ScorecardVerticalAdapter(
                    this.getContext(),
                    _sxsScorecardModels,
                    _sxsCourseModel,
                    width,
                    true,
                    new SxsRunnable<Map<String, Object>>() {
                        @Override
                        public void run(Map<String, Object> type) {

                        }
                    });
            // attach adapter
            verticalFrontRv.setAdapter(adapter);
        } else {
            // refresh adapter
            verticalFrontRv.getAdapter().notifyDataSetChanged();
        }


    }

    /**
     * Per-player summary list, built from the scorecards and course on the first render and
     * refreshed afterwards.
     */
    private void renderScoreSummary() throws Throwable {

        if (null == scorecardRv.getAdapter()) {
            // init adapter
            ScoreSummaryAdapter adapter = new ScoreSummaryAdapter(
                    this.getContext(),
                    _sxsScorecardModels,
                    _sxsCourseModel
            );

            // attach adapter
            scorecardRv.setAdapter(adapter);
        } else {
            // refresh adapter
            scorecardRv.getAdapter().notifyDataSetChanged();
        }

    }

    /**
     * Hides the side-bet block when the first scorecard's summary equals "none", ignoring case.
     * Otherwise it shows the block and attaches or refreshes SideBetsAdapter, which receives only
     * the scorecards.
     */
    private void renderSideBets() throws Throwable {

        SxsScorecardModel firstCard = this._sxsScorecardModels.get(0);

        String sideBetType = firstCard.getSideBetSummary();

        if (sideBetType.equalsIgnoreCase("none")) {
            sideScoringLayout.setVisibility(View.GONE);
            return;
        }
        sideScoringLayout.setVisibility(View.VISIBLE);

        if (null == sideScoringRv.getAdapter()) {
            // init adapter
            SideBetsAdapter adapter = new SideBetsAdapter(
                    this.getContext(),
                    this._sxsScorecardModels
            );

            // attach adapter
            sideScoringRv.setAdapter(adapter);
        } else {
            // refresh adapter
            sideScoringRv.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Chooses which game block to show from _scorecardType and the first scorecard's wagers.
     */
    private void renderPointsGame() throws Throwable {
        SxsApplication sxs = SxsApplication.getInstance();
        sxs.getSbsRuntimeModel();
        SxsScorecardModel scoreCard = this._sxsScorecardModels.get(0);
        // Stroke play with a full-18 wager of zero or less shows neither block; with a positive
        // wager it falls through to the stroke-play branch.
        if (_scorecardType == 1 && scoreCard.getFull18Wager() <= 0) {
            strokeplayLayout.setVisibility(View.GONE);
            nassuLayout.setVisibility(View.GONE);
        } else if (_scorecardType == 7) {
            strokeplayLayout.setVisibility(View.GONE);
            nassuLayout.setVisibility(View.VISIBLE);
            // Prints each wager with no decimals; for example, wagers of 5.0, 5.0 and 10.0 give
            // "Nassau 5/5/10".
            nassuTv.setText(String.format("Nassau %1.0f/%1.0f/%1.0f", scoreCard.getFrontNineWager(), scoreCard.getBackNineWager(), scoreCard.getFull18Wager()));
            if (null == nassuRv.getAdapter()) {
                // init adapter
                NassauAdapter adapter = new NassauAdapter(
                        this.getContext(),
                        _sxsScorecardModels,
                        _sxsCourseModel
                );
                // attach adapter
                nassuRv.setAdapter(adapter);
            } else {
                // refresh adapter
                nassuRv.getAdapter().notifyDataSetChanged();
            }
        } else {
            // Every other code, including 0 for an unrecognised type, shows the stroke-play block
            // titled with the raw type text.
            strokeplayLayout.setVisibility(View.VISIBLE);
            nassuLayout.setVisibility(View.GONE);
            strokePlayTv.setText(scoreCard.getScorecardType());

            // The column label is skins for code 5, holes for 6, and points for every other code,
            // including stroke play and stableford.
            if (_scorecardType == 5) {
                strokeTv1.setText(getString(R.string.skins));
            } else if (_scorecardType == 6) {
                strokeTv1.setText(getString(R.string.holes));
            } else {
                strokeTv1.setText(getString(R.string.points));
            }
            if (null == strokePlayRv.getAdapter()) {
                // init adapter
                StrokePlayAdapter adapter = new StrokePlayAdapter(
                        this.getContext(),
                        _sxsScorecardModels,
                        _sxsCourseModel
                );
                // attach adapter
                strokePlayRv.setAdapter(adapter);
            } else {
                // refresh adapter
                strokePlayRv.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * The hole-summaries button follows _shouldHideTopBar on every render, and the scorecard-type
     * toggle row is always shown.
     */
    private void renderRoundOptions() throws Throwable {

        if (this._shouldHideTopBar == true) {
            btnHoleSummaries.setVisibility(View.GONE);
        } else {
            btnHoleSummaries.setVisibility(View.VISIBLE);
        }

        layoutScoreCardType.setVisibility(View.VISIBLE);
    }

    /**
     * Horizontal back nine. It follows the front-nine slot rules but uses back-nine putts and the
     * back-side views.
     */
    private void renderHorizontalBackNineScorecard() throws Throwable {

        // Courses with fewer than 10 holes have no back nine. For example, a 9-hole course hides
        // backLayoutParent and skips the adapter entirely.
        if (this._sxsCourseModel.getSbsCourseHoleModels().size() < 10) {
            backLayoutParent.setVisibility(View.GONE);
            return;
        }
        backLayoutParent.setVisibility(View.VISIBLE);

        for (int i = 0; i < 6; i++) {

            TextView playerName = null;
            TextView drive = null, penalty = null, putts = null, bunker = null;

            if (i == 0) {
                playerName = player1TvBack;
                drive = driveBackTv;
                penalty = penaltyBackTv;
                putts = puttsBackTv;
                bunker = bunkerBackTv;
            }
            if (i == 1) {
                playerName = player2TvBack;
                drive = drive2BackTv;
                penalty = penalty2BackTv;
                putts = putts2BackTv;
                bunker = bunker2BackTv;
            }
            if (i == 2) {
                playerName = player3TvBack;
                drive = drive3BackTv;
                penalty = penalty3BackTv;
                putts = putts3BackTv;
                bunker = bunker3BackTv;
            }
            if (i == 3) {
                playerName = player4TvBack;
                drive = drive4BackTv;
                penalty = penalty4BackTv;
                putts = putts4BackTv;
                bunker = bunker4BackTv;
            }
            if (i == 4) {
                playerName = player5TvBack;
                drive = drive5BackTv;
                penalty = penalty5BackTv;
                putts = putts5BackTv;
                bunker = bunker5BackTv;
            }
            if (i == 5) {
                playerName = player6TvBack;
                drive = drive6BackTv;
                penalty = penalty6BackTv;
                putts = putts6BackTv;
                bunker = bunker6BackTv;
            }
            if (this._sxsScorecardModels.size() > i) {
                SxsScorecardModel current = this._sxsScorecardModels.get(i);
                playerName.setVisibility(View.VISIBLE);
                playerName.setText(current.getPlayerInitials().toUpperCase());
                // Same rule as the front nine: the full stat set for slot 0 under isLooper without
                // versus. Otherwise putts show only when back-nine putts exceed zero.
                if (!current.shouldUseVersus() && isLooper && i == 0) {
                    putts.setVisibility(View.VISIBLE);
                    drive.setVisibility(View.VISIBLE);
                    penalty.setVisibility(View.VISIBLE);
                    bunker.setVisibility(View.VISIBLE);
                } else if (current.getBackNinePutts() > 0) {
                    putts.setVisibility(View.VISIBLE);
                    drive.setVisibility(View.GONE);
                    penalty.setVisibility(View.GONE);
                    bunker.setVisibility(View.GONE);

                } else {
                    putts.setVisibility(View.GONE);
                    drive.setVisibility(View.GONE);
                    penalty.setVisibility(View.GONE);
                    bunker.setVisibility(View.GONE);

                }
            } else {
                playerName.setVisibility(View.GONE);
                drive.setVisibility(View.GONE);
                penalty.setVisibility(View.GONE);
                putts.setVisibility(View.GONE);
                bunker.setVisibility(View.GONE);
            }

        }

        // A separate adapter instance, built with false, drawn in backRv.
        if (null == backRv.getAdapter()) {
            // init adapter
            ScorecardHorizontalAdapter adapter = new ScorecardHorizontalAdapter(
                    this.getContext(),
                    _sxsScorecardModels,
                    _sxsCourseModel,
                    false,
                    new SxsRunnable<Map<String, Object>>() {
                        @Override
                        public void run(Map<String, Object> type) {

                        }
                    });

            // attach adapter
            backRv.setAdapter(adapter);
        } else {
            // refresh adapter
            backRv.getAdapter().notifyDataSetChanged();
        }

    }


    /**
     * Mirrors the vertical front nine, using the back-side header views and verticalBackRv.
     */
    private void renderVerticalBackNineScorecard() throws Throwable {

        if (this._sxsCourseModel.getSbsCourseHoleModels().size() < 10) {
            backVerLayoutParent.setVisibility(View.GONE);
            return;
        }
        backVerLayoutParent.setVisibility(View.VISIBLE);
        player1BackTvVer.setVisibility(View.GONE);
        player2BackTvVer.setVisibility(View.GONE);
        player3BackTvVer.setVisibility(View.GONE);
        player4BackTvVer.setVisibility(View.GONE);
        player5BackTvVer.setVisibility(View.GONE);
        player6BackTvVer.setVisibility(View.GONE);

        // Same width formula as the front nine, recomputed here so both halves share column
        // widths.
        int width = this.getResources().getDisplayMetrics().widthPixels / (_sxsScorecardModels.size() + 3);
        this.holesTvBack.getLayoutParams().width = width;
        parTvBack.getLayoutParams().width = width;
        hcpTvBack.getLayoutParams().width = width;
        for (int i = 0; i < 6; i++) {

            TextView playerName = null;

            if (i == 0) {
                playerName = player1BackTvVer;
            }
            if (i == 1) {
                playerName = player2BackTvVer;
            }
            if (i == 2) {
                playerName = player3BackTvVer;
            }
            if (i == 3) {
                playerName = player4BackTvVer;
            }
            if (i == 4) {
                playerName = player5BackTvVer;
            }
            if (i == 5) {
                playerName = player6BackTvVer;
            }
            if (this._sxsScorecardModels.size() > i) {
                SxsScorecardModel current = this._sxsScorecardModels.get(i);
                playerName.setVisibility(View.VISIBLE);
                playerName.setText(current.getPlayerInitials().toUpperCase());
                playerName.getLayoutParams().width = width;
            } else {
                playerName.setVisibility(View.GONE);
            }


        }

        // false marks the back-nine call, where the front-nine method passes true.
        if (null == verticalBackRv.getAdapter()) {
            // init adapter
            ScorecardVerticalAdapter adapter = new ScorecardVerticalAdapter(
                    this.getContext(),
                    _sxsScorecardModels,
                    _sxsCourseModel,
                    width,
                    false,
                    new SxsRunnable<Map<String, Object>>() {
                        @Override
                        public void run(Map<String, Object> type) {

                        }
                    });
            // attach adapter
            verticalBackRv.setAdapter(adapter);
        } else {
            // refresh adapter
            verticalBackRv.getAdapter().notifyDataSetChanged();
        }

    }

    /**
     * Gives the fragment its data. Both references are stored directly and read again on every
     * render.
     */
    public ScorecardFragment(SxsCourseModel scCourse, List<SxsScorecardModel> sxsScorecardModels) {
        this._sxsCourseModel = scCourse;
        this._sxsScorecardModels = sxsScorecardModels;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Inflates the layout, binds views, sets layout managers and initial visibility, then starts
     * the first render on a background thread and returns the root at once. If any step throws,
     * the error is reported and the inflated root is still returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // inflate
        View root = inflater.inflate(R.layout.fragment_full_scorecard, container, false);

        try {
            // butter knife fields
            _unbinder = ButterKnife.bind(this, root);

            // isLooper is read once per view creation, so a later change on the application object
            // reaches this screen only when the view is created again.
            SxsApplication sbsApp = SxsApplication.getInstance();
            isLooper = sbsApp.isLooper();

            // The summary, nassau, stroke-play, side-bet and vertical grid lists scroll
            // vertically, and the two horizontal grids scroll sideways. Layout managers are set
            // here, before render() attaches any adapter.
            scorecardRv.setLayoutManager(new LinearLayoutManager(this.getActivity(), LinearLayoutManager.VERTICAL, false));
            nassuRv.setLayoutManager(new LinearLayoutManager(this.getActivity(), LinearLayoutManager.VERTICAL, false));
            strokePlayRv.setLayoutManager(new LinearLayoutManager(this.getActivity(), LinearLayoutManager.VERTICAL, false));
            sideScoringRv.setLayoutManager(new LinearLayoutManager(this.getActivity(), LinearLayoutManager.VERTICAL, false));

            // init vertical front rv
            verticalFrontRv.setLayoutManager(new LinearLayoutManager(this.getActivity(), LinearLayoutManager.VERTICAL, false));

            // init vertical back rv
            verticalBackRv.setLayoutManager(new LinearLayoutManager(this.getActivity(), LinearLayoutManager.VERTICAL, false));

            // init horizontal front rv
            frontRv.setLayoutManager(new LinearLayoutManager(this.getActivity(), LinearLayoutManager.HORIZONTAL, false));

            // init horizontal back rv
            backRv.setLayoutManager(new LinearLayoutManager(this.getActivity(), LinearLayoutManager.HORIZONTAL, false));
            // With the default value of true, this hides the top bar and the hole-summaries button
            // before the first render; renderRoundOptions repeats the button rule.
            if (_shouldHideTopBar) {
                topBar.setVisibility(View.GONE);
                btnHoleSummaries.setVisibility(View.GONE);
            }


            // set minimum width of the first child views to the device width
            int width = this.getResources().getDisplayMetrics().widthPixels;

            // Makes the first child of each vertical half at least one screen wide.
            frontVerticalChildView1.setMinimumWidth(width);
            backVerticalChildView1.setMinimumWidth(width);
            // thread this render out
            SxsThreadHelper.startPromptThread(new Runnable() {
                @Override
                public void run() {

                    try {

                        // render() itself moves back to the main thread; this thread only starts
                        // it.
                        render();

                    } catch (Throwable ex) {

                        SxsErrorHelper.handleError(ex);
                    }
                }

            });

        } catch (Throwable ex) {
            SxsErrorHelper.handleError(ex);
        }

        // return
        return root;
    }


    /**
     * Releases the ButterKnife bindings before the view goes away. Errors are reported rather than
     * thrown, so super.onDestroyView() still runs.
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

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * One handler for five buttons. The work runs on a prompt thread, and screen changes go
     * through render() or the navigation activity.
     */
    @OnClick({R.id.horizontalBtn, R.id.verticalBtn, R.id.quesMarkBtn, R.id.editScoreBtn, R.id.closeBtn})
    public void onViewClicked(final View view) {
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {

                try {

                    SxsApplication sxs = SxsApplication.getInstance();

                    switch (view.getId()) {

                        // Switches to horizontal only when the current layout is vertical, so
                        // repeated taps do not re-render.
                        case R.id.horizontalBtn:
                            if (_isVertical) {
                                _isVertical = false;
                                render();
                            }
                            break;

                        // Switches to vertical only when the current layout is horizontal,
                        // mirroring the case above.
                        case R.id.verticalBtn:
                            if (!_isVertical) {
                                _isVertical = true;
                                render();
                            }
                            break;

                        // Opens YouHelpFragment for a fixed help address through the navigation
                        // activity.
                        case R.id.quesMarkBtn:
                            sxs.getSxsNavigationActivity().startFragment(YouHelpFragment.newInstance("https://help.golfapp.example/?webview=true"));
                            break;
                        // Closes this screen through the navigation activity.
                        case R.id.closeBtn:
                            sxs.getSxsNavigationActivity().finishFragment();
                            break;
                        // Finds the scorecard for the id returned by getPlayerIdFromPrefs and
                        // opens YouRoundEditFragment for that scorecard's round id.
                        case R.id.editScoreBtn:
                            SxsScorecardModel model = getScorecardForPlayer(sxs.getPlayerIdFromPrefs());
                            YouRoundEditFragment youRoundEditFragment = new YouRoundEditFragment(model.getRoundId());
                            SxsApplication.getInstance().getSxsNavigationActivity().startFragment(youRoundEditFragment);
                            break;
                        default:
                            break;
                    }


                } catch (Throwable ex) {

                    SxsErrorHelper.handleError(ex);
                }

            }
        });
    }

}

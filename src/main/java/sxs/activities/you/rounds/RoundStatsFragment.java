/*
 * Builds a per-round statistics screen that sets one golf round's figures beside figures averaged
 * from the player's other rounds in the stats list. onCreateView binds the views and hands render
 * to SxsThreadHelper.startPromptThread. render reads the four model fields set by the constructor,
 * computes each row through SxsRoundExtendedStatsHelper, and posts one block to startOnMainThread
 * that gives each RecyclerView a RoundStatsAdapter and chooses which sections are visible. Each
 * row is a map with "name", "year", "round" and "color" keys, often with "yearSubText" and
 * "roundSubText", and colorForComparison picks the color. Taps on two views go through
 * onViewClicked, which opens an upgrade flow or, through goToVersus, loads strokes-gained data for
 * the round.
 */
package sxs.activities.you.rounds;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zenrotor.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import galtelio.activities.strokesgained.StrokesGainedDetailFragment;

import sxs.activities.SxsApplication;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsFragment;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsCourseModel;
import sxs.models.SxsRoundExtendedStatsModel;
import sxs.models.SxsRoundModel;
import sxs.models.SxsScorecardModel;
import sxs.models.SxsStrokesGainedModel;
import sxs.models.helpers.Facades.SxsStrokesGainedFacade;
import sxs.models.helpers.Utility.SxsRoundExtendedStatsHelper;
import sxs.threading.SxsThreadHelper;

/**
 * Fragment whose data arrives only through the four-argument constructor. A fragment built through
 * the empty constructor has null model fields, and render returns early for it.
 */
public class RoundStatsFragment extends SxsFragment {
    /**
     * Handle returned by ButterKnife.bind in onCreateView; onDestroyView calls unbind on it, which
     * releases the bound view fields declared below.
     */
    private Unbinder _unbinder;

    /**
     * The round being shown; render keeps the stats entries whose round id equals this round's id,
     * and goToVersus sends the same id to the strokes-gained lookup.
     */
    private SxsRoundModel _sxsRoundModel;
    private SxsCourseModel _sxsCourseModel;
    /**
     * Every extended-stats entry handed in, for this round and for others. The whole list feeds
     * the comparison averages, and the entries matching _sxsRoundModel form the current-round
     * subset. A null list makes render return before any row is built.
     */
    private List<SxsRoundExtendedStatsModel> _sxsRoundExtendedStatsModels;
    /**
     * Searched by getScorecardForPlayer for the entry whose player id equals the id read from
     * preferences.
     */
    private List<SxsScorecardModel> _sxsScorecardModels;

    /**
     * One adapter per section, each created inside render's main-thread block. Only the first
     * three are always created; the other five are created only when the scorecard depth is
     * "full", so otherwise they stay null.
     */
    private RoundStatsAdapter scoreComparisonAdapter;
    private RoundStatsAdapter averageScoreAdapter;
    private RoundStatsAdapter averagePuttsAdapter;
    private RoundStatsAdapter greensInRegAdapter;
    private RoundStatsAdapter driverResComAdapter;
    private RoundStatsAdapter recoveryAdapter;
    private RoundStatsAdapter sandsaveAdapter;
    private RoundStatsAdapter penaltyStrokesAdapter;

    /**
     * Taps on this row reach goToVersus through onViewClicked; render shows it only when the
     * player's scorecard reports shouldUseVersus.
     */
    @BindView(R.id.versusLayout) LinearLayout versusLayout;
    @BindView(R.id.scoreComparisonLayout) LinearLayout scoreComparisonLayout;
    /**
     * The RecyclerViews get their adapters and layout managers only inside render's main-thread
     * block, after all row lists are complete.
     */
    @BindView(R.id.scoreComparisonRv) RecyclerView scoreComparisonRv;

    @BindView(R.id.averageScoreLayout) LinearLayout averageScoreLayout;
    @BindView(R.id.averageScoreRv) RecyclerView averageScoreRv;

    @BindView(R.id.averagePuttsLayout) LinearLayout averagePuttsLayout;
    @BindView(R.id.averagePuttsRv) RecyclerView averagePuttsRv;

    @BindView(R.id.greensInRegulationLayout) LinearLayout greensInRegulationLayout;
    @BindView(R.id.greensInRegulationRv) RecyclerView greensInRegulationRv;

    @BindView(R.id.driverResultCompLayout) LinearLayout driverResultCompLayout;
    @BindView(R.id.driverResComRv) RecyclerView driverResComRv;

    @BindView(R.id.recoveryScramblingLayout) LinearLayout recoveryScramblingLayout;
    @BindView(R.id.recoveryScramblingRv) RecyclerView recoveryScramblingRv;

    @BindView(R.id.sandsaveLayout) LinearLayout sandsaveLayout;
    @BindView(R.id.sandsaveRv) RecyclerView sandsaveRv;

    @BindView(R.id.penaltyStrokesLayout) LinearLayout penaltyStrokesLayout;
    @BindView(R.id.penaltyStrokesRv) RecyclerView penaltyStrokesRv;

    /**
     * Card shown in place of the detailed sections when the scorecard depth is not "full" and the
     * app is not in looper mode.
     */
    @BindView(R.id.nonLooperLayout) CardView nonLooperLayout;
    /**
     * Routed by onViewClicked to goToLooperUpgrade with the current activity.
     */
    @BindView(R.id.btnTellMore) LinearLayout btnTellMore;

    /**
     * Wrapper around the five detailed sections (greens in regulation, driving, recovery, sand
     * saves, penalties); render hides it unless the depth is "full".
     */
    @BindView(R.id.looperStats) LinearLayout looperStats;

    /**
     * Empty constructor for re-creation by the framework; a fragment made this way has all model
     * fields null, so render returns at its first check and no section gets an adapter.
     */
    public RoundStatsFragment() {}

    /**
     * Keeps the four references exactly as given, with no copy. render reads them later from the
     * Runnable started in onCreateView, so the lists must hold their final contents by the time
     * the view is created.
     */
    public RoundStatsFragment(SxsRoundModel sxsRoundModel, SxsCourseModel sxsCourseModel, List<SxsRoundExtendedStatsModel> sxsRoundExtendedStatsModels, List<SxsScorecardModel> sxsScorecardModels) {
        _sxsRoundModel = sxsRoundModel;
        _sxsCourseModel = sxsCourseModel;
        _sxsRoundExtendedStatsModels = sxsRoundExtendedStatsModels;
        _sxsScorecardModels = sxsScorecardModels;
    }

    /**
     * Returns green when current is greater than previous, red when it is smaller, and black only
     * on exact double equality. For figures where fewer is better, callers pass the arguments
     * swapped. For example, render calls it as (recent, current) for bogeys, so a recent 4.2
     * against 3 this round gives 4.2 > 3 and green. It reads getResources, so the fragment must
     * still be attached when render calls it.
     */
    private int colorForComparison(double current, double previous) {
        if (current == previous) return getResources().getColor(R.color.black);

        return current > previous ? getResources().getColor(R.color.green_text_color) : getResources().getColor(R.color.red_txt_color);
    }

    /**
     * Walks _sxsScorecardModels in order and returns the first scorecard whose player id equals
     * getPlayerIdFromPrefs. It returns null when the list is empty or nothing matches. A null list
     * makes the for-each throw, and the caller's catch receives that exception.
     */
    private SxsScorecardModel getScorecardForPlayer() throws Throwable {
        SxsScorecardModel result = null;
        SxsApplication sxsApplication = SxsApplication.getInstance();

        for (SxsScorecardModel sxsScorecardModel : _sxsScorecardModels) {
            // The preference value is read again on each pass rather than once before the loop.
            if (sxsScorecardModel.getPlayerId() == sxsApplication.getPlayerIdFromPrefs()) {
                result = sxsScorecardModel;
                // Stops at the first match, so when two scorecards carry the same player id the
                // later one is never returned.
                break;
            }
        }

        return result;
    }

    /**
     * Shows a loading dialog, then asks SxsStrokesGainedFacade for this round's strokes-gained
     * model. Each of the two callbacks below closes the dialog, one on success and one on failure.
     */
    private void goToVersus() throws Throwable {
        SxsApplication sxsApplication = SxsApplication.getInstance();

        // Started before the request so it is visible while the facade works; the loading text
        // comes from string resources, so the fragment must be attached here.
        sxsApplication.dialogStart(getString(R.string.loading_round_data));

        // Only the round id is sent. The first SxsRunnable receives the loaded model, and the
        // second receives the Throwable on failure.
        SxsStrokesGainedFacade.getSxsStrokesGainedModelByRound(
                _sxsRoundModel.getRoundId(),
                new SxsRunnable<SxsStrokesGainedModel>() {
                    @Override
                    public void run(SxsStrokesGainedModel sxsStrokesGainedModel) {
                        try {
                            // The dialog is stopped before navigation, so it is already closed if
                            // building or starting the detail fragment throws below.
                            SxsApplication.getInstance().dialogStop();
                            // Opens the detail screen keyed by the model's strokes-gained id. A
                            // null model makes getStrokesGainedId throw, and the catch takes that
                            // exception.
                            SxsApplication.getInstance().getSxsNavigationActivity().startFragment(
                                    new StrokesGainedDetailFragment(sxsStrokesGainedModel.getStrokesGainedId())
                            );
                        } catch (Throwable error) {
                            // On this path the error only goes to the handler, with no alert,
                            // unlike the failure callback below.
                            SxsErrorHelper.handleError(error);
                        }
                    }
                },
                new SxsRunnable<Throwable>() {
                    @Override
                    public void run(Throwable input) {
                        // Failure path: the error goes to the handler first, then the dialog
                        // closes and a generic server-error alert with an OK button appears.
                        SxsErrorHelper.handleError(input);
                        SxsApplication.getInstance().dialogStop();
                        SxsApplication.getInstance().showAlertDialog(getString(R.string.err_server), getString(R.string.ok));
                    }
                }
        );
    }

    /**
     * Builds every row map for the eight sections, then posts one block that attaches adapters and
     * sets visibility. Current-round figures come from the entries whose round id matches
     * _sxsRoundModel. Comparison figures come from the full list with index arguments 0 and
     * recentRoundCount. Most count-style comparison figures are multiplied by multiplier so they
     * describe a round of this round's length. Anything thrown here goes up to the Runnable in
     * onCreateView, which passes it to SxsErrorHelper.
     */
    private void render() throws Throwable {
        SxsApplication sxsApplication = SxsApplication.getInstance();

        // Early exit when the empty constructor was used or null was passed; the screen then keeps
        // its unfilled lists.
        if (_sxsRoundExtendedStatsModels == null) return;

        // Subset holding only the shown round's entries. Several entries with the same round id
        // all land here, and the helper receives all of them.
        List<SxsRoundExtendedStatsModel> sxsRoundExtendedStatsModels = new ArrayList<>();
        long now = new Date().getTime();
        // 31536000000 ms is 365 × 24 × 60 × 60 × 1000, so the cutoff lies exactly 365 days before
        // now, with no allowance for leap days.
        long oneYearAgo = now - 31536000000L;

        // Counts entries dated inside that window. This count, not the list size, is the upper
        // argument passed with 0 to every pluckAverage call on the full list.
        int recentRoundCount = 0;
        for (SxsRoundExtendedStatsModel model : _sxsRoundExtendedStatsModels) {
            Date startDate = model.getStartDate();
            // Entries with no start date are never counted, and the test is strict, so an entry
            // dated exactly at the cutoff is left out as well.
            if (startDate != null && startDate.getTime() > oneYearAgo) recentRoundCount++;

            // Independent of the date test, so the current round joins the subset whether or not
            // it falls inside the window.
            if (model.getRoundId() == _sxsRoundModel.getRoundId()) sxsRoundExtendedStatsModels.add(model);
        }

        // Normalize
        double recentRoundAverageHoleCount = SxsRoundExtendedStatsHelper.pluckAverage(_sxsRoundExtendedStatsModels, "holeCount", null, 0, recentRoundCount);
        // Called with no range arguments, so the helper works over the whole current-round subset.
        double currentHoleCount = SxsRoundExtendedStatsHelper.pluckAverage(sxsRoundExtendedStatsModels, "holeCount", null);
        // Scales comparison counts to this round's length. Example: a 9-hole round against a
        // recent average of 18 holes gives 9 / 18 = 0.5, so a recent average of 1.6 birdies shows
        // as 0.8. If the recent average is 0, double division gives Infinity or NaN rather than an
        // exception, and that value flows into every scaled figure and formatted string.
        double multiplier = currentHoleCount / recentRoundAverageHoleCount;

        // SCORE COMPARISON
        List<Map<String, Object>> scoreComModelArray = new ArrayList<>();

        // Eagles
        double recentRoundEagles = multiplier * SxsRoundExtendedStatsHelper.pluckAverage(_sxsRoundExtendedStatsModels, "sumEagles", null, 0, recentRoundCount);
        // Current-round figure, unscaled; the recent figure above has already been multiplied, so
        // both refer to the same number of holes.
        double currentRoundEagles = SxsRoundExtendedStatsHelper.pluckAverage(sxsRoundExtendedStatsModels, "sumEagles", null);
        // Arguments in (current, recent) order, so more eagles than the scaled recent average
        // gives green and fewer gives red.
        int color = colorForComparison(currentRoundEagles, recentRoundEagles);
        Map<String, Object> eagles = new HashMap<String, Object>();
        eagles.put("name", "Eagles");
        // "%1.1f" keeps one decimal and uses the default locale, so the decimal separator follows
        // the device settings, e.g. a comma in some locales.
        eagles.put("year", String.format(Locale.getDefault(), "%1.1f", recentRoundEagles));
        // The int cast truncates toward zero, so an averaged 1.5 shows as 1.
        eagles.put("round", String.valueOf((int)currentRoundEagles));
        eagles.put("color", color);
        // recentRoundAverageHoleCount * multiplier reduces algebraically to currentHoleCount, so
        // both sub-texts name the same hole count, e.g. 18 × 0.5 = 9; the cast truncates the
        // product.
        eagles.put("yearSubText", String.format(Locale.getDefault(), "(%1.1f of %d)", recentRoundEagles, (int)(recentRoundAverageHoleCount * multiplier)));
        eagles.put("roundSubText", String.format(Locale.getDefault(), "(%d of %d)", (int)currentRoundEagles, (int)currentHoleCount));
        // Rows appear in the order they are added to each list.
        scoreComModelArray.add(eagles);

        // Birdies
        double recentRoundBirdies = multiplier * SxsRoundExtendedStatsHelper.pluckAverage(_sxsRoundExtendedStatsModels, "sumBirdies", null, 0, recentRoundCount);
        // Same pattern as eagles: more birdies than the scaled recent average gives green.
        double currentRoundBirdies = SxsRoundExtendedStatsHelper.pluckAverage(sxsRoundExtendedStatsModels, "sumBirdies", null);
        int birdieColor = colorForComparison(currentRoundBirdies, recentRoundBirdies);
        Map<String, Object> birdies = new HashMap<String, Object>();
        birdies.put("name", "Birdies");
        birdies.put("year", String.format(Locale.getDefault(), "%1.1f", recentRoundBirdies));
        birdies.put("round", String.valueOf((int)currentRoundBirdies));
        birdies.put("color", birdieColor);
        birdies.put("yearSubText", String.format(Locale.getDefault(), "(%1.1f of %d)", recentRoundBirdies, (int)(recentRoundAverageHoleCount * multiplier)));
        birdies.put("roundSubText", String.format(Locale.getDefault(), "(%d of %d)", (int)currentRoundBirdies, (int)currentHoleCount));
        scoreComModelArray.add(birdies);

        // Pars
        double recentRoundPars = multiplier * SxsRoundExtendedStatsHelper.pluckAverage(_sxsRoundExtendedStatsModels, "sumPars", null, 0, recentRoundCount);
        // Pars keep the (current, recent) order as well, so more pars than recently gives green.
        double currentRoundPars = SxsRoundExtendedStatsHelper.pluckAverage(sxsRoundExtendedStatsModels, "sumPars", null);
        int parColor = colorForComparison(currentRoundPars, recentRoundPars);
        Map<String, Object> pars = new HashMap<String, Object>();
        pars.put("name", "Pars");
        pars.put("year", String.format(Locale.getDefault(), "%1.1f", recentRoundPars));
        pars.put("round", String.valueOf((int)currentRoundPars));
        pars.put("color", parColor);
        pars.put("yearSubText", String.format(Locale.getDefault(), "(%1.1f of %d)", recentRoundPars, (int)(recentRoundAverageHoleCount * multiplier)));
        pars.put("roundSubText", String.format(Locale.getDefault(), "(%d of %d)", (int)currentRoundPars, (int)currentHoleCount));
        scoreComModelArray.add(pars);

        // Bogeys
        double recentRoundBogeys = multiplier *SxsRoundExtendedStatsHelper.pluckAverage(_sxsRoundExtendedStatsModels, "sumBogeys", null, 0, recentRoundCount);
        double currentRoundBogeys = SxsRoundExtendedStatsHelper.pluckAverage(sxsRoundExtendedStatsModels, "sumBogeys", null);
        // Arguments are swapped to (recent, current), so fewer bogeys this round than the scaled
        // recent average gives green and more gives red.
        int bogeyColor = colorForComparison(recentRoundBogeys, currentRoundBogeys);
        Map<String, Object> bogeys = new HashMap<String, Object>();
        bogeys.put("name", "Bogeys");
        bogeys.put("year", String.format(Locale.getDefault(), "%1.1f", recentRoundBogeys));
        bogeys.put("round", String.valueOf((int)currentRoundBogeys));
        bogeys.put("color", bogeyColor);
        bogeys.put("yearSubText", String.format(Locale.getDefault(), "(%1.1f of %d)", recentRoundBogeys, (int)(recentRoundAverageHoleCount * multiplier)));
        bogeys.put("roundSubText", String.format(Locale.getDefault(), "(%d of %d)", (int)currentRoundBogeys, (int)currentHoleCount));
        scoreComModelArray.add(bogeys);

        // Double Bogeys
        double recentRoundDoubleBogeys =  multiplier * SxsRoundExtendedStatsHelper.pluckAverage(_sxsRoundExtendedStatsModels, "sumDoubleBogeys", null, 0, recentRoundCount);
        double currentRoundDoubleBogeys = SxsRoundExtendedStatsHelper.pluckAverage(sxsRoundExtendedStatsModels, "sumDoubleBogeys", null);
        // Swapped order as for bogeys: fewer double bogeys than recently gives green.
        int doubleBogeyColor = colorForComparison(recentRoundDoubleBogeys, currentRoundDoubleBogeys);
        Map<String, Object> doubleBogey = new HashMap<String, Object>();
        doubleBogey.put("name", "Dbl Bogeys");
        doubleBogey.put("year", String.format(Locale.getDefault(), "%1.1f", recentRoundDoubleBogeys));
        doubleBogey.put("round", String.valueOf((int)currentRoundDoubleBogeys));
        doubleBogey.put("color", doubleBogeyColor);
        doubleBogey.put("yearSubText", String.format(Locale.getDefault(), "(%1.1f of %d)", recentRoundDoubleBogeys, (int)(recentRoundAverageHoleCount * multiplier)));
        doubleBogey.put("roundSubText", String.format(Locale.getDefault(), "(%d of %d)", (int)currentRoundDoubleBogeys, (int)currentHoleCount));
        scoreComModelArray.add(doubleBogey);

        // Other
        double recentRoundOther =  multiplier * SxsRoundExtendedStatsHelper.pluckAverage(_sxsRoundExtendedStatsModels, "sumOverDoubleBogeys", null, 0, recentRoundCount);
        double currentRoundOther = SxsRoundExtendedStatsHelper.pluckAverage(sxsRoundExtendedStatsModels, "sumOverDoubleBogeys", null);
        // Also swapped, so a lower count in this round gives green.
        int otherColor = colorForComparison(recentRoundOther, currentRoundOther);
        Map<String, Object> other = new HashMap<String, Object>();
        other.put("name", "Other");
        other.put("year", String.format(Locale.getDefault(), "%1.1f", recentRoundOther));
        other.put("round", String.valueOf((int)currentRoundOther));
        other.put("color", otherColor);
        other.put("yearSubText", String.format(Locale.getDefault(), "(%1.1f of %d)", recentRoundOther, (int)(recentRoundAverageHoleCount * multiplier)));
        other.put("roundSubText", String.format(Locale.getDefault(), "(%d of %d)", (int)currentRoundOther, (int)currentHoleCount));
        scoreComModelArray.add(other);

        // AVERAGE SCORE
        List<Map<String, Object>> avgModelArray = new ArrayList<>();

        // Par 3
        double recentRoundPar3 = SxsRoundExtendedStatsHelper.pluckAverage(_sxsRoundExtendedStatsModels, "averagePar3GrossScore", "par3Count", 0, recentRoundCount);
        // The average-score rows pass a par-count field as the second name and apply no
        // multiplier, unlike the count rows above.
        double currentRoundPar3 = SxsRoundExtendedStatsHelper.pluckAverage(sxsRoundExtendedStatsModels, "averagePar3GrossScore", "par3Count");
        // Swapped order: a lower average on par 3s this round than recently gives green.
        int par3Color = colorForComparison(recentRoundPar3, currentRoundPar3);
        Map<String, Object> par3 = new HashMap<String, Object>();
        par3.put("name", "Par 3\u2019s");
        par3.put("year", String.format(Locale.getDefault(), "%1.1f", recentRoundPar3));
        // Unlike the score-comparison rows, "round" keeps one decimal instead of being truncated,
        // and no sub-text keys are added.
        par3.put("round", String.format(Locale.getDefault(), "%1.1f", currentRoundPar3));
        par3.put("color", par3Color);
        avgModelArray.add(par3);

        // Par 4
        double recentRoundPar4 = SxsRoundExtendedStatsHelper.pluckAverage(_sxsRoundExtendedStatsModels, "averagePar4GrossScore", "par4Count", 0, recentRoundCount);
        double currentRoundPar4 = SxsRoundExtendedStatsHelper.pluckAverage(sxsRoundExtendedStatsModels, "averagePar4GrossScore", "par4Count");
        int par4Color = colorForComparison(recentRoundPar4, currentRoundPar4);
        Map<String, Object> par4 = new HashMap<String, Object>();
        par4.put("name", "Par 4\u2019s");
        par4.put("year", String.format(Locale.getDefault(), "%1.1f", recentRoundPar4));
        par4.put("round", String.format(Locale.getDefault(), "%1.1f", currentRoundPar4));
        par4.put("color", par4Color);
        avgModelArray.add(par4);

        // Par 5
        double recentRoundPar5 = SxsRoundExtendedStatsHelper.pluckAverage(_sxsRoundExtendedStatsModels, "averagePar5GrossScore", "par5Count", 0, recentRoundCount);
        double currentRoundPar5 = SxsRoundExtendedStatsHelper.pluckAverage(sxsRoundExtendedStatsModels, "averagePar5GrossScore", "par5Count");
        int par5Color = colorForComparison(recentRoundPar5, currentRoundPar5);
        Map<String, Object> par5 = new HashMap<String, Object>();
        par5.put("name", "Par 5\u2019s");
        par5.put("year", String.format(Locale.getDefault(), "%1.1f", recentRoundPar5));
        par5.put("round", String.format(Locale.getDefault(), "%1.1f", currentRoundPar5));
        par5.put("color", par5Color);
        avgModelArray.add(par5);

        // Greens in Regulation
        List<Map<String, Object>> girModelArray = new ArrayList<>();

        // AVERAGE PUTTS
        List<Map<String, Object>> puttModelArray = new ArrayList<>();
        // Putts per hole passes "holeCount" as the second field name and applies no multiplier.
        double recentRoundPuttsPerHole = SxsRoundExtendedStatsHelper.pluckAverage(_sxsRoundExtendedStatsModels, "averagePuttsPerHole", "holeCount", 0, recentRoundCount);
        double currentRoundPuttsPerHole = SxsRoundExtendedStatsHelper.pluckAverage(sxsRoundExtendedStatsModels, "averagePuttsPerHole", "holeCount");
        // Swapped order: fewer putts per hole than the recent average gives green.
        int puttsPerHoleColor = colorForComparison(recentRoundPuttsPerHole, currentRoundPuttsPerHole);
        Map<String, Object> puttsPerHole = new HashMap<>();
        puttsPerHole.put("name", "Putts per Hole");
        puttsPerHole.put("year", String.format(Locale.getDefault(), "%1.1f", recentRoundPuttsPerHole));
        puttsPerHole.put("round", String.format(Locale.getDefault(), "%1.1f", currentRoundPuttsPerHole));
        puttsPerHole.put("color", puttsPerHoleColor);
        puttModelArray.add(puttsPerHole);

        // Putts per GIR pass "averageGIR" rather than a hole count as the second field name.
        double recentRoundPuttsPerGir = SxsRoundExtendedStatsHelper.pluckAverage(_sxsRoundExtendedStatsModels, "averagePuttsPerGIR", "averageGIR", 0, recentRoundCount);
        double currentRoundPuttsPerGir = SxsRoundExtendedStatsHelper.pluckAverage(sxsRoundExtendedStatsModels, "averagePuttsPerGIR", "averageGIR");
        int puttsPerGirColor = colorForComparison(recentRoundPuttsPerGir, currentRoundPuttsPerGir);
        Map<String, Object> puttsPerGir = new HashMap<>();
        puttsPerGir.put("name", "Putts per GIR");
        puttsPerGir.put("year", String.format(Locale.getDefault(), "%1.1f", recentRoundPuttsPerGir));
        puttsPerGir.put("round", String.format(Locale.getDefault(), "%1.1f", currentRoundPuttsPerGir));
        puttsPerGir.put("color", puttsPerGirColor);
        puttModelArray.add(puttsPerGir);

        // GIR - Overall
        double recentRoundGIR =  multiplier * SxsRoundExtendedStatsHelper.pluckAverage(_sxsRoundExtendedStatsModels, "averageGIR", "holeCount", 0, recentRoundCount);
        // Both the recent GIR figure and the recent hole count are scaled by multiplier, and the
        // color is decided on hits divided by holes, so the multiplier cancels out. Example:
        // recent 8 of 18 becomes 4 of 9 at 0.5, still 0.444; this round's 5 of 9 is 0.556,
        // greater, so the row is green.
        double currentRoundGIR = SxsRoundExtendedStatsHelper.pluckAverage(sxsRoundExtendedStatsModels, "averageGIR", "holeCount");
        double recentRoundGIRHoleCount = multiplier * SxsRoundExtendedStatsHelper.pluckAverage(_sxsRoundExtendedStatsModels, "holeCount", "holeCount", 0, recentRoundCount);
        double currentRoundGIRHoleCount = SxsRoundExtendedStatsHelper.pluckAverage(sxsRoundExtendedStatsModels, "holeCount", "holeCount");
        // A current hole count of 0 with 0 hits gives 0/0 = NaN; both tests in colorForComparison
        // are false for NaN, so the row turns red.
        int overallColor = colorForComparison(currentRoundGIR/currentRoundGIRHoleCount, recentRoundGIR/recentRoundGIRHoleCount);
        Map<String, Object> overall = new HashMap<>();
        overall.put("name", "Overall");
        overall.put("year", String.format(Locale.getDefault(), "%1.1f", recentRoundGIR));
        overall.put("round", String.valueOf((int)currentRoundGIR));
        overall.put("color", overallColor);
        // The recent sub-text prints the scaled hole count with one decimal, e.g. "(4.0 of 9.0)",
        // while the round sub-text truncates both numbers to ints.
        overall.put("yearSubText", String.format(Locale.getDefault(), "(%1.1f of %1.1f)", recentRoundGIR, recentRoundGIRHoleCount));
        overall.put("roundSubText", String.format(Locale.getDefault(), "(%d of %d)", (int)currentRoundGIR, (int)currentRoundGIRHoleCount));
        girModelArray.add(overall);

        // PAR 3
        double recentRoundGIRPar3 = multiplier * SxsRoundExtendedStatsHelper.pluckAverage(_sxsRoundExtendedStatsModels, "averagePar3GIR", "par3Count", 0, recentRoundCount);
        // Par-3 GIR follows the overall pattern, with "par3Count" serving as the second field name
        // and, for the counts below, as the denominator.
        double currentRoundGIRPar3 = SxsRoundExtendedStatsHelper.pluckAverage(sxsRoundExtendedStatsModels, "averagePar3GIR", "par3Count");
        double recentRoundPar3Count = multiplier * SxsRoundExtendedStatsHelper.pluckAverage(_sxsRoundExtendedStatsModels, "par3Count", "par3Count", 0, recentRoundCount);
        double currentRoundPar3Count = SxsRoundExtendedStatsHelper.pluckAverage(sxsRoundExtendedStatsModels, "par3Count", "par3Count");
        // Ratio per par-3 hole; a round with no par 3s gives 0/0 = NaN and a red row.
        int par3GIRColor = colorForComparison(currentRoundGIRPar3/currentRoundPar3Count, recentRoundGIRPar3/recentRoundPar3Count);
        Map<String, Object> par3GIR = new HashMap<>();
        par3GIR.put("name", "Par 3\u2019s");
        par3GIR.put("year", String.format(Locale.getDefault(), "%1.1f", recentRoundGIRPar3));
        par3GIR.put("round", String.valueOf((int)currentRoundGIRPar3));
        par3GIR.put("color", par3GIRColor);
        par3GIR.put("yearSubText", String.format(Locale.getDefault(), "(%1.1f of %1.1f)", recentRoundGIRPar3, recentRoundPar3Count));
        par3GIR.put("roundSubText", String.format(Locale.getDefault(), "(%d of %d)", (int)currentRoundGIRPar3, (int)currentRoundPar3Count));
        girModelArray.add(par3GIR);

        // PAR 4
        double recentRoundGIRPar4 = multiplier * SxsRoundExtendedStatsHelper.pluckAverage(_sxsRoundExtendedStatsModels, "averagePar4GIR", "par4Count", 0, recentRoundCount);
        // Same pattern for par 4s, with "par4Count" as the weight field and denominator.
        double currentRoundGIRPar4 = SxsRoundExtendedStatsHelper.pluckAverage(sxsRoundExtendedStatsModels, "averagePar4GIR", "par4Count");
        double recentRoundPar4Count = multiplier * SxsRoundExtendedStatsHelper.pluckAverage(_sxsRoundExtendedStatsModels, "par4Count", "par4Count", 0, recentRoundCount);
        double currentRoundPar4Count = SxsRoundExtendedStatsHelper.pluckAverage(sxsRoundExtendedStatsModels, "par4Count", "par4Count");
        int par4GIRColor = colorForComparison(currentRoundGIRPar4/currentRoundPar4Count, recentRoundGIRPar4/recentRoundPar4Count);
        Map<String, Object> par4GIR = new HashMap<>();
        par4GIR.put("name", "Par 4\u2019s");
        par4GIR.put("year", String.format(Locale.getDefault(), "%1.1f", recentRoundGIRPar4));
        par4GIR.put("round", String.valueOf((int)currentRoundGIRPar4));
        par4GIR.put("color", par4GIRColor);
        par4GIR.put("yearSubText", String.format(Locale.getDefault(), "(%1.1f of %1.1f)", recentRoundGIRPar4, recentRoundPar4Count));
        par4GIR.put("roundSubText", String.format(Locale.getDefault(), "(%d of %d)", (int)currentRoundGIRPar4, (int)currentRoundPar4Count));
        girModelArray.add(par4GIR);

        // PAR 5
        double recentRoundGIRPar5 = multiplier * SxsRoundExtendedStatsHelper.pluckAverage(_sxsRoundExtendedStatsModels, "averagePar5GIR", "par5Count", 0, recentRoundCount);
        // Same pattern for par 5s, with "par5Count" as the weight field and denominator.
        double currentRoundGIRPar5 = SxsRoundExtendedStatsHelper.pluckAverage(sxsRoundExtendedStatsModels, "averagePar5GIR", "par5Count");
        double recentRoundPar5Count = multiplier * SxsRoundExtendedStatsHelper.pluckAverage(_sxsRoundExtendedStatsModels, "par5Count", "par5Count", 0, recentRoundCount);
        double currentRoundPar5Count = SxsRoundExtendedStatsHelper.pluckAverage(sxsRoundExtendedStatsModels, "par5Count", "par5Count");
        int par5GIRColor = colorForComparison(currentRoundGIRPar5/currentRoundPar5Count, recentRoundGIRPar5/recentRoundPar5Count);
        Map<String, Object> par5GIR = new HashMap<>();
        par5GIR.put("name", "Par 5\u2019s");
        par5GIR.put("year", String.format(Locale.getDefault(), "%1.1f", recentRoundGIRPar5));
        par5GIR.put("round", String.valueOf((int)currentRoundGIRPar5));
        par5GIR.put("color", par5GIRColor);
        par5GIR.put("yearSubText", String.format(Locale.getDefault(), "(%1.1f of %1.1f)", recentRoundGIRPar5, recentRoundPar5Count));
        par5GIR.put("roundSubText", String.format(Locale.getDefault(), "(%d of %d)", (int)currentRoundGIRPar5, (int)currentRoundPar5Count));
        girModelArray.add(par5GIR);

        // DRIVING
        List<Map<String, Object>> drivingModelArray = new ArrayList<>();

        // Summed over the current-round subset and used as the "of" figure in all five driving
        // sub-texts. The sub-texts therefore show totals, while each "round" value is an average.
        double totalDrives = SxsRoundExtendedStatsHelper.pluckSum(sxsRoundExtendedStatsModels, "averageTotalDrives");
        // Recent straight drives pass "averageTotalDrives" as the second field name and are scaled
        // by multiplier like the other counts.
        double recentRoundStraightDrives = multiplier * SxsRoundExtendedStatsHelper.pluckAverage(_sxsRoundExtendedStatsModels, "averageStraightDrives", "averageTotalDrives", 0, recentRoundCount);
        double currentRoundStraightDrives = SxsRoundExtendedStatsHelper.pluckAverage(sxsRoundExtendedStatsModels, "averageStraightDrives", "averageTotalDrives");
        double sumStraightDrives = SxsRoundExtendedStatsHelper.pluckSum(sxsRoundExtendedStatsModels, "averageStraightDrives");

        // More straight drives than recently gives green; the four miss rows below use the swapped
        // order, so fewer misses gives green.
        int straightDrivesColor = colorForComparison(currentRoundStraightDrives, recentRoundStraightDrives);
        Map<String, Object> straight = new HashMap<>();
        straight.put("name", "Straight");
        straight.put("year", String.format(Locale.getDefault(), "%1.1f", recentRoundStraightDrives));
        straight.put("round", String.valueOf((int)currentRoundStraightDrives));
        straight.put("color", straightDrivesColor);
        // The recent sub-text is an empty string for all five driving rows.
        straight.put("yearSubText", "");
        // Example: 6 straight drives out of 14 in this round's entries shows "(6 of 14)".
        straight.put("roundSubText", String.format(Locale.getDefault(), "(%d of %d)", (int)sumStraightDrives, (int)totalDrives));
        drivingModelArray.add(straight);

        double recentRoundLeftDLeft = multiplier * SxsRoundExtendedStatsHelper.pluckAverage(_sxsRoundExtendedStatsModels, "averageLeftDrives", "averageTotalDrives", 0, recentRoundCount);
        double currentRoundLeftDLeft = SxsRoundExtendedStatsHelper.pluckAverage(sxsRoundExtendedStatsModels, "averageLeftDrives", "averageTotalDrives");
        double sumLeftDrives = SxsRoundExtendedStatsHelper.pluckSum(sxsRoundExtendedStatsModels, "averageLeftDrives");

        // Swapped order: fewer left misses than the scaled recent average gives green.
        int leftColor = colorForComparison(recentRoundLeftDLeft, currentRoundLeftDLeft);
        Map<String, Object> left = new HashMap<>();
        left.put("name", "Left");
        left.put("year", String.format(Locale.getDefault(), "%1.1f", recentRoundLeftDLeft));
        left.put("round", String.valueOf((int)currentRoundLeftDLeft));
        left.put("color", leftColor);
        left.put("yearSubText", "");
        left.put("roundSubText", String.format(Locale.getDefault(), "(%d of %d)", (int)sumLeftDrives, (int)totalDrives));
        drivingModelArray.add(left);

        double recentRoundLeftDRight = multiplier * SxsRoundExtendedStatsHelper.pluckAverage(_sxsRoundExtendedStatsModels, "averageRightDrives", "averageTotalDrives", 0, recentRoundCount);
        double currentRoundLeftDRight = SxsRoundExtendedStatsHelper.pluckAverage(sxsRoundExtendedStatsModels, "averageRightDrives", "averageTotalDrives");
        double sumRightDrives = SxsRoundExtendedStatsHelper.pluckSum(sxsRoundExtendedStatsModels, "averageRightDrives");

        // Swapped order as for left misses.
        int rightColor = colorForComparison(recentRoundLeftDRight, currentRoundLeftDRight);
        Map<String, Object> right = new HashMap<>();
        right.put("name", "Right");
        right.put("year", String.format(Locale.getDefault(), "%1.1f", recentRoundLeftDRight));
        right.put("round", String.valueOf((int)currentRoundLeftDRight));
        right.put("color", rightColor);
        right.put("yearSubText", "");
        right.put("roundSubText", String.format(Locale.getDefault(), "(%d of %d)", (int)sumRightDrives, (int)totalDrives));
        drivingModelArray.add(right);

        double recentRoundLeftDTop = multiplier * SxsRoundExtendedStatsHelper.pluckAverage(_sxsRoundExtendedStatsModels, "averageTopDrives", "averageTotalDrives", 0, recentRoundCount);
        double currentRoundLeftDTop = SxsRoundExtendedStatsHelper.pluckAverage(sxsRoundExtendedStatsModels, "averageTopDrives", "averageTotalDrives");
        double sumTopDrives = SxsRoundExtendedStatsHelper.pluckSum(sxsRoundExtendedStatsModels, "averageTopDrives");

        int topColor = colorForComparison(recentRoundLeftDTop, currentRoundLeftDTop);
        Map<String, Object> top = new HashMap<>();
        // The row labels differ from the field names: "averageTopDrives" is shown as "Thin" and
        // "averageChunkDrives" as "Fat".
        top.put("name", "Thin");
        top.put("year", String.format(Locale.getDefault(), "%1.1f", recentRoundLeftDTop));
        top.put("round", String.valueOf((int)currentRoundLeftDTop));
        top.put("color", topColor);
        top.put("yearSubText", "");
        top.put("roundSubText", String.format(Locale.getDefault(), "(%d of %d)", (int)sumTopDrives, (int)totalDrives));
        drivingModelArray.add(top);

        double recentRoundLeftDFat = multiplier * SxsRoundExtendedStatsHelper.pluckAverage(_sxsRoundExtendedStatsModels, "averageChunkDrives", "averageTotalDrives", 0, recentRoundCount);
        double currentRoundLeftDFat = SxsRoundExtendedStatsHelper.pluckAverage(sxsRoundExtendedStatsModels, "averageChunkDrives", "averageTotalDrives");
        double sumFatDrives = SxsRoundExtendedStatsHelper.pluckSum(sxsRoundExtendedStatsModels, "averageChunkDrives");

        int fatColor = colorForComparison(recentRoundLeftDFat, currentRoundLeftDFat);
        Map<String, Object> fat = new HashMap<>();
        fat.put("name", "Fat");
        fat.put("year", String.format(Locale.getDefault(), "%1.1f", recentRoundLeftDFat));
        fat.put("round", String.valueOf((int)currentRoundLeftDFat));
        fat.put("color", fatColor);
        fat.put("yearSubText", "");
        fat.put("roundSubText", String.format(Locale.getDefault(), "(%d of %d)", (int)sumFatDrives, (int)totalDrives));
        drivingModelArray.add(fat);

        // RECOVERY
        List<Map<String, Object>> recoveryModelArray = new ArrayList<>();

        // Recovery - Scramble Chances
        double recentRoundScrambleChances =  multiplier *SxsRoundExtendedStatsHelper.pluckAverage(_sxsRoundExtendedStatsModels, "averageScrambleChances", "holeCount", 0, recentRoundCount);
        // Scramble chances use the swapped order, so fewer chances than recently gives green.
        double currentRoundScrambleChances = SxsRoundExtendedStatsHelper.pluckAverage(sxsRoundExtendedStatsModels, "averageScrambleChances", "holeCount");
        int scrambleChancesColor = colorForComparison(recentRoundScrambleChances, currentRoundScrambleChances);
        Map<String, Object> scrambleChances = new HashMap<>();
        scrambleChances.put("name", "Scramble Chances");
        scrambleChances.put("year", String.format(Locale.getDefault(), "%1.1f", recentRoundScrambleChances));
        scrambleChances.put("round", String.valueOf((int)currentRoundScrambleChances));
        scrambleChances.put("color", scrambleChancesColor);
        // Here the hole count keeps one decimal instead of being truncated, so the text reads like
        // "(3.5 of 9.0)".
        scrambleChances.put("yearSubText", String.format(Locale.getDefault(), "(%1.1f of %1.1f)", recentRoundScrambleChances, recentRoundAverageHoleCount * multiplier));
        scrambleChances.put("roundSubText", String.format(Locale.getDefault(), "(%d of %d)", (int)currentRoundScrambleChances, (int)currentHoleCount));
        recoveryModelArray.add(scrambleChances);

        double recentRoundScrambleSuccesses =  multiplier * SxsRoundExtendedStatsHelper.pluckAverage(_sxsRoundExtendedStatsModels, "averageScrambleSuccesses", "averageScrambleChances", 0, recentRoundCount);
        // Successes pass "averageScrambleChances" as the second field name and use (current,
        // recent) order, so more successes gives green. The sub-text still counts against holes,
        // not against chances.
        double currentRoundScrambleSuccesses =  SxsRoundExtendedStatsHelper.pluckAverage(sxsRoundExtendedStatsModels, "averageScrambleSuccesses", "averageScrambleChances");
        int scrambleSuccessesColor = colorForComparison(currentRoundScrambleSuccesses, recentRoundScrambleSuccesses);
        Map<String, Object> scrambleSuccesses = new HashMap<>();
        scrambleSuccesses.put("name", "Successful Scrambles");
        scrambleSuccesses.put("year", String.format(Locale.getDefault(), "%1.1f", recentRoundScrambleSuccesses));
        scrambleSuccesses.put("round", String.valueOf((int)currentRoundScrambleSuccesses));
        scrambleSuccesses.put("color", scrambleSuccessesColor);
        scrambleSuccesses.put("yearSubText", String.format(Locale.getDefault(), "(%1.1f of %1.1f)", recentRoundScrambleSuccesses, recentRoundAverageHoleCount * multiplier));
        scrambleSuccesses.put("roundSubText", String.format(Locale.getDefault(), "(%d of %d)", (int)currentRoundScrambleSuccesses, (int)currentHoleCount));
        recoveryModelArray.add(scrambleSuccesses);

        // Sand Save
        List<Map<String, Object>> sandSaveModelArray = new ArrayList<>();

        double recentRoundSandSaveChances =  multiplier * SxsRoundExtendedStatsHelper.pluckAverage(_sxsRoundExtendedStatsModels, "averageSandSaveChances", "holeCount", 0, recentRoundCount);
        // Sand-save chances use the swapped order, so fewer chances gives green.
        double currentRoundSandSaveChances =  SxsRoundExtendedStatsHelper.pluckAverage(sxsRoundExtendedStatsModels, "averageSandSaveChances", "holeCount");
        int sandSaveChancesColor = colorForComparison(recentRoundSandSaveChances, currentRoundSandSaveChances);
        Map<String, Object> sandSaveChances = new HashMap<>();
        sandSaveChances.put("name", "Save Chances");
        sandSaveChances.put("year", String.format(Locale.getDefault(), "%1.1f", recentRoundSandSaveChances));
        sandSaveChances.put("round", String.valueOf((int)currentRoundSandSaveChances));
        sandSaveChances.put("color", sandSaveChancesColor);
        sandSaveChances.put("yearSubText", String.format(Locale.getDefault(), "(%1.1f of %1.1f)", recentRoundSandSaveChances, recentRoundAverageHoleCount * multiplier));
        sandSaveChances.put("roundSubText", String.format(Locale.getDefault(), "(%d of %d)", (int)currentRoundSandSaveChances, (int)currentHoleCount));
        sandSaveModelArray.add(sandSaveChances);

        double recentRoundSandSaveSuccesses =  multiplier * SxsRoundExtendedStatsHelper.pluckAverage(_sxsRoundExtendedStatsModels, "averageSandSaveSuccesses", "averageSandSaveChances", 0, recentRoundCount);
        // Sand-save successes use (current, recent), so more saves than recently gives green.
        double currentRoundSandSaveSuccesses =  SxsRoundExtendedStatsHelper.pluckAverage(sxsRoundExtendedStatsModels, "averageSandSaveSuccesses", "averageSandSaveChances");
        int sandSaveSuccessesColor = colorForComparison(currentRoundSandSaveSuccesses, recentRoundSandSaveSuccesses);
        Map<String, Object> sandSaveSuccesses = new HashMap<>();
        sandSaveSuccesses.put("name", "Successful Saves");
        sandSaveSuccesses.put("year", String.format(Locale.getDefault(), "%1.1f", recentRoundSandSaveSuccesses));
        sandSaveSuccesses.put("round", String.valueOf((int)currentRoundSandSaveSuccesses));
        sandSaveSuccesses.put("color", sandSaveSuccessesColor);
        sandSaveSuccesses.put("yearSubText", String.format(Locale.getDefault(), "(%1.1f of %1.1f)", recentRoundSandSaveSuccesses, recentRoundAverageHoleCount * multiplier));
        sandSaveSuccesses.put("roundSubText", String.format(Locale.getDefault(), "(%d of %d)", (int)currentRoundSandSaveSuccesses, (int)currentHoleCount));
        sandSaveModelArray.add(sandSaveSuccesses);

        // PENALTY STROKES
        List<Map<String, Object>> penaltyModelArray = new ArrayList<>();
        double recentRoundPenaltyStrokes = multiplier * SxsRoundExtendedStatsHelper.pluckAverage(_sxsRoundExtendedStatsModels, "averagePenaltyStrokes", "holeCount", 0, recentRoundCount);
        // Penalty strokes use the swapped order, so fewer penalties than the scaled recent average
        // gives green.
        double currentRoundPenaltyStrokes = SxsRoundExtendedStatsHelper.pluckAverage(sxsRoundExtendedStatsModels, "averagePenaltyStrokes", "holeCount");
        int penaltyStrokesColor = colorForComparison(recentRoundPenaltyStrokes, currentRoundPenaltyStrokes);
        Map<String, Object> penaltyStrokes = new HashMap<>();
        penaltyStrokes.put("name", "Penalty Strokes");
        penaltyStrokes.put("year", String.format(Locale.getDefault(), "%1.1f", recentRoundPenaltyStrokes));
        penaltyStrokes.put("round", String.valueOf((int)currentRoundPenaltyStrokes));
        penaltyStrokes.put("color", penaltyStrokesColor);
        penaltyStrokes.put("yearSubText", String.format(Locale.getDefault(), "(%1.1f of %1.1f)", recentRoundPenaltyStrokes, recentRoundAverageHoleCount * multiplier));
        penaltyStrokes.put("roundSubText", String.format(Locale.getDefault(), "(%d of %d)", (int)currentRoundPenaltyStrokes, (int)currentHoleCount));
        penaltyModelArray.add(penaltyStrokes);

        // All view work is posted here as one Runnable that captures the finished row lists; no
        // view or adapter is touched before this point.
        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A null scorecard makes shouldUseVersus throw, and the catch below takes it
                    // with no adapter attached. If onDestroyView has already released the bound
                    // views when this block runs, the view calls also throw into that catch.
                    SxsScorecardModel sxsScorecardModel = getScorecardForPlayer();
                    if (sxsScorecardModel.shouldUseVersus()) versusLayout.setVisibility(View.VISIBLE);
                    else versusLayout.setVisibility(View.GONE);

                    // Each RecyclerView gets its own LinearLayoutManager, because a RecyclerView
                    // refuses a layout manager that is already attached to another one.
                    scoreComparisonAdapter = new RoundStatsAdapter(getContext(), scoreComModelArray);
                    RecyclerView.LayoutManager scoreComLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                    scoreComparisonRv.setLayoutManager(scoreComLayoutManager);
                    scoreComparisonRv.setAdapter(scoreComparisonAdapter);
                    // Keeps the list from taking focus inside the screen; each section repeats the
                    // same four steps.
                    scoreComparisonRv.setFocusable(false);

                    averageScoreAdapter = new RoundStatsAdapter(getContext(), avgModelArray);
                    RecyclerView.LayoutManager scoreManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                    averageScoreRv.setLayoutManager(scoreManager);
                    averageScoreRv.setAdapter(averageScoreAdapter);
                    averageScoreRv.setFocusable(false);

                    averagePuttsAdapter = new RoundStatsAdapter(getContext(), puttModelArray);
                    RecyclerView.LayoutManager puttManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                    averagePuttsRv.setLayoutManager(puttManager);
                    averagePuttsRv.setAdapter(averagePuttsAdapter);
                    averagePuttsRv.setFocusable(false);

                    // Only a depth equal to "full", ignoring case, shows the detailed sections. A
                    // null depth throws into the catch, leaving the first three sections filled
                    // and the rest without adapters.
                    if (sxsScorecardModel.getScorecardDepth().equalsIgnoreCase("full")) {
                        nonLooperLayout.setVisibility(View.GONE);
                        looperStats.setVisibility(View.VISIBLE);
                        // The five detailed adapters are built only on this branch, so their
                        // fields stay null for shallower scorecards.
                        greensInRegAdapter = new RoundStatsAdapter(getContext(), girModelArray);
                        RecyclerView.LayoutManager girManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                        greensInRegulationRv.setLayoutManager(girManager);
                        greensInRegulationRv.setAdapter(greensInRegAdapter);
                        greensInRegulationRv.setFocusable(false);

                        driverResComAdapter = new RoundStatsAdapter(getContext(), drivingModelArray);
                        RecyclerView.LayoutManager drivingManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                        driverResComRv.setLayoutManager(drivingManager);
                        driverResComRv.setAdapter(driverResComAdapter);
                        driverResComRv.setFocusable(false);

                        recoveryAdapter = new RoundStatsAdapter(getContext(), recoveryModelArray);
                        RecyclerView.LayoutManager rManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                        recoveryScramblingRv.setLayoutManager(rManager);
                        recoveryScramblingRv.setAdapter(recoveryAdapter);
                        recoveryScramblingRv.setFocusable(false);

                        sandsaveAdapter = new RoundStatsAdapter(getContext(), sandSaveModelArray);
                        RecyclerView.LayoutManager sManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                        sandsaveRv.setLayoutManager(sManager);
                        sandsaveRv.setAdapter(sandsaveAdapter);
                        sandsaveRv.setFocusable(false);

                        penaltyStrokesAdapter = new RoundStatsAdapter(getContext(), penaltyModelArray);
                        RecyclerView.LayoutManager pManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                        penaltyStrokesRv.setLayoutManager(pManager);
                        penaltyStrokesRv.setAdapter(penaltyStrokesAdapter);
                        penaltyStrokesRv.setFocusable(false);
                    } else {
                        // nonLooperLayout is only ever made visible on this branch, never hidden,
                        // so in looper mode its state comes from the layout.
                        looperStats.setVisibility(View.GONE);
                        if (!sxsApplication.isLooper()) nonLooperLayout.setVisibility(View.VISIBLE);
                    }
                } catch (Throwable error) {
                    // Errors from this block only reach the handler; the screen keeps whatever had
                    // been set before the throw.
                    SxsErrorHelper.handleError(error);
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the fragment's container adds the returned view
        // itself.
        View view = inflater.inflate(R.layout.fragment_round_stats, container, false);

        try {
            // Binding must come before render starts, because render's main-thread block writes to
            // these bound fields.
            _unbinder = ButterKnife.bind(this, view);

            // render runs inside the Runnable given to startPromptThread, so this method returns
            // the view without waiting for the figures.
            SxsThreadHelper.startPromptThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            try {
                                render();
                            } catch (Throwable error) {
                                SxsErrorHelper.handleError(error);
                            }
                        }
                    }
            );
        } catch (Throwable error) {
            // If binding throws, the view is still returned and render is never started.
            SxsErrorHelper.handleError(error);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        try {
            if (_unbinder != null) {
                // After unbind the bound fields are released, so a render block that arrives later
                // ends in its own catch.
                _unbinder.unbind();
            }
        } catch (Throwable error) {
            SxsErrorHelper.handleError(error);
        }

        // The base class runs after the views are unbound.
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Both views share this handler, and the view id chooses the action.
     */
    @OnClick({R.id.btnTellMore, R.id.versusLayout})
    public void onViewClicked(final View view) {
        // The click work goes to startPromptThread, so goToVersus starts its dialog and request
        // from that Runnable.
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    switch (view.getId()) {
                        case R.id.btnTellMore:
                            SxsApplication.getInstance().goToLooperUpgrade(getActivity());
                            break;
                        case R.id.versusLayout:
                            // Exceptions from goToVersus, such as from a null _sxsRoundModel, land
                            // in the catch below.
                            goToVersus();
                            break;
                        // Any other id is ignored.
                        default:
                            break;
                    }
                } catch (Throwable error) {
                    SxsErrorHelper.handleError(error);
                }
            }
        });
    }
}

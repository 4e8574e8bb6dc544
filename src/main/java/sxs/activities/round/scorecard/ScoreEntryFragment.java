/*
 * Collects one hole's entries for a group of scorecards, one scorecard at a time, and writes them
 * back into the hole models before handing the lists to a caller. The setters supply the hole
 * number, course hole, scorecards and strokes-gained models, and must all run before onCreateView,
 * which focuses the first scorecard still missing this hole, builds one tab per scorecard and
 * renders. render picks one of four picker layouts. Each picker is a snapping RecyclerView whose
 * scroll callback writes into a _selected* field or a package field, and saving validates those
 * values, copies them into the models and moves focus on. When no scorecard is left to focus, the
 * completion handler receives the scorecards and strokes-gained lists and the fragment finishes.
 */
package sxs.activities.round.scorecard;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.orhanobut.hawk.Hawk;
import com.zenrotor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import sxs.activities.SxsApplication;
import sxs.activities.SxsNavigationActivity;
import sxs.activities.helpers.SxsAnalyticsHelper;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.activities.helpers.SxsLocationHelper;
import sxs.activities.round.settings.RoundSettingsFragment;
import sxs.extensions.SnappingLinearLayoutManager;
import sxs.extensions.SxsFragment;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsCourseHoleModel;
import sxs.models.SxsCourseHoleTeeBoxModel;
import sxs.models.SxsPlayerModel;
import sxs.models.SxsScorecardHoleModel;
import sxs.models.SxsScorecardModel;
import sxs.models.SxsStrokesGainedHoleModel;
import sxs.models.SxsStrokesGainedModel;
import sxs.threading.SxsThreadHelper;

public class ScoreEntryFragment extends SxsFragment {

    /**
     * Parallel arrays indexed by 4 - par + strokes in createScoreOptions and
     * createVersusScoreOptions, so index 4 is par on every hole. An empty icon entry means that
     * row gets an empty background name.
     */
    private static final String[] _scoreTerms = {"triple","double","eagle","birdie","par","bogey","double","triple","quadruple"};
    private static final String[] _scoreIcons = {"","","double_gray_circle","circle_gray","","rect_black_single","double_rect","",""};

    /**
     * Read by createDriveOptions at positions 0 to 4; the first three terms go in text1 beside
     * their icon and the last two go in text2.
     */
    private static final String[] _driveTerms = {"left","fairway","right","thin","fat"};
    private static final String[] _driveIcons = {"icon_drive_left","icn_arrow_up","icon_drive_right","",""};

    /**
     * Terms, icons and values share an index. Where the icon is empty, createChipPitchOptions
     * shows the term as text2; otherwise it shows the icon with the term in text1. The value
     * column is what the picker reports and what validateStrokesGainedEntry compares against
     * "none", "hit" and "miss".
     */
    private static final String[] _chipPitchVersusTerms = {"None","",""};
    private static final String[] _chipPitchVersusIcons = {"","hit_green","miss_green"};
    private static final String[] _chipPitchVersusValues = {"none","hit","miss"};

    private static final String[] _bunkerVersusTerms = {"None","",""};
    private static final String[] _bunkerVersusIcons = {"","hit_green","miss_green"};
    private static final String[] _bunkerVersusValues = {"none","hit","miss"};

    /**
     * Index 0 is the "None" row; createApproachDistanceOptions reports -1 for it instead of the 0
     * stored here.
     */
    private static final String[] _approDistVersusTerms = {"None","50+","75+","100+","125+","150+","175+","200+","225+","250+"};
    private static final Integer[] _approDistVersusValues = {0,50,75,100,125,150,175,200,225,250};

    /**
     * The Par3 arrays replace the full lists when par is 3 or less, leaving "tee" as the only
     * approach lie offered.
     */
    private static final String[] _approLieVersusTerms = {"None","Tee","Fairway","Rough","Sand"};
    private static final String[] _approLieVersusTermsPar3 = {"Tee"};
    private static final String[] _approLieVersusValues = {"none","tee","fairway","rough","sand"};
    private static final String[] _approLieVersusValuesPar3 = {"tee"};

    /**
     * Boolean values are passed through as picker values, so the approach duff callback casts its
     * result to Boolean.
     */
    private static final String[] _approPenaltyVersusTerms = {"No","Yes"};
    private static final Boolean[] _approPenaltyVersusValues = {false,true};

    /**
     * A non-empty term is shown as text2; an empty term means the icon at the same index is shown
     * instead. Values are the drive lie strings that maybeUpdateApproachLie and
     * validateStrokesGainedEntry test.
     */
    private static final String[] _driveVersusTerms = {"none","","","","","",""};
    private static final String[] _driveVersusIcons = {"","driveresults_hitfw","driveresults_goodlie","driveresults_badlie","driveresults_noshot","driveresults_penalty","driveresults_oblost"};
    private static final String[] _driveVersusValues = {"none","fairway","good-lie","bad-lie","no-shot","penalty","lost"};
    /**
     * Used when par is 3 or less, where createDriveLieOptions offers this single row with value
     * "none".
     */
    private static final String[] _driveVersusTermsPar3 = {"N/A"};
    private static final String[] _driveVersusIconsPar3 = {""};

    @BindView(R.id.btnClose) TextView btnClose;
    @BindView(R.id.btnSaveHole) LinearLayout btnSaveHole;
    @BindView(R.id.bunkerContainer) LinearLayout bunkerContainer;
    @BindView(R.id.driveContainer) LinearLayout driveContainer;
    @BindView(R.id.headerLayout) RelativeLayout headerLayout;
    @BindView(R.id.mainDriveLabel) TextView mainDriveLabel;
    @BindView(R.id.mainDriveList) RecyclerView mainDriveList;
    @BindView(R.id.mainPenaltyLabel) TextView mainPenaltyLabel;
    @BindView(R.id.mainPenaltyList) RecyclerView mainPenaltyList;
    @BindView(R.id.mainPuttsLabel) TextView mainPuttsLabel;
    @BindView(R.id.mainPuttsList) RecyclerView mainPuttsList;
    @BindView(R.id.mainSandLabel) TextView mainSandLabel;
    @BindView(R.id.mainSandList) RecyclerView mainSandList;
    @BindView(R.id.mainScoreLabel) TextView mainScoreLabel;
    @BindView(R.id.mainScoreList) RecyclerView mainScoreList;
    @BindView(R.id.mainSpinnerBottomFade) View mainSpinnerBottomFade;
    @BindView(R.id.mainSpinnerContainer) CardView mainSpinnerContainer;
    @BindView(R.id.mainSpinnerTopFade) View mainSpinnerTopFade;
    @BindView(R.id.penaltyContainer) LinearLayout penaltyContainer;
    @BindView(R.id.playerNameTv) TextView playerNameTv;
    @BindView(R.id.quesMarkBtn) ImageView quesMarkBtn;
    @BindView(R.id.relBot) LinearLayout relBot;
    @BindView(R.id.tabLayout) TabLayout tabLayout;
    @BindView(R.id.titleTv1) TextView titleTv1;
    @BindView(R.id.titleTv2) TextView titleTv2;
    @BindView(R.id.tvHoleCount) TextView tvHoleCount;
    @BindView(R.id.versusApproachDistanceLabel) TextView versusApproachDistanceLabel;
    @BindView(R.id.versusApproachDistanceList) RecyclerView versusApproachDistanceList;
    @BindView(R.id.versusApproachDuffLabel) TextView versusApproachDuffLabel;
    @BindView(R.id.versusApproachDuffList) RecyclerView versusApproachDuffList;
    @BindView(R.id.versusApproachLieLabel) TextView versusApproachLieLabel;
    @BindView(R.id.versusApproachLieList) RecyclerView versusApproachLieList;
    @BindView(R.id.versusBottomSpinnerBottomFade) View versusBottomSpinnerBottomFade;
    @BindView(R.id.versusBottomSpinnerContainer) CardView versusBottomSpinnerContainer;
    @BindView(R.id.versusBottomSpinnerTopFade) View versusBottomSpinnerTopFade;
    @BindView(R.id.versusChipPitchLabel) TextView versusChipPitchLabel;
    @BindView(R.id.versusChipPitchList) RecyclerView versusChipPitchList;
    @BindView(R.id.versusDriveLabel) TextView versusDriveLabel;
    @BindView(R.id.versusDriveList) RecyclerView versusDriveList;
    @BindView(R.id.versusFirstPuttLabel) TextView versusFirstPuttLabel;
    @BindView(R.id.versusFirstPuttList) RecyclerView versusFirstPuttList;
    @BindView(R.id.versusPuttsLabel) TextView versusPuttsLabel;
    @BindView(R.id.versusPuttsList) RecyclerView versusPuttsList;
    @BindView(R.id.versusSandLabel) TextView versusSandLabel;
    @BindView(R.id.versusSandList) RecyclerView versusSandList;
    @BindView(R.id.versusScoreLabel) TextView versusScoreLabel;
    @BindView(R.id.versusScoreList) RecyclerView versusScoreList;
    @BindView(R.id.versusTopSpinnerBottomFade) View versusTopSpinnerBottomFade;
    @BindView(R.id.versusTopSpinnerContainer) CardView versusTopSpinnerContainer;
    @BindView(R.id.versusTopSpinnerTopFade) View versusTopSpinnerTopFade;

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView, after which the bound
     * view fields are null.
     */
    private Unbinder _unbinder;

    /**
     * The hole row being edited for _sxsScorecardModelFocused. It may be newly created and not yet
     * stored on its scorecard until updateFocusedScorecardHole runs.
     */
    private SxsScorecardHoleModel _sxsScorecardHoleModelFocused;

    private SxsRunnable<List<Object>> _completionHandler;
    private SxsCourseHoleModel _sxsCourseHoleModel;

    /**
     * Shared with the caller: updateFocusedScorecardHole writes into these lists' models in place,
     * and the same list objects are passed to _completionHandler at the end.
     */
    private List<SxsScorecardModel> _sxsScorecardModels;
    private List<SxsStrokesGainedModel> _sxsStrokesGainedModels;

    private SxsScorecardModel _sxsScorecardModelFocused;
    private SxsStrokesGainedHoleModel _sxsStrokesGainedHoleModelFocused;

    /**
     * Working copies of the main pickers' selections. focusNextScorecard and focusScorecard load
     * them from the focused hole, picker callbacks overwrite them, and updateFocusedScorecardHole
     * copies them back.
     */
    private int _holeNumber;
    private int _selectedScore;
    private int _selectedPutts;
    private int _selectedPenalties;
    private int _selectedDriveResultTypeId;
    private boolean _selectedBunker;

    /**
     * Strokes-gained selections used only by renderVersus, validateStrokesGainedEntry and
     * updateFocusedScorecardHole. They are reloaded only when a versus scorecard for the current
     * player is focused, so otherwise they keep earlier values.
     */
    int firstPuttDistance;
    String chipPitchType;
    String sandType;
    int approachDistance;
    String approachLie;
    boolean approachPenalty;
    String driveLie;

    /**
     * Rows for the approach distance picker. Each row's value is the yardage threshold; row 0
     * reports -1 so "None" matches the -1 convention used for first putt.
     */
    private List<Map<String, Object>> createApproachDistanceOptions() throws Throwable {

        List<Map<String, Object>> options = new ArrayList<>();

        for (int distanceIndex = 0; distanceIndex < _approDistVersusValues.length; distanceIndex++){

            Map<String, Object> valueMap = new HashMap<>();

            valueMap.put("text2", _approDistVersusTerms[distanceIndex]);

            // Example: index 0 gives text2 "None" and value -1, while index 3 gives "100+" and
            // value 100.
            if (distanceIndex == 0){
                valueMap.put("value", -1);
            }else {
                valueMap.put("value", _approDistVersusValues[distanceIndex]);
            }

            options.add(valueMap);

        }

        return options;

    }

    /**
     * Two rows, "No" and "Yes", whose Boolean values feed approachPenalty directly.
     */
    private List<Map<String, Object>> createApproachDuffOptions() throws Throwable {

        List<Map<String, Object>> options = new ArrayList<>();

        for (int duffIndex = 0; duffIndex < _approPenaltyVersusTerms.length; duffIndex++){

            Map<String, Object> valueMap = new HashMap<>();

            valueMap.put("text2", _approPenaltyVersusTerms[duffIndex]);
            valueMap.put("value", _approPenaltyVersusValues[duffIndex]);
            options.add(valueMap);

        }

        return options;

    }

    /**
     * Builds the approach lie rows from par. Holes above par 3 get all five lies including "none";
     * par 3 or lower gets only "tee", because the tee shot is the approach there.
     */
    private List<Map<String, Object>> createApproachLieOptions(int par) throws Throwable {

        List<Map<String, Object>> options = new ArrayList<>();

        // Example: par 4 yields values none, tee, fairway, rough, sand; par 3 yields only tee.
        if (par > 3){

            for (int lieIndex = 0; lieIndex < _approLieVersusValues.length; lieIndex++){
                Map<String, Object> valueMap = new HashMap<>();
                valueMap.put("text2", _approLieVersusTerms[lieIndex]);
                valueMap.put("value", _approLieVersusValues[lieIndex]);
                options.add(valueMap);
            }

        }else{

            Map<String, Object> valueMap = new HashMap<>();
            valueMap.put("text2", _approLieVersusTermsPar3[0]);
            valueMap.put("value", _approLieVersusValuesPar3[0]);
            options.add(valueMap);

        }

        return options;

    }

    /**
     * Two rows with integer values 0 and 1. The sand picker callback turns the chosen value into
     * _selectedBunker by comparing it with 1, and the initial selection is passed as 1 or 0 from
     * that boolean.
     */
    private List<Map<String, Object>> createBunkerOptions() throws Throwable {

        List<Map<String, Object>> options = new ArrayList<>();

        for (int bunkerIndex = 0; bunkerIndex < 2; bunkerIndex++){

            Map<String, Object> valueMap = new HashMap<>();

            if (bunkerIndex == 0){
                valueMap.put("text2", "NO");
            }else{
                valueMap.put("text2", "YES");
            }

            valueMap.put("text1", "sand");

            // The loop index doubles as the value, so "NO" reports 0 and "YES" reports 1.
            valueMap.put("value", bunkerIndex);
            options.add(valueMap);

        }

        return options;

    }

    /**
     * Chip/pitch rows taken from the three parallel arrays, with string values none, hit or miss
     * that feed chipPitchType.
     */
    private List<Map<String, Object>> createChipPitchOptions() throws Throwable {

        List<Map<String, Object>> options = new ArrayList<>();

        for (int pitchIndex = 0; pitchIndex < _chipPitchVersusValues.length; pitchIndex++){

            Map<String, Object> valueMap = new HashMap<>();
            String s = _chipPitchVersusIcons[pitchIndex];

            // Rows with an icon show the icon plus text1; the "None" row has no icon and shows its
            // term as text2.
            if (s.length() > 0){
                valueMap.put("text1", _chipPitchVersusTerms[pitchIndex]);
                valueMap.put("icon", s);
            }else{
                valueMap.put("text2", _chipPitchVersusTerms[pitchIndex]);
            }

            valueMap.put("value", _chipPitchVersusValues[pitchIndex]);
            options.add(valueMap);

        }

        return options;

    }

    /**
     * Drive lie rows for the versus layout. Above par 3 every lie from the parallel arrays is
     * offered; at par 3 or lower a single "N/A" row with value "none" is given, so driveLie
     * becomes "none" on short holes.
     */
    private List<Map<String, Object>> createDriveLieOptions(int par) throws Throwable {

        List<Map<String, Object>> options = new ArrayList<>();

        if (par > 3){

            for (int driveIndex = 0; driveIndex < _driveVersusValues.length; driveIndex++){

                Map<String, Object> valueMap = new HashMap<>();

                if (_driveVersusTerms[driveIndex].length() > 0){
                    valueMap.put("text2", _driveVersusTerms[driveIndex]);
                }else{
                    valueMap.put("icon", _driveVersusIcons[driveIndex]);
                }

                valueMap.put("value", _driveVersusValues[driveIndex]);
                options.add(valueMap);

            }

        }else{

            // The value "none" lets maybeUpdateApproachLie force the approach lie to "tee" and
            // lets validateStrokesGainedEntry skip the drive count on short holes.
            Map<String, Object> valueMap = new HashMap<>();
            valueMap.put("text2", _driveVersusTermsPar3[0]);
            valueMap.put("value", "none");
            options.add(valueMap);

        }

        return options;

    }

    /**
     * Five drive result rows whose values are drive result type IDs rather than positions: left 4,
     * fairway 3, right 5, thin 6, fat 7. The value 3 matches the default chosen in
     * focusNextScorecard when a hole has no drive result yet.
     */
    private List<Map<String, Object>> createDriveOptions() throws Throwable{

        List<Map<String, Object>> options = new ArrayList<>();

        for (int optionIndex = 0; optionIndex < 5; optionIndex++){

            Map<String, Object> valueMap = new HashMap<>();
            int scoreValue = -1;

            if (optionIndex == 0){
                scoreValue = 4;
            }else if (optionIndex == 1){
                scoreValue = 3;
            }else if (optionIndex == 2){
                scoreValue = 5;
            }else if (optionIndex == 3){
                scoreValue = 6;
            }else if (optionIndex == 4){
                scoreValue = 7;
            }

            // Left, fairway and right carry an icon and use text1; thin and fat have empty icons
            // and use text2.
            if (optionIndex < 3){
                valueMap.put("text1", _driveTerms[optionIndex]);
            }else{
                valueMap.put("text2", _driveTerms[optionIndex]);
            }

            valueMap.put("icon", _driveIcons[optionIndex]);
            valueMap.put("value", scoreValue);
            options.add(valueMap);

        }

        return options;

    }

    /**
     * One hundred first-putt rows: row 0 is "None" with value -1, and rows 1 to 99 report their
     * distance. The unit suffix follows the current player's measurement type.
     */
    private List<Map<String, Object>> createFirstPuttOptions() throws Throwable {

        List<Map<String, Object>> options = new ArrayList<>();
        SxsPlayerModel sbsPlayerModel = SxsApplication.getInstance().getCurrentPlayer();

        // Example: distanceIndex 12 gives "12m" when the measurement type is 1 and "12'"
        // otherwise, with value 12 either way.
        for (int distanceIndex = 0; distanceIndex < 100; distanceIndex++){

            Map<String, Object> valueMap = new HashMap<>();
            valueMap.put("text1", "");

            if (distanceIndex == 0){
                valueMap.put("text2", "None");
                valueMap.put("value", -1);
            } else {

                // Reads the current player once per row; a null player from getCurrentPlayer would
                // fail here on the first non-zero row.
                if (sbsPlayerModel.getMeasurementTypeId() == 1){
                    valueMap.put("text2", String.format(Locale.getDefault(), "%dm", distanceIndex));
                }else{
                    valueMap.put("text2", String.format(Locale.getDefault(), "%d'", distanceIndex));
                }

                valueMap.put("value", distanceIndex);

            }

            options.add(valueMap);

        }

        return options;

    }

    /**
     * Penalty rows 0 to 4, each with value equal to its label and text1 "pnlty".
     */
    private List<Map<String, Object>> createPenaltiesOptions() throws Throwable{

        List<Map<String, Object>> options = new ArrayList<>();

        for (int optionIndex = 0; optionIndex < 5; optionIndex++){

            Map<String, Object> valueMap = new HashMap<>();
            valueMap.put("text2", String.format(Locale.getDefault(), "%d", optionIndex));
            valueMap.put("text1", "pnlty");
            valueMap.put("value", optionIndex);
            options.add(valueMap);

        }

        return options;

    }

    /**
     * Putt rows 0 to 6 for the main layout; the versus layout uses createVersusPuttsOptions, which
     * also offers "Picked Up".
     */
    private List<Map<String, Object>> createPuttsOptions() throws Throwable {

        List<Map<String, Object>> options = new ArrayList<>();

        for (int optionIndex = 0; optionIndex < 7; optionIndex++){

            Map<String, Object> valueMap = new HashMap<>();
            valueMap.put("text2", String.format(Locale.getDefault(), "%d", optionIndex));
            valueMap.put("text1", "putts");
            valueMap.put("value", optionIndex);
            options.add(valueMap);

        }

        return options;

    }

    private List<Map<String, Object>> createSandOptions() throws Throwable {

        List<Map<String, Object>> options = new ArrayList<>();

        for (int sandIndex = 0; sandIndex < _bunkerVersusValues.length; sandIndex++){

            Map<String, Object> valueMap = new HashMap<>();
            String s = _bunkerVersusIcons[sandIndex];

            if (s.length() > 0){
                valueMap.put("text1", _bunkerVersusTerms[sandIndex]);
                valueMap.put("icon", s);
            }else{
                valueMap.put("text2", _bunkerVersusTerms[sandIndex]);
            }

            valueMap.put("value", _bunkerVersusValues[sandIndex]);
            options.add(valueMap);

        }

        return options;

    }

    /**
     * Score rows for strokes 1 to 15, labelled by their relation to the focused hole's par. The
     * index 4 - par + strokes maps the stroke count into _scoreTerms so that par lands on "par".
     * Ace overrides the term for one stroke on par 3, 4 and 5, and counts past the array are
     * written as "N over".
     */
    private List<Map<String, Object>> createScoreOptions() throws Throwable {

        List<Map<String, Object>> options = new ArrayList<>();

        for (int optionIndex = 1; optionIndex < 16; optionIndex++){

            Map<String, Object> valueMap = new HashMap<>();
            int par = _sxsScorecardHoleModelFocused.getPar();
            // Example par 4: 3 strokes gives index 3 "birdie", 5 gives index 5 "bogey", 1 gives
            // index 1 which becomes "ace", and 9 gives index 9, past the array, so "5 over". On
            // par 6, 1 stroke gives index -1 and an empty label.
            int scoreIndex = 4 - par + optionIndex;

            valueMap.put("text2", String.format(Locale.getDefault(), "%d", optionIndex));

            if (scoreIndex < 0){
                valueMap.put("text1", "");
            }else if (scoreIndex < _scoreTerms.length){

                String terms = _scoreTerms[scoreIndex];

                // Each condition is the index that one stroke produces for that par: 4 - 3 + 1 =
                // 2, 4 - 4 + 1 = 1, 4 - 5 + 1 = 0.
                if ((par == 3 && scoreIndex == 2) || (par == 4 && scoreIndex == 1) || (par == 5 && scoreIndex == 0)){
                    terms = "ace";
                }

                valueMap.put("text1", terms);
                valueMap.put("background", _scoreIcons[scoreIndex]);

            }else{
                // Reached once the index passes the last term: par 3 from 9 strokes ("6 over"),
                // par 4 from 9, par 5 from 10.
                valueMap.put("text1", String.format(Locale.getDefault(), "%d over", optionIndex - par));
            }

            valueMap.put("value", optionIndex);
            options.add(valueMap);

        }

        return options;

    }

    /**
     * Versus putt rows from -1 to 9. The -1 row is "Picked Up" without a text1 caption;
     * maybeUpdateFistPutt and validateStrokesGainedEntry treat negative putts as picked up.
     */
    private List<Map<String, Object>> createVersusPuttsOptions() throws Throwable {

        List<Map<String, Object>> options = new ArrayList<>();

        for (int optionIndex = -1; optionIndex < 10; optionIndex++){

            Map<String, Object> valueMap = new HashMap<>();

            if (optionIndex < 0){
                valueMap.put("text2", "Picked Up");
            }else{
                valueMap.put("text2", String.format(Locale.getDefault(), "%d", optionIndex));
                valueMap.put("text1", "putts");
            }

            valueMap.put("value", optionIndex);
            options.add(valueMap);

        }

        return options;

    }

    /**
     * Builds the same rows as createScoreOptions for the versus score picker, using the same par
     * offset, ace overrides and "N over" labels.
     */
    private List<Map<String, Object>> createVersusScoreOptions() throws Throwable {

        List<Map<String, Object>> options = new ArrayList<>();

        for (int optionIndex = 1; optionIndex < 16; optionIndex++){

            Map<String, Object> valueMap = new HashMap<>();
            int par = _sxsScorecardHoleModelFocused.getPar();
            int scoreIndex = 4 - par + optionIndex;

            valueMap.put("text2", String.format(Locale.getDefault(), "%d", optionIndex));

            if (scoreIndex < 0){
                valueMap.put("text1", "");
            }else if (scoreIndex < _scoreTerms.length){

                String s = _scoreTerms[scoreIndex];

                if ((par == 3 && scoreIndex == 2) || (par == 4 && scoreIndex == 1) || (par == 5 && scoreIndex == 0)){
                    s = "ace";
                }

                valueMap.put("text1", s);
                valueMap.put("background", _scoreIcons[scoreIndex]);
            }else{
                valueMap.put("text1", String.format(Locale.getDefault(), "%d over", optionIndex - par));
            }

            valueMap.put("value", optionIndex);
            options.add(valueMap);

        }

        return options;

    }

    /**
     * Moves focus to the first scorecard that has no hole model for _holeNumber and loads its
     * values into the selection fields. If every scorecard already has the hole, it focuses the
     * first scorecard only when shouldCreateFirst is true; otherwise both focus fields stay null,
     * which the save path in onViewClick reads as the end of entry.
     */
    private void focusNextScorecard(boolean shouldCreateFirst) throws Throwable {

        if (_sxsScorecardModels == null){
            return;
        }

        List<SxsScorecardModel> emptySbsScorecardModels = new ArrayList<>();
        _sxsScorecardModelFocused = null;
        _sxsScorecardHoleModelFocused = null;

        SxsStrokesGainedModel sbsStrokesGainedModel;
        SxsPlayerModel sbsPlayerModel;
        SxsCourseHoleTeeBoxModel sbsCourseHoleTeeBoxModel;

        // Gathers scorecards still missing this hole, in list order. On save the hole is stored
        // with setSbsScorecardHoleModel before this runs again with false.
        for (SxsScorecardModel scorecardModel : _sxsScorecardModels){
            if (scorecardModel.getSbsScorecardHoleModelByHoleNum(_holeNumber) == null){
                emptySbsScorecardModels.add(scorecardModel);
            }
        }

        if (emptySbsScorecardModels.size() > 0){

            _sxsScorecardModelFocused = emptySbsScorecardModels.get(0);
            _sxsScorecardHoleModelFocused = _sxsScorecardModelFocused.getSbsScorecardHoleModelByHoleNum(_holeNumber);

            if (_sxsScorecardHoleModelFocused == null){
                _sxsScorecardHoleModelFocused = SxsScorecardHoleModel.createSbsScorecardHoleModel(_holeNumber, _sxsCourseHoleModel, _sxsScorecardModelFocused);
            }

        }else if (shouldCreateFirst){

            // Reached from onCreateView when every player already has this hole, so the first
            // scorecard is reopened for editing instead of leaving nothing focused.
            _sxsScorecardModelFocused = _sxsScorecardModels.get(0);

            _sxsScorecardHoleModelFocused = _sxsScorecardModelFocused.getSbsScorecardHoleModelByHoleNum(_holeNumber);

            if (_sxsScorecardHoleModelFocused == null){
                _sxsScorecardHoleModelFocused = SxsScorecardHoleModel.createSbsScorecardHoleModel(_holeNumber, _sxsCourseHoleModel, _sxsScorecardModelFocused);
            }

        }

        // Both focus fields are set together above, so this check also guards the hole model reads
        // below.
        if (_sxsScorecardModelFocused != null){

            _selectedScore = _sxsScorecardHoleModelFocused.getScore();

            // A stored score below 1 starts the score picker at 1, its first row.
            if (_selectedScore < 1){
                _selectedScore = 1;
            }

            _selectedPutts = _sxsScorecardHoleModelFocused.getPutts();
            _selectedPenalties = _sxsScorecardHoleModelFocused.getPenaltyStrokes();

            // A drive result type of 0 or less defaults to 3, the fairway row in
            // createDriveOptions.
            if (_sxsScorecardHoleModelFocused.getDriveResultTypeId() > 0){
                _selectedDriveResultTypeId = _sxsScorecardHoleModelFocused.getDriveResultTypeId();
            }else{
                _selectedDriveResultTypeId = 3;
            }

            _selectedBunker = _sxsScorecardHoleModelFocused.getBunkerHit();

            sbsPlayerModel = SxsApplication.getInstance().getCurrentPlayer();

            // Strokes-gained data is loaded only for a versus scorecard that belongs to the
            // signed-in player; any other scorecard clears the strokes-gained focus so
            // updateFocusedScorecardHole skips it.
            if (_sxsScorecardModelFocused.shouldUseVersus() && _sxsScorecardModelFocused.getPlayerId() == sbsPlayerModel.getPlayerId()){

                // Takes the first strokes-gained model, so _sxsStrokesGainedModels must hold at
                // least one entry whenever a versus scorecard of the current player is focused.
                sbsStrokesGainedModel = _sxsStrokesGainedModels.get(0);
                _sxsStrokesGainedHoleModelFocused = sbsStrokesGainedModel.getSxsStrokesGainedHoleModelByHoleNum(_holeNumber);

                if (_sxsStrokesGainedHoleModelFocused == null){

                    // If the course hole has no tee box for the scorecard's tee type, the lookup
                    // is retried with -1 before the new strokes-gained hole is created from that
                    // tee box's tee type.
                    sbsCourseHoleTeeBoxModel = _sxsCourseHoleModel.getSbsCourseHoleTeeBoxModel(_sxsScorecardModelFocused.getTeeTypeId());

                    if (sbsCourseHoleTeeBoxModel == null){
                        sbsCourseHoleTeeBoxModel = _sxsCourseHoleModel.getSbsCourseHoleTeeBoxModel(-1);
                    }

                    _sxsStrokesGainedHoleModelFocused = SxsStrokesGainedHoleModel.createSxsStrokesGainedHoleModel(_holeNumber, _sxsCourseHoleModel, sbsCourseHoleTeeBoxModel.getTeeTypeId());

                }

                // Putts come from the strokes-gained hole here, replacing the scorecard value read
                // above, because the versus putts picker edits this field.
                _selectedPutts = _sxsStrokesGainedHoleModelFocused.getPutts();
                firstPuttDistance = _sxsStrokesGainedHoleModelFocused.getFirstPuttDistance();
                chipPitchType = _sxsStrokesGainedHoleModelFocused.getPitchType();
                sandType = _sxsStrokesGainedHoleModelFocused.getSandType();
                approachDistance = _sxsStrokesGainedHoleModelFocused.getApproachDistance();
                approachLie = _sxsStrokesGainedHoleModelFocused.getApproachLie();
                // The model stores the duff as an int; only 1 counts as true, and
                // updateFocusedScorecardHole writes it back as 1 or 0.
                approachPenalty = _sxsStrokesGainedHoleModelFocused.getApproachPenalty() == 1;
                driveLie = _sxsStrokesGainedHoleModelFocused.getDriveLie();

            }else{
                _sxsStrokesGainedHoleModelFocused = null;
            }

        }

    }

    /**
     * Focuses the scorecard whose ID matches a tapped tab and loads its values in the same way as
     * focusNextScorecard. The fields after the loop are read from _sxsScorecardHoleModelFocused,
     * so a matching scorecard must exist in _sxsScorecardModels.
     */
    private void focusScorecard(int scorecardId) throws Throwable{

        for (SxsScorecardModel scorecardModel : _sxsScorecardModels){
            if (scorecardModel.getScorecardId() == scorecardId){
                _sxsScorecardModelFocused = scorecardModel;
                _sxsScorecardHoleModelFocused = _sxsScorecardModelFocused.getSbsScorecardHoleModelByHoleNum(_holeNumber);

                if (_sxsScorecardHoleModelFocused == null){
                    _sxsScorecardHoleModelFocused = SxsScorecardHoleModel.createSbsScorecardHoleModel(_holeNumber, _sxsCourseHoleModel, _sxsScorecardModelFocused);
                }

                break;
            }
        }

        // From here the steps repeat focusNextScorecard: a minimum score of 1, drive type default
        // 3, bunker flag, and the versus reload for the current player.
        _selectedScore = _sxsScorecardHoleModelFocused.getScore();

        if (_selectedScore < 1){
            _selectedScore = 1;
        }

        _selectedPutts = _sxsScorecardHoleModelFocused.getPutts();
        _selectedPenalties = _sxsScorecardHoleModelFocused.getPenaltyStrokes();

        if (_sxsScorecardHoleModelFocused.getDriveResultTypeId() > 0){
            _selectedDriveResultTypeId = _sxsScorecardHoleModelFocused.getDriveResultTypeId();
        }else{
            _selectedDriveResultTypeId = 3;
        }

        _selectedBunker = _sxsScorecardHoleModelFocused.getBunkerHit();

        SxsPlayerModel sbsPlayerModel = SxsApplication.getInstance().getCurrentPlayer();

        // The same player test appears in validateEntry, so the data loaded here and the
        // validation that runs later agree on which layout is in use.
        if (_sxsScorecardModelFocused.shouldUseVersus() && _sxsScorecardModelFocused.getPlayerId() == sbsPlayerModel.getPlayerId()){

            SxsStrokesGainedModel sbsStrokesGainedModel = _sxsStrokesGainedModels.get(0);
            _sxsStrokesGainedHoleModelFocused = sbsStrokesGainedModel.getSxsStrokesGainedHoleModelByHoleNum(_holeNumber);

            if (_sxsStrokesGainedHoleModelFocused == null){

                SxsCourseHoleTeeBoxModel sbsCourseHoleTeeBoxModel = _sxsCourseHoleModel.getSbsCourseHoleTeeBoxModel(_sxsScorecardModelFocused.getTeeTypeId());

                if (sbsCourseHoleTeeBoxModel == null){
                    sbsCourseHoleTeeBoxModel = _sxsCourseHoleModel.getSbsCourseHoleTeeBoxModel(-1);
                }

                _sxsStrokesGainedHoleModelFocused = SxsStrokesGainedHoleModel.createSxsStrokesGainedHoleModel(_holeNumber, _sxsCourseHoleModel, sbsCourseHoleTeeBoxModel.getTeeTypeId());

            }

            _selectedPutts = _sxsStrokesGainedHoleModelFocused.getPutts();
            firstPuttDistance = _sxsStrokesGainedHoleModelFocused.getFirstPuttDistance();
            chipPitchType = _sxsStrokesGainedHoleModelFocused.getPitchType();
            sandType = _sxsStrokesGainedHoleModelFocused.getSandType();
            approachDistance = _sxsStrokesGainedHoleModelFocused.getApproachDistance();
            approachLie = _sxsStrokesGainedHoleModelFocused.getApproachLie();
            approachPenalty = _sxsStrokesGainedHoleModelFocused.getApproachPenalty() == 1;
            driveLie = _sxsStrokesGainedHoleModelFocused.getDriveLie();

        }else{
            _sxsStrokesGainedHoleModelFocused = null;
        }
    }

    /**
     * Shows the versus glossary dialog on the main thread. When it is closed for the first time, a
     * hint explains how to reopen it, and the Hawk key is stored so the hint is shown only once.
     */
    private void goToVersusGlossary() throws Throwable{

        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {

                    VersusGlossaryDialog versusGlossaryDialog = new VersusGlossaryDialog(getContext(), new SxsRunnable<Void>() {
                        @Override
                        public void run(Void aVoid) {

                            // Hawk persists this key, so "versus-glossary-closed" survives
                            // restarts and later closes skip the alert.
                            if (!Hawk.contains("versus-glossary-closed")){
                                SxsApplication.getInstance().showAlertDialog("Tap any score header to access the glossary again", "Ok");
                                Hawk.put("versus-glossary-closed", "yes");
                            }

                        }
                    });

                    versusGlossaryDialog.show();

                }catch (Throwable t){
                    SxsErrorHelper.handleError(t);
                }

            }
        });

    }

    /**
     * Keeps approachLie consistent with driveLie after the drive changes, returning true only when
     * it changed the value so the caller knows to move the lie picker. A drive that misses the
     * fairway turns a tee or fairway approach into rough, a fairway drive forces a fairway
     * approach, and "none" forces a tee approach.
     */
    private boolean maybeUpdateApproachLie(){

        try{

            // Null lies are compared as empty strings. An empty drive lie is neither fairway nor
            // none, so it follows the missed-fairway branch.
            String safeDriveLie = driveLie != null ? driveLie : "";
            String safeApproachLie = approachLie != null ? approachLie : "";

            // Example: driveLie "bad-lie" with approachLie "fairway" sets "rough" and returns
            // true; with approachLie "sand" nothing changes and the method returns false.
            if (!safeDriveLie.equalsIgnoreCase("fairway") && !safeDriveLie.equalsIgnoreCase("none")){

                if (safeApproachLie.equalsIgnoreCase("tee") || safeApproachLie.equalsIgnoreCase("fairway")){
                    approachLie = "rough";
                    return true;
                }

            }else if (safeDriveLie.equalsIgnoreCase("fairway")){

                if (!safeApproachLie.equalsIgnoreCase("fairway")){
                    approachLie = "fairway";
                    return true;
                }

            }else if (safeDriveLie.equalsIgnoreCase("none")){

                if (!safeApproachLie.equalsIgnoreCase("tee")){
                    approachLie = "tee";
                    return true;
                }

            }

        }catch (Throwable t){
            SxsErrorHelper.handleError(t);
        }

        return false;

    }

    /**
     * Clears the first putt distance to -1, the "None" row, when putts are 0 or picked up (-1) but
     * a distance is still set, and returns true so the putts callback can scroll the first-putt
     * picker back.
     */
    private boolean maybeUpdateFistPutt(){

        try{

            // Example: putts changed to 0 while firstPuttDistance is 15 sets the distance to -1
            // and returns true; with putts 2 nothing changes.
            if (_selectedPutts < 1 && firstPuttDistance > -1){
                firstPuttDistance = -1;
                return true;
            }

        }catch (Throwable t){
            SxsErrorHelper.handleError(t);
        }

        return false;

    }

    /**
     * Chooses and fills the picker layout for the focused scorecard. The depth and player test are
     * read before posting, and the view work runs on the main thread. A versus scorecard of the
     * current player uses renderVersus; otherwise a "full" depth uses renderFull, the current
     * player renderCurrentPlayer, and anyone else renderFriend.
     */
    private void render() throws Throwable {

        SxsScorecardModel sbsScorecardModel = _sxsScorecardModelFocused;

        if (sbsScorecardModel == null){
            return;
        }

        // isCurrentPlayer compares with the player ID held in prefs, while the focus and
        // validation code compare with getCurrentPlayer().
        final String scorecardDepth = sbsScorecardModel.getScorecardDepth();
        final boolean isCurrentPlayer = sbsScorecardModel.getPlayerId() == SxsApplication.getInstance().getPlayerIdFromPrefs();

        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {

                // titleTv1 is null once the views are unbound, so a render posted after
                // onDestroyView does nothing.
                if (_sxsScorecardModelFocused != null && titleTv1 != null) {

                    try {

                        titleTv1.setText(String.format(Locale.getDefault(), "Hole %d", _sxsScorecardHoleModelFocused.getHoleNum()));
                        titleTv2.setText(String.format(Locale.getDefault(), "Par %d | HCP %d", _sxsScorecardHoleModelFocused.getPar(), _sxsScorecardHoleModelFocused.getStrokeIndex()));

                        if (isCurrentPlayer && _sxsScorecardModelFocused.shouldUseVersus()){
                            playerNameTv.setVisibility(View.GONE);
                        } else {
                            playerNameTv.setText(_sxsScorecardModelFocused.getPlayerName().toUpperCase());
                            playerNameTv.setVisibility(View.VISIBLE);
                        }

                        // A lone versus scorecard gets no tab strip; otherwise the strip is shown
                        // and scrolled to the tab whose scorecard ID matches the focus, which
                        // keeps it in step when focusNextScorecard moves on after a save.
                        if (_sxsScorecardModels.size() == 1 && _sxsScorecardModelFocused.shouldUseVersus()){
                            tabLayout.setVisibility(View.GONE);
                        }else{
                            tabLayout.setVisibility(View.VISIBLE);
                            for (int index = 0; index < _sxsScorecardModels.size(); index++){
                                if (_sxsScorecardModels.get(index).getScorecardId() == _sxsScorecardModelFocused.getScorecardId()){
                                    tabLayout.setScrollPosition(index, 0, true);
                                }
                            }
                        }

                        if (_sxsScorecardModelFocused.shouldUseVersus() && isCurrentPlayer){
                            renderVersus();
                        }else{
                            if (scorecardDepth.equalsIgnoreCase("full")){
                                renderFull();
                            }else if (isCurrentPlayer){
                                renderCurrentPlayer();
                            }else{
                                renderFriend();
                            }
                        }

                    } catch (Throwable t) {
                        SxsErrorHelper.handleError(t);
                    }

                }

            }
        });

    }

    /**
     * Main layout for the signed-in player on a non-full scorecard: score and putts are always
     * usable, while penalties, drive and bunker pass shouldRequireLooper true, so without looper
     * access they show the upgrade alert instead of scrolling and are shaded gray.
     */
    private void renderCurrentPlayer() throws Throwable {

        setupPicker(mainScoreList, createScoreOptions(), true, _selectedScore, false, new SxsRunnable<Object>() {
            @Override
            public void run(Object result) {
                _selectedScore = (int) result;
            }
        });

        setupPicker(mainPuttsList, createPuttsOptions(), false, _selectedPutts, false, new SxsRunnable<Object>() {
            @Override
            public void run(Object result) {
                _selectedPutts = (int) result;
            }
        });

        // Unlike renderFull, the penalty and bunker pickers here pass shouldScroll false; drive
        // passes true in both.
        setupPicker(mainPenaltyList, createPenaltiesOptions(), false, _selectedPenalties, true, new SxsRunnable<Object>() {
            @Override
            public void run(Object result) {
                _selectedPenalties = (int) result;
            }
        });

        setupPicker(mainDriveList, createDriveOptions(), true, _selectedDriveResultTypeId, true, new SxsRunnable<Object>() {
            @Override
            public void run(Object result) {
                _selectedDriveResultTypeId = (int) result;
            }
        });

        setupPicker(mainSandList, createBunkerOptions(), false, _selectedBunker ? 1 : 0, true, new SxsRunnable<Object>() {
            @Override
            public void run(Object result) {
                _selectedBunker = (int) result == 1;
            }
        });

        mainSpinnerContainer.setVisibility(View.VISIBLE);
        versusTopSpinnerContainer.setVisibility(View.GONE);
        versusBottomSpinnerContainer.setVisibility(View.GONE);
        penaltyContainer.setVisibility(View.VISIBLE);
        driveContainer.setVisibility(View.VISIBLE);
        bunkerContainer.setVisibility(View.VISIBLE);

        // The gray background marks the pickers gated behind looper access; renderFull sets them
        // back to white, since these views are reused across focus changes.
        mainPenaltyList.setBackgroundColor(getContext().getColor(R.color.gray_bg));
        mainDriveList.setBackgroundColor(getContext().getColor(R.color.gray_bg));
        mainSandList.setBackgroundColor(getContext().getColor(R.color.gray_bg));

    }

    /**
     * Layout for another player's non-full scorecard: only score and putts are shown, and
     * updateFocusedScorecardHole writes only those two fields for such scorecards.
     */
    private void renderFriend() throws Throwable{

        setupPicker(mainScoreList, createScoreOptions(), true, _selectedScore, false, new SxsRunnable<Object>() {
            @Override
            public void run(Object result) {
                _selectedScore = (int) result;
            }
        });

        setupPicker(mainPuttsList, createPuttsOptions(), false, _selectedPutts, false, new SxsRunnable<Object>() {
            @Override
            public void run(Object result) {
                _selectedPutts = (int) result;
            }
        });

        mainSpinnerContainer.setVisibility(View.VISIBLE);
        versusTopSpinnerContainer.setVisibility(View.GONE);
        versusBottomSpinnerContainer.setVisibility(View.GONE);
        penaltyContainer.setVisibility(View.GONE);
        driveContainer.setVisibility(View.GONE);
        bunkerContainer.setVisibility(View.GONE);

    }

    /**
     * Layout for a "full" depth scorecard: all five main pickers are shown with white backgrounds.
     * Penalties, drive and bunker still require looper access through setupPicker.
     */
    private void renderFull() throws Throwable {

        setupPicker(mainScoreList, createScoreOptions(), true, _selectedScore, false, new SxsRunnable<Object>() {
            @Override
            public void run(Object result) {
                _selectedScore = (int) result;
            }
        });

        setupPicker(mainPuttsList, createPuttsOptions(), false, _selectedPutts, false, new SxsRunnable<Object>() {
            @Override
            public void run(Object result) {
                _selectedPutts = (int) result;
            }
        });

        setupPicker(mainPenaltyList, createPenaltiesOptions(), true, _selectedPenalties, true, new SxsRunnable<Object>() {
            @Override
            public void run(Object result) {
                _selectedPenalties = (int) result;
            }
        });

        setupPicker(mainDriveList, createDriveOptions(), true, _selectedDriveResultTypeId, true, new SxsRunnable<Object>() {
            @Override
            public void run(Object result) {
                _selectedDriveResultTypeId = (int) result;
            }
        });

        setupPicker(mainSandList, createBunkerOptions(), true, _selectedBunker ? 1 : 0, true, new SxsRunnable<Object>() {
            @Override
            public void run(Object result) {
                _selectedBunker = (int) result == 1;
            }
        });

        mainSpinnerContainer.setVisibility(View.VISIBLE);
        versusTopSpinnerContainer.setVisibility(View.GONE);
        versusBottomSpinnerContainer.setVisibility(View.GONE);
        penaltyContainer.setVisibility(View.VISIBLE);
        driveContainer.setVisibility(View.VISIBLE);
        bunkerContainer.setVisibility(View.VISIBLE);

        mainPenaltyList.setBackgroundColor(getContext().getColor(R.color.white));
        mainDriveList.setBackgroundColor(getContext().getColor(R.color.white));
        mainSandList.setBackgroundColor(getContext().getColor(R.color.white));

    }

    /**
     * Strokes-gained layout with nine pickers. Two callbacks adjust dependent pickers: changing
     * putts can reset the first putt, and changing the drive lie can reset the approach lie. Each
     * is then moved to its new value by updating the adapter's selection and scrolling to its
     * position.
     */
    private void renderVersus() throws Throwable {

        setupPicker(versusScoreList, createVersusScoreOptions(), true, _selectedScore, false, new SxsRunnable<Object>() {
            @Override
            public void run(Object result) {
                _selectedScore = (int) result;
            }
        });

        // The putts value may be -1 for "Picked Up", which maybeUpdateFistPutt treats like 0.
        setupPicker(versusPuttsList, createVersusPuttsOptions(), false, _selectedPutts, false, new SxsRunnable<Object>() {
            @Override
            public void run(Object result) {

                try{

                    _selectedPutts = (int)result;

                    // Only when the first putt was reset is its adapter told the new value, so its
                    // highlight and scroll position follow the change made outside its own picker.
                    if (maybeUpdateFistPutt()){

                        ScoreEntryAdapter scoreEntryAdapter = (ScoreEntryAdapter)versusFirstPuttList.getAdapter();
                        scoreEntryAdapter.setSelectedValue(firstPuttDistance);
                        int index = scoreEntryAdapter.getSelectedScrollPosition();
                        versusFirstPuttList.smoothScrollToPosition(index);

                    }

                }catch (Throwable t){
                    SxsErrorHelper.handleError(t);
                }
            }
        });

        setupPicker(versusFirstPuttList, createFirstPuttOptions(), true, firstPuttDistance, false, new SxsRunnable<Object>() {
            @Override
            public void run(Object result) {
                firstPuttDistance = (int) result;
            }
        });

        // Initial selections here are strings or a Boolean, matching the value types of the option
        // rows so the adapter can find the selected row.
        setupPicker(versusDriveList, createDriveLieOptions(_sxsScorecardHoleModelFocused.getPar()), true, driveLie, false, new SxsRunnable<Object>() {
            @Override
            public void run(Object result) {

                try{

                    driveLie = (String)result;

                    // Example: picking "lost" while the approach lie is "fairway" sets "rough" and
                    // scrolls the approach lie picker to the rough row.
                    if (maybeUpdateApproachLie()){

                        ScoreEntryAdapter scoreEntryAdapter = (ScoreEntryAdapter)versusApproachLieList.getAdapter();
                        scoreEntryAdapter.setSelectedValue(approachLie);
                        int index = scoreEntryAdapter.getSelectedScrollPosition();
                        versusApproachLieList.smoothScrollToPosition(index);

                    }

                }catch (Throwable t){
                    SxsErrorHelper.handleError(t);
                }

            }
        });

        setupPicker(versusApproachDistanceList, createApproachDistanceOptions(), true, approachDistance, false, new SxsRunnable<Object>() {
            @Override
            public void run(Object result) {
                approachDistance = (int) result;
            }
        });

        setupPicker(versusApproachLieList, createApproachLieOptions(_sxsScorecardHoleModelFocused.getPar()), true, approachLie, false, new SxsRunnable<Object>() {
            @Override
            public void run(Object result) {
                approachLie = (String) result;
            }
        });

        setupPicker(versusApproachDuffList, createApproachDuffOptions(), true, approachPenalty, false, new SxsRunnable<Object>() {
            @Override
            public void run(Object result) {
                approachPenalty = (Boolean)result;
            }
        });

        setupPicker(versusChipPitchList, createChipPitchOptions(), true, chipPitchType, false, new SxsRunnable<Object>() {
            @Override
            public void run(Object result) {
                chipPitchType = (String) result;
            }
        });

        setupPicker(versusSandList, createSandOptions(), true, sandType, false, new SxsRunnable<Object>() {
            @Override
            public void run(Object result) {
                sandType = (String)result;
            }
        });

        mainSpinnerContainer.setVisibility(View.GONE);
        versusTopSpinnerContainer.setVisibility(View.VISIBLE);
        versusBottomSpinnerContainer.setVisibility(View.VISIBLE);

    }

    /**
     * Wires one RecyclerView as a snapping vertical picker: a snap helper, a layout manager that
     * scrolls to the selection after the first layout, an adapter built from the option maps, a
     * scroll listener that reports the centred value to cb, and a touch gate for pickers that need
     * looper access. It runs again on every render, so the same view can accumulate listeners.
     */
    private void setupPicker(RecyclerView recyclerView, List<Map<String, Object>> options, boolean shouldScroll, Object selectedValue, boolean shouldRequireLooper, SxsRunnable<Object> cb) throws Throwable {

        // A picker is usable if the app reports looper access or the picker does not require it.
        final boolean isAllowed = SxsApplication.getInstance().isLooper() || !shouldRequireLooper;

        // attachToRecyclerView throws if a fling listener is already set, and render calls this
        // repeatedly for the same lists, so the snap helper is attached only the first time.
        if (recyclerView.getOnFlingListener() == null) {
            SnapHelper snapHelper = new LinearSnapHelper();
            snapHelper.attachToRecyclerView(recyclerView);
        }

        // After each completed layout, until the user has scrolled, the adapter's selected row is
        // scrolled into place after a 500 ms delay, giving the list time to measure its rows.
        recyclerView.setLayoutManager(new SnappingLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false, true){

            @Override
            public void onLayoutCompleted(RecyclerView.State state){

                super.onLayoutCompleted(state);

                // isSetup becomes true once the scroll listener sees a non-idle state, so user
                // scrolling stops this automatic repositioning.
                if (((ScoreEntryAdapter)recyclerView.getAdapter()).isSetup()){
                    return;
                }

                SxsThreadHelper.startOnMainThread(new Runnable(){

                    @Override
                    public void run(){

                        try{

                            int index = ((ScoreEntryAdapter)recyclerView.getAdapter()).getSelectedScrollPosition();
                            recyclerView.smoothScrollToPosition(index);

                        }catch (Throwable t){
                            SxsErrorHelper.handleError(t);
                        }

                    }
                }, 500);

            }

        });

        recyclerView.setHasFixedSize(true);
        // A tapped row arrives as its adapter position; a gated picker shows the upgrade alert
        // instead of moving.
        recyclerView.setAdapter(new ScoreEntryAdapter(getContext(), options, shouldScroll, selectedValue, isAllowed, new SxsRunnable<Integer>() {
            @Override
            public void run(Integer index) {

                try{

                    if (!isAllowed){
                        showUpgradeAlert();
                    }else{
                        // Scrolls to two rows above the tapped one, the same offset the scroll
                        // listener adds back when it reads the selection from the first visible
                        // row.
                        recyclerView.smoothScrollToPosition(index - 2);
                    }

                }catch (Throwable t){
                    SxsErrorHelper.handleError(t);
                }

            }
        }));

        // The new state is handled 50 ms later on the main thread. Any non-idle state marks the
        // adapter as set up; the idle state 0 reads the row two below the first visible one and
        // reports its value.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull final RecyclerView view, final int newState) {

                super.onScrollStateChanged(view, newState);

                SxsThreadHelper.startOnMainThread(new Runnable() {

                    @Override
                    public void run() {

                        try{

                            // Returning here means values are reported only when scrolling has
                            // settled, not on every intermediate state.
                            if (newState != 0){
                                ((ScoreEntryAdapter)recyclerView.getAdapter()).setIsSetup();
                                return;
                            }

                            LinearLayoutManager layoutManager = (LinearLayoutManager)view.getLayoutManager();
                            ScoreEntryAdapter adapter = (ScoreEntryAdapter)view.getAdapter();
                            // Example: first visible position 3 gives index 5, whose value goes to
                            // cb and becomes the adapter's selection.
                            int index = layoutManager.findFirstVisibleItemPosition() + 2;
                            Object selectedValue = adapter.getValueAtPosition(index);

                            if (selectedValue != null){
                                cb.run(selectedValue);
                                adapter.setSelectedValue(selectedValue);
                            }else if (index > adapter.getItemCount() - 3){
                                // A position without a value near the end, beyond itemCount - 3,
                                // pulls the list back; for example with 19 items, an index of 17
                                // or 18 scrolls to position 15.
                                view.smoothScrollToPosition(adapter.getItemCount() - 4);
                            }

                        }catch (Throwable t){
                            SxsErrorHelper.handleError(t);
                        }

                    }

                }, 50);

            }

        });

        // For gated pickers a drag is intercepted and consumed, so the list does not scroll and
        // the upgrade alert is shown instead; taps still reach the adapter's callback, which shows
        // the same alert.
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

                try{

                    // The alert is triggered by each intercepted move event of a drag.
                    if (!isAllowed && e.getAction() == MotionEvent.ACTION_MOVE){
                        showUpgradeAlert();
                        return true;
                    }

                }catch (Throwable t){
                    SxsErrorHelper.handleError(t);
                }

                return false;

            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }

        });

    }

    /**
     * Offers the looper upgrade. Only a true response logs the upgrade tap and opens the upgrade
     * flow; any other answer just closes the dialog.
     */
    private void showUpgradeAlert() {

        try {

            String message = getString(R.string.score_advanced_looper_msg);

            SxsApplication.getInstance().showAlertDialog(message, getActivity().getString(R.string.upgrade), getActivity().getString(R.string.cancel), new SxsRunnable<Boolean>() {
                @Override
                public void run(Boolean response) {

                    try {

                        if (response) {

                            SxsAnalyticsHelper.logEvent(SxsAnalyticsHelper.AnalyticsConstants.ACTION_UPGRADE_GPS_TAP);
                            SxsApplication.getInstance().goToLooperUpgrade(getActivity());

                        }

                    } catch (Throwable t) {
                        SxsErrorHelper.handleError(t);
                    }

                }
            });

        } catch (Exception e) {
            SxsErrorHelper.handleError(e);
            e.printStackTrace();
        }

    }

    /**
     * Copies the picker selections into the focused models: the strokes-gained hole when one is
     * focused, then the scorecard hole according to depth. A "full" scorecard gets score, putts,
     * drive type, bunker and penalties; any other depth gets only score and putts.
     */
    private void updateFocusedScorecardHole() throws Throwable {

        // Non-null only for a versus scorecard of the current player, as set by the focus methods.
        if (_sxsStrokesGainedHoleModelFocused != null){

            _sxsStrokesGainedHoleModelFocused.setScore(_selectedScore);
            _sxsStrokesGainedHoleModelFocused.setPutts(_selectedPutts);
            _sxsStrokesGainedHoleModelFocused.setFirstPuttDistance(firstPuttDistance);
            _sxsStrokesGainedHoleModelFocused.setPitchType(chipPitchType);
            _sxsStrokesGainedHoleModelFocused.setSandType(sandType);
            _sxsStrokesGainedHoleModelFocused.setApproachDistance(approachDistance);
            _sxsStrokesGainedHoleModelFocused.setApproachLie(approachLie);
            _sxsStrokesGainedHoleModelFocused.setApproachPenalty(approachPenalty ? 1 : 0);
            _sxsStrokesGainedHoleModelFocused.setDriveLie(driveLie);

            // Stores the hole on the first strokes-gained model, the same one the focus methods
            // read it from.
            _sxsStrokesGainedModels.get(0).setSxsStrokesGainedHoleModel(_sxsStrokesGainedHoleModelFocused);

        }

        // Putts written here may be -1 from the versus "Picked Up" row, since _selectedPutts is
        // shared by both layouts.
        if (_sxsScorecardModelFocused.getScorecardDepth().equalsIgnoreCase("full")){

            _sxsScorecardHoleModelFocused.setScore(_selectedScore);
            _sxsScorecardHoleModelFocused.setPutts(_selectedPutts);
            _sxsScorecardHoleModelFocused.setDriveResultTypeId(_selectedDriveResultTypeId);
            _sxsScorecardHoleModelFocused.setBunkerHit(_selectedBunker);
            _sxsScorecardHoleModelFocused.setPenaltyStrokes(_selectedPenalties);

        }else{

            _sxsScorecardHoleModelFocused.setScore(_selectedScore);
            _sxsScorecardHoleModelFocused.setPutts(_selectedPutts);

        }

        // Storing the hole on its scorecard is what makes focusNextScorecard treat this scorecard
        // as done for _holeNumber.
        _sxsScorecardModelFocused.setSbsScorecardHoleModel(_sxsScorecardHoleModelFocused);

    }

    /**
     * Runs the validator that matches the focused layout and reports through completionHandler.
     * With no problems it reports true; otherwise a dialog lists them and the handler receives the
     * negation of the response, so a true response blocks the save and a false one lets it
     * continue.
     */
    private void validateEntry(final SxsRunnable<Boolean> completionHandler) throws Throwable {

        SxsApplication sbsApplication = SxsApplication.getInstance();
        List<String> validationResults;

        if (_sxsScorecardModelFocused.shouldUseVersus() && _sxsScorecardModelFocused.getPlayerId() == sbsApplication.getCurrentPlayer().getPlayerId()){
            validationResults = validateStrokesGainedEntry();
        }else{
            validationResults = validateScoreEntry();
        }

        if (validationResults != null && validationResults.size() > 0){

            // Each strokes-gained message ends with a space, so joining with no separator still
            // reads as sentences; trim drops the last trailing space.
            String message = TextUtils.join("", validationResults).trim();

            SxsApplication.getInstance().showAlertDialog("Double-Check Your Selections", message, "Fix Problems", "Save Anyway", new SxsRunnable<Boolean>() {
                @Override
                public void run(Boolean response) {
                    // The response is inverted because the handler expects "valid", while the
                    // dialog answers with the opposite choice.
                    completionHandler.run(!response);
                }
            });

        }else{
            completionHandler.run(true);
        }

    }

    /**
     * Checks that the main pickers do not account for more strokes than the score: putts, one
     * stroke to reach the green, penalties, and one more when a bunker was hit.
     */
    private List<String> validateScoreEntry() throws Throwable {

        List<String> validationResults = new ArrayList<>();
        int numShots = _selectedScore;
        // Example: score 4, putts 2, penalties 1 and a bunker give 2 + 1 + 1 + 1 = 5, which
        // exceeds 4 and adds the message.
        int catchallShots = _selectedPutts + 1 + _selectedPenalties;

        if (_selectedBunker){
            catchallShots++;
        }

        if (catchallShots > numShots){
            validationResults.add("The sum of selections is greater than the selected score.");
        }

        return validationResults;

    }

    /**
     * Estimates the strokes implied by the versus selections and compares the total with the
     * chosen score, then adds checks on putts, first putt distance, drive, approach and short-game
     * combinations. Returns every message that applies, so several can appear at once; an empty
     * list means none apply.
     */
    private List<String> validateStrokesGainedEntry() throws Throwable {

        List<String> validationResults = new ArrayList<>();

        int numShots = _selectedScore;
        int catchallShots = 0;
        // Regulation means reaching the green in par minus 2: with par 4, score 5 and 2 putts, 5 -
        // 2 = 3 is above 2, so this is false.
        boolean didHitInRegulation = numShots - _selectedPutts <= _sxsStrokesGainedHoleModelFocused.getPar() - 2;

        // A drive counts one stroke; no-shot and penalty add one more and lost adds two, so "lost"
        // contributes 3.
        if (!driveLie.equalsIgnoreCase("none")){

            catchallShots = 1;

            if (driveLie.equalsIgnoreCase("no-shot") || driveLie.equalsIgnoreCase("penalty")){
                catchallShots += 1;
            }else if (driveLie.equalsIgnoreCase("lost")){
                catchallShots += 2;
            }

        }

        // Holes above par 4 add one stroke for the second shot before the approach.
        if (_sxsScorecardHoleModelFocused.getPar() > 4){
            catchallShots++;
        }

        // The approach counts only when both a lie and a positive distance are set; "None"
        // distance is -1.
        if (!approachLie.equalsIgnoreCase("none") && approachDistance > 0){
            catchallShots++;
        }

        if (approachPenalty){
            catchallShots++;
        }

        // One stroke for a single short-game shot when only sand or only chip/pitch is marked.
        if (sandType.equalsIgnoreCase("hit") || sandType.equalsIgnoreCase("miss")){

            if (chipPitchType.equalsIgnoreCase("none")){
                catchallShots++;
            }

        } else if (chipPitchType.equalsIgnoreCase("hit") || chipPitchType.equalsIgnoreCase("miss")){

            if (sandType.equalsIgnoreCase("none")){
                catchallShots++;
            }

        }

        // && binds tighter than ||, so this reads as (sand hit and chip miss) or (chip hit and
        // sand miss), adding 2; two misses add 3. Example: sand hit with chip miss gives 0 from
        // the block above plus 2 here.
        if (sandType.equalsIgnoreCase("hit") && chipPitchType.equalsIgnoreCase("miss") || chipPitchType.equalsIgnoreCase("hit") && sandType.equalsIgnoreCase("miss")){
            catchallShots += 2;
        } else if (chipPitchType.equalsIgnoreCase("miss") && sandType.equalsIgnoreCase("miss")){
            catchallShots += 3;
        }

        catchallShots += _selectedPutts;

        // Example over-count: par 4 with drive "lost" (3), fairway approach at 150 (1) and 2 putts
        // totals 6; a score of 5 adds the generic message and the OB/lost reminder quoting 6.
        if (catchallShots > numShots){

            // Again grouped by && first. The generic over-count message is skipped for par 4 with
            // no approach lie or par 5 with an approach lie, as long as neither short-game type is
            // a miss.
            boolean requiresShortGameShots = _sxsScorecardHoleModelFocused.getPar() == 4 && approachLie.equalsIgnoreCase("none") && !chipPitchType.equalsIgnoreCase("miss") && !sandType.equalsIgnoreCase("miss") || _sxsScorecardHoleModelFocused.getPar() == 5 && !approachLie.equalsIgnoreCase("none") && !chipPitchType.equalsIgnoreCase("miss") && !sandType.equalsIgnoreCase("miss");

            if (!requiresShortGameShots){
                validationResults.add("The sum of selections is greater than the selected score. ");
            }

            if (driveLie.equalsIgnoreCase("lost")){
                validationResults.add(String.format(Locale.getDefault(), "Expected total score is %d. Don't forget that OB/Lost balls off-the-tee are a 2-stroke penalty. ", catchallShots));
            }

            if (approachPenalty){
                validationResults.add(String.format(Locale.getDefault(), "Expected total score is %d. Remember that duffs are shots that leave you with a 50y+ 2nd approach from the hole. ", catchallShots));
            }

            if (!chipPitchType.equalsIgnoreCase("none") || !sandType.equalsIgnoreCase("none")){
                validationResults.add("When you miss the green from a chip or sand shot, we account for an additional stroke to hole out. ");
            }

        }

        // An under-count is reported only when nothing can explain the extra strokes: no
        // short-game miss, putts not picked up, no duff and no drive lie of no-shot, penalty or
        // lost.
        if (catchallShots < numShots){

            boolean requiresMissedShortGameShots = !chipPitchType.equalsIgnoreCase("miss") && !sandType.equalsIgnoreCase("miss");
            // A negative putt count (picked up) suppresses this message, since the hole's stroke
            // total is then not fully recorded.
            boolean requiresMissesOrPenalties = _selectedPutts >= 0 && !approachPenalty && !driveLie.equalsIgnoreCase("no-shot") && !driveLie.equalsIgnoreCase("penalty") && !driveLie.equalsIgnoreCase("lost");

            if (requiresMissedShortGameShots && requiresMissesOrPenalties){
                validationResults.add("The sum of selections is lower than the selected score. ");
                validationResults.add("Please check to see if you omitted a short game shot, a short game miss or a Duff/Pnlty. ");
            }

        }

        // These three checks pair putts with the first putt distance; a distance of -1 or 0 counts
        // as none.
        if (_selectedPutts == 0 && firstPuttDistance > 0){
            validationResults.add("0 is selected for Putts along with a distance for 1st Putt. ");
        }

        if (_selectedPutts < 0 && firstPuttDistance > 0){
            validationResults.add("Picked up is selected for Putts along with a distance for 1st Putt. ");
        }

        if (_selectedPutts > 0 && firstPuttDistance < 1){
            validationResults.add("One or more selected for Putts with no 1st Putt distance. ");
        }

        if (_selectedPutts > 4){
            validationResults.add("Number of Putts is outside the limit of 0-4. ");
        }

        // Drive "none" only comes from the par 3 row or the "none" row, so above par 3 it means no
        // drive was chosen.
        if (driveLie.equalsIgnoreCase("none") && _sxsStrokesGainedHoleModelFocused.getPar() > 3){
            validationResults.add("No Drive is selected on a par greater than 3. ");
        }

        if (approachLie.equalsIgnoreCase("tee")){

            if (approachDistance < 1){
                validationResults.add("No Approach Distance selected with Approach Lie selected as Tee. ");
            }

        }

        if (chipPitchType.equalsIgnoreCase("hit") && sandType.equalsIgnoreCase("hit")){
            validationResults.add("Both Chip/Pitch and Sand are marked as hit. ");
        }

        // Missing regulation with no chip, sand or duff selected needs some explanation unless the
        // drive lie itself accounts for lost strokes.
        if (!didHitInRegulation && chipPitchType.equalsIgnoreCase("none") && sandType.equalsIgnoreCase("none") && !approachPenalty){

            boolean stroke2RequiresSelection = driveLie.equalsIgnoreCase("fairway") || driveLie.equalsIgnoreCase("good-lie") || driveLie.equalsIgnoreCase("bad-lie") || driveLie.equalsIgnoreCase("none");

            if (stroke2RequiresSelection){
                validationResults.add("No GIR typically requires Approach Duff/Pnlty, Chip/Pitch or Sand selection. ");
            }

        }

        return validationResults;

    }

    /**
     * Runs the banner background change and screen tracking on a prompt thread so onCreate returns
     * without waiting for them.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {

                try {

                    SxsApplication.getInstance().getSxsNavigationActivity().setBannerAdBackground(Color.WHITE);
                    SxsAnalyticsHelper.trackScreen(getContext(), SxsAnalyticsHelper.AnalyticsConstants.ACTION_GPS_ENTER_SCORE);

                } catch (Throwable t) {
                    SxsErrorHelper.handleError(t);
                }

            }
        });

    }

    /**
     * Inflates and binds the views, focuses the first scorecard needing this hole, builds the
     * player tabs, and renders. Location updates and the first-time glossary then start on a
     * prompt thread.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle savedInstanceState) {

        View view = layoutInflater.inflate(R.layout.fragment_enter_score, parent, false);

        try {

            _unbinder = ButterKnife.bind(this, view);

            versusScoreLabel.setPaintFlags(versusScoreLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            versusPuttsLabel.setPaintFlags(versusPuttsLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            versusFirstPuttLabel.setPaintFlags(versusFirstPuttLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            versusDriveLabel.setPaintFlags(versusDriveLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            versusApproachDistanceLabel.setPaintFlags(versusApproachDistanceLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            versusApproachLieLabel.setPaintFlags(versusApproachLieLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            versusApproachDuffLabel.setPaintFlags(versusApproachDuffLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            versusChipPitchLabel.setPaintFlags(versusChipPitchLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            versusSandLabel.setPaintFlags(versusSandLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            // Focus must be set before tabs and render because render returns without drawing when
            // nothing is focused; true guarantees a focus whenever there is at least one
            // scorecard.
            focusNextScorecard(true);

            // Tabs are rebuilt from the current scorecards each time the view is created, and each
            // tab carries its scorecard ID as its tag.
            tabLayout.removeAllTabs();

            for (int index = 0; index < _sxsScorecardModels.size(); index++){

                SxsScorecardModel sbsScorecardModel = _sxsScorecardModels.get(index);
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setText(sbsScorecardModel.getPlayerInitials());
                tab.setTag(sbsScorecardModel.getScorecardId());
                tabLayout.addTab(tab);

            }

            // The listener is added after the tabs exist, so the first tab's automatic selection
            // while adding does not refocus a scorecard other than the one chosen above.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener(){

                @Override
                public void onTabSelected(TabLayout.Tab tab) {

                    try{

                        int scorecardId = (int)tab.getTag();
                        focusScorecard(scorecardId);
                        render();

                    }catch (Throwable t){
                        SxsErrorHelper.handleError(t);
                    }

                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                // Reselecting a tab also refocuses and re-renders, reloading that scorecard's
                // stored values into the pickers.
                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                    try{

                        int scorecardId = (int)tab.getTag();
                        focusScorecard(scorecardId);
                        render();

                    }catch (Throwable t){
                        SxsErrorHelper.handleError(t);
                    }

                }
            });

            // Render runs after the tab strip is filled so it can scroll the strip to the focused
            // scorecard's tab.
            render();

        } catch (Throwable t) {
            SxsErrorHelper.handleError(t);
        }

        // Runs off the creating thread. If nothing is focused, the shouldUseVersus call throws and
        // is handled like any other error.
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {

                try {

                    SxsLocationHelper sbsLocationHelper = SxsLocationHelper.getInstance();
                    sbsLocationHelper.startActiveUpdates();

                    // The glossary opens automatically only on the first versus entry; the Hawk
                    // key then prevents it from opening again on its own.
                    if (!Hawk.contains("versus-glossary-opened") && _sxsScorecardModelFocused.shouldUseVersus()){

                        goToVersusGlossary();
                        Hawk.put("versus-glossary-opened", "yes");

                    }

                } catch (Throwable t) {
                    SxsErrorHelper.handleError(t);
                }

            }
        });

        return view;

    }

    /**
     * Unbinding before super nulls the bound views, which the null check in render relies on.
     */
    @Override
    public void onDestroyView() {

        try {

            if (_unbinder != null) {
                _unbinder.unbind();
            }

        } catch (Throwable t) {
            SxsErrorHelper.handleError(t);
        }

        super.onDestroyView();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Handles close, save, the help button and the versus picker labels on a prompt thread. Save
     * validates, stores the hole, then either renders the next scorecard needing this hole or,
     * when none remains, hands the lists to the completion handler and closes. Each versus label
     * reopens the glossary.
     */
    @OnClick({R.id.btnClose, R.id.btnSaveHole, R.id.quesMarkBtn, R.id.versusScoreLabel, R.id.versusPuttsLabel, R.id.versusFirstPuttLabel, R.id.versusDriveLabel, R.id.versusApproachDistanceLabel, R.id.versusApproachLieLabel, R.id.versusApproachDuffLabel, R.id.versusChipPitchLabel, R.id.versusSandLabel})
    public void onViewClick(final View view) {

        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {

                try{

                    SxsApplication sbsApplication = SxsApplication.getInstance();
                    SxsNavigationActivity navActivity = sbsApplication.getSxsNavigationActivity();

                    switch (view.getId()){
                        case R.id.btnClose:
                            navActivity.finishFragment();
                            break;
                        case R.id.btnSaveHole:

                            SxsAnalyticsHelper.logEvent(SxsAnalyticsHelper.AnalyticsConstants.ACTION_GPS_ENTER_SCORE);

                            // The handler runs when the dialog is answered, or at once when there
                            // are no problems; false leaves the current selections on screen for
                            // correction.
                            validateEntry(new SxsRunnable<Boolean>() {
                                @Override
                                public void run(Boolean isValid) {

                                    try {

                                        if (!isValid){
                                            return;
                                        }

                                        updateFocusedScorecardHole();
                                        // false means no scorecard is reopened, so a null focus
                                        // here signals that every scorecard now has this hole.
                                        focusNextScorecard(false);

                                        // With another scorecard focused, render switches the
                                        // pickers and tab strip to it instead of closing.
                                        if (_sxsScorecardModelFocused != null){
                                            render();
                                        }else{

                                            // The results list holds the scorecard list first and
                                            // the strokes-gained list second, in that order.
                                            SxsThreadHelper.startPromptThread(new Runnable() {
                                                @Override
                                                public void run() {

                                                    try{

                                                        List<Object> results = new ArrayList<>();
                                                        results.add(_sxsScorecardModels);
                                                        results.add(_sxsStrokesGainedModels);
                                                        _completionHandler.run(results);

                                                    }catch (Throwable t){
                                                        SxsErrorHelper.handleError(t);
                                                    }

                                                }
                                            });

                                            sbsApplication.getSxsNavigationActivity().finishFragment();

                                        }

                                    }catch (Throwable t) {
                                        SxsErrorHelper.handleError(t);
                                    }

                                }
                            });

                            break;
                        case R.id.quesMarkBtn:

                            // The settings screen is started 200 ms later, after this fragment has
                            // been finished below.
                            SxsThreadHelper.startPromptThread(new Runnable() {
                                @Override
                                public void run() {

                                    try{

                                        RoundSettingsFragment roundSettingsFragment = new RoundSettingsFragment(_sxsCourseHoleModel.getCourseId());
                                        sbsApplication.getSxsNavigationActivity().startFragment(roundSettingsFragment);

                                    }catch (Throwable t){
                                        SxsErrorHelper.handleError(t);
                                    }

                                }
                            }, 200);

                            // Closes this fragment without saving the current selections.
                            navActivity.finishFragment();

                            break;
                        case R.id.versusApproachDistanceLabel:
                        case R.id.versusApproachDuffLabel:
                        case R.id.versusApproachLieLabel:
                        case R.id.versusChipPitchLabel:
                        case R.id.versusDriveLabel:
                        case R.id.versusFirstPuttLabel:
                        case R.id.versusPuttsLabel:
                        case R.id.versusSandLabel:
                        case R.id.versusScoreLabel:

                            goToVersusGlossary();

                            break;
                    }

                }catch (Throwable t){
                    SxsErrorHelper.handleError(t);
                }

            }
        });

    }

    /**
     * Called with the scorecard and strokes-gained lists once every scorecard has this hole saved;
     * it must be set before the last save.
     */
    public void setCompletionHandler(SxsRunnable<List<Object>> completionHandler){
        _completionHandler = completionHandler;
    }

    /**
     * Used by every focus and lookup call, so it must be set before the fragment view is created.
     */
    public void setHoleNumber(int holeNumber){
        _holeNumber = holeNumber;
    }

    public void setSxsCourseHoleModel(SxsCourseHoleModel sbsCourseHoleModel){
        _sxsCourseHoleModel = sbsCourseHoleModel;
    }

    /**
     * The same list object is edited in place and returned through the completion handler.
     * onCreateView iterates it to build tabs, so it must not be null by then.
     */
    public void setSxsScorecardModels(List<SxsScorecardModel> sbsScorecardModels){
        _sxsScorecardModels = sbsScorecardModels;
    }

    /**
     * Versus scorecards of the current player read and write the first element only, so the list
     * must be non-empty when such a scorecard is present.
     */
    public void setSxsStrokesGainedModels(List<SxsStrokesGainedModel> sbsStrokesGainedModels){
        _sxsStrokesGainedModels = sbsStrokesGainedModels;
    }

}

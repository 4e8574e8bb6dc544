/*
 * Shows one saved round as an editable vertical scorecard, split into front-nine and back-nine
 * tables, and saves the edits. onCreateView binds the views and sets vertical layout managers. It
 * then calls loadRound on a prompt thread, which fetches the round by id, builds the course,
 * scorecard and strokes-gained models from the round's JSON map, and then calls render to draw
 * both tables on the main thread. Tapping a cell passes its player id and hole number through
 * getScorecardForPlayer to goToScoreEntry, which opens a score entry screen for that player and
 * hole. The save buttons call saveRound, which starts both saves, and two flags make sure the
 * screen closes only after both have succeeded.
 */
package sxs.activities.you.rounds;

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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sxs.activities.SxsApplication;
import sxs.activities.helpers.SxsContentHelper;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.activities.round.scorecard.ScoreEntryFragment;
import sxs.activities.round.scorecard.ScorecardVerticalAdapter;
import sxs.extensions.SxsFragment;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsCourseHoleModel;
import sxs.models.SxsCourseModel;
import sxs.models.SxsRoundModel;
import sxs.models.SxsScorecardModel;
import sxs.models.SxsStrokesGainedModel;
import sxs.models.helpers.Facades.SxsRoundFacade;
import sxs.models.helpers.Facades.SxsScorecardFacade;
import sxs.models.helpers.Facades.SxsSearchCacheFacade;
import sxs.models.helpers.Facades.SxsStrokesGainedFacade;
import sxs.threading.SxsThreadHelper;

public class YouRoundEditFragment extends SxsFragment{

    // holds all ButterKnife view bindings
    private Unbinder _unbinder;

    /**
     * Set only by the one-argument constructor; the no-argument constructor leaves it at 0, and
     * loadRound fetches whatever id this holds.
     */
    private int _roundId;
    private SxsRoundModel _sxsRoundModel;
    private SxsCourseModel _sxsCourseModel;
    /**
     * One model per player, in the order the round data lists them; index i fills header column i
     * in both tables, up to six.
     */
    private List<SxsScorecardModel> _sxsScorecardModels;
    /**
     * Handed as a whole to every score entry screen, but saveRound sends only the element at index
     * 0.
     */
    private List<SxsStrokesGainedModel> _sxsStrokesGainedModels;

    /**
     * Each flag is set to true by its own save success callback and is never reset, so the
     * completion check in saveRound passes only once both halves of a save have reported success.
     */
    private boolean _scorecardsAreSaved = false;
    private boolean _strokesGainedsAreSaved = false;

    // BEGIN ButterKnife view bindings
    @BindView(R.id.headerLayout)
    RelativeLayout headerLayout;
    @BindView(R.id.cancelBtn)
    TextView cancelBtn;
    @BindView(R.id.saveBtn)
    TextView saveBtn;
    @BindView(R.id.dataLayout)
    NestedScrollView dataLayout;
    @BindView(R.id.verticalScorecardLayout)
    LinearLayout verticalScorecardLayout;
    @BindView(R.id.verticalFrontRv)
    RecyclerView verticalFrontRv;
    @BindView(R.id.frontVerticalChildView1)
    LinearLayout frontVerticalChildView1;
    @BindView(R.id.frontVerticalChildView2)
    LinearLayout frontVerticalChildView2;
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
    @BindView(R.id.holesTv)
    TextView holesTv;
    @BindView(R.id.parTv)
    TextView parTv;
    @BindView(R.id.hcpTv)
    TextView hcpTv;
    @BindView(R.id.verticalBackRv)
    RecyclerView verticalBackRv;
    @BindView(R.id.backVerLayoutParent)
    LinearLayout backVerLayoutParent;
    @BindView(R.id.backVerticalChildView1)
    LinearLayout backVerticalChildView1;
    @BindView(R.id.backVerticalChildView2)
    LinearLayout backVerticalChildView2;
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
    @BindView(R.id.holesTvBack)
    TextView holesTvBack;
    @BindView(R.id.parTvBack)
    TextView parTvBack;
    @BindView(R.id.hcpTvBack)
    TextView hcpTvBack;
    @BindView(com.facebook.R.id.parentPanel)
    RelativeLayout parentPanel;
    @BindView(R.id.cancelEntryBtn)
    TextView cancelEntryBtn;
    @BindView(R.id.saveEntryBtn)
    TextView saveEntryBtn;
    // END ButterKnife view bindings

    public YouRoundEditFragment(){

    }

    /**
     * Stores the id that loadRound uses to fetch the round.
     */
    public YouRoundEditFragment(int roundId){
        this._roundId = roundId;
    }

    /**
     * Linear search over the loaded scorecards, so it needs loadRound to have filled the list
     * first; the boxed id is unboxed for the == test. It returns the first scorecard whose player
     * id matches, or null when no player matches.
     */
    private SxsScorecardModel getScorecardForPlayer(int playerId) throws Throwable{

        for (SxsScorecardModel sxsScorecardModel : _sxsScorecardModels){
            Integer midPlayerId = sxsScorecardModel.getPlayerId();
            if (midPlayerId == playerId){
                return sxsScorecardModel;
            }
        }

        return null;
    }

    /**
     * Opens the score entry screen for one player at one hole. The scorecard goes in as a
     * one-element list, while the strokes-gained list passed is this fragment's own field, not a
     * new list.
     */
    private void goToScoreEntry(SxsScorecardModel sxsScorecardModel, int holeNumber) throws Throwable{
        SxsApplication sxsApplication = SxsApplication.getInstance();

        // The hole model is looked up by the tapped hole number; tapping hole 12 passes 12 both
        // here and to setHoleNumber.
        SxsCourseHoleModel sxsCourseHoleModel  = _sxsCourseModel.getSbsCourseHoleModelByHoleNum(holeNumber);

        List<SxsScorecardModel> sxsScorecardModels = new ArrayList<>();
        sxsScorecardModels.add(sxsScorecardModel);

        ScoreEntryFragment scoreEntryFragment = new ScoreEntryFragment();
        scoreEntryFragment.setSxsScorecardModels(sxsScorecardModels);
        scoreEntryFragment.setSxsStrokesGainedModels(_sxsStrokesGainedModels);
        scoreEntryFragment.setSxsCourseHoleModel(sxsCourseHoleModel);
        scoreEntryFragment.setHoleNumber(holeNumber);

        // The result list is read as scorecards at index 0 and strokes-gained models at index 1; a
        // shorter list or a wrong element type throws and is reported through the error helper.
        scoreEntryFragment.setCompletionHandler(new SxsRunnable<List<Object>>() {
            @Override
            public void run(List<Object> objects) {
                try{
                    List<SxsScorecardModel> sxsScorecardModelsResult = (List<SxsScorecardModel>)objects.get(0);
                    List<SxsStrokesGainedModel> sxsStrokesGainedModelsResult = (List<SxsStrokesGainedModel>)objects.get(1);
                }
                catch (Throwable error){
                    SxsErrorHelper.handleError(error);
                }
            }
        });

        sxsApplication.getSxsNavigationActivity().startFragment(scoreEntryFragment);
    }

    /**
     * Runs onLoaded straight away once both model lists exist, so later calls reuse the loaded
     * data. Otherwise it shows a loading dialog and fetches the round, then calls onLoaded only on
     * success. On any failure an alert is shown and onLoaded never runs, so nothing is rendered.
     */
    private void loadRound(final SxsRunnable<Void> onLoaded) throws Throwable{

        final SxsApplication sxsApplication = SxsApplication.getInstance();
        sxsApplication.getSxsNavigationActivity();

        if (_sxsScorecardModels != null
            && _sxsStrokesGainedModels != null){

            onLoaded.run(null);
            return ;
        }

        // The dialog started here is stopped on every path out of the fetch: success, a parse
        // exception, and the failure callback.
        sxsApplication.dialogStart(getString(R.string.loading_round_data));

        SxsRoundFacade.getSbsRoundModel(_roundId, new SxsRunnable<SxsRoundModel>() {
            @Override
            public void run(SxsRoundModel sxsRoundModel) {
                try{

                    _sxsRoundModel = sxsRoundModel;

                    // The course detail map is turned into the course model that supplies hole
                    // models and the hole count used to hide the back nine.
                    Map<String, Object>  mhCourseDetailJson = (Map<String, Object>)sxsRoundModel.getJsonMapValue("courseDetail");
                    _sxsCourseModel = SxsCourseModel.createSbsCourseModel(mhCourseDetailJson);

                    // A missing "scorecards" list makes the loop below throw, which lands in the
                    // catch and shows the server error alert.
                    List<Map<String, Object>> mlScorecards = (List<Map<String, Object>>)sxsRoundModel.getJsonMapValue("scorecards");
                    _sxsScorecardModels = new ArrayList<>();
                    for (Map<String, Object> mhScorecard : mlScorecards){
                        SxsScorecardModel sxsScorecardModel = (SxsScorecardModel) SxsScorecardModel.createSbsScorecardModel(mhScorecard);

                        // Convert an extras list into a map holding its first value under "config"
                        {
                            // Only the "value" of the first extras entry is kept; a list such as
                            // [{value: A}, {value: B}] becomes the map {config: A}. A null or
                            // empty list leaves the scorecard's extras unchanged.
                            List<Map<String, Object>>  mlExtras = (List<Map<String, Object>>)sxsScorecardModel.getJsonMapValue("extras");
                            if (mlExtras != null
                                    && mlExtras.size() > 0){
                                Map<String, Object> mhConfig = (Map<String, Object>)mlExtras.get(0).get("value");

                                // new style of config data.. NOTE different saved key
                                Map<String, Object> mhExtras = new HashMap<>();
                                mhExtras.put("config", mhConfig);
                                sxsScorecardModel.setJsonMapValue("extras", mhExtras);
                            }
                        }

                        _sxsScorecardModels.add(sxsScorecardModel);
                    }

                    // Parsed like the scorecards; a missing "strokesGaineds" list also ends in the
                    // catch below.
                    List<Map<String, Object>> mlStrokesGaineds = (List<Map<String, Object>>)sxsRoundModel.getJsonMapValue("strokesGaineds");
                    _sxsStrokesGainedModels = new ArrayList<>();
                    for (Map<String, Object> mhStrokesGained : mlStrokesGaineds){

                        SxsStrokesGainedModel sxsStrokesGainedModel = SxsStrokesGainedModel.createSxsStrokesGainedModel(mhStrokesGained);

                        _sxsStrokesGainedModels.add(sxsStrokesGainedModel);
                    }

                    // The dialog is closed before onLoaded, so the render that follows runs
                    // without the loading overlay.
                    sxsApplication.dialogStop();

                    onLoaded.run(null);
                }
                catch (Throwable error){
                    SxsErrorHelper.handleError(error);

                    sxsApplication.dialogStop();
                    sxsApplication.showAlertDialog(getString(R.string.err_server), getString(R.string.ok));
                }
            }
        }, new  SxsRunnable<Throwable>() {
            // Failure path of the fetch: the error is reported, the dialog closed and a generic
            // server error shown, and onLoaded is not called.
            @Override
            public void run(Throwable throwable) {
                SxsErrorHelper.handleError(throwable);

                sxsApplication.dialogStop();
                sxsApplication.showAlertDialog(getString(R.string.err_server), getString(R.string.ok));
            }
        });
    }

    /**
     * Posts the drawing to the main thread because it touches views and loadRound's callback may
     * arrive on another thread. If the front table throws, the back table is not drawn on that
     * pass.
     */
    private void render() throws Throwable{
        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {

                try{

                    renderVerticalFrontNineScorecard();
                    renderVerticalBackNineScorecard();
                }
                catch (Throwable error){
                    SxsErrorHelper.handleError(error);
                }
            }
        });
    }

    /**
     * Courses with fewer than 10 holes, such as a 9-hole course, hide the whole back-nine table
     * and return before any column work.
     */
    private void renderVerticalBackNineScorecard() throws Throwable{

        if (_sxsCourseModel.getSbsCourseHoleModels().size() < 10){
            backVerLayoutParent.setVisibility(View.GONE);
            return ;
        }

        backVerLayoutParent.setVisibility(View.VISIBLE);

        // Back Nine playerName columns
        player1BackTvVer.setVisibility(View.GONE);
        player2BackTvVer.setVisibility(View.GONE);
        player3BackTvVer.setVisibility(View.GONE);
        player4BackTvVer.setVisibility(View.GONE);
        player5BackTvVer.setVisibility(View.GONE);
        player6BackTvVer.setVisibility(View.GONE);

        // Set the width of each column the same.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // The screen width is split evenly over the player columns plus three fixed columns for
        // hole, par and handicap. For example, 1080 px with 2 players gives 1080 / 5 = 216 px per
        // column. The +3 keeps the divisor above zero even with no scorecards.
        int columnWidth = displayMetrics.widthPixels / (_sxsScorecardModels.size()+3);
        holesTvBack.getLayoutParams().width = columnWidth;
        parTvBack.getLayoutParams().width = columnWidth;
        hcpTvBack.getLayoutParams().width = columnWidth;

        // set header playerName columns and set width of columns
        for (int i = 0; i < 6; i++) {
            TextView tvPlayer= null;
            if (i==0){
                tvPlayer = player1BackTvVer;
            }
            else if(i==1){
                tvPlayer = player2BackTvVer;
            }
            else if(i==2){
                tvPlayer = player3BackTvVer;
            }
            else if(i==3){
                tvPlayer = player4BackTvVer;
            }
            else if (i==4){
                tvPlayer = player5BackTvVer;
            }
            else {
                tvPlayer = player6BackTvVer;
            }
            if(_sxsScorecardModels.size()>i){
                SxsScorecardModel sxsScorecardModel = _sxsScorecardModels.get(i);
                tvPlayer.setVisibility(View.VISIBLE);
                tvPlayer.setText(sxsScorecardModel.getPlayerInitials());
                tvPlayer.getLayoutParams().width = columnWidth;
            }
            else{
                tvPlayer.setVisibility(View.GONE);
            }
        }

        // render scorecard
        if(verticalBackRv.getAdapter() == null) {

            final ScorecardVerticalAdapter adapter = new ScorecardVerticalAdapter(getContext(), _sxsScorecardModels, _sxsCourseModel, columnWidth, false, new SxsRunnable<Map<String, Object>>() {
                @Override
                public void run(Map<String, Object> item) {
                    try{
                        // The tapped item's "playerId" and "holeNum" are cast and unboxed; a
                        // missing key throws and is reported by the catch below.
                        int playerId = (int)item.get("playerId");
                        int holeNumber = (int)item.get("holeNum");

                        SxsScorecardModel sxsScorecardModel = getScorecardForPlayer(playerId);

                        goToScoreEntry(sxsScorecardModel, holeNumber);
                    }
                    catch (Throwable error){
                        SxsErrorHelper.handleError(error);
                    }
                }
            });

            verticalBackRv.setAdapter(adapter);
        }
        else{
            verticalBackRv.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Unlike the back nine, this table is always shown, whatever the course's hole count.
     */
    private void renderVerticalFrontNineScorecard() throws Throwable{

        // Set the width of each column the same.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Uses the same width formula as the back nine, so both tables line up column for column.
        int columnWidth = displayMetrics.widthPixels / (_sxsScorecardModels.size()+3);

        // front nine playerName columns
        player1TvVer.setVisibility(View.GONE);
        player2TvVer.setVisibility(View.GONE);
        player3TvVer.setVisibility(View.GONE);
        player4TvVer.setVisibility(View.GONE);
        player5TvVer.setVisibility(View.GONE);
        player6TvVer.setVisibility(View.GONE);

        // Set the width of each column the same.
        holesTv.getLayoutParams().width = columnWidth;
        parTv.getLayoutParams().width = columnWidth;
        hcpTv.getLayoutParams().width = columnWidth;

        // set header playerName columns and set width of columns
        for (int i = 0; i < 6; i++) {
            TextView tvPlayer= null;
            if (i==0){
                tvPlayer = player1TvVer;
            }
            else if(i==1){
                tvPlayer = player2TvVer;
            }
            else if(i==2){
                tvPlayer = player3TvVer;
            }
            else if(i==3){
                tvPlayer = player4TvVer;
            }
            else if (i==4){
                tvPlayer = player5TvVer;
            }
            else {
                tvPlayer = player6TvVer;
            }
            // The same six-slot header rule as the back nine: initials at the shared width for
            // existing players, hidden otherwise.
            if(_sxsScorecardModels.size()>i){
                SxsScorecardModel sxsScorecardModel = _sxsScorecardModels.get(i);
                tvPlayer.setVisibility(View.VISIBLE);
                tvPlayer.setText(sxsScorecardModel.getPlayerInitials());
                tvPlayer.getLayoutParams().width = columnWidth;
            }
            else{
                tvPlayer.setVisibility(View.GONE);
            }
        }

        // render scorecard
        if(verticalFrontRv.getAdapter() == null) {

            final ScorecardVerticalAdapter adapter = new ScorecardVerticalAdapter(getContext(), _sxsScorecardModels, _sxsCourseModel, columnWidth, true, new SxsRunnable<Map<String, Object>>() {
                @Override
                public void run(Map<String, Object> item) {
                    try{
                        int playerId = (int)item.get("playerId");
                        int holeNumber = (int)item.get("holeNum");

                        SxsScorecardModel sxsScorecardModel = getScorecardForPlayer(playerId);

                        goToScoreEntry(sxsScorecardModel, holeNumber);
                    }
                    catch (Throwable error){
                        SxsErrorHelper.handleError(error);
                    }
                }
            });

            verticalFrontRv.setAdapter(adapter);
        }
        else{
            verticalFrontRv.getAdapter().notifyDataSetChanged();
        }

    }

    /**
     * Shows a saving dialog, then starts the scorecard save and, when there is any strokes-gained
     * data, the save of the first strokes-gained model. Each success sets its flag and runs the
     * shared check. A failure closes the dialog and shows an alert but leaves the screen open.
     */
    private void saveRound() throws Throwable{
        final SxsApplication sxsApplication = SxsApplication.getInstance();

        sxsApplication.dialogStart(getString(R.string.saving_round_data));

        // Runs after each save finishes, and does its work only when both flags are true, so
        // whichever save finishes second closes the dialog, clears the cache and leaves the
        // screen. Because the flags stay true, a retry after one half failed finishes as soon as
        // the other half succeeds.
        final SxsRunnable runnable = new SxsRunnable<Void>() {
            @Override
            public void run(Void aVoid) {
                if (_scorecardsAreSaved && _strokesGainedsAreSaved){
                    sxsApplication.dialogStop();

                    try{

                        //  Clear the needed caches that contain this round
                        SxsSearchCacheFacade.clearRoundExtendedStatsCache();

                        // Refresh the player data
                        SxsContentHelper.refreshPlayerData(new SxsRunnable<Void>() {
                            @Override
                            public void run(Void aVoid) {

                            }
                        });

                        sxsApplication.getSxsNavigationActivity().finishFragment();
                    }
                    catch (Throwable error){
                        SxsErrorHelper.handleError(error);
                    }
                }
            }
        };

        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {

                try{

                    // The whole scorecard list is saved in one call; its success callback ignores
                    // the returned list and only sets the flag.
                    SxsScorecardFacade.saveSbsScorecardModels(_sxsScorecardModels, new SxsRunnable<List<SxsScorecardModel>>() {
                        @Override
                        public void run(List<SxsScorecardModel> sxsScorecardModels) {

                            _scorecardsAreSaved = true;

                            runnable.run(null);
                        }
                    }, new SxsRunnable<Throwable>() {
                        @Override
                        public void run(Throwable throwable) {

                            SxsErrorHelper.handleError(throwable);

                            sxsApplication.dialogStop();
                            sxsApplication.showAlertDialog(getString(R.string.err_server), getString(R.string.ok));
                        }
                    });

                    // Only the model at index 0 is sent, even when the list holds more.
                    if (_sxsStrokesGainedModels.size() > 0) {
                        // On success this sets the second flag and runs the shared check, which
                        // completes the save if the scorecards have already finished.
                        SxsStrokesGainedFacade.saveSxsStrokesGainedModel(_sxsStrokesGainedModels.get(0), new SxsRunnable<Void>() {
                            @Override
                            public void run(Void aVoid) {

                                _strokesGainedsAreSaved = true;

                                runnable.run(null);
                            }
                        }, new SxsRunnable<Throwable>() {
                            @Override
                            public void run(Throwable throwable) {

                                SxsErrorHelper.handleError(throwable);

                                sxsApplication.dialogStop();
                                sxsApplication.showAlertDialog(getString(R.string.err_server), getString(R.string.ok));
                            }
                        });
                    }
                    else {

                        // With no strokes-gained data, this flag is set directly and the check
                        // runs here too, as the scorecard callback may already have run.
                        _strokesGainedsAreSaved = true;

                        runnable.run(null);
                    }
                }
                catch (Throwable error){
                    SxsErrorHelper.handleError(error);
                }
            }
        });
    }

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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated before binding, and it is returned even if any later step throws,
        // so the fragment still shows its layout.
        View view = inflater.inflate(R.layout.fragment_you_round_edit, container, false);

        try{

            // The compiler generates the bindings class at compile time.
            // You can use the generated Unbinder directly to perform unbinding yourself, or define your own method like this
            _unbinder = ButterKnife.bind(this, view);

            // Layout managers are attached here, before render attaches any adapter, because a
            // RecyclerView needs one to lay out its rows.
            verticalFrontRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

            verticalBackRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

            // Loading runs on the prompt thread and hands off to render, which moves back to the
            // main thread for the view work.
            SxsThreadHelper.startPromptThread(new Runnable() {
                @Override
                public void run() {

                    try{
                        // On repeated calls loadRound skips the fetch once both lists exist and
                        // renders the cached models straight away.
                        loadRound(new SxsRunnable<Void>() {
                            @Override
                            public void run(Void aVoid) {

                                try{
                                    render();
                                }
                                catch (Throwable error){
                                    SxsErrorHelper.handleError(error);
                                }
                            }
                        });
                    }
                    catch (Throwable error){
                        SxsErrorHelper.handleError(error);
                    }

                }
            });
        }
        catch (Throwable error){
            SxsErrorHelper.handleError(error);
        }

        return view;
    }

    @Override
    public void onDestroyView(){
        try{
            // unbind the ButterKnife views
            if (_unbinder != null){
                _unbinder.unbind();
            }
        }
        catch (Throwable error){
            SxsErrorHelper.handleError(error);
        }

        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Both button pairs act the same way: either cancel button leaves the screen without saving,
     * and either save button starts saveRound. The work runs on the prompt thread, and ids not
     * listed in the switch do nothing.
     */
    @OnClick({R.id.cancelBtn, R.id.saveBtn, R.id.cancelEntryBtn, R.id.saveEntryBtn})
    public void onViewClicked(final View view) {

        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try{
                    SxsApplication sxsApplication = SxsApplication.getInstance();

                    switch (view.getId()){

                        case R.id.cancelBtn:

                            sxsApplication.getSxsNavigationActivity().finishFragment();
                            break;

                        case R.id.saveBtn:

                            // saveRound returns once it has queued its work; the screen closes
                            // later from the completion check, not here.
                            saveRound();
                            break;

                        case R.id.cancelEntryBtn:

                            sxsApplication.getSxsNavigationActivity().finishFragment();
                            break;

                        case R.id.saveEntryBtn:

                            saveRound();
                            break;
                    }
                }
                catch (Throwable error){
                    SxsErrorHelper.handleError(error);
                }
            }
        });
    }
}

/*
 * Shows the end-of-round summary for the round held in the app's runtime model and lets the player
 * go back, save or delete it. onCreateView binds the views, styles the buttons from flow and may
 * start a banner ad. It then loads the course on a background thread and calls render, which posts
 * to the main thread to fill up to four lists from the cached scorecards. Save runs finishRound,
 * which marks the cards finished, syncs them and clears local round data; delete runs dropRound.
 * Both paths can end in a goToHome overload that stops location updates and opens either a rating
 * screen or a home navigation state.
 */
package sxs.activities.round.endround;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.elviza.android.ads.AdSize;
import com.elviza.android.ads.BannerAd;
import com.elviza.android.ads.BannerAdListener;
import com.zenrotor.R;

import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import sxs.activities.SxsApplication;
import sxs.activities.helpers.SxsAnalyticsHelper;
import sxs.activities.helpers.SxsContentHelper;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.activities.helpers.SxsLocationHelper;
import sxs.activities.helpers.output.SxsOutputFacade;
import sxs.activities.round.scorecard.NassauAdapter;
import sxs.activities.round.scorecard.ScoreSummaryAdapter;
import sxs.activities.round.scorecard.SideBetsAdapter;
import sxs.activities.round.scorecard.StrokePlayAdapter;
import sxs.extensions.SxsFragment;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsCourseModel;
import sxs.models.SxsModel;
import sxs.models.SxsRoundModel;
import sxs.models.SxsRuntimeModel;
import sxs.models.SxsScorecardModel;
import sxs.models.helpers.Facades.SxsClubShotFacade;
import sxs.models.helpers.Facades.SxsRoundFacade;
import sxs.models.helpers.Facades.SxsScorecardFacade;
import sxs.models.helpers.Facades.SxsSearchCacheFacade;
import sxs.threading.SxsThreadHelper;

public class EndRoundFragment extends SxsFragment {

    @BindView(R.id.adsLayout)
    LinearLayout adsLayout;
    @BindView(R.id.backImage)
    ImageView backImage;
    @BindView(R.id.btnContinue)
    TextView btnContinue;
    @BindView(R.id.btnDelete)
    ImageView btnDelete;
    @BindView(R.id.btnSaveClose)
    TextView btnSaveClose;
    @BindView(R.id.nassuLayout)
    LinearLayout nassuLayout;
    @BindView(R.id.nassuRv)
    RecyclerView nassuRv;
    @BindView(R.id.nassuTv)
    TextView nassuTv;
    @BindView(R.id.strokePlayTv)
    TextView strokePlayTv;
    @BindView(R.id.strokeTv1)
    TextView strokeTv1;
    @BindView(R.id.scorecardRv)
    RecyclerView scorecardRv;
    @BindView(R.id.strokePlayRv)
    RecyclerView strokePlayRv;
    @BindView(R.id.sideScoringLayout)
    LinearLayout sideScoringLayout;
    @BindView(R.id.sideScoringRv)
    RecyclerView sideScoringRv;
    @BindView(R.id.strokeplayLayout)
    LinearLayout strokeplayLayout;

    /**
     * Course for the round, set by loadRound and handed to every adapter except the side-bets one.
     * It is null until loadRound runs, and onCreateView runs loadRound before render in the same
     * background task.
     */
    private SxsCourseModel _sxsCourseModel;
    /**
     * Numeric code for the first scorecard's type, set by render from the type name. A name that
     * matches none leaves the previous value, which is 0 before any match, and renderPointsGame
     * then treats it like the points layout.
     */
    private int _scorecardType;
    private Unbinder _unbinder;
    private BannerAd _bannerAd;
    /**
     * Time of the last ad load request. initAdBanner uses it to skip a new load within 60 seconds,
     * and onCreateView clears it so each new view loads an ad.
     */
    private Date _lastBannerAdTime;
    /**
     * True when ads are shown for this view; onPause, onResume and onDestroyView touch the banner
     * only when it is set.
     */
    private boolean _showAd = false;

    /**
     * Chooses the button layout in onCreateView, so it must be set before the view is created.
     * "end-round" and "all-rounds-played" give the save-and-close style with no continue button;
     * any other value gives the save style plus a continue button.
     */
    public String flow = "";

    /**
     * Deletes the round through dropRound; its done callback closes the progress dialog and goes
     * home with no rating screen and the default (null) navigation state.
     */
    final void deleteRound() throws Throwable {
        dropRound(() -> {
            try {
                SxsApplication.getInstance().dialogStop();
                goToHome(false, false);
            } catch (Throwable ex) {
                SxsErrorHelper.handleError(ex);
            }
        });
    }

    /**
     * Deletes the round in progress, then runs done: on the server first when it has an id there,
     * then on the phone (its round, cards and shots). Delete and the watch's Delete use it.
     */
    public static void dropRound(final Runnable done) throws Throwable {
        final SxsApplication sxsApp = SxsApplication.getInstance();
        final SxsRuntimeModel runtimeModel = sxsApp.getSbsRuntimeModel();

        // Only the runtime cache is checked, so a round missing from the cache, or one with no
        // positive server id, takes the local-only branch and done runs on this thread.
        final SxsRoundModel model = runtimeModel.getCachedRound();
        if (model == null || model.getRoundId() <= 0) {
            try {
                //delete from table
                SxsRoundFacade.deleteLocalSbsRoundModel();
                SxsScorecardFacade.deleteLocalSxsScorecardModels();
                SxsClubShotFacade.deleteLocalSxsClubShotModels(null, null);
                runtimeModel.setOpenClubShotModel(null);
                done.run();
            } catch (Throwable ex) {
                SxsErrorHelper.handleError(ex);
            }
        } else {
            // Local data is deleted only in the success callback, after the server delete. If the
            // server delete fails, the local round is kept and done still runs.
            SxsRoundFacade.deleteSbsRoundModel(model.getRoundId(), new SxsRunnable<Void>() {
                @Override
                public void run(Void param) {
                    try {
                        SxsRoundFacade.deleteLocalSbsRoundModel();
                        SxsScorecardFacade.deleteLocalSxsScorecardModels();
                        SxsClubShotFacade.deleteLocalSxsClubShotModels(null, null);
                        runtimeModel.setOpenClubShotModel(null);
                        done.run();
                    } catch (Throwable ex) {
                        SxsErrorHelper.handleError(ex);
                    }
                }
            }, new SxsRunnable<Throwable>() {
                @Override
                public void run(Throwable param) {
                    SxsErrorHelper.handleError(param);
                    done.run();
                }
            });
        }

    }

    /**
     * Stops location updates, records the exit event and analytics, and closes the dialog. It then
     * opens the rating screen when showRate is set and the user has not rated yet; otherwise it
     * loads the "rounds" state for a personal round and the default state (null) for any other.
     * deleteRound passes false, false; saveRound passes true, true for non-competition rounds.
     */
    private void goToHome(boolean showRate, boolean isPersonal) throws Throwable {
        final SxsApplication sbsApp = SxsApplication.getInstance();
        SxsLocationHelper.getInstance().stopUpdates();
        SxsOutputFacade.insertExitRoundEvent();
        sbsApp.dialogStop();
        SxsAnalyticsHelper.logEvent(SxsAnalyticsHelper.AnalyticsConstants.ACTION_GPS_END_ROUND);
        if (showRate && !sbsApp.getHasRatedGalteLio()) {
            RateGalteLioFragment rateFragment = new RateGalteLioFragment();
            sbsApp.getSxsNavigationActivity().startFragment(rateFragment);
        } else {
            if(isPersonal)
                sbsApp.getSxsNavigationActivity().loadAppropriateStateForCredentialState("rounds");
            else
                sbsApp.getSxsNavigationActivity().loadAppropriateStateForCredentialState(null);
        }
    }

    /**
     * Loads a medium-rectangle banner from a background task. A call within 60000 ms of the last
     * one returns without loading: a call 30 s after a load gives diff 30000 < 60000 and is
     * skipped. The first call creates the BannerAd and its listener; later calls reuse the same
     * object.
     */
    private void initAdBanner() throws Throwable {
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Date currDate = new Date();
                    if (_lastBannerAdTime != null) {
                        long diff = currDate.getTime() - _lastBannerAdTime.getTime();
                        if (diff < 60000)
                            return;
                    }

                    // The time is stamped before the load starts, so even a load that fails blocks
                    // further attempts for a minute.
                    _lastBannerAdTime = currDate;
                    if (_bannerAd == null) {

                        _bannerAd = new BannerAd(getActivity());
                        _bannerAd.setAdSize(AdSize.MEDIUM_RECTANGLE_300_250);
                        _bannerAd.setBannerAdListener(new BannerAdListener() {
                            @Override
                            public void onBannerAdLoaded(final View view, String placement) {
                                // The loaded view is attached on the main thread. adsLayout is
                                // null once ButterKnife has unbound the view in onDestroyView, so
                                // a load that arrives late is dropped.
                                SxsThreadHelper.startOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            if (adsLayout == null)
                                                return;
                                            adsLayout.removeAllViews();
                                            adsLayout.addView(view);
                                        } catch (Throwable e) {
                                            SxsErrorHelper.handleError(e);
                                        }
                                    }
                                });
                            }

                            // Failures, clicks and closes are ignored and leave adsLayout as it
                            // was.
                            @Override
                            public void onBannerAdFailed(View view, String placement, int errorCode) {
                            }

                            @Override
                            public void onBannerAdClicked(View view, String placement) {
                            }

                            @Override
                            public void onBannerAdClosed(View view, String placement) {
                            }
                        });
                    } else
                        _bannerAd.destroyView();

                    _bannerAd.loadAd(SxsApplication.getInstance().getSxsNavigationActivity().getElvizaAdRequest(), "galtelio_android_300x250_Mid");

                } catch (Throwable tr) {
                    SxsErrorHelper.handleError(tr);
                }
            }

        }, 200);
    }

    /**
     * Must run off the main thread, which verifyBackgroundOperation checks; it stores the round's
     * course for the adapters that render builds.
     */
    private void loadRound() throws Throwable {
        SxsThreadHelper.verifyBackgroundOperation();
        SxsApplication sxsApp = SxsApplication.getInstance();
        SxsRuntimeModel sbsRuntimeModel = sxsApp.getSbsRuntimeModel();
        _sxsCourseModel = sbsRuntimeModel.getCurrentCourseForRound();
    }

    private void render() throws Throwable {
        SxsRuntimeModel runtimeModel = SxsApplication.getInstance().getSbsRuntimeModel();
        List<SxsScorecardModel> scorecardModels = runtimeModel.getCachedScorecards();
        SxsThreadHelper.startOnMainThread(() -> {
            try {
                // The list is read again inside the main-thread task. With no scorecards, all four
                // sections are hidden and nothing else runs; this is why the render helpers below
                // can call get(0) without an empty check.
                List<SxsScorecardModel> scorecardModels1 = SxsApplication.getInstance().getSbsRuntimeModel().getCachedScorecards();
                if (scorecardModels1 == null || scorecardModels1.size() < 1) {
                    scorecardRv.setVisibility(View.GONE);
                    strokeplayLayout.setVisibility(View.GONE);
                    nassuLayout.setVisibility(View.GONE);
                    sideScoringLayout.setVisibility(View.GONE);
                    return;
                }
                // Only the first scorecard decides the type code for the whole screen.
                SxsScorecardModel scorecardModel = scorecardModels1.get(0);
                // scorecard type codes: 1 stroke play, 2 stableford, 5 skins, 6 match play, 7 nassau, 8 syndicates
                if (scorecardModel.getScorecardType().equalsIgnoreCase("stroke play"))
                    _scorecardType = 1;
                else if (scorecardModel.getScorecardType().equalsIgnoreCase("skins"))
                    _scorecardType = 5;
                else if (scorecardModel.getScorecardType().equalsIgnoreCase("stableford"))
                    _scorecardType = 2;
                else if (scorecardModel.getScorecardType().equalsIgnoreCase("match play"))
                    _scorecardType = 6;
                else if (scorecardModel.getScorecardType().equalsIgnoreCase("nassau"))
                    _scorecardType = 7;
                else if (scorecardModel.getScorecardType().equalsIgnoreCase("syndicates"))
                    _scorecardType = 8;

                renderScoreSummary();
                renderPointsGame();
                renderSideBets();
            } catch (Throwable e) {
                SxsErrorHelper.handleError(e);
            }
        });

    }

    /**
     * Chooses the wager section from _scorecardType and the first card. Stroke play with a full-18
     * wager of 0 or less hides both sections, and nassau shows the nassau list. Anything else,
     * including stroke play with a positive wager, shows the stroke-play list with a skins (5),
     * holes (6) or points label. For example, "stroke play" with a full-18 wager of 5.0 shows the
     * stroke-play list labelled points.
     */
    private void renderPointsGame() throws Throwable {
        SxsRuntimeModel runtimeModel = SxsApplication.getInstance().getSbsRuntimeModel();
        SxsScorecardModel model = runtimeModel.getCachedScorecards().get(0);
        if (_scorecardType == 1 && model.getFull18Wager() <= 0) {
            strokeplayLayout.setVisibility(View.GONE);
            nassuLayout.setVisibility(View.GONE);
        } else if (_scorecardType == 7) {
            strokeplayLayout.setVisibility(View.GONE);
            nassuLayout.setVisibility(View.VISIBLE);
            // The three wagers use two decimals in the default locale: front 2, back 2 and full 4
            // give "Nassau 2.00/2.00/4.00", with the decimal separator following the locale.
            nassuTv.setText(String.format(Locale.getDefault(), "Nassau %.2f/%.2f/%.2f",
                    model.getFrontNineWager(), model.getBackNineWager(),
                    model.getFull18Wager()));
            // Each list's adapter is built once per view from the cached list and course; later
            // renders only signal a data change to the existing adapter.
            if (nassuRv.getAdapter() == null) {
                NassauAdapter adapter = new NassauAdapter(getContext(), runtimeModel.getCachedScorecards(), _sxsCourseModel);
                nassuRv.setAdapter(adapter);
            } else
                nassuRv.getAdapter().notifyDataSetChanged();

        } else {
            strokeplayLayout.setVisibility(View.VISIBLE);
            nassuLayout.setVisibility(View.GONE);
            // The header shows the card's raw type name, not the numeric code.
            strokePlayTv.setText(model.getScorecardType());
            if (_scorecardType == 5)
                strokeTv1.setText(getString(R.string.skins));
            else if (_scorecardType == 6)
                strokeTv1.setText(getString(R.string.holes));
            else
                strokeTv1.setText(getString(R.string.points));
            if (strokePlayRv.getAdapter() == null) {
                StrokePlayAdapter adapter = new StrokePlayAdapter(getContext(), runtimeModel.getCachedScorecards(), _sxsCourseModel);
                strokePlayRv.setAdapter(adapter);
            } else
                strokePlayRv.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * The score summary is filled for every non-empty scorecard list, whatever the type.
     */
    private void renderScoreSummary() throws Throwable {
        if (scorecardRv.getAdapter() == null) {
            SxsRuntimeModel runtimeModel = SxsApplication.getInstance().getSbsRuntimeModel();
            ScoreSummaryAdapter adapter = new ScoreSummaryAdapter(getContext(), runtimeModel.getCachedScorecards(), _sxsCourseModel);
            scorecardRv.setAdapter(adapter);
        } else
            scorecardRv.getAdapter().notifyDataSetChanged();

    }

    /**
     * Side bets are hidden when the first card's summary equals "none" in any letter case.
     * Otherwise the list is built from all cached cards, and this adapter gets no course.
     */
    private void renderSideBets() throws Throwable {
        SxsRuntimeModel runtimeModel = SxsApplication.getInstance().getSbsRuntimeModel();
        SxsScorecardModel model = runtimeModel.getCachedScorecards().get(0);
        if (model.getSideBetSummary().equalsIgnoreCase("none")) {
            sideScoringLayout.setVisibility(View.GONE);
            return;
        }

        sideScoringLayout.setVisibility(View.VISIBLE);
        if (sideScoringRv.getAdapter() == null) {
            SideBetsAdapter adapter = new SideBetsAdapter(getContext(), runtimeModel.getCachedScorecards());
            sideScoringRv.setAdapter(adapter);
        } else
            sideScoringRv.getAdapter().notifyDataSetChanged();
    }

    /**
     * Saves the open round, using the cached round or else the stored one. With neither, local
     * round data and caches are cleared and the default navigation state loads without a sync.
     */
    final void saveRound() throws Throwable {
        final SxsApplication sxsApp = SxsApplication.getInstance();
        final SxsRuntimeModel runtimeModel = sxsApp.getSbsRuntimeModel();

        SxsModel roundModel = runtimeModel.getCachedRound();
        if (roundModel == null)
            roundModel = SxsRoundFacade.getLocalSbsRoundModel();
        if (roundModel == null) {
            //delete from table
            SxsRoundFacade.deleteLocalSbsRoundModel();
            SxsScorecardFacade.deleteLocalSxsScorecardModels();
            SxsClubShotFacade.deleteLocalSxsClubShotModels(null, null);
            SxsSearchCacheFacade.clearRoundExtendedStatsCache();
            runtimeModel.setOpenClubShotModel(null);
            sxsApp.dialogStop();
            sxsApp.getSxsNavigationActivity().loadAppropriateStateForCredentialState(null);
            return;
        }

        boolean isCompetitionRound = false;
        int strokeScore = 0;
        // isCompetitionRound takes the "shouldUseVersus" value of the last card that has that key;
        // cards without the key leave the earlier value. For example, cards {true} then {no key}
        // give true.
        for (SxsScorecardModel model : runtimeModel.getCachedScorecards()) {
            if (strokeScore == 0) {
                strokeScore = model.getNetScore(runtimeModel.getCurrentCourseForRound());
                model.getGrossScore();
            }

            Map<String, Object> scorecardConfig = model.getScorecardConfig();
            if (scorecardConfig.containsKey("shouldUseVersus")) {
                isCompetitionRound = (boolean) scorecardConfig.get("shouldUseVersus");
            }

        }

        // When the sync fails, finishRound returns before deleting anything, so the round stays on
        // the phone and the user stays on this screen after the alert.
        final boolean roundSaved = finishRound();
        if (!roundSaved) {
            sxsApp.dialogStop();
            SxsApplication.getInstance().showAlertDialog("We were not able to save your round to our remote servers.  Please wait a minute and try again.", getString(R.string.ok));
            return;
        }

        sxsApp.dialogStop();

        // roundSaved is true at this point, so the rating screen can open. A competition round
        // passes the round's model id to it and uses the "versus-rounds" state instead of
        // "rounds".
        if (isCompetitionRound)
            goToHome(roundSaved, true, roundModel.getModelId());
        else
            goToHome(roundSaved, true);
    }

    /**
     * Ends the round in progress: its cards are marked finished and the round is synced; once the
     * server has it, the local round, cards and shots are cleared. False when the sync failed.
     * Save and the watch's End round use it.
     */
    public static boolean finishRound() throws Throwable {
        final SxsApplication sxsApp = SxsApplication.getInstance();
        final SxsRuntimeModel runtimeModel = sxsApp.getSbsRuntimeModel();
        // Every cached card is flagged finished and dirty and saved locally before the blocking
        // sync below.
        for (SxsScorecardModel model : runtimeModel.getCachedScorecards()) {
            model.setJsonMapValue("isFinished", true);
            model.isDirty = true;
            SxsScorecardFacade.saveLocalSbsScorecardModel(model);
        }

        //sync data
        runtimeModel.setRoundSyncHelperIsSyncing(false);
        runtimeModel.setIsInternetReachable(true);
        runtimeModel.setIsWifiAvailable(true);
        if (!sxsApp.getSbsRoundSyncHelper().syncRoundDataWaitUntilDone(true, true))
            return false;

        //delete from table
        SxsRoundFacade.deleteLocalSbsRoundModel();
        SxsScorecardFacade.deleteLocalSxsScorecardModels();
        SxsClubShotFacade.deleteLocalSxsClubShotModels(null, null);
        SxsSearchCacheFacade.clearRoundExtendedStatsCache();
        // The player data refresh is started with an empty callback, and this method does not wait
        // for it.
        SxsContentHelper.refreshPlayerData(new SxsRunnable<Void>() {
            @Override
            public void run(Void param) {
            }
        });
        runtimeModel.setOpenClubShotModel(null);
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // On a background task, this hides the navigation activity's own banner ad and records the
        // screen view.
        super.onCreate(savedInstanceState);

        SxsThreadHelper.startPromptThread(() -> {
            try {
                SxsApplication.getInstance().getSxsNavigationActivity().hideBannerAd();
                SxsAnalyticsHelper.trackScreen(getContext(), SxsAnalyticsHelper.AnalyticsConstants.SCREEN_END_ROUND);
            } catch (Throwable tr) {
                SxsErrorHelper.handleError(tr);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_end_round, container, false);
        try {
            // Clearing the stamp lets initAdBanner load at once for this new view, even if the
            // fragment's earlier view loaded an ad less than a minute ago.
            _lastBannerAdTime = null;
            _unbinder = ButterKnife.bind(this, view);
            scorecardRv.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            nassuRv.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            strokePlayRv.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            sideScoringRv.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

            // The round's current hole fills the continue text; hole 7 formats the
            // continue-to-hole string with 7.
            int holeNum = SxsApplication.getInstance().getSbsRuntimeModel().getCurrentCourseHoleForRound().getHoleNum();

            if (flow.equals("end-round") || flow.equals("all-rounds-played")) {
                btnSaveClose.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.green_btn_bg));
                btnSaveClose.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                btnSaveClose.setText(getString(R.string.saveclose));
                btnContinue.setVisibility(View.GONE);
            } else {
                btnSaveClose.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.green2_border_white_solid));
                btnSaveClose.setTextColor(ContextCompat.getColor(getContext(), R.color.green_btn_color));
                btnSaveClose.setText(getString(R.string.save_round));
                btnContinue.setText(String.format(getString(R.string.continue_to_hole_nr), holeNum));
                btnContinue.setVisibility(View.VISIBLE);
            }

            // Ads are shown only when isLooper() is false.
            _showAd = !SxsApplication.getInstance().isLooper();
            if (_showAd) {
                adsLayout.setVisibility(View.VISIBLE);
                initAdBanner();
            } else
                adsLayout.setVisibility(View.GONE);


        } catch (Throwable tr) {
            SxsErrorHelper.handleError(tr);
        }

        // This task runs even when the binding above failed, with any error going to the error
        // handler. loadRound must run off the main thread, and render then posts its view work
        // back.
        SxsThreadHelper.startPromptThread(() -> {
            try {
                loadRound();
                render();
            } catch (Throwable e) {
                SxsErrorHelper.handleError(e);
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the bound view fields, which the ad callback checks. The banner is
        // destroyed and nulled so the next view creates a new one.
        try {
            if (_unbinder != null)
                _unbinder.unbind();
            if (_showAd && _bannerAd != null) {
                _bannerAd.destroyView();
                _bannerAd = null;
            }
        } catch (Throwable tr) {
            SxsErrorHelper.handleError(tr);
        }

        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Pause and resume are passed to the banner only while ads are shown; onResume does so
            // through a main-thread post.
            if (_showAd && _bannerAd != null)
                _bannerAd.onPause();
        } catch (Throwable tr) {
            SxsErrorHelper.handleError(tr);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        SxsThreadHelper.startOnMainThread(() -> {
            try {
                if (_showAd && _bannerAd != null)
                    _bannerAd.onResume();
            } catch (Throwable tr) {
                SxsErrorHelper.handleError(tr);
            }
        }, 500);
    }

    @OnClick({R.id.backImage, R.id.btnContinue, R.id.btnSaveClose, R.id.btnDelete})
    public void onViewClicked(final View view) {
        // Clicks are handled on a background task. Back and continue both just close this fragment
        // and leave the round in progress. Delete and save first ask yes/no; only on yes do they
        // show a progress dialog and run the action, which is left to close that dialog.
        SxsThreadHelper.startPromptThread(() -> {
            try {
                final SxsApplication sbsApp = SxsApplication.getInstance();
                switch (view.getId()) {
                    case R.id.backImage:
                    case R.id.btnContinue:
                        SxsApplication.getInstance().getSxsNavigationActivity().finishFragment();
                        break;
                    case R.id.btnDelete:
                        SxsApplication.getInstance().showAlertDialog(getString(R.string.delete_round_msg), getString(R.string.yes), getString(R.string.no), new SxsRunnable<Boolean>() {
                            @Override
                            public void run(Boolean confirm) {
                                try {
                                    if (confirm) {
                                        sbsApp.dialogStart(getString(R.string.deleting_round_data));
                                        deleteRound();
                                    }
                                } catch (Throwable e) {
                                    SxsErrorHelper.handleError(e);
                                }
                            }
                        });
                        break;
                    case R.id.btnSaveClose:
                        SxsApplication.getInstance().showAlertDialog(getString(R.string.save_round_msg), getString(R.string.yes), getString(R.string.no), new SxsRunnable<Boolean>() {
                            @Override
                            public void run(Boolean confirm) {
                                try {
                                    if (confirm) {
                                        sbsApp.dialogStart(getString(R.string.saving_round_data));
                                        saveRound();
                                    }
                                } catch (Throwable e) {
                                    SxsErrorHelper.handleError(e);
                                }
                            }
                        });
                        break;
                }
            } catch (Throwable e) {
                SxsErrorHelper.handleError(e);
            }
        });
    }

    /**
     * Follows the same steps as the two-argument goToHome, except that the rating screen receives
     * roundId and a personal round loads the "versus-rounds" state.
     */
    private void goToHome(boolean showRate, boolean isPersonal, int roundId) throws Throwable {
        final SxsApplication sxsApp = SxsApplication.getInstance();
        SxsLocationHelper.getInstance().stopUpdates();
        SxsOutputFacade.insertExitRoundEvent();
        sxsApp.dialogStop();
        SxsAnalyticsHelper.logEvent(SxsAnalyticsHelper.AnalyticsConstants.ACTION_GPS_END_ROUND);
        if (showRate && !sxsApp.getHasRatedGalteLio()) {
            RateGalteLioFragment rateFragment = new RateGalteLioFragment(roundId);
            sxsApp.getSxsNavigationActivity().startFragment(rateFragment);
        } else {
            if(isPersonal)
                sxsApp.getSxsNavigationActivity().loadAppropriateStateForCredentialState("versus-rounds");
            else
                sxsApp.getSxsNavigationActivity().loadAppropriateStateForCredentialState(null);
        }
    }
}

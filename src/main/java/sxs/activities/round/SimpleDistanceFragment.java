package sxs.activities.round;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.rd.PageIndicatorView;
import com.zenrotor.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Nonnull;

import org.solovyev.android.checkout.Billing;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.EmptyRequestListener;
import org.solovyev.android.checkout.IntentStarter;
import org.solovyev.android.checkout.Purchase;
import org.solovyev.android.checkout.Sku;
import org.solovyev.android.checkout.UiCheckout;

import sxs.activities.SxsApplication;
import sxs.activities.SxsNavigationActivity;
import sxs.activities.helpers.SxsAnalyticsHelper;
import sxs.activities.helpers.SxsCommandHelper;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.activities.helpers.SxsLocationHelper;
import sxs.activities.helpers.output.SxsOutputFacade;
import sxs.activities.round.endround.EndRoundFragment;
import sxs.activities.round.scorecard.LandscapeScorecardActivity;
import sxs.activities.round.scorecard.ScoreEntryFragment;
import sxs.activities.round.scorecard.ScorecardFragment;
import sxs.activities.round.settings.RoundSettingsFragment;
import sxs.activities.settings.YouSettingsFragment;
import sxs.extensions.SxsFragment;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsClubModel;
import sxs.models.SxsClubShotModel;
import sxs.models.SxsCourseHoleModel;
import sxs.models.SxsCourseHoleTeeBoxModel;
import sxs.models.SxsCourseModel;
import sxs.models.SxsElevationModel;
import sxs.models.SxsForecastModel;
import sxs.models.SxsHoleNoteModel;
import sxs.models.SxsPlayerModel;
import sxs.models.SxsRoundModel;
import sxs.models.SxsRuntimeModel;
import sxs.models.SxsScorecardModel;
import sxs.models.SxsStrokesGainedModel;
import sxs.models.helpers.Facades.SxsElevationFacade;
import sxs.models.helpers.Facades.SxsForecastFacade;
import sxs.models.helpers.Facades.SxsHoleNoteFacade;
import sxs.models.helpers.Facades.SxsRuntimeFacade;
import sxs.models.helpers.Facades.SxsScorecardFacade;
import sxs.models.helpers.Facades.SxsStrokesGainedFacade;
import sxs.models.helpers.Utility.SxsMathHelper;
import sxs.models.helpers.Utility.SxsScorecardHelper;
import sxs.threading.SxsThreadHelper;

public class SimpleDistanceFragment extends SxsFragment {

    /**
     * Page selectors passed to showUpgradeAlert; each picks the page the upgrade pager opens on.
     * Callers that pass -1 match none of them, so the pager stays on whatever page it last showed.
     */
    private static int UPGRADE_GREEN_VIEW = 1;
    private static int UPGRADE_SHOT_TRACKING = 2;
    private static int UPGRADE_PLAYS_LIKE = 3;
    private static int UPGRADE_WIND_ELEVATION = 4;
    private static int UPGRADE_FRONT_BACK = 5;
    private static int UPGRADE_RECOMMENDED_CLUB = 6;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; after the
     * release the bound view fields below can no longer be used.
     */
    private Unbinder _unbinder;
    @BindView(R.id.tvHcpValueGPS)
    TextView tvHcpValueGPS;
    @BindView(R.id.tvParValueGPS)
    TextView tvParValueGPS;
    @BindView(R.id.tvHoleValueGPS)
    TextView tvHoleValueGPS;
    @BindView(R.id.tvNoDistanceShown)
    TextView tvNoDistanceShown;
    @BindView(R.id.mainLayout)
    RelativeLayout mainLayout;
    @BindView(R.id.btnBack)
    TextView btnBack;
    @BindView(R.id.btnTrackShot)
    TextView btnTrackShot;
    @BindView(R.id.btnLockBackDistance)
    TextView btnLockBackDistance;
    @BindView(R.id.btnLockFrontDistance)
    TextView btnLockFrontDistance;
    @BindView(R.id.elevationLayout)
    LinearLayout elevationLayout;
    @BindView(R.id.windLayout)
    LinearLayout windLayout;
    @BindView(R.id.bottomLayout)
    LinearLayout bottomLayout;
    @BindView(R.id.playsLikeLayout)
    LinearLayout playsLikeLayout;
    @BindView(R.id.noDistanceLayout)
    LinearLayout noDistanceLayout;
    @BindView(R.id.playDistanceLayout)
    LinearLayout playDistanceLayout;
    @BindView(R.id.tvDistance)
    TextView tvDistance;
    @BindView(R.id.holeDataParentLayout)
    RelativeLayout holeDataParentLayout;
    @BindView(R.id.topNavBar)
    RelativeLayout topNavBar;
    @BindView(R.id.parentLayout)
    RelativeLayout parentLayout;
    @BindView(R.id.tvbackDistance)
    TextView tvbackDistance;
    @BindView(R.id.tvFrontDistance)
    TextView tvFrontDistance;
    @BindView(R.id.btnHoles)
    LinearLayout btnHoles;
    @BindView(R.id.btnSettings)
    LinearLayout btnSettings;
    @BindView(R.id.tvYearlyTitlePrice)
    TextView tvYearlyTitlePrice;
    /**
     * Full-screen upgrade overlay made visible by showUpgradeAlert and hidden again by the
     * upgradeCloseBtn click or by onKeyDown.
     */
    @BindView(R.id.upgradeDialog)
    RelativeLayout upgradeDialog;
    /**
     * Holds the nine UpgradePromptFragment pages built in onCreateView; showUpgradeAlert jumps it
     * to page 0, 1, 2 or 3 depending on the feature that was tapped.
     */
    @BindView(R.id.upgradeViewPager)
    ViewPager upgradeViewPager;
    @BindView(R.id.upgradePageIndicatorView)
    PageIndicatorView upgradePageIndicatorView;
    @BindView(R.id.trackingShotLayout)
    LinearLayout trackingShotLayout;
    @BindView(R.id.tvTrackedDistance)
    TextView tvTrackedDistance;
    @BindView(R.id.tvCurrentClub)
    TextView tvCurrentClub;
    @BindView(R.id.tvPlaysLike)
    TextView tvPlaysLike;
    @BindView(R.id.tvWindValueGPS)
    TextView tvWindValueGPS;
    @BindView(R.id.tvElevationValueGPS)
    TextView tvElevationValueGPS;
    @BindView(R.id.btnPlaysLikeLocked)
    ImageView btnPlaysLikeLocked;
    @BindView(R.id.btnWindLocked)
    ImageView btnWindLocked;
    @BindView(R.id.btnElevationLocked)
    ImageView btnElevationLocked;
    @BindView(R.id.layoutPurchaseButtons)
    LinearLayout layoutPurchaseButtons;
    @BindView(R.id.layoutCard)
    LinearLayout layoutCard;
    @BindView(R.id.tvYearlySubPrice)
    TextView tvYearlySubPrice;
    @BindView(R.id.btnTermsOfSubscription)
    TextView btnTermsOfSubscription;
    @BindView(R.id.tvEndShot)
    TextView tvEndShot;
    @BindView(R.id.btnScore)
    LinearLayout btnScore;
    @BindView(R.id.txtBottomScore)
    TextView txtBottomScore;
    @BindView(R.id.btnInsights)
    ImageView btnInsights;
    @BindView(R.id.tvRecClub)
    TextView tvRecClub;
    @BindView(R.id.btnRecClubLocked)
    ImageView btnRecClubLocked;
    @BindView(R.id.rec_clubLayout)
    LinearLayout recClubLayout;

    private int _lastAccuracyType;
    private int _lastDistance;
    /**
     * Local copy of the runtime model's on-hole flag. It is set to false in onCreate and changed
     * only by the location receiver, which re-renders when the value flips. While it is false, the
     * distance, wind, elevation, plays-like and club rows are hidden or show "--".
     */
    private boolean _isOnCurrentCourseHoleForRound;
    /**
     * Read from the current player in onCreate, onResume and update(). True shows the wind,
     * elevation, plays-like and club values and lets the player track shots; false shows lock
     * icons that open the upgrade overlay.
     */
    private boolean _isLooper;
    /**
     * All hole notes for the current player and course, stored by loadHoleNotes and filtered per
     * hole by getHoleNotesForHole; null until the first load finishes.
     */
    private List<SxsHoleNoteModel> _sxsHoleNoteModels;
    /**
     * Filled in onCreate from the in-app product list by matching the yearly product code;
     * showUpgradeAlert does nothing while this is still null.
     */
    private Sku _yearlySkuDetails = null;
    /**
     * Filled in the same product-list loop as the yearly SKU by matching the monthly code; its
     * formatted price is struck through in the upgrade price line.
     */
    private Sku _monthlySkuDetails = null;
    /**
     * The application-wide runtime model that holds the cached round, current hole, location and
     * distances. It is fetched again in onCreate, loadRound and onResume, and almost every method
     * here reads from it.
     */
    private SxsRuntimeModel _sxsRuntimeModel;
    /**
     * Time the current hole was entered. It is reset whenever the hole changes or score entry
     * opens, and checkForHoleChange ignores next-hole signals that arrive within 20 seconds of it.
     */
    private Date _holeStartTime;

    private SxsCourseModel _sxsCourseModel;
    /**
     * Elevation data for the front and back course. The front model is used while the round's
     * current hole is below 10 and the back model otherwise; with no secondary course both fields
     * point to the same model. Both are loaded only for a looper player.
     */
    private SxsElevationModel _sxsElevationModelFront;
    private SxsElevationModel _sxsElevationModelBack;

    /**
     * Forecast fetched for the tee box location; onResume re-reads its current hour so the wind
     * shown follows the clock.
     */
    private SxsForecastModel _sxsForecastModel;
    /**
     * Current-hour forecast values; updateDistanceView reads its "windSpeed" and "windBearing"
     * keys.
     */
    private Map<String, Object> _sxsForecastModelCurrentHour;
    private String _yardsOrMetersAbbreviation;
    /**
     * Bearing from the player, or from the tee box when there is no location, to the green center.
     * updateDistanceView recomputes it and feeds it to the plays-like estimate; if that step
     * throws, the previous bearing is kept.
     */
    private double _azimuth;

    /**
     * Bundle key that keeps roundContinued across recreation; it is written in onSaveInstanceState
     * and read in onCreate.
     */
    private static final String ARGS_ROUND_CONTINUED = "roundContinued";
    /**
     * Number of qualifying location updates, each at least 20 seconds after entering the hole,
     * that must report the next hole before the hole is advanced. For example, the first update
     * raises _nextHoleHits to 1, which is below 2, so nothing changes; the second raises it to 2
     * and the change proceeds.
     */
    private static int NEXT_HOLE_HITS_FOR_CHANGE = 2;
    private int _nextHoleHits;
    private Billing mBilling;
    /**
     * UI checkout bound to this fragment through MyIntentStarter. It is created in onAttach,
     * started in onCreate and stopped in onDestroyView; purchaseSubscription launches the purchase
     * flow on it.
     */
    UiCheckout mCheckout;
    /**
     * Set to true by goToEndRound and restored from saved state. When it is true, the player is
     * not a looper and the current hole is 10, render, onCreate and onCreateView show the upgrade
     * overlay; showUpgradeAlert clears it on hole 10 once the yearly SKU is available.
     */
    boolean roundContinued = false;

    /**
     * Called from the location receiver on a background thread for each location update. It
     * advances to the next hole once the runtime model reports the player there while the local
     * flag still says the current hole, at least 20 seconds have passed since the hole started,
     * and the hit count has reached NEXT_HOLE_HITS_FOR_CHANGE. While a shot is open, the hit count
     * is not reset, so every later qualifying update only refreshes the tracked-shot view until
     * the shot is closed.
     */
    private void checkForHoleChange() throws Throwable {
        SxsThreadHelper.verifyBackgroundOperation();

        // A hidden fragment does no hole-change work and does not start the hole timer.
        if (!this.isVisible()) {
            return;
        }
        // Starts the timer on the first call if no hole start has been recorded yet, so the
        // 20-second wait counts from here.
        if (_holeStartTime == null) {
            _holeStartTime = new Date();
        }

        // Example: a hole entered at 10:00:00 and an update at 10:00:15 give a difference of 15000
        // ms, which is below 20000, so the method returns and the hit count stays the same.
        long holeStartTimeDiff = new Date().getTime() - _holeStartTime.getTime();
        if (holeStartTimeDiff < 20000) {
            // it has not been long enough since we last entered a hole
            return;
        }

        if (_sxsRuntimeModel.isOnNextCourseHoleForRound() && _isOnCurrentCourseHoleForRound) {
            // if we are on the next hole, and have been on this hole for more than 20 seconds, then we have probably changed holes
            // but, only do the change on the specified common number of service updates.

            _nextHoleHits++;
            if (_nextHoleHits < NEXT_HOLE_HITS_FOR_CHANGE) {
                // we are not on the next hole enough times yet
                return;
            }

            // An open tracked shot blocks the hole change, so a shot that is still being walked is
            // not cut off by the advance.
            SxsClubShotModel openClubShotModel = _sxsRuntimeModel.getOpenClubShotModel();
            if (openClubShotModel == null) {
                // without cached scorecards, advance to the next hole directly; otherwise enter the hole score
                if (_sxsRuntimeModel.getCachedScorecards() == null || _sxsRuntimeModel.getCachedScorecards().size() <= 0) {
                    // Restarts the timer for the new hole so the next automatic advance needs
                    // another 20 seconds.
                    _holeStartTime = new Date();

                    // Makes the next hole the current one by its hole number; the runtime model
                    // then reports distances for that hole.
                    _sxsRuntimeModel.setCurrentCourseHoleForRoundByHoleNum(_sxsRuntimeModel.getNextCourseHoleForRound().getHoleNum());

                    SxsCourseHoleModel currentCourseHoleForRound = _sxsRuntimeModel.getCurrentCourseHoleForRound();

                    // Redraws the screen for the new hole before the round-updated event is
                    // written.
                    renderDefaultMode();

                    SxsOutputFacade.insertRoundUpdatedEvent();

                    currentCourseHoleForRound = _sxsRuntimeModel.getCurrentCourseHoleForRound();

                    // Landing on hole 10 or hole 1 after the advance opens the end-round screen;
                    // for example, if the hole after 9 is 10, moving from 9 triggers it.
                    if (currentCourseHoleForRound.getHoleNum() == 10 || currentCourseHoleForRound.getHoleNum() == 1) {
                        goToEndRound();
                    }

                } else {
                    // With cached scorecards, the player enters the finished hole's score first;
                    // the score-entry completion handler then moves to the next hole.
                    goToScoreEntry();
                }

                // Clears the count after either branch, so a later change again needs two fresh
                // next-hole hits.
                _nextHoleHits = 0;
            } else {
                // if there is an open shot model, only update the tracked shot view
                updateTrackingShotView();
            }
        }
    }

    /**
     * Selects the notes whose course hole id matches the current hole. It returns an empty list,
     * never null, when the notes are not loaded yet or none match.
     */
    private List<SxsHoleNoteModel> getHoleNotesForHole() throws Throwable {
        List<SxsHoleNoteModel> holeNotes = new ArrayList<SxsHoleNoteModel>();
        SxsCourseHoleModel sxsCourseHoleModel = _sxsRuntimeModel.getCurrentCourseHoleForRound();
        if (_sxsHoleNoteModels != null) {
            for (SxsHoleNoteModel sxsHoleNoteModel : _sxsHoleNoteModels) {
                if (sxsHoleNoteModel.getCourseHoleId() == sxsCourseHoleModel.getCourseHoleId()) {
                    holeNotes.add(sxsHoleNoteModel);
                }
            }
        }
        return holeNotes;
    }

    /**
     * Reads the application's runtime model directly instead of _sxsRuntimeModel, so it does not
     * depend on that field having been assigned.
     */
    private SxsScorecardModel getScorecardForPlayer() throws Throwable {
        SxsApplication sxsApplication = SxsApplication.getInstance();
        SxsRuntimeModel sbsRuntimeModel = sxsApplication.getSbsRuntimeModel();
        SxsPlayerModel currentPlayer = sxsApplication.getCurrentPlayer();
        // This returns the first cached scorecard that belongs to the current player, or null if
        // there is none. A null cached list also gives null.
        if (sbsRuntimeModel.getCachedScorecards() == null) {
            return null;
        }
        for (SxsScorecardModel sxsScorecardModel : sbsRuntimeModel.getCachedScorecards()) {
            if (sxsScorecardModel.getPlayerId() == currentPlayer.getPlayerId()) {
                return sxsScorecardModel;
            }
        }
        return null;
    }

    /**
     * Besides opening the end-round screen, it marks the round as continued, so a non-looper who
     * comes back on hole 10 gets the upgrade overlay.
     */
    private void goToEndRound() throws Throwable {
        SxsNavigationActivity navigationActivity = SxsApplication.getInstance().getSxsNavigationActivity();
        navigationActivity.startFragment(new EndRoundFragment());
        roundContinued = true;
    }

    /**
     * Opens the landscape scorecard only when at least one cached scorecard exists; otherwise the
     * orientation event is ignored without any message. The rotation value comes from the
     * orientation broadcast's extra.
     */
    private void goToLandscapeScorecard(int rotation) throws Throwable {
        if (_sxsRuntimeModel.getCachedScorecards() != null && _sxsRuntimeModel.getCachedScorecards().size() >= 1) {
            Intent intent = new Intent(getActivity(), LandscapeScorecardActivity.class);
            intent.putExtra("rotation", rotation);
            startActivity(intent);
        }
    }

    private void goToPlayerSettings() throws Throwable {
        SxsApplication.getInstance().getSxsNavigationActivity().startFragment(new YouSettingsFragment());
    }

    private void goToRoundSettings() throws Throwable {
        // Passes the loaded course id, or -1 when no course is loaded yet, for example when
        // loadRound finds no selected round.
        SxsApplication.getInstance().getSxsNavigationActivity().startFragment(new RoundSettingsFragment(_sxsCourseModel != null ? _sxsCourseModel.getCourseId() : -1));
    }

    /**
     * Resets the hole timer first, so automatic hole detection waits another 20 seconds while
     * score entry is open. With scorecards present, it opens ScoreEntryFragment for the current
     * hole, and that fragment's completion handler saves the results and advances the round.
     */
    private void goToScoreEntry() throws Throwable {
        _holeStartTime = new Date();
        // if there are no cached scorecards, ask whether to add one in the round settings
        if (_sxsRuntimeModel.getCachedScorecards() == null || _sxsRuntimeModel.getCachedScorecards().size() < 1) {
            SxsApplication.getInstance().showAlertDialog("Would you like to add a scorecard to this round?", getString(R.string.yes), getString(R.string.no), new SxsRunnable<Boolean>() {
                @Override
                public void run(Boolean sender) {
                    try {
                        if (sender) {
                            goToRoundSettings();
                        }
                    } catch (Throwable e) {
                        SxsErrorHelper.handleError(e);
                    }
                }
            });
        } else {
            ScoreEntryFragment scoreEntryFragment = new ScoreEntryFragment();
            scoreEntryFragment.setSxsScorecardModels(_sxsRuntimeModel.getCachedScorecards());
            scoreEntryFragment.setSxsStrokesGainedModels(_sxsRuntimeModel.getCachedStrokesGaineds());
            scoreEntryFragment.setSxsCourseHoleModel(_sxsRuntimeModel.getCurrentCourseHoleForRound());
            scoreEntryFragment.setHoleNumber(_sxsRuntimeModel.getCurrentCourseHoleForRound().getHoleNum());

            scoreEntryFragment.setCompletionHandler(new SxsRunnable<List<Object>>() {
                @Override
                public void run(List<Object> sxsRunnable) {
                    try {
                        // The completion list carries the edited scorecards at index 0 and the
                        // strokes-gained models at index 1; each is saved locally one by one.
                        List<SxsScorecardModel> scorecards = (List<SxsScorecardModel>) sxsRunnable.get(0);
                        List<SxsStrokesGainedModel> strokesGaineds = (List<SxsStrokesGainedModel>) sxsRunnable.get(1);
                        for (SxsScorecardModel sxsScorecardModel : scorecards) {
                            SxsScorecardFacade.saveLocalSbsScorecardModel(sxsScorecardModel);
                        }
                        for (SxsStrokesGainedModel sxsStrokesGainedModel : strokesGaineds) {
                            SxsStrokesGainedFacade.saveLocalSxsStrokesGainedModel(sxsStrokesGainedModel);
                        }
                        scorecards = SxsApplication.getInstance().getSbsRuntimeModel().getCachedScorecards();
                        strokesGaineds = SxsApplication.getInstance().getSbsRuntimeModel().getCachedStrokesGaineds();

                        _holeStartTime = new Date();

                        SxsCourseHoleModel sxsCourseHoleModel = _sxsRuntimeModel.getCurrentCourseHoleForRound();
                        _sxsRuntimeModel.setCurrentCourseHoleForRoundByHoleNum(sxsCourseHoleModel.getHoleNum());

                        // Moves the round to the next hole; the hole timer was reset just above,
                        // so automatic detection waits a fresh 20 seconds.
                        sxsCourseHoleModel = _sxsRuntimeModel.getNextCourseHoleForRound();
                        _sxsRuntimeModel.setCurrentCourseHoleForRoundByHoleNum(sxsCourseHoleModel.getHoleNum());
                        sxsCourseHoleModel = _sxsRuntimeModel.getCurrentCourseHoleForRound();

                        SxsOutputFacade.insertRoundUpdatedEvent();

                        sxsCourseHoleModel = _sxsRuntimeModel.getCurrentCourseHoleForRound();
                        SxsCourseHoleTeeBoxModel sxsCourseHoleTeeBoxModel = _sxsRuntimeModel.getCurrentCourseHoleTeeBoxForRound();

                        if (sxsCourseHoleModel == null || sxsCourseHoleTeeBoxModel == null) {
                            SxsErrorHelper.handleError(new Throwable("hole not found"));
                        }

                        // if not a looper, and we are on a special hole, show the upgrade prompt
                        if (!_isLooper && (sxsCourseHoleModel.getHoleNum() == 5
                                || sxsCourseHoleModel.getHoleNum() == 10
                                || sxsCourseHoleModel.getHoleNum() == 14
                                || sxsCourseHoleModel.getHoleNum() == 18
                        )) {
                            // The overlay opens with a page index of -1, so the pager stays on its
                            // current page.
                            showUpgradeAlert(-1);
                        }

                        renderDefaultMode();

                        // Ends the round once the player's scorecard holds 9 or 18 hole entries;
                        // for example, saving the ninth hole's score gives a size of 9 and opens
                        // the end-round screen.
                        SxsScorecardModel sbsScorecardModel = getScorecardForPlayer();
                        if (sbsScorecardModel != null) {
                            if (sbsScorecardModel.getSbsScorecardHoleModels().size() == 9 ||
                                    sbsScorecardModel.getSbsScorecardHoleModels().size() == 18) {
                                goToEndRound();
                            }
                        }

                    } catch (Throwable e) {
                        SxsErrorHelper.handleError(e);
                    }
                }
            });
            // Score entry is pushed onto the navigation activity; the handler above runs when that
            // fragment completes.
            SxsApplication.getInstance().getSxsNavigationActivity().startFragment(scoreEntryFragment);
        }
    }

    /**
     * Opens the full scorecard when at least one cached scorecard exists; otherwise it asks
     * whether to add one and, on yes, opens round settings.
     */
    private void goToScorecard() throws Throwable {
        SxsNavigationActivity navigationActivity = SxsApplication.getInstance().getSxsNavigationActivity();

        // if there are no cached scorecards, ask whether to add one in the round settings
        if (_sxsRuntimeModel.getCachedScorecards() == null || _sxsRuntimeModel.getCachedScorecards().size() < 1) {
            SxsApplication.getInstance().showAlertDialog("Would you like to add a scorecard to this round?", getString(R.string.yes), getString(R.string.no), new SxsRunnable<Boolean>() {
                @Override
                public void run(Boolean sender) {
                    try {
                        if (sender) {
                            goToRoundSettings();
                        }
                    } catch (Throwable e) {
                        SxsErrorHelper.handleError(e);
                    }
                }
            });
        } else {
            navigationActivity.startFragment(new ScorecardFragment());
        }
    }

    /**
     * Shares a link built from the round id and player id by text message. A negative round id
     * makes it show the offline alert and return before any link is built.
     */
    private void goToShareRound() throws Throwable {
        SxsApplication sxsApplication = SxsApplication.getInstance();
        SxsRoundModel sbsRoundModel = _sxsRuntimeModel.getCachedRound();
        SxsPlayerModel currentPlayer = sxsApplication.getCurrentPlayer();

        if (_sxsRuntimeModel.getCachedRound().getRoundId() < 0) {
            SxsApplication.getInstance().showAlertDialog("You are currently offline so sharing will not work. Please check your connection and try again.", getString(R.string.ok));
            return;
        }

        // share round
        String url = String.format("https://courses.golfapp.example/myrounds/viewroundtrack/%d/%d", sbsRoundModel.getRoundId(), currentPlayer.getPlayerId());
        Uri uri = Uri.parse(url);
        SxsCommandHelper.openShareByTextMessage(uri, null, null);
    }

    private void goToTrackedShots() throws Throwable {
        SxsNavigationActivity navigationActivity = SxsApplication.getInstance().getSxsNavigationActivity();
        navigationActivity.startFragment(new AllShotsFragment());
    }

    private void hideHoleInfoView() throws Throwable {
        holeDataParentLayout.setVisibility(View.GONE);
    }

    private void hideTrackingShotView() throws Throwable {
        trackingShotLayout.setVisibility(View.GONE);
    }

    /**
     * Fetches the player's notes for the loaded course asynchronously; it needs _sxsCourseModel
     * set, because it reads the course id. On success it stores the list and calls render, so the
     * insights icon reflects the new notes.
     */
    private void loadHoleNotes() throws Throwable {
        SxsApplication application = SxsApplication.getInstance();
        SxsHoleNoteFacade.getSxsHoleNoteModels(application.getCurrentPlayer().getPlayerId(), _sxsCourseModel.getCourseId(),
                new SxsRunnable<List<SxsHoleNoteModel>>() {
                    @Override
                    public void run(List<SxsHoleNoteModel> sender) {
                        try {
                            _sxsHoleNoteModels = sender;
                            render();
                        } catch (Throwable e) {
                            SxsErrorHelper.handleError(e);
                        }
                    }
                },
                new SxsRunnable<Throwable>() {
                    @Override
                    public void run(Throwable sender) {
                        SxsErrorHelper.handleError(sender);
                    }
                }
        );
    }

    /**
     * Must run on a background thread. When no round is cached or its course id is below 1, it
     * opens round settings and returns without calling the completion handler. Otherwise it loads
     * the course, restores the round's saved current hole and records an enter-round event. For a
     * looper it also starts the forecast and elevation requests. These finish asynchronously, so
     * the completion handler may run before they arrive; the views show "--" until a later update
     * fills them.
     */
    private void loadRound(SxsRunnable<Void> completionHandler) {

        try {
            SxsThreadHelper.verifyBackgroundOperation();
            SxsApplication application = SxsApplication.getInstance();
            _sxsRuntimeModel = application.getSbsRuntimeModel();

            // make sure we have a round selected
            SxsRoundModel sbsRoundModel = _sxsRuntimeModel.getCachedRound();
            if (sbsRoundModel == null || sbsRoundModel.getCourseId() < 1) {
                // if no selected round, then go to round settings
                goToRoundSettings();
                return;
            } else {
                // load the course of the round and set the current hole
                _sxsCourseModel = _sxsRuntimeModel.getCurrentCourseForRound();

                // Restores the hole the round was last on, so reopening the screen continues from
                // that hole.
                _sxsRuntimeModel.setCurrentCourseHoleForRoundByHoleNum(sbsRoundModel.getCurrentHole());

                SxsCourseHoleModel currentCourseHoleForRound = _sxsRuntimeModel.getCurrentCourseHoleForRound();

                SxsOutputFacade.insertEnterRoundEvent();

                currentCourseHoleForRound = _sxsRuntimeModel.getCurrentCourseHoleForRound();
                SxsCourseHoleTeeBoxModel sbsCourseHoleTeeBoxModel = _sxsRuntimeModel.getCurrentCourseHoleTeeBoxForRound();

                SxsCourseHoleModel sbsCourseHoleNextModel = _sxsRuntimeModel.getNextCourseHoleForRound();

                if (_isLooper) {

                    // The forecast is requested for the current tee box's coordinates, and its
                    // current hour is taken as soon as it arrives.
                    Location location = sbsCourseHoleTeeBoxModel.getLocation();
                    SxsForecastFacade.getSbsForecastModel(location.getLatitude(), location.getLongitude(),
                            new SxsRunnable<SxsForecastModel>() {
                                @Override
                                public void run(SxsForecastModel sender) {
                                    try {
                                        _sxsForecastModel = sender;
                                        _sxsForecastModelCurrentHour = _sxsForecastModel.getCurrentHour();
                                    } catch (Throwable e) {
                                        SxsErrorHelper.handleError(e);
                                    }
                                }
                            },
                            new SxsRunnable<Throwable>() {
                                @Override
                                public void run(Throwable sender) {
                                    SxsErrorHelper.handleError(sender);
                                }
                            });

                    SxsElevationFacade.getSbsElevationModel(sbsRoundModel.getCourseId(), new SxsRunnable<SxsElevationModel>() {
                        @Override
                        public void run(SxsElevationModel sender) {
                            try {
                                _sxsElevationModelFront = sender;
                                // Example: a round with a secondary course id of 0 uses the one
                                // elevation model for both front and back holes.
                                if (sbsRoundModel.getCourseSecondaryId() < 1) {
                                    _sxsElevationModelBack = sender;
                                }
                            } catch (Throwable e) {
                                SxsErrorHelper.handleError(e);
                            }
                        }
                    }, new SxsRunnable<Throwable>() {
                        @Override
                        public void run(Throwable sender) {
                            SxsErrorHelper.handleError(sender);
                        }
                    });

                    // With a secondary course, the back-nine elevation model is loaded from that
                    // course, and it overwrites nothing that the front callback set.
                    if (sbsRoundModel.getCourseSecondaryId() > 0) {
                        SxsElevationFacade.getSbsElevationModel(sbsRoundModel.getCourseSecondaryId(), new SxsRunnable<SxsElevationModel>() {
                            @Override
                            public void run(SxsElevationModel sender) {
                                try {
                                    _sxsElevationModelBack = sender;
                                } catch (Throwable e) {
                                    SxsErrorHelper.handleError(e);
                                }
                            }
                        }, new SxsRunnable<Throwable>() {
                            @Override
                            public void run(Throwable sender) {
                                SxsErrorHelper.handleError(sender);
                            }
                        });
                    }
                }

                loadHoleNotes();
            }

            // Reached only after the round was found and every load was started; a thrown error
            // skips it and goes to the error helper.
            completionHandler.run(null);
        } catch (Throwable e) {
            SxsErrorHelper.handleError(e);
        }
    }

    /**
     * Shows the distance dialog on the main thread. A null result is ignored; "satellite-view"
     * stores the satellite display type, saves the runtime model and reloads the logged-in state,
     * so the navigation activity leaves this screen. The app-settings label opens player settings,
     * and "front-back" opens the upgrade overlay on its page.
     */
    private void openActionPopup() throws Throwable {

        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    DistanceDialog distanceDialog = new DistanceDialog(getContext(), "distance-only", new SxsRunnable<String>() {
                        @Override
                        public void run(String sender) {
                            if (sender == null) {
                                return;
                            }
                            try {
                                if (sender.equalsIgnoreCase("satellite-view")) {
                                    _sxsRuntimeModel.setJsonMapValue("distanceDisplayType", "satellite");
                                    SxsRuntimeFacade.saveSbsRuntimeModel(_sxsRuntimeModel, null, null);
                                    SxsApplication.getInstance().getSxsNavigationActivity().loadLoggedInState(null);
                                } else if (sender.equalsIgnoreCase(getString(R.string.app_settings))) {
                                    goToPlayerSettings();
                                } else if (sender.equalsIgnoreCase("front-back")) {
                                    showUpgradeAlert(UPGRADE_FRONT_BACK);
                                }
                            } catch (Throwable e) {
                                SxsErrorHelper.handleError(e);
                            }
                        }
                    });
                    distanceDialog.show();
                } catch (Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        });
    }

    /**
     * Shows the club-and-shots dialog for the current player. "tracked-shots" opens the
     * tracked-shot list, and every non-null result then re-renders this screen.
     */
    private void openClubOptionsPopup() throws Throwable {

        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    SxsApplication application = SxsApplication.getInstance();
                    SxsPlayerModel playerModel = application.getCurrentPlayer();

                    ShotsDialog clubActionsDialog = new ShotsDialog(getContext(), playerModel, new SxsRunnable<String>() {
                        @Override
                        public void run(String sender) {
                            if (sender == null) {
                                return;
                            }
                            try {
                                if (sender.equalsIgnoreCase("tracked-shots")) {
                                    goToTrackedShots();
                                }
                                render();
                            } catch (Throwable e) {
                                SxsErrorHelper.handleError(e);
                            }
                        }
                    });
                    clubActionsDialog.show();
                } catch (Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        });
    }

    /**
     * Shows the hole picker. A result of -1 switches to the satellite display, the same way the
     * back button does. A positive hole number makes that hole current and resets the hole timer
     * and hit counter, so automatic detection does not override the manual choice right away. Zero
     * and other negative values do nothing.
     */
    private void openHolePopup() throws Throwable {

        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    HolesDialog holeActionsDialog = new HolesDialog(getContext(), "distance-only", _sxsCourseModel, new SxsRunnable<Integer>() {
                        @Override
                        public void run(Integer sender) {

                            if (sender == null) {
                                return;
                            }
                            try {
                                if (sender == -1) {
                                    _sxsRuntimeModel.setJsonMapValue("distanceDisplayType", "satellite");
                                    SxsRuntimeFacade.saveSbsRuntimeModel(_sxsRuntimeModel, null, null);
                                    SxsApplication.getInstance().getSxsNavigationActivity().loadLoggedInState(null);
                                } else if (sender > 0) {
                                    SxsApplication.getInstance().getSbsRuntimeModel().setCurrentCourseHoleForRoundByHoleNum(sender);

                                    SxsCourseHoleModel currentCourseHoleForRound = _sxsRuntimeModel.getCurrentCourseHoleForRound();

                                    SxsOutputFacade.insertRoundUpdatedEvent();

                                    SxsCourseHoleModel sbsCourseHoleModel = _sxsRuntimeModel.getCurrentCourseHoleForRound();
                                    SxsCourseHoleTeeBoxModel courseHoleTeeBoxModel = _sxsRuntimeModel.getCurrentCourseHoleTeeBoxForRound();

                                    _holeStartTime = new Date();
                                    _nextHoleHits = 0;

                                    render();
                                }
                            } catch (Throwable e) {
                                SxsErrorHelper.handleError(e);
                            }
                        }
                    });
                    holeActionsDialog.show();
                } catch (Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        });
    }

    /**
     * The round, scorecard and hole are read on the calling background thread, and only the dialog
     * is built on the main thread. An "upgrade" result opens the overlay with no page change.
     */
    private void openInsights() throws Throwable {
        final SxsRoundModel sbsRoundModel = _sxsRuntimeModel.getCachedRound();
        final SxsScorecardModel scorecardModel = getScorecardForPlayer();
        final SxsCourseHoleModel currentCourseHoleForRound = _sxsRuntimeModel.getCurrentCourseHoleForRound();
        // The scorecard comes from getScorecardForPlayer. Its tee type is used to choose the
        // insight data; with no scorecard, the current tee box's is used.
        final int teeTypeId = scorecardModel != null ? scorecardModel.getTeeTypeId() : _sxsRuntimeModel.getCurrentCourseHoleTeeBoxForRound().getTeeTypeId();

        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    InsightsDialog insightsDialog = new InsightsDialog(getContext(), _sxsCourseModel,
                            sbsRoundModel.getCourseSecondaryId(), teeTypeId, currentCourseHoleForRound.getHoleNum(), new SxsRunnable<String>() {
                        @Override
                        public void run(String sender) {
                            if (sender == null) {
                                return;
                            }
                            if (sender.equalsIgnoreCase("upgrade")) {
                                showUpgradeAlert(-1);
                            }
                        }
                    });
                    insightsDialog.show();
                } catch (Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        });
    }

    /**
     * Maps the score dialog's label results to actions by comparing them, ignoring case, with the
     * localized string resources; an unmatched label does nothing.
     */
    private void openScorePopup() throws Throwable {

        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    ScoreDialog scoreDialog = new ScoreDialog(getContext(),_sxsRuntimeModel.getCachedScorecards(), new SxsRunnable<String>() {
                        @Override
                        public void run(String sender) {
                            if (sender == null) {
                                return;
                            }
                            try {
                                if (sender.equalsIgnoreCase(getString(R.string.full_scorecard))) {
                                    goToScorecard();
                                } else if (sender.equalsIgnoreCase(getString(R.string.score_settings))) {
                                    goToRoundSettings();
                                } else if (sender.equalsIgnoreCase(getString(R.string.end_round))) {
                                    goToEndRound();
                                } else if (sender.equalsIgnoreCase(getString(R.string.enter_hole_score))) {
                                    goToScoreEntry();
                                } else if (sender.equalsIgnoreCase(getString(R.string.share_round))) {
                                    goToShareRound();
                                }
                            } catch (Throwable e) {
                                SxsErrorHelper.handleError(e);
                            }
                        }
                    });
                    scoreDialog.show();
                } catch (Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        });
    }

    /**
     * Maps the settings overlay's result strings to actions: player settings, a help page in the
     * browser, sharing, ending the round, or loading the logged-in state with "show-home". A null
     * or unmatched result does nothing.
     */
    private void openSettingsPopup() throws Throwable {

        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    MeOverlayDialog settingsDialog = new MeOverlayDialog(getContext(), new SxsRunnable<String>() {
                        @Override
                        public void run(String sender) {
                            if (sender == null) {
                                return;
                            }
                            try {
                                if (sender.equalsIgnoreCase("app-settings")) {
                                    goToPlayerSettings();
                                } else if (sender.equalsIgnoreCase("https://help.example/category/289-round")) {
                                    SxsCommandHelper.openWebBrowser(Uri.parse("https://help.golfapp.example/category/289-round"), null, null);
                                } else if (sender.equalsIgnoreCase("share-round")) {
                                    goToShareRound();
                                } else if (sender.equalsIgnoreCase("end-round")) {
                                    goToEndRound();
                                } else if (sender.equalsIgnoreCase("home")) {
                                    SxsApplication.getInstance().getSxsNavigationActivity().loadLoggedInState("show-home");
                                }
                            } catch (Throwable e) {
                                SxsErrorHelper.handleError(e);
                            }
                        }
                    });
                    settingsDialog.show();
                } catch (Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        });
    }

    /**
     * The shot options act on the open tracked shot. "delete-shot" asks for confirmation before
     * deleting and re-rendering; "end-shot" ends the shot and re-renders at once; "change-club"
     * opens the club dialog.
     */
    private void openShotOptionsPopup() throws Throwable {

        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    ClubSettingDialog clubActionsDialog = new ClubSettingDialog(getContext(), new SxsRunnable<String>() {
                        @Override
                        public void run(String sender) {
                            try {
                                SxsApplication application = SxsApplication.getInstance();
                                if (sender == null) {
                                    return;
                                }
                                if (sender.equalsIgnoreCase("all-shots")) {
                                    goToTrackedShots();
                                } else if (sender.equalsIgnoreCase("change-club")) {
                                    openClubOptionsPopup();
                                } else if (sender.equalsIgnoreCase("delete-shot")) {
                                    SxsApplication.getInstance().showAlertDialog("Delete the current tracked shot?", getActivity().getString(R.string.yes), getActivity().getString(R.string.no), new SxsRunnable<Boolean>() {
                                        @Override
                                        public void run(Boolean sender) {
                                            try {
                                                if (sender) {
                                                    SxsApplication.getInstance().deleteOpenClubShot();
                                                    render();
                                                }
                                            } catch (Throwable e) {
                                                SxsErrorHelper.handleError(e);
                                            }
                                        }
                                    });
                                } else if (sender.equalsIgnoreCase("end-shot")) {
                                    application.endOpenClubShot();
                                    render();
                                }
                            } catch (Throwable e) {
                                SxsErrorHelper.handleError(e);
                            }
                        }
                    });
                    clubActionsDialog.show();
                } catch (Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        });
    }

    /**
     * Full redraw plus the hole-10 upgrade check. Errors are passed to the error helper here and
     * are not rethrown to the caller.
     */
    private void render() throws Throwable {

        try {
            renderDefaultMode();

            SxsCourseHoleModel currentHole = _sxsRuntimeModel.getCurrentCourseHoleForRound();

            if (roundContinued == true && !_isLooper && currentHole.getHoleNum() == 10) {
                showUpgradeAlert(-1);
            }

        } catch (Throwable e) {
            SxsErrorHelper.handleError(e);
        }
    }

    /**
     * Posts the redraw to the main thread. It makes the three main layouts visible, since
     * onCreateView hides them while the round loads. It shows the tracking-shot view only while a
     * shot is open, then refreshes the hole info and distance views.
     */
    private void renderDefaultMode() throws Throwable {

        try {
            SxsCourseHoleModel currentCourseHoleForRound = _sxsRuntimeModel.getCurrentCourseHoleForRound();
            SxsCourseHoleTeeBoxModel sbsCourseHoleTeeBoxModel = _sxsRuntimeModel.getCurrentCourseHoleTeeBoxForRound();
            SxsPlayerModel currentPlayer = SxsApplication.getInstance().getCurrentPlayer();
            SxsRoundModel sxsRoundModel = _sxsRuntimeModel.getCachedRound();
            SxsClubShotModel openClubShotModel = _sxsRuntimeModel.getOpenClubShotModel();
        } catch (Throwable e) {
            SxsErrorHelper.handleError(e);
        }

        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {

                    holeDataParentLayout.setVisibility(View.VISIBLE);
                    mainLayout.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.VISIBLE);
                    SxsClubShotModel openClubShotModel = _sxsRuntimeModel.getOpenClubShotModel();
                    if (openClubShotModel != null) {
                        renderTrackingShotView();
                    } else {
                        hideTrackingShotView();
                    }
                    renderHoleInfoView();
                    renderDistanceView();

                } catch (Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        });
    }

    /**
     * Must run on the main thread, because it changes view visibility. Wind and elevation rows are
     * hidden when the runtime model hides extended data, in tournament mode, or off the hole; the
     * plays-like and club rows also need their own settings to be on. For a looper the lock icons
     * are swapped for the values, and updateDistanceView then fills in the text.
     */
    private void renderDistanceView() throws Throwable {

        boolean playsLikeWindSpeed = _sxsRuntimeModel.getPlaysLikeWindSpeed();
        boolean shouldShowClubSuggestion = _sxsRuntimeModel.getShouldShowClubSuggestion();
        boolean shouldHideExtendedDistanceData = _sxsRuntimeModel.getShouldHideExtendedDistanceData();
        boolean tournamentMode = _sxsRuntimeModel.getTournamentMode();
        if (shouldHideExtendedDistanceData || tournamentMode || !_isOnCurrentCourseHoleForRound) {
            windLayout.setVisibility(View.GONE);
            elevationLayout.setVisibility(View.GONE);
        } else {
            windLayout.setVisibility(View.VISIBLE);
            elevationLayout.setVisibility(View.VISIBLE);
        }

        if (playsLikeWindSpeed && !tournamentMode && _isOnCurrentCourseHoleForRound){
            playsLikeLayout.setVisibility(View.VISIBLE);
        }else {
            playsLikeLayout.setVisibility(View.GONE);
        }
        if (shouldShowClubSuggestion && !tournamentMode && _isOnCurrentCourseHoleForRound){
            recClubLayout.setVisibility(View.VISIBLE);
        }else {
            recClubLayout.setVisibility(View.GONE);
        }

        if (_isLooper){
            btnPlaysLikeLocked.setVisibility(View.GONE);
            tvPlaysLike.setVisibility(View.VISIBLE);
            btnRecClubLocked.setVisibility(View.GONE);
            tvRecClub.setVisibility(View.VISIBLE);
            btnWindLocked.setVisibility(View.GONE);
            tvWindValueGPS.setVisibility(View.VISIBLE);
            btnElevationLocked.setVisibility(View.GONE);
            tvElevationValueGPS.setVisibility(View.VISIBLE);
        }else {
            btnPlaysLikeLocked.setVisibility(View.VISIBLE);
            tvPlaysLike.setVisibility(View.GONE);
            btnRecClubLocked.setVisibility(View.VISIBLE);
            tvRecClub.setVisibility(View.GONE);
            btnWindLocked.setVisibility(View.VISIBLE);
            tvWindValueGPS.setVisibility(View.GONE);
            btnElevationLocked.setVisibility(View.VISIBLE);
            tvElevationValueGPS.setVisibility(View.GONE);
        }
        updateDistanceView();
    }

    private void renderHoleInfoView() throws Throwable {

        holeDataParentLayout.setVisibility(View.VISIBLE);
        updateHoleInfoView();
    }

    private void renderTrackingShotView() throws Throwable {
        updateTrackingShotView();
    }

    /**
     * Opens the upgrade overlay with prices from the loaded SKUs; it does nothing until the yearly
     * SKU has been found. The view changes are posted to the main thread, and the page index
     * chooses which prompt page is shown first.
     */
    private void showUpgradeAlert(int upgradeAlertViewID) {

        if (_yearlySkuDetails == null) {
            return;
        }

        try {
            SxsCourseHoleModel currentCourseHoleForRound = _sxsRuntimeModel.getCurrentCourseHoleForRound();
            // Clearing the flag on hole 10 keeps render, onCreate and onCreateView from opening
            // the overlay again for the same continued round.
            if (currentCourseHoleForRound.getHoleNum() == 10){
                roundContinued = false;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        // The first character of the formatted yearly price is reused as the currency symbol; for
        // example, a yearly price of "$29.99" gives "$".
        String priceFirstChar = _yearlySkuDetails.price.substring(0,1);
        // The SKU amount is in micro-units, so dividing by 1,000,000 gives the yearly price and
        // dividing by 12 gives a monthly figure; for example, 29,990,000 gives 29.99 and then
        // about 2.50 per month.
        double yearPrice = (_yearlySkuDetails.detailedPrice.amount / 1000000f) / 12;
        String str = String.format(Locale.US, "%s %s%1.2f per month", _monthlySkuDetails.price, priceFirstChar, yearPrice);
        SpannableString sss = new SpannableString(str);
        // The span covers exactly the monthly price at the start of the string, which is struck
        // through and greyed before the cheaper per-month yearly figure.
        sss.setSpan(new StrikethroughSpan(), 0, _monthlySkuDetails.price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sss.setSpan(new ForegroundColorSpan(Color.LTGRAY), 0, _monthlySkuDetails.price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    tvYearlyTitlePrice.setText(sss, TextView.BufferType.SPANNABLE);
                    tvYearlySubPrice.setText(String.format("%s billed annually", _yearlySkuDetails.price));

                    layoutPurchaseButtons.setVisibility(View.VISIBLE);

                    // A player eligible for a free trial sees the trial title and a 14-day line;
                    // otherwise the title shows the yearly price and the subtitle is hidden.
                    if (SxsApplication.getInstance().isEligibleForFreeTrial()) {
                        tvYearlyTitlePrice.setText(getString(R.string.start_free_trial));
                        tvYearlySubPrice.setVisibility(View.VISIBLE);
                        tvYearlySubPrice.setText(String.format("14 Days Free, Then %s / year", _yearlySkuDetails.price));
                    } else {
                        tvYearlyTitlePrice.setText(String.format("%s / Year", _yearlySkuDetails.price));
                        tvYearlySubPrice.setVisibility(View.GONE);
                        layoutPurchaseButtons.setVisibility(View.VISIBLE);
                    }

                    // Page mapping: green view opens page 3, shot tracking and recommended club
                    // open page 2, plays-like opens page 1, and wind/elevation and front/back open
                    // page 0.
                    if (upgradeAlertViewID == UPGRADE_GREEN_VIEW) {
                        upgradeViewPager.setCurrentItem(3);
                    } else if (upgradeAlertViewID == UPGRADE_SHOT_TRACKING) {
                        upgradeViewPager.setCurrentItem(2);
                    } else if (upgradeAlertViewID == UPGRADE_PLAYS_LIKE) {
                        upgradeViewPager.setCurrentItem(1);
                    } else if (upgradeAlertViewID == UPGRADE_WIND_ELEVATION) {
                        upgradeViewPager.setCurrentItem(0);
                    } else if (upgradeAlertViewID == UPGRADE_FRONT_BACK) {
                        upgradeViewPager.setCurrentItem(0);
                    } else if (upgradeAlertViewID == UPGRADE_RECOMMENDED_CLUB) {
                        upgradeViewPager.setCurrentItem(2);
                    }
                    upgradeDialog.setVisibility(View.VISIBLE);
                } catch (Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        });
    }

    /**
     * Refreshes the looper flag on the calling thread, then updates distance, hole info and
     * tracked shot on the main thread. The null check on two bound views skips the update when the
     * views are not bound.
     */
    private void update() throws Throwable {
        SxsApplication application = SxsApplication.getInstance();
        SxsPlayerModel playerModel = application.getCurrentPlayer();
        _isLooper = playerModel.isLooper();
        SxsClubShotModel openClubShotModel = _sxsRuntimeModel.getOpenClubShotModel();
        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (windLayout == null || tvDistance == null) {
                        return;
                    }
                    updateDistanceView();
                    updateHoleInfoView();
                    updateTrackingShotView();
                } catch (Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        });
    }

    /**
     * Must run on the main thread, because it writes to views. It first computes the bearing to
     * the green from the player's location, or from the tee box when there is no location.
     */
    private void updateDistanceView() throws Throwable {
        SxsApplication application = SxsApplication.getInstance();

        Location greenPoint = null;

        try {
            SxsCourseHoleModel sbsCourseHoleModel = _sxsRuntimeModel.getCurrentCourseHoleForRound();
            Location playPoint = _sxsRuntimeModel.getLocation();
            greenPoint = sbsCourseHoleModel.getGreenCenterLocation();
            _azimuth = SxsMathHelper.azimuth(playPoint == null ? _sxsRuntimeModel.getCurrentCourseHoleTeeBoxForRound().getLocation() : playPoint, greenPoint);
        } catch (Throwable e) {
            SxsErrorHelper.handleError(e);
        }

        // For a looper, wind comes from the current forecast hour and stays at 0 when no forecast
        // has arrived; the display shows "--" in that case.
        if (_isLooper) {
            double windSpeed = 0.0;
            double windBearing = 0.0;
            double elevation = 0.0;
            if (_sxsForecastModelCurrentHour != null) {
                windSpeed = SxsScorecardHelper.getNumericDouble(_sxsForecastModelCurrentHour.get("windSpeed"));
                windBearing = SxsScorecardHelper.getNumericDouble(_sxsForecastModelCurrentHour.get("windBearing"));
            }
            double distance = _sxsRuntimeModel.getDistancePlayerToGreen().floatValue();

            if (_sxsForecastModelCurrentHour != null) {
                SxsMathHelper.normalizeDegrees(windBearing - _azimuth);
                double windSpeedDisplay = _sxsRuntimeModel.getMilesPerHourOrKilometersPerHour(windSpeed);
                String windSpeedAbbreviation = _sxsRuntimeModel.getMilesPerHourOrKilometersPerHourAbbreviation();
                tvWindValueGPS.setText(String.format("%1.0f%s", windSpeedDisplay, windSpeedAbbreviation));
            } else {
                tvWindValueGPS.setText("--");
            }

            // The play point and green are read again here so the elevation uses the current
            // hole's green center.
            Location playPoint = _sxsRuntimeModel.getLocation();
            greenPoint = _sxsRuntimeModel.getCurrentCourseHoleForRound().getGreenCenterLocation();
            if (playPoint == null || !_isOnCurrentCourseHoleForRound) {
                // if the player's location is unknown or not on this hole, measure elevation from the tee box
                playPoint = _sxsRuntimeModel.getCurrentCourseHoleTeeBoxForRound().getLocation();
            }

            if (_sxsElevationModelFront == null || _sxsElevationModelBack == null ) {
                tvElevationValueGPS.setText("--");
            } else {
                // The round's current hole decides the model; for example, hole 9 uses the front
                // elevation model and hole 10 the back one.
                if (_sxsRuntimeModel.getCachedRound().getCurrentHole() < 10) {
                    elevation = _sxsElevationModelFront.getElevationDifferenceMeters(playPoint, greenPoint);
                } else {
                    elevation = _sxsElevationModelBack.getElevationDifferenceMeters(playPoint, greenPoint);
                }
                double elevationDisplay = _sxsRuntimeModel.getYardsOrMeters(elevation);
                String elevationAbbreviation = _sxsRuntimeModel.getYardsOrMetersAbbreviation();
                tvElevationValueGPS.setText(String.format("%1.0f%s", elevationDisplay, elevationAbbreviation));
            }

            // Combines the green distance, bearing, wind and elevation into an equivalent distance
            // in meters. With no forecast or elevation, those inputs are 0, so the estimate uses
            // only distance and bearing.
            double equivalentMeters = SxsMathHelper.estimatedDistance((float) distance, _azimuth, windSpeed, windBearing, elevation, true);
            if (_isOnCurrentCourseHoleForRound) {
                tvPlaysLike.setText(String.format("%1.0f", _sxsRuntimeModel.getYardsOrMeters(equivalentMeters)));
            } else {
                tvPlaysLike.setText("--");
            }

            // The player's club for the equivalent distance is shown by name when that name
            // contains "iron" or "driver", ignoring case, and by club type otherwise; with no club
            // the field shows "--".
            SxsClubModel sbsClubModel = application.getCurrentPlayer().getSbsClubModelForDistance(equivalentMeters);
            if (sbsClubModel != null) {
                String clubName = sbsClubModel.getClubName() == null ? "" : sbsClubModel.getClubName().toLowerCase();
                if (clubName.contains("iron") || clubName.contains("driver")) {
                    tvRecClub.setText(sbsClubModel.getClubName());
                } else {
                    tvRecClub.setText(sbsClubModel.getClubType());
                }
            } else {
                tvRecClub.setText("--");
            }
        } else {
            // A non-looper sees "--" in all four premium fields, which sit behind lock icons
            // anyway.
            tvRecClub.setText("--");
            tvPlaysLike.setText("--");
            tvElevationValueGPS.setText("--");
            tvWindValueGPS.setText("--");
        }

        // On the hole, front, center and back distances are converted to yards or meters and shown
        // with no decimals; a value of zero or less shows "--". For example, 150.4 becomes "150"
        // in the chosen unit before any conversion rounding.
        if (_isOnCurrentCourseHoleForRound) {
            noDistanceLayout.setVisibility(View.GONE);
            playDistanceLayout.setVisibility(View.VISIBLE);

            tvFrontDistance.setVisibility(View.VISIBLE);
            btnLockFrontDistance.setVisibility(View.GONE);
            double distanceFront = _sxsRuntimeModel.getDistancePlayerToFront().floatValue();
            if (distanceFront > 0) {
                tvFrontDistance.setText(String.format("%1.0f", _sxsRuntimeModel.getYardsOrMeters(distanceFront)));
            } else {
                tvFrontDistance.setText("--");
            }

            double distance = _sxsRuntimeModel.getDistancePlayerToGreen().floatValue();
            if (distance > 0) {
                tvDistance.setText(String.format("%1.0f", _sxsRuntimeModel.getYardsOrMeters(distance)));
            } else {
                tvDistance.setText("--");
            }

            tvbackDistance.setVisibility(View.VISIBLE);
            btnLockBackDistance.setVisibility(View.GONE);
            double distanceBack = _sxsRuntimeModel.getDistancePlayerToBack().floatValue();
            if (distanceBack > 0) {
                tvbackDistance.setText(String.format("%1.0f", _sxsRuntimeModel.getYardsOrMeters(distanceBack)));
            } else {
                tvbackDistance.setText("--");
            }

            // The track-shot button is hidden while a shot is already open, so only one shot can
            // be started from here.
            if (_sxsRuntimeModel.getOpenClubShotModel() != null) {
                btnTrackShot.setVisibility(View.GONE);
            } else {
                btnTrackShot.setVisibility(View.VISIBLE);
            }

        } else {
            noDistanceLayout.setVisibility(View.VISIBLE);
            playDistanceLayout.setVisibility(View.GONE);

            tvFrontDistance.setText("--");
            tvDistance.setText("--");
            tvbackDistance.setText("--");

            btnTrackShot.setVisibility(View.GONE);
        }

        // colour the distance by the location accuracy type
        int accuracyType = _sxsRuntimeModel.getLocationAccuracyType();

        // An accuracy type of 3 gives green text and 2 gives orange; any other value, including 0
        // or 1, gives red.
        if (accuracyType == 3) {
            tvDistance.setTextColor(getResources().getColor(R.color.green_text_color));
        } else if (accuracyType == 2) {
            tvDistance.setTextColor(getResources().getColor(R.color.orange));
        } else {
            tvDistance.setTextColor(getResources().getColor(R.color.red_txt_color));
        }
    }

    /**
     * Must run on the main thread. With no current hole, it shows dashes and a bottom score of "E"
     * or "#", depending on the quick over-par setting. Otherwise the hole number comes from the
     * hole, and the handicap and par from its tee box.
     */
    private void updateHoleInfoView() throws Throwable {
        SxsCourseHoleModel sbsCourseHoleModel = _sxsRuntimeModel.getCurrentCourseHoleForRound();
        SxsCourseHoleTeeBoxModel sbsCourseHoleTeeBoxModel = _sxsRuntimeModel.getCurrentCourseHoleTeeBoxForRound();

        SxsScorecardModel sbsScorecardModel = getScorecardForPlayer();

        if (sbsCourseHoleModel == null) {
            tvHoleValueGPS.setText("--");
            tvHcpValueGPS.setText("--");
            tvParValueGPS.setText("--");
            if (_sxsRuntimeModel.getShouldShowQuickOverPar()) {
                txtBottomScore.setText("E");
            } else {
                txtBottomScore.setText("#");
            }
            return;
        }
        tvHoleValueGPS.setText(String.format("%d", sbsCourseHoleModel.getHoleNum()));
        tvHcpValueGPS.setText(String.format("%d", sbsCourseHoleTeeBoxModel.getHcp()));
        tvParValueGPS.setText(String.format("%d", sbsCourseHoleTeeBoxModel.getPar()));
        if (sbsScorecardModel != null) {
            // Example: +3 shows as "+3", -2 as "-2" and 0 as "E". With quick over-par turned off
            // it shows "#", and with no scorecard for the player it shows "-".
            int scoreRelativeToPar = sbsScorecardModel.getScoreRelativeToPar();
            if (_sxsRuntimeModel.getShouldShowQuickOverPar()) {
                if (scoreRelativeToPar == 0) {
                    txtBottomScore.setText("E");
                } else if (scoreRelativeToPar > 0) {
                    txtBottomScore.setText(String.format("+%d", scoreRelativeToPar));
                } else {
                    txtBottomScore.setText(String.format("%d", scoreRelativeToPar));
                }
            } else {
                txtBottomScore.setText("#");
            }
        } else {
            txtBottomScore.setText("-");
        }

        // The insights icon switches to its active image when the current hole has at least one
        // note.
        final List<SxsHoleNoteModel> sxsHoleNoteModels = getHoleNotesForHole();
        if (sxsHoleNoteModels != null && sxsHoleNoteModels.size() > 0) {
            btnInsights.setImageResource(R.mipmap.galtelio_hole_insights_leftrailicon_active);
        } else {
            btnInsights.setImageResource(R.mipmap.galtelio_hole_insights_leftrailicon);
        }
    }

    /**
     * Hidden, with dashes, when there is no location or no open shot. Otherwise it shows the
     * straight-line distance from the shot's start point to the player, converted to yards or
     * meters, along with the club name.
     */
    private void updateTrackingShotView() throws Throwable {
        SxsApplication sxsApplication = SxsApplication.getInstance();
        SxsClubShotModel clubShotModel = _sxsRuntimeModel.getOpenClubShotModel();
        if (_sxsRuntimeModel.getLocation() == null || clubShotModel == null) {
            trackingShotLayout.setVisibility(View.GONE);
            tvTrackedDistance.setText("--");
            tvCurrentClub.setText("--");
        } else {
            SxsClubModel clubModel = sxsApplication.getCurrentPlayer().getSbsClubModel(clubShotModel.getClubId());

            Location point = new Location("");
            point.setLatitude(clubShotModel.getStartLat());
            point.setLongitude(clubShotModel.getStartLng());
            // Location.distanceTo returns meters, which getYardsOrMeters converts to the display
            // unit.
            float distance = _sxsRuntimeModel.getLocation().distanceTo(point);

            boolean near = _sxsRuntimeModel.isOnNextCourseHoleForRound();

            trackingShotLayout.setVisibility(View.VISIBLE);
            tvTrackedDistance.setText(String.format("%1.0f%s", _sxsRuntimeModel.getYardsOrMeters(distance), _sxsRuntimeModel.getYardsOrMetersAbbreviation()));
            tvCurrentClub.setText(clubModel.getClubName());

            // The end-shot button appears once the runtime model reports the player on the next
            // hole.
            if (near) {
                tvEndShot.setVisibility(View.VISIBLE);
            } else {
                tvEndShot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Every billing error goes to the error helper first. Response 5 re-applies the first
     * purchased item through purchaseForProduct, 1 is ignored, 6 opens the end-round screen, and
     * any other code is also reported as unhandled.
     */
    void handleBillingError(int response, @NonNull Exception e) {
        try {
            SxsErrorHelper.handleError(e);

            if (response == 5) {
                SxsApplication.getInstance().getPurchasedItemsAsPurchases(new SxsRunnable<List<Purchase>>() {
                    @Override
                    public void run(List<Purchase> sender) {
                        if (sender != null && sender.size() > 0) {
                            Purchase purchase = sender.get(0);
                            String sku = purchase.sku;
                            SxsApplication.getInstance().purchaseForProduct(sku, purchase);
                        }
                    }
                });
            } else if (response == 1) {
                // do nothing
            } else if (response == 6) {
                goToEndRound();
            } else {
                SxsErrorHelper.handleError(new Throwable("Billing error not handled: " + response));
            }
        } catch (Throwable throwable) {
            SxsErrorHelper.handleError(throwable);
        }
    }

    /**
     * Looks up the product whose code matches the argument, ignoring case, in the in-app product
     * list and starts the purchase flow on mCheckout. A null list does nothing, and a missing
     * product is reported. Success hands the purchase to the application; errors go to
     * handleBillingError.
     */
    protected void purchaseSubscription(String year) throws Throwable {
        SxsApplication.getInstance().getSxsNavigationActivity().getInAppProducts(new SxsRunnable<List<Sku>>() {
            @Override
            public void run(List<Sku> skuListSxsRunnable) {
                if (skuListSxsRunnable == null) {
                    return;
                }
                try {
                    Sku skuOfYear = null;
                    for (Sku sku : skuListSxsRunnable) {
                        if (sku.id.code.equalsIgnoreCase(year)) {
                            skuOfYear = sku;
                            break;
                        }
                    }
                    if (skuOfYear == null) {
                        SxsErrorHelper.handleError(new Throwable("purchaseSubscription sku not found "));
                        return;
                    }

                    mCheckout.startPurchaseFlow(skuOfYear, null, new EmptyRequestListener<Purchase>() {
                        @Override
                        public void onSuccess(@Nonnull Purchase purchase) {
                            SxsApplication.getInstance().purchaseForProduct(purchase.sku, purchase);
                        }

                        @Override
                        public void onError(int response, @Nonnull Exception e) {
                            handleBillingError(response, e);
                        }
                    });

                } catch (Throwable e) {
                    SxsErrorHelper.handleError(e);

                }
            }
        });
    }

    /**
     * Lets the checkout library launch the purchase UI through this fragment, so the result comes
     * back to the fragment; no fill-in flags and no options bundle are passed.
     */
    private static class MyIntentStarter implements IntentStarter {
        @Nonnull
        private final Fragment mFragment;

        public MyIntentStarter(@Nonnull Fragment fragment) {
            mFragment = fragment;
        }

        @Override
        public void startForResult(@Nonnull IntentSender intentSender, int requestCode, @Nonnull Intent fillInIntent) throws IntentSender.SendIntentException {
            mFragment.startIntentSenderForResult(intentSender, requestCode, fillInIntent, 0, 0, 0, null);
        }
    }

    /**
     * Creates the UI checkout here, because onCreate calls mCheckout.start() and would fail if
     * this had not run first.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mBilling = SxsApplication.getInstance().getBilling();
        mCheckout = Checkout.forUi(new MyIntentStarter(this), this, SxsApplication.getInstance().getBilling());
    }

    /**
     * Restores roundContinued, then starts two background tasks that run independently. The first
     * reads the looper flag, the runtime model and the unit abbreviation, starts the hole timer
     * and clears the on-hole flag. The second loads the product list into the monthly and yearly
     * SKU fields and may open the overlay.
     */
    @Override
    public void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(savedInstanceState != null) {
            roundContinued = savedInstanceState.getBoolean(ARGS_ROUND_CONTINUED, false);
        }
        SxsThreadHelper.startPromptThread( new Runnable() {
            @Override
            public void run() {
                try {
                    SxsApplication application = SxsApplication.getInstance();
                    SxsPlayerModel playerModel = application.getCurrentPlayer();

                    // determine if this is a player using premium features
                    _isLooper = playerModel.isLooper();

                    SxsAnalyticsHelper.trackScreen( getContext(), SxsAnalyticsHelper.AnalyticsConstants.SCREEN_GPS_BASIC_VIEW );

                    _sxsRuntimeModel = SxsApplication.getInstance().getSbsRuntimeModel();
                    _holeStartTime = new Date();
                    _isOnCurrentCourseHoleForRound = false;

                    _yardsOrMetersAbbreviation = _sxsRuntimeModel.getYardsOrMetersAbbreviation();
                } catch( Throwable e ) {
                    SxsErrorHelper.handleError( e );
                }
            }
        } );
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    SxsApplication.getInstance().getSxsNavigationActivity().getInAppProducts(new SxsRunnable<List<Sku>>() {
                        @Override
                        public void run(List<Sku> sender) {
                            if (sender == null) {
                                return;
                            }
                            try {
                                // Only the two product codes below are kept; any other SKU in the
                                // list is ignored.
                                for (Sku sku : sender) {
                                    Log.e("sku", String.valueOf(sku));
                                    Log.e("sku", String.valueOf(sku.id));
                                    if (sku.id.code.equalsIgnoreCase("looper.monthly.android.v5")) {
                                        _monthlySkuDetails = sku;
                                    } else if (sku.id.code.equalsIgnoreCase("looper.yearly.android.v5")) {
                                        _yearlySkuDetails = sku;
                                    }
                                }

                                // Once prices are known, a non-looper on hole 10 of a continued
                                // round gets the overlay; before that point showUpgradeAlert would
                                // have returned early.
                                SxsCourseHoleModel currentCourseHoleForRound = _sxsRuntimeModel.getCurrentCourseHoleForRound();
                                if (roundContinued == true && !_isLooper && currentCourseHoleForRound.getHoleNum() == 10){
                                    showUpgradeAlert(-1);
                                }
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
        mCheckout.start();
    }

    /**
     * Inflates and binds the layout, registers the event receiver and builds the upgrade pager. It
     * then either loads the round and renders, or renders straight away when the round data is
     * already held.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View result = inflater.inflate(R.layout.fragment_simple_distance, container, false);

        try {

            SxsApplication sxsApplication = SxsApplication.getInstance();

            // make the banner ad background black
            sxsApplication.getSxsNavigationActivity().setBannerAdBackground( Color.BLACK );

            _unbinder = ButterKnife.bind( this, result );

            // One receiver is registered under five filters: location updates, shot start and end,
            // insights refresh and landscape orientation.
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(eventReceiver, new IntentFilter("com.zenrotor.NewLocationEvent"));
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(eventReceiver, new IntentFilter("shotStarted"));
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(eventReceiver, new IntentFilter("shotEnded"));
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(eventReceiver, new IntentFilter("notification_refresh_insights"));
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(eventReceiver, new IntentFilter("com.zenrotor.OrientationLandscap"));

            btnTermsOfSubscription.setPaintFlags(btnTermsOfSubscription.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            // On first creation _sxsCourseModel is null, so the load path always runs; it also
            // runs for a looper whose front elevation is missing. The three main layouts stay
            // hidden until renderDefaultMode shows them again.
            if (_sxsCourseModel == null || (_isLooper == true && _sxsElevationModelFront == null)) {
                bottomLayout.setVisibility(View.GONE);
                holeDataParentLayout.setVisibility(View.GONE);
                mainLayout.setVisibility(View.GONE);

                SxsThreadHelper.startPromptThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            loadRound(new SxsRunnable<Void>() {
                                @Override
                                public void run(Void sender) {
                                    try {
                                        render();

                                        // After loading, a non-looper on hole 10 of a continued
                                        // round gets the overlay, in addition to the same check
                                        // inside render.
                                        SxsCourseHoleModel currentCourseHoleForRound = _sxsRuntimeModel.getCurrentCourseHoleForRound();
                                        if (roundContinued == true && !_isLooper && currentCourseHoleForRound.getHoleNum() == 10){
                                            showUpgradeAlert(-1);
                                        }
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
            } else {
                SxsThreadHelper.startPromptThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            render();

                        } catch (Throwable e) {
                            SxsErrorHelper.handleError(e);
                        }
                    }
                });
            }

            // Nine prompt pages are built on each view creation; only the last one has a click
            // handler.
            List<UpgradePromptFragment> fragments = new ArrayList<>();
            fragments.add(UpgradePromptFragment.getInstance(R.mipmap.galtelio_upgrade_prompt_looper_01, null));
            fragments.add(UpgradePromptFragment.getInstance(R.mipmap.galtelio_upgrade_prompt_looper_02, null));
            fragments.add(UpgradePromptFragment.getInstance(R.mipmap.galtelio_upgrade_prompt_looper_03, null));
            fragments.add(UpgradePromptFragment.getInstance(R.mipmap.galtelio_upgrade_prompt_looper_04, null));
            fragments.add(UpgradePromptFragment.getInstance(R.mipmap.galtelio_upgrade_prompt_looper_05, null));
            fragments.add(UpgradePromptFragment.getInstance(R.mipmap.galtelio_upgrade_prompt_looper_07, null));
            fragments.add(UpgradePromptFragment.getInstance(R.mipmap.galtelio_upgrade_prompt_hole_insights, null));
            fragments.add(UpgradePromptFragment.getInstance(R.mipmap.galtelio_upgrade_prompt_versus, null));
            // The last page opens a promotional video through an ACTION_VIEW intent with a video
            // MIME type.
            fragments.add(UpgradePromptFragment.getInstance(R.mipmap.galtelio_upgrade_prompt_looper_08, new SxsRunnable<Void>() {
                @Override
                public void run(Void sender) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        Uri uri1 = Uri.parse("http://cdn.golfapp.example/premium_promo_20201021.mp4");
                        intent.setDataAndType(uri1, "video/*");
                        startActivity(intent);
                    } catch (Throwable throwable) {
                        SxsErrorHelper.handleError(throwable);
                    }
                }
            }));

            // Uses the child fragment manager, so the prompt pages belong to this fragment's view
            // lifecycle.
            upgradeViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {

                @Override
                public Fragment getItem(int position) {
                    return fragments.get(position);
                }

                @Override
                public int getCount() {
                    return fragments.size();
                }
            });
            upgradePageIndicatorView.setViewPager(upgradeViewPager);

            upgradeViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

        } catch( Throwable e ) {
            SxsErrorHelper.handleError( e );
        }
        return( result );
    }

    /**
     * Handles every broadcast on a background prompt thread. A location event re-renders only when
     * the on-hole flag flips, then checks for a hole change, then refreshes the views unless the
     * application is sleeping. Shot start and end re-render, orientation opens the landscape
     * scorecard, and an insights refresh reloads the hole notes.
     */
    BroadcastReceiver eventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive( Context context, Intent intent ) {
            SxsThreadHelper.startPromptThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String eventName = intent.getAction();
                        if (eventName.equalsIgnoreCase("com.zenrotor.NewLocationEvent")) {
                            // Example: a player walking onto the hole flips the flag from false to
                            // true, and render then shows the distance rows.
                            if (_isOnCurrentCourseHoleForRound != _sxsRuntimeModel.isOnCurrentCourseHoleForRound()) {
                                _isOnCurrentCourseHoleForRound = _sxsRuntimeModel.isOnCurrentCourseHoleForRound();
                                render();
                            }

                            SxsCourseHoleModel sbsCourseHoleModel = _sxsRuntimeModel.getCurrentCourseHoleForRound();
                            SxsCourseHoleTeeBoxModel sbsCourseHoleTeeBoxModel = _sxsRuntimeModel.getCurrentCourseHoleTeeBoxForRound();
                            sbsCourseHoleModel = _sxsRuntimeModel.getNextCourseHoleForRound();

                            checkForHoleChange();
                            if (!_sxsRuntimeModel.getApplicationIsSleeping()) {
                                update();
                            }
                        } else if (eventName.equalsIgnoreCase("shotStarted") || eventName.equalsIgnoreCase("shotEnded")) {

                            render();
                        } else if (eventName.equalsIgnoreCase("com.zenrotor.OrientationLandscap")) {
                            // A missing rotation extra defaults to 0.
                            int rotation = intent.getIntExtra("rotation", 0);
                            goToLandscapeScorecard(rotation);
                        } else if (eventName.equalsIgnoreCase("notification_refresh_insights")) {
                            loadHoleNotes();
                        }
                    } catch (Throwable e) {
                        SxsErrorHelper.handleError(e);
                    }
                }
            });
        }
    };


    /**
     * Stops the checkout, unbinds the views and unregisters the receiver. One unregister call
     * removes all five registrations made in onCreateView.
     */
    @Override
    public void onDestroyView() {
        mCheckout.stop();
        try {
            if (_unbinder != null) {
                _unbinder.unbind();
            }
            try {
                if (eventReceiver != null) {
                    LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(eventReceiver);
                }
            } catch (IllegalArgumentException e) {
                // eventReceiver was not registered
            }
        } catch (Throwable e) {
            SxsErrorHelper.handleError(e);
        }
        super.onDestroyView();
    }

    /**
     * Consumes the key only while the upgrade overlay is visible, hiding it on the main thread;
     * otherwise it returns false and the caller handles the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            if (upgradeDialog.getVisibility() == View.VISIBLE) {
                SxsThreadHelper.startOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            upgradeDialog.setVisibility(View.GONE);
                        } catch (Throwable e) {
                            SxsErrorHelper.handleError(e);
                        }
                    }
                });
                return (true);
            }
        } catch (Throwable throwable) {
            SxsErrorHelper.handleError(throwable);
        }
        return (false);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * On a background thread, it refreshes the runtime model and looper flag, starts active
     * location updates, re-reads the forecast's current hour, closes any dialog and renders.
     */
    @Override
    public void onResume() {
        super.onResume();

        SxsThreadHelper.startPromptThread( new Runnable() {
            @Override
            public void run() {
                try {
                    SxsApplication application = SxsApplication.getInstance();
                    SxsPlayerModel playerModel = application.getCurrentPlayer();

                    _sxsRuntimeModel = application.getSbsRuntimeModel();

                    // determine if this is a player using premium features
                    _isLooper = playerModel.isLooper();

                    _yardsOrMetersAbbreviation = _sxsRuntimeModel.getYardsOrMetersAbbreviation();

                    // Active location updates feed the location broadcasts that drive distances
                    // and hole changes here.
                    SxsLocationHelper.getInstance().startActiveUpdates();

                    // The cached open tracked shot is cleared every time the screen resumes, so the
                    // next read finds it again in the database.
                    _sxsRuntimeModel.setOpenClubShotModel(null);
                    SxsClubShotModel openClubShotModel = _sxsRuntimeModel.getOpenClubShotModel();

                    // An already-loaded forecast is reused; only its current hour is re-read, so
                    // wind follows the clock after a long pause.
                    if( _sxsForecastModel != null ) {
                        _sxsForecastModelCurrentHour = _sxsForecastModel.getCurrentHour();
                    }

                    application.dialogStop();

                    render();
                } catch( Throwable e ) {
                    SxsErrorHelper.handleError( e );
                }
            }
        } );
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so a recreated fragment can still show the hole-10 upgrade overlay for a continued
        // round.
        outState.putBoolean( ARGS_ROUND_CONTINUED, roundContinued );
    }

    @OnClick({R.id.btnBack, R.id.btnCloseIntermediate, R.id.btnTrackShot, R.id.toIntermediateLock,
            R.id.btnHoles, R.id.btnSettings, R.id.toGreenLock, R.id.tvEndShot, R.id.tvEndShot2,
            R.id.upgradeCloseBtn, R.id.btnLockBackDistance, R.id.btnLockFrontDistance, R.id.upgradeBtnYearly,
            R.id.btnTermsOfSubscription, R.id.trackingShotLayout, R.id.holeInfoLayout, R.id.btnScore,
            R.id.btnInsights, R.id.windLayout,R.id.elevationLayout,R.id.playsLikeLayout,
            R.id.rec_clubLayout, R.id.noDistanceLayout, R.id.playDistanceLayout
    })

    public void onViewClicked(View view) {
        // Runs each click on a background prompt thread; view changes go through methods that post
        // to the main thread. Premium controls open their feature for a looper and the upgrade
        // overlay on the matching page otherwise. The recommended-club row does nothing for a
        // looper, and both the hole info and the holes button open the hole picker.
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    SxsApplication application = SxsApplication.getInstance();
                    switch (view.getId()) {
                        case R.id.btnBack:
                            // Back stores the satellite display type, saves the runtime model and
                            // reloads the logged-in state, so the navigation activity leaves this
                            // distance-only screen.
                            _sxsRuntimeModel.setJsonMapValue("distanceDisplayType", "satellite");
                            SxsRuntimeFacade.saveSbsRuntimeModel(_sxsRuntimeModel, null, null);
                            SxsApplication.getInstance().getSxsNavigationActivity().loadLoggedInState(null);
                            break;
                        case R.id.btnCloseIntermediate:
                            renderDefaultMode();
                            break;
                        case R.id.btnTrackShot:
                            if (_isLooper){
                                openClubOptionsPopup();
                            }else {
                                showUpgradeAlert(UPGRADE_SHOT_TRACKING);
                            }
                            break;
                        case R.id.btnLockBackDistance:
                            showUpgradeAlert(UPGRADE_FRONT_BACK);
                            break;
                        case R.id.btnLockFrontDistance:
                            showUpgradeAlert(UPGRADE_FRONT_BACK);
                            break;
                        case R.id.toIntermediateLock:
                            showUpgradeAlert(-1);
                            break;
                        case R.id.toGreenLock:
                            showUpgradeAlert(-1);
                            break;
                        case R.id.tvEndShot:
                        case R.id.tvEndShot2:
                            application.endOpenClubShot();
                            render();
                            break;
                        case R.id.windLayout:
                        case R.id.elevationLayout:
                            if (_isLooper){
                                openActionPopup();
                            }else {
                                showUpgradeAlert(UPGRADE_WIND_ELEVATION);
                            }
                            break;
                        case R.id.playsLikeLayout:
                            if (_isLooper){
                                openActionPopup();
                            }else {
                                // For a non-looper, the plays-like row opens the overlay on the
                                // shot-tracking page, page 2.
                                showUpgradeAlert(UPGRADE_SHOT_TRACKING);
                            }
                            break;
                        case R.id.rec_clubLayout:
                            if (!_isLooper){
                                showUpgradeAlert(UPGRADE_RECOMMENDED_CLUB);
                            }
                            break;
                        case R.id.playDistanceLayout:
                            // The distance row opens the action dialog for every player, not only
                            // loopers.
                            openActionPopup();
                            break;
                        case R.id.noDistanceLayout:
                            SxsApplication.getInstance().showAlertDialog("Looks like you are not on or near this hole!", getString(R.string.ok));
                            break;
                        case R.id.btnSettings:
                            openSettingsPopup();
                            break;
                        case R.id.upgradeCloseBtn:
                            SxsThreadHelper.startOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        upgradeDialog.setVisibility(View.GONE);
                                    } catch (Throwable e) {
                                        SxsErrorHelper.handleError(e);
                                    }
                                }
                            });
                            break;
                        case R.id.upgradeBtnYearly:
                            // The yearly purchase button passes this product code to
                            // purchaseSubscription, which looks it up in the in-app product list.
                            purchaseSubscription("galtelio_premium.monthly.android.v4");
                            break;

                        case R.id.btnTermsOfSubscription:
                            Uri uri = Uri.parse("https://clubhouse.golfapp.example/privacy-policy/");
                            SxsCommandHelper.openWebBrowser(uri, null, null);
                            break;
                        case R.id.trackingShotLayout:
                            openShotOptionsPopup();
                            break;
                        case R.id.holeInfoLayout:
                            openHolePopup();
                            break;
                        case R.id.btnScore:
                            openScorePopup();
                            break;
                        case R.id.btnInsights:
                            openInsights();
                            break;
                        case R.id.btnHoles:
                            openHolePopup();
                            break;
                    }
                } catch (Throwable e) {
                    SxsErrorHelper.handleError(e);
                }
            }
        });
    }
}

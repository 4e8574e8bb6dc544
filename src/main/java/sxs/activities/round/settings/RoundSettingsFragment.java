/*
 * Sets up a golf round before play: it loads the course and any locally stored round, keeps one
 * scorecard per player, lets the user change players, game type, handicap style, green speed,
 * wagers, tournament and versus modes, and stores everything through saveRound. Click handlers and
 * lifecycle methods start work on prompt threads, while render posts all view updates to the main
 * thread. The fields _sxsRoundModel, _sxsScorecardModels, _sxsCourseModel and
 * _sxsStrokesGainedModel are shared by nearly every method, and several pickers read shared
 * settings from the first card. onCreateView runs loadCourse before loadRound, because building a
 * new round and its cards reads the loaded course's name and tees.
 */
package sxs.activities.round.settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.orhanobut.hawk.Hawk;
import com.zenrotor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import galtelio.activities.strokesgained.TargetHandicapDialog;

import sxs.activities.SimpleListFragment;
import sxs.activities.SimpleListFragment.SimpleListModel;
import sxs.activities.SxsApplication;
import sxs.activities.SxsNavigationActivity;
import sxs.activities.helpers.SxsAnalyticsHelper;
import sxs.activities.helpers.SxsCommandHelper;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.activities.search.FindAndPlayFragment;
import sxs.activities.you.help.YouHelpFragment;
import sxs.extensions.SxsAlertDialog;
import sxs.extensions.SxsFragment;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsCourseModel;
import sxs.models.SxsFriendModel;
import sxs.models.SxsPlayerModel;
import sxs.models.SxsRoundModel;
import sxs.models.SxsRuntimeModel;
import sxs.models.SxsScorecardModel;
import sxs.models.SxsStrokesGainedModel;
import sxs.models.SxsStrokesGainedOverviewModel;
import sxs.models.helpers.Facades.SxsCourseFacade;
import sxs.models.helpers.Facades.SxsRoundFacade;
import sxs.models.helpers.Facades.SxsRuntimeFacade;
import sxs.models.helpers.Facades.SxsScorecardFacade;
import sxs.models.helpers.Facades.SxsSearchCacheFacade;
import sxs.models.helpers.Facades.SxsStrokesGainedFacade;
import sxs.models.helpers.Utility.SxsDateHelper;
import sxs.models.helpers.Utility.SxsScorecardHelper;
import sxs.models.helpers.Utility.SxsStringHelper;
import sxs.threading.SxsThreadHelper;

public class RoundSettingsFragment extends SxsFragment
{
    /**
     * Course of the round, set in loadCourse's callback; once a back nine is chosen it also
     * carries the secondary course merged in through addSecondaryCourse. It is null until the
     * first load finishes, and onCreateView resets it to null before reloading.
     */
    SxsCourseModel _sxsCourseModel;
    @BindView(R.id.btnAddBack9)
    TextView btnAddBack9;
    @BindView(R.id.btnAddPlayer)
    TextView btnAddPlayer;
    @BindView(R.id.btnCancel)
    TextView btnCancel;
    @BindView(R.id.btnDisableScorecard)
    LinearLayout btnDisableScorecard;
    @BindView(R.id.btnStartRound)
    LinearLayout btnStartRound;
    @BindView(R.id.confirmLayout)
    LinearLayout confirmLayout;
    @BindView(R.id.gameSettingsLayout)
    LinearLayout gameSettingsLayout;
    @BindView(R.id.ivHandicapToggle)
    ImageView ivHandicapToogle;
    @BindView(R.id.ivTournamentDescArrow)
    ImageView ivTournamentDescArrow;
    @BindView(R.id.ivTournamentToggle)
    ImageView ivTournamentToggle;
    @BindView(R.id.ivVersusDescArrow)
    ImageView ivVersusDescArrow;
    @BindView(R.id.ivVersusLogo)
    ImageView ivVersusLogo;
    @BindView(R.id.ivVersusToggle)
    ImageView ivVersusToggle;
    @BindView(R.id.locationAccessLimitedLayout)
    LinearLayout locationAccessLimitedLayout;
    @BindView(R.id.playersLayout)
    LinearLayout playersLayout;
    @BindView(R.id.roundSettingsForm)
    ScrollView roundSettingsForm;
    @BindView(R.id.rvPlayerList)
    RecyclerView rvPlayerList;
    /**
     * Round being set up, either read from local storage in loadRound or built fresh in
     * createNewRound; onCreateView clears it before each reload, and render hides the start button
     * while it is null.
     */
    SxsRoundModel _sxsRoundModel;
    @BindView(R.id.tournamentLayout)
    RelativeLayout tournamentLayout;
    @BindView(R.id.tvDisableScorecard)
    TextView tvDisableScorecard;
    @BindView(R.id.tvGameSettingsHeader)
    TextView tvGameSettingsHeader;
    @BindView(R.id.tvGameType)
    TextView tvGameType;
    @BindView(R.id.tvGreenSpeed)
    TextView tvGreenSpeed;
    @BindView(R.id.tvHandicapType)
    TextView tvHandicapType;
    @BindView(R.id.tvPlayersHeader)
    TextView tvPlayersHeader;
    @BindView(R.id.tvStartRound)
    TextView tvStartRound;
    @BindView(R.id.tvTournament)
    TextView tvTournament;
    @BindView(R.id.tvTournamentDesc)
    TextView tvTournamentDesc;
    @BindView(R.id.tvVersusDesc)
    TextView tvVersusDesc;
    @BindView(R.id.txtCourseName)
    TextView txtCourseName;
    @BindView(R.id.versusLayout)
    RelativeLayout versusLayout;
    /**
     * -1 means no course was passed in; loadCourse replaces it with the stored round's course
     * whenever a stored round exists, and rejects any value below 1.
     */
    private int _courseId = -1;
    /**
     * True when the player's scorecard depth is "off"; render then hides the player and game
     * sections, and saveRound deletes the stored cards instead of saving them.
     */
    private boolean _isScorecardDisabled = false;
    /**
     * Expansion state of the versus description, flipped by clicks in onViewClicked and read only
     * by render; it is never stored.
     */
    private boolean _isVersusExpanded = false;
    /**
     * Expansion state of the tournament description, handled the same way as the versus one.
     */
    private boolean _isTournamentExpanded = false;
    /**
     * Created once in onCreateView; it reads _sxsScorecardModels directly, and render re-attaches
     * it on every pass.
     */
    private RoundPlayersAdapter _roundPlayersAdapter;
    /**
     * One card per player, capped at six by addFriend and render. Index 0 is the source of shared
     * settings in the wager, green speed, game type and handicap pickers, so those need a
     * non-empty list; the current player's own card is found by player id, not by position.
     */
    private List<SxsScorecardModel> _sxsScorecardModels;
    /**
     * Versus data of the current player for this round. Non-null turns render's versus toggle on;
     * saveRound stores it when set and deletes the stored copy when null.
     */
    private SxsStrokesGainedModel _sxsStrokesGainedModel;
    /**
     * Strokes-gained overview fetched by loadStrokesGained; it holds the target handicap that the
     * target handicap dialog shows and edits, and it is null while a fetch is in flight.
     */
    private SxsStrokesGainedOverviewModel _sxsStrokesGainedOverviewModel;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    private Unbinder _unbinder;

    /**
     * Decides whether the first-time versus prompt should show. When app.isLooper() is false it
     * returns false, so the prompt never shows; otherwise it reads the Hawk key
     * "first_time_versus", defaulting to true when the key is absent, and any throwable is
     * reported and also yields true.
     */
    public boolean getFirstTimeVersus()
    {
        boolean result;

        try
        {
            SxsApplication app = SxsApplication.getInstance();
            if (!app.isLooper())
            {
                result = false;
            }
            else
            {
                if (Hawk.contains("first_time_versus"))
                {
                    // Value written by setFirstTimeVersus, cast back from Hawk's untyped get and
                    // unboxed.
                    result = (Boolean) Hawk.get("first_time_versus");
                }
                else
                {
                    result = true;
                }
            }
        }
        catch (Throwable ex)
        {
            SxsErrorHelper.handleError(ex);
            result = true;
        }

        return result;
    }

    /**
     * Stores the flag through Hawk. handleFirstTimeVersus clears it after either answer, and
     * loadStrokesGained clears it once the overview has strokes-gained rounds; a failed write is
     * reported and swallowed.
     */
    public void setFirstTimeVersus(boolean firstTimeVersus)
    {
        try
        {
            Hawk.put("first_time_versus", firstTimeVersus);
        }
        catch (Throwable ex)
        {
            SxsErrorHelper.handleError(ex);
        }
    }

    /**
     * Leaves _courseId at -1, so loadCourse either takes the course from the stored round or
     * closes with the "No course" alert.
     */
    public RoundSettingsFragment()
    {
    }

    /**
     * Course for a new round. loadCourse still replaces this id with a stored round's course, and
     * refuses it when a stored round for another course has already started.
     */
    public RoundSettingsFragment(int courseId)
    {
        this._courseId = courseId;
    }

    /**
     * Opens FindAndPlayFragment at the current course's location. The course the user picks
     * becomes the round's secondary course: the round and every card get its id and a joined name,
     * then loadCourse reloads so the back nine is merged into _sxsCourseModel. For example, "Oak"
     * plus "Pine" becomes "Oak and Pine".
     */
    private void addBack9() throws Throwable
    {
        final SxsApplication app = SxsApplication.getInstance();

        FindAndPlayFragment findFragment = new FindAndPlayFragment(_sxsCourseModel.getLocation(), true,
                new SxsRunnable<SxsCourseModel>()
                {
                    @Override
                    public void run(SxsCourseModel obj)
                    {
                        try
                        {
                            // The progress dialog stays up until loadCourse's completion stops it;
                            // loadCourse's error paths stop it themselves.
                            SxsApplication.getInstance().dialogStart(null);
                            _sxsRoundModel.setCourseSecondaryId(obj.getCourseId());
                            _sxsRoundModel.setJsonMapValue("course",
                                    String.format("%s and %s", _sxsCourseModel.getName(), obj.getName()));
                            // Cards change only in memory here; nothing is stored until a later
                            // saveRound.
                            Iterator iterator = _sxsScorecardModels.iterator();

                            while (iterator.hasNext())
                            {
                                SxsScorecardModel m = (SxsScorecardModel) iterator.next();
                                m.setJsonMapValue("courseSecondaryId", obj.getCourseId());
                                m.setJsonMapValue("course",
                                        String.format("%s and %s", _sxsCourseModel.getName(), obj.getName()));
                            }

                            // loadCourse sees the new secondary id on _sxsRoundModel and fetches
                            // that course as well before calling back.
                            loadCourse(new SxsRunnable<Void>()
                            {
                                public void run(Void obj)
                                {
                                    try
                                    {
                                        SxsApplication.getInstance().dialogStop();
                                    }
                                    catch (Throwable e)
                                    {
                                        SxsErrorHelper.handleError(e);
                                    }

                                }
                            });
                        }
                        catch (Throwable e)
                        {
                            SxsErrorHelper.handleError(e);
                        }

                    }
                });
        app.getSxsNavigationActivity().startFragment(findFragment);
    }

    /**
     * Opens the friend picker with the friends who have a nickname and no card yet, limited to the
     * free seats. Each friend picked gets a new card copied from the first card, so it inherits
     * the round's shared settings, with the per-player fields overwritten.
     */
    private void addFriend() throws Throwable
    {
        final SxsApplication app = SxsApplication.getInstance();
        SxsPlayerModel currentPlayer = app.getCurrentPlayer();

        // More than five cards means six already exist, the same cap at which render hides the add
        // button; the user gets an alert and no picker.
        if (this._sxsScorecardModels.size() > 5)
        {
            SxsApplication.getInstance().showAlertDialog("Maximum 6 players can be added.",
                    this.getString(R.string.ok));
        }
        else
        {
            AddPlayerFragment addPlayerFragment = new AddPlayerFragment();
            List<SxsFriendModel> sxsFriendModels = currentPlayer.getSbsFriendModels();
            List<SxsFriendModel> friendsAvailable = new ArrayList();
            Iterator friendIterator = sxsFriendModels.iterator();

            while (friendIterator.hasNext())
            {
                SxsFriendModel f = (SxsFriendModel) friendIterator.next();
                // Friends already holding a card, matched by player id, and friends without a
                // nickname are left out.
                if (this.getScorecardForPlayerId(f.getPlayerId()) == null && f.getNickName() != null)
                {
                    friendsAvailable.add(f);
                }
            }

            // Free seats passed to the picker: with 4 cards this is 6 - 4 = 2.
            addPlayerFragment.setSxsFriendModels(friendsAvailable,
                    6 - this._sxsScorecardModels.size());
            addPlayerFragment.setCompletionHandler(new SxsRunnable<List<SxsFriendModel>>()
            {
                public void run(List<SxsFriendModel> events)
                {
                    try
                    {
                        Iterator iterator = events.iterator();

                        while (iterator.hasNext())
                        {
                            SxsFriendModel friend = (SxsFriendModel) iterator.next();
                            SxsRuntimeModel sbsRuntimeModel = SxsApplication.getInstance().getSbsRuntimeModel();
                            SxsPlayerModel player = SxsPlayerModel.createSbsPlayerModel(friend.getJsonMap());
                            // The runtime model picks the friend's tee for this course. When the
                            // course knows that tee type, its name and its own id replace the
                            // looked-up one; otherwise teeType stays null and teeTypeId keeps the
                            // runtime value.
                            int teeTypeId = sbsRuntimeModel.getTeeTypeId(player, _courseId);
                            Map teeTypeMap = _sxsCourseModel.getStatForTypeId(teeTypeId);
                            String teeType = null;
                            if (teeTypeMap != null)
                            {
                                teeType = teeTypeMap.get("teeType").toString();
                                teeTypeId = Integer.parseInt(teeTypeMap.get("teeTypeId").toString());
                            }

                            // The new player's card starts as a copy of the first scorecard
                            SxsScorecardModel newScorecard = SxsScorecardModel.createSbsScorecardModel(
                                    "" + ((SxsScorecardModel) _sxsScorecardModels.get(0)).getJsonString());
                            // The new card id is negative: minus the milliseconds left until
                            // midnight, so with 3,600,000 ms left the id is -3600000.
                            int scorecardId = -SxsDateHelper.getMillisecondsTilMidnight();
                            // Only a negative runtime handicap falls back to the player's own; a
                            // stored 0 is kept here, whereas createScorecards also replaces 0.
                            double playerHandicap = sbsRuntimeModel.getHandicap(player.getPlayerId());
                            if (playerHandicap < 0.0)
                            {
                                playerHandicap = player.getHandicap();
                            }

                            // Overwrites the per-player fields of the copy; "holes" becomes an
                            // empty list so no scores carry over from the first card.
                            newScorecard.setJsonMapValue("playerId", player.getPlayerId());
                            newScorecard.setJsonMapValue("playerName", friend.getNickName());
                            newScorecard.setJsonMapValue("teeType", teeType);
                            newScorecard.setJsonMapValue("teeTypeId", teeTypeId);
                            newScorecard.setJsonMapValue("scorecardId", scorecardId);
                            newScorecard.setJsonMapValue("holes", new ArrayList());
                            newScorecard.setJsonMapValue("playerRawHandicap", playerHandicap);
                            newScorecard.setModelId(player.getPlayerId());
                            // The copied config may carry shouldUseVersus as true from the first
                            // card, so it is turned off for the added player.
                            newScorecard.getScorecardConfig().put("shouldUseVersus", Boolean.FALSE);
                            // The card is only added in memory; it is stored by the next
                            // saveRound.
                            _sxsScorecardModels.add(newScorecard);
                        }

                    }
                    catch (Throwable e)
                    {
                        SxsErrorHelper.handleError(e);
                    }

                }
            });
            app.getSxsNavigationActivity().startFragment(addPlayerFragment);
        }
    }

    /**
     * Builds an unsaved round with id -1 starting at hole 1 for _courseId, named after the loaded
     * course and stamped with the local date, so _sxsCourseModel must already be loaded. The
     * current player's card is built only while the scorecard is enabled.
     */
    private void createNewRound() throws Throwable
    {
        HashMap<String, Object> roundMap = new HashMap();
        roundMap.put("roundId", -1);
        roundMap.put("courseId", this._courseId);
        roundMap.put("course", this._sxsCourseModel.getName());
        roundMap.put("currentHole", 1);
        roundMap.put("inserted", SxsDateHelper.getLocalDateString());
        this._sxsRoundModel = SxsRoundModel.createSbsRoundModel(roundMap);
        if (!this._isScorecardDisabled)
        {
            this.createScorecards();
        }

    }

    /**
     * Builds the current player's card from stored defaults and appends it to _sxsScorecardModels.
     * It first wipes all locally stored cards, adjusts the player's stored scorecard depth,
     * resolves tee and handicap, then fills the config, turning versus on and creating a fresh
     * strokes-gained model when the depth read at the start was "versus".
     */
    private void createScorecards() throws Throwable
    {
        SxsApplication app = SxsApplication.getInstance();
        SxsRuntimeModel sbsRuntimeModel = app.getSbsRuntimeModel();
        SxsPlayerModel player = app.getCurrentPlayer();
        String scorecardDepth = sbsRuntimeModel.getScorecardDepth(player.getPlayerId());

        // Stored cards are removed first; a failure here is reported and the build carries on.
        try
        {
            SxsScorecardFacade.deleteLocalSxsScorecardModels();
        }
        catch (Throwable e)
        {
            SxsErrorHelper.handleError(e);
        }

        // A player without hasScorecard gets depth "basic"; otherwise any non-null depth other
        // than "versus" becomes "full", so "off" turns into "full", "versus" stays, and null is
        // left alone. The versus check below uses the depth read before these writes.
        if (!player.hasScorecard())
        {
            sbsRuntimeModel.setScorecardDepth(player.getPlayerId(), "basic");
        }
        else
        {
            if (scorecardDepth != null && !scorecardDepth.equalsIgnoreCase("versus"))
            {
                sbsRuntimeModel.setScorecardDepth(player.getPlayerId(), "full");
            }
        }

        // The same tee lookup as in addFriend, but here an unknown tee falls back to the course's
        // default tee name and id.
        int teeTypeId = sbsRuntimeModel.getTeeTypeId(player, this._courseId);
        Map teeTypeMap = this._sxsCourseModel.getStatForTypeId(teeTypeId);
        String teeType = null;
        if (teeTypeMap != null)
        {
            teeType = teeTypeMap.get("teeType").toString();
            teeTypeId = Integer.parseInt(teeTypeMap.get("teeTypeId").toString());
        }

        // A runtime handicap of 0 or below falls back to the player's own handicap.
        double playerHandicap = sbsRuntimeModel.getHandicap(player.getPlayerId());
        if (playerHandicap <= 0.0)
        {
            playerHandicap = player.getHandicap();
        }

        if (teeType == null)
        {
            teeType = this._sxsCourseModel.getDefaultTeeType();
            teeTypeId = this._sxsCourseModel.getDefaultTeeTypeId();
        }

        String scorecardType = sbsRuntimeModel.getScorecardType(player);
        String handicapType = sbsRuntimeModel.getHandicapType(player);
        String greenSpeed = sbsRuntimeModel.getGreenSpeed();
        boolean isTournament = sbsRuntimeModel.getTournamentMode();

        HashMap<String, Object> scorecardMap = new HashMap();
        scorecardMap.put("course", this._sxsCourseModel.getName());
        scorecardMap.put("roundId", this._sxsRoundModel.getRoundId());
        scorecardMap.put("courseId", this._sxsRoundModel.getCourseId());
        scorecardMap.put("courseSecondaryId", this._sxsRoundModel.getCourseSecondaryId());
        scorecardMap.put("playerId", player.getPlayerId());
        scorecardMap.put("playerName", player.getNameDisplay());
        scorecardMap.put("teeType", teeType);
        scorecardMap.put("teeTypeId", teeTypeId);
        scorecardMap.put("scorecardType", scorecardType);
        scorecardMap.put("handicapType", handicapType);
        scorecardMap.put("playerRawHandicap", playerHandicap);
        scorecardMap.put("extras", sbsRuntimeModel.getDefaultExtras());
        SxsScorecardModel sxsScorecardModel = SxsScorecardModel.createSbsScorecardModel(scorecardMap);
        // The playing handicap is derived from the raw handicap, handicap style, tee, game type
        // and course; saveRound recomputes it for every card.
        sxsScorecardModel.setJsonMapValue("playerHandicap", SxsScorecardHelper.calculateHandicap(playerHandicap,
                handicapType, teeType, scorecardType, this._sxsCourseModel));
        Map scorecardConfig = sxsScorecardModel.getScorecardConfig();
        // A "versus" depth turns versus on and creates a new strokes-gained model keyed by course,
        // secondary course and player, replacing any model loaded before.
        if (scorecardDepth != null && scorecardDepth.equalsIgnoreCase("versus"))
        {
            scorecardConfig.put("shouldUseVersus", Boolean.TRUE);
            HashMap<String, Object> strokesGainedMap = new HashMap();
            strokesGainedMap.put("courseId", this._sxsRoundModel.getCourseId());
            strokesGainedMap.put("courseSecondaryId", this._sxsRoundModel.getCourseSecondaryId());
            strokesGainedMap.put("playerId", player.getPlayerId());
            this._sxsStrokesGainedModel = SxsStrokesGainedModel.createSxsStrokesGainedModel(strokesGainedMap);
        }
        else
        {
            scorecardConfig.put("shouldUseVersus", Boolean.FALSE);
        }

        // Green speed and tournament mode come from the runtime model; setScorecardConfig writes
        // the map back to the card.
        scorecardConfig.put("greenSpeed", greenSpeed);
        scorecardConfig.put("tournament", isTournament);
        sxsScorecardModel.setScorecardConfig(scorecardConfig);
        // Appended as is; this method does not clear _sxsScorecardModels first.
        this._sxsScorecardModels.add(sxsScorecardModel);
    }

    /**
     * With no cards it just marks the scorecard disabled and sets depth "off", without saving.
     * With cards it asks first, because accepting deletes each stored card and the in-memory list,
     * then renders and saves the round.
     */
    private void disableScorecard() throws Throwable
    {
        SxsApplication app = SxsApplication.getInstance();
        SxsPlayerModel player = app.getCurrentPlayer();
        final SxsRuntimeModel runtimeModel = app.getSbsRuntimeModel();
        if (this._sxsScorecardModels.size() < 1)
        {
            this._isScorecardDisabled = true;
            runtimeModel.setScorecardDepth(player.getPlayerId(), "off");
            this.render();
        }
        else
        {

            SxsApplication.getInstance().showAlertDialog(
                    "Turn the scorecard off for this round and lose data?",
                    this.getString(R.string.yes),
                    this.getString(R.string.no),
                    new SxsRunnable<Boolean>()
                    {
                        public void run(Boolean val)
                        {
                            try
                            {
                                if (val)
                                {
                                    Iterator iterator = _sxsScorecardModels.iterator();

                                    while (iterator.hasNext())
                                    {
                                        SxsScorecardModel m = (SxsScorecardModel) iterator.next();
                                        // Each stored card is deleted by its id before the list is
                                        // cleared.
                                        SxsScorecardFacade.deleteLocalSxsScorecardModel(m.getScorecardId());
                                    }

                                    _sxsScorecardModels.clear();
                                    _isScorecardDisabled = true;
                                    runtimeModel.setScorecardDepth(player.getPlayerId(), "off");
                                    render();
                                    // With _isScorecardDisabled now true, saveRound deletes all
                                    // stored cards instead of saving them.
                                    saveRound(new SxsRunnable<Void>()
                                    {
                                        public void run(Void obj)
                                        {
                                        }
                                    });
                                }

                            }
                            catch (Throwable e)
                            {
                                SxsErrorHelper.handleError(e);
                            }

                        }
                    });
        }
    }

    /**
     * Turns versus off for the current player. When the strokes-gained model already has at least
     * one hole, the user must confirm first; otherwise it happens straight away. Both paths delete
     * the stored strokes-gained model, clear the field, switch off shouldUseVersus on the current
     * player's card, render and save; only the unconfirmed path also resets the stored depth to
     * "full".
     */
    private void disableVersus() throws Throwable
    {
        SxsApplication app = SxsApplication.getInstance();
        final SxsPlayerModel player = app.getCurrentPlayer();
        final SxsRuntimeModel sbsRuntimeModel = app.getSbsRuntimeModel();
        if (this._sxsStrokesGainedModel != null
                && this._sxsStrokesGainedModel.getSxsStrokesGainedHoleModels().size() >= 1)
        {
            SxsApplication.getInstance().showAlertDialog(
                    "All versus data will be deleted.  Are you sure?",
                    this.getString(R.string.turn_off),
                    this.getString(R.string.cancel),
                    new SxsRunnable<Boolean>()
                    {
                        public void run(final Boolean val)
                        {
                            // The answer is handled on a prompt thread, since it deletes and saves
                            // data; a "cancel" answer does nothing.
                            SxsThreadHelper.startPromptThread(new Runnable()
                            {
                                public void run()
                                {
                                    try
                                    {
                                        if (val)
                                        {
                                            SxsStrokesGainedFacade.deleteLocalSxsStrokesGainedModel();
                                            _sxsStrokesGainedModel = null;
                                            // Expects the current player's card to exist, as
                                            // toggleVersus already fetched it before calling in.
                                            SxsScorecardModel scorecardModel = getScorecardForPlayerId(player.getPlayerId());
                                            scorecardModel.getScorecardConfig().put("shouldUseVersus", Boolean.FALSE);
                                            render();
                                            saveRound(new SxsRunnable<Void>()
                                            {
                                                public void run(Void obj)
                                                {
                                                }
                                            });
                                        }

                                    }
                                    catch (Throwable e)
                                    {
                                        SxsErrorHelper.handleError(e);
                                    }

                                }
                            });
                        }
                    });
        }
        else
        {
            SxsThreadHelper.startPromptThread(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        SxsStrokesGainedFacade.deleteLocalSxsStrokesGainedModel();
                        _sxsStrokesGainedModel = null;
                        sbsRuntimeModel.setScorecardDepth(player.getPlayerId(), "full");
                        SxsScorecardModel scorecardModel = getScorecardForPlayerId(player.getPlayerId());
                        scorecardModel.getScorecardConfig().put("shouldUseVersus", Boolean.FALSE);
                        render();
                        saveRound(new SxsRunnable<Void>()
                        {
                            public void run(Void obj)
                            {
                            }
                        });
                    }
                    catch (Throwable e)
                    {
                        SxsErrorHelper.handleError(e);
                    }

                }
            });
        }

    }

    /**
     * Opens the editor for one card, marked as the user's own card when its player id equals the
     * current player's. Removing a player deletes the stored card by id, drops it from the list
     * and clears the runtime model's cached round and cards; the done handler does nothing here.
     */
    private void editPlayer(final SxsScorecardModel scorecardModel) throws Throwable
    {
        final SxsApplication app = SxsApplication.getInstance();
        SxsPlayerModel currentPlayer = app.getCurrentPlayer();
        EditPlayerFragment editPlayerFragment = new EditPlayerFragment();
        editPlayerFragment.setSxsScorecardModel(scorecardModel);
        editPlayerFragment.setSxsCourseModel(this._sxsCourseModel);
        editPlayerFragment.setIsSelfPlayer(currentPlayer.getPlayerId() == scorecardModel.getPlayerId());
        editPlayerFragment.setRemovePlayerHandler(new SxsRunnable<Void>()
        {
            public void run(Void val)
            {
                try
                {
                    SxsScorecardFacade.deleteLocalSxsScorecardModel(scorecardModel.getScorecardId());
                    // The adapter passes in the card object itself, so remove finds the same entry
                    // in the list.
                    _sxsScorecardModels.remove(scorecardModel);
                    app.getSbsRuntimeModel().setCachedRound((SxsRoundModel) null);
                    app.getSbsRuntimeModel().setCachedScorecards((List) null);
                }
                catch (Throwable e)
                {
                    SxsErrorHelper.handleError(e);
                }

            }
        });
        editPlayerFragment.setDoneHandler(new SxsRunnable<Void>()
        {
            public void run(Void obj)
            {
            }
        });
        app.getSxsNavigationActivity().startFragment(editPlayerFragment);
    }

    /**
     * Clears the disabled flag, restores the player's default depth, builds the card and renders;
     * nothing is stored until a later saveRound. Because createScorecards reads the depth after
     * this write, a default depth of "versus" turns versus on for the new card.
     */
    private void enableScorecard() throws Throwable
    {
        SxsApplication app = SxsApplication.getInstance();
        SxsPlayerModel player = app.getCurrentPlayer();
        SxsRuntimeModel runtimeModel = app.getSbsRuntimeModel();
        this._isScorecardDisabled = false;
        runtimeModel.setScorecardDepth(player.getPlayerId(), player.getDefaultScorecardDepth());
        this.createScorecards();
        this.render();
    }

    /**
     * Creates a strokes-gained model only when the current player's card wants versus and none
     * exists yet; it never deletes one. Nothing happens when the player has no card.
     */
    private void ensureStrokesGainedIsSynced() throws Throwable
    {
        SxsApplication app = SxsApplication.getInstance();
        SxsPlayerModel player = app.getCurrentPlayer();
        SxsScorecardModel scorecardModel = this
                .getScorecardForPlayerId(player.getPlayerId());
        if (scorecardModel != null)
        {
            if (scorecardModel.shouldUseVersus())
            {
                if (this._sxsStrokesGainedModel == null)
                {
                    Map<String, Object> sgMap = new HashMap();
                    sgMap.put("courseId", this._sxsRoundModel.getCourseId());
                    sgMap.put("courseSecondaryId",
                            this._sxsRoundModel.getCourseSecondaryId());
                    sgMap.put("playerId", player.getPlayerId());
                    this._sxsStrokesGainedModel = SxsStrokesGainedModel
                            .createSxsStrokesGainedModel(sgMap);
                }
            }
        }
    }

    /**
     * Linear search returning the first card whose player id matches, or null when there is none,
     * including when the list is empty; with duplicate player ids the earlier card wins.
     */
    private SxsScorecardModel getScorecardForPlayerId(int playerId) throws Throwable
    {
        Iterator iterator = this._sxsScorecardModels.iterator();

        SxsScorecardModel m;
        do
        {
            if (!iterator.hasNext())
            {
                return null;
            }

            m = (SxsScorecardModel) iterator.next();
        }
        while (m.getPlayerId() != playerId);

        return m;
    }

    /**
     * Opens the system app-details screen for this package in a new task, using request code -1.
     */
    private void goToApplicationSettings() throws Throwable
    {
        Intent myAppSettings = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                Uri.parse("package:" + this.getContext().getPackageName()));
        myAppSettings.addCategory("android.intent.category.DEFAULT");
        myAppSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivityForResult(myAppSettings, -1);
    }

    /**
     * When app.isLooper() is false only the upgrade dialog shows. Otherwise it offers wager values
     * built around the first card's "full18Wager", which must hold a Double, and the chosen amount
     * is written to every card's config before the round is saved.
     */
    private void goToFull18Wager() throws Throwable
    {
        SxsApplication app = SxsApplication.getInstance();
        if (!app.isLooper())
        {
            this.showUpgradeDialog(getString(R.string.wager_non_looper_msg));
        }
        else
        {
            SxsNavigationActivity act = app.getSxsNavigationActivity();
            final SimpleListFragment simpleListFragment = new SimpleListFragment();
            double full18Wager = (Double) this._sxsScorecardModels.get(0).getScorecardConfig()
                    .get("full18Wager");
            simpleListFragment.setTitle(this.getString(R.string.full_18_wager));
            simpleListFragment.setMessage(this.getString(R.string.what_is_the_bet));
            simpleListFragment.setValues(SimpleListFragment.getWagerValues(full18Wager));
            simpleListFragment.setCompletionHandler(new SxsRunnable<SimpleListModel>()
            {
                public void run(SimpleListModel obj)
                {
                    try
                    {
                        // The chosen entry's tag holds the amount as text, e.g. "5" becomes 5.0.
                        double amt = Double.parseDouble(obj.tag);
                        Iterator iterator = _sxsScorecardModels.iterator();

                        while (iterator.hasNext())
                        {
                            SxsScorecardModel m = (SxsScorecardModel) iterator.next();
                            Map<String, Object> config = m.getScorecardConfig();
                            config.put("full18Wager", amt);
                            m.setScorecardConfig(config);
                        }

                        saveRound(new SxsRunnable<Void>()
                        {
                            public void run(Void obj)
                            {
                            }
                        });
                    }
                    catch (Throwable e)
                    {
                        SxsErrorHelper.handleError(e);
                    }

                }
            });
            act.startFragment(simpleListFragment);
        }
    }

    /**
     * Offers three fixed green speeds with the first card's current one ticked, compared ignoring
     * case, so that value must be non-null. The choice goes into every card's config, the round is
     * saved, the runtime model keeps it as the default and is stored, then render runs, which
     * reads the label from the runtime model.
     */
    private void goToGreenSpeed() throws Throwable
    {
        SxsApplication app = SxsApplication.getInstance();
        SxsNavigationActivity act = app.getSxsNavigationActivity();
        final SimpleListFragment simpleListFragment = new SimpleListFragment();
        String greenSpeed = this._sxsScorecardModels.get(0).getGreenSpeed();
        List<SimpleListModel> greenSpeeds = new ArrayList();
        greenSpeeds.add(SimpleListModel.createSimpleListModel("Slow", null,
                -1L, "slow",
                greenSpeed.equalsIgnoreCase("slow")));
        greenSpeeds.add(SimpleListModel.createSimpleListModel("Medium", null,
                -1L, "medium",
                greenSpeed.equalsIgnoreCase("medium")));
        greenSpeeds.add(SimpleListModel.createSimpleListModel("Fast", null,
                -1L, "fast",
                greenSpeed.equalsIgnoreCase("fast")));
        simpleListFragment.setTitle(this.getString(R.string.green_speed));
        simpleListFragment.setMessage(this.getString(R.string.select_green_speed));
        simpleListFragment.setValues(greenSpeeds);
        simpleListFragment.setCompletionHandler(new SxsRunnable<SimpleListModel>()
        {
            public void run(SimpleListModel obj)
            {
                try
                {
                    SxsRuntimeModel rModel = SxsApplication.getInstance().getSbsRuntimeModel();
                    String greenSpeed = obj.tag;
                    Iterator iterator = _sxsScorecardModels.iterator();

                    while (iterator.hasNext())
                    {
                        SxsScorecardModel m = (SxsScorecardModel) iterator.next();
                        Map<String, Object> config = m.getScorecardConfig();
                        config.put("greenSpeed", greenSpeed);
                    }

                    saveRound(new SxsRunnable<Void>()
                    {
                        public void run(Void obj)
                        {
                        }
                    });
                    // The runtime model is saved asynchronously; success does nothing and failure
                    // is only reported.
                    rModel.setGreenSpeed(obj.tag);
                    SxsRuntimeFacade.saveSbsRuntimeModel(rModel,
                            new SxsRunnable<SxsRuntimeModel>()
                            {
                                public void run(SxsRuntimeModel obj)
                                {
                                }
                            },
                            new SxsRunnable<Throwable>()
                            {
                                public void run(Throwable obj)
                                {
                                    SxsErrorHelper.handleError(obj);
                                }
                            });
                    render();
                }
                catch (Throwable e)
                {
                    SxsErrorHelper.handleError(e);
                }

            }
        });
        act.startFragment(simpleListFragment);
    }

    /**
     * Offers four handicap styles with the first card's current one ticked; course and playing
     * handicap are built with the extra flag !isLooper. The chosen style is checked against the
     * same rule: without app.isLooper() only "no handicap" and "basic handicap" are applied,
     * anything else opens the upgrade dialog. An applied style is written to every card and saved,
     * and saveRound recomputes the handicaps with it.
     */
    private void goToHandicapType() throws Throwable
    {
        SxsApplication app = SxsApplication.getInstance();
        SxsNavigationActivity act = app.getSxsNavigationActivity();
        final SimpleListFragment simpleListFragment = new SimpleListFragment();
        boolean isLooper = app.isLooper();
        String handicapType = this._sxsScorecardModels.get(0).getHandicapType();
        List<SimpleListModel> handicapTypes = new ArrayList();
        handicapTypes.add(SimpleListModel.createSimpleListModel("no handicap",
                null, -1L, "no handicap",
                handicapType.equalsIgnoreCase("no handicap")));
        handicapTypes.add(SimpleListModel.createSimpleListModel("basic handicap",
                "Personal handicap without modification", -1L, "basic handicap",
                handicapType.equalsIgnoreCase("basic handicap")));
        handicapTypes.add(SimpleListModel.createSimpleListModel("course handicap",
                "Handicap * (Slope / 113)", -1L, "course handicap",
                handicapType.equalsIgnoreCase("course handicap"), !isLooper));
        handicapTypes.add(SimpleListModel.createSimpleListModel("playing handicap",
                "Handicap * (slope / 113) + (rating - par)", -1L, "playing handicap",
                handicapType.equalsIgnoreCase("playing handicap"), !isLooper));
        simpleListFragment.setTitle(this.getString(R.string.handicap_type));
        simpleListFragment.setMessage(this.getString(R.string.select_handicap_style));
        simpleListFragment.setValues(handicapTypes);
        simpleListFragment.setCompletionHandler(new SxsRunnable<SimpleListModel>()
        {
            public void run(SimpleListModel obj)
            {
                try
                {
                    SxsApplication app = SxsApplication.getInstance();
                    String handicapType = obj.tag;
                    if (!app.isLooper()
                            && !handicapType.equalsIgnoreCase("no handicap")
                            && !handicapType.equalsIgnoreCase("basic handicap"))
                    {
                        showUpgradeDialog(getString(R.string.handicap_non_looper_msg));
                    }
                    else
                    {
                        Iterator iterator = _sxsScorecardModels.iterator();

                        while (iterator.hasNext())
                        {
                            SxsScorecardModel m = (SxsScorecardModel) iterator.next();
                            m.setJsonMapValue("handicapType", handicapType);
                        }

                        saveRound(new SxsRunnable<Void>()
                        {
                            public void run(Void obj)
                            {
                            }
                        });
                    }
                }
                catch (Throwable e)
                {
                    SxsErrorHelper.handleError(e);
                }

            }
        });
        act.startFragment(simpleListFragment);
    }

    /**
     * Leaves this screen by asking the navigation activity to load its logged-in state.
     */
    private void goToRound() throws Throwable
    {
        SxsApplication app = SxsApplication.getInstance();
        app.getSxsNavigationActivity().loadLoggedInState(null);
    }

    /**
     * Offers six game types with the first card's current one ticked; stableford, match play,
     * nassau and syndicates are built with the extra flag !isLooper. Without app.isLooper() only
     * stroke play and skins are applied. An applied type goes to every card and the round is
     * saved, where requiredPlayersForScorecardType may stop the save and offer to add a player.
     */
    private void goToScorecardType() throws Throwable
    {
        SxsApplication app = SxsApplication.getInstance();
        SxsNavigationActivity act = app.getSxsNavigationActivity();
        final SimpleListFragment simpleListFragment = new SimpleListFragment();
        String scorecardType = this._sxsScorecardModels.get(0).getScorecardType();
        List<SimpleListModel> scorecardTypes = new ArrayList();
        boolean isLooper = app.isLooper();
        scorecardTypes.add(SimpleListModel.createSimpleListModel("stroke play",
                "Old school rules", -1L, "stroke play",
                scorecardType.equalsIgnoreCase("stroke play")));
        scorecardTypes.add(SimpleListModel.createSimpleListModel("skins",
                "2+ players, w/ carryover", -1L, "skins",
                scorecardType.equalsIgnoreCase("skins")));
        scorecardTypes.add(SimpleListModel.createSimpleListModel("stableford",
                "Point system based on score", -1L, "stableford",
                scorecardType.equalsIgnoreCase("stableford"), !isLooper));
        scorecardTypes.add(SimpleListModel.createSimpleListModel("match play",
                "2+ players, Ryder Cup style", -1L, "match play",
                scorecardType.equalsIgnoreCase("match play"), !isLooper));
        scorecardTypes.add(SimpleListModel.createSimpleListModel("nassau",
                "2+ Players, Front/Back/Overall", -1L, "nassau",
                scorecardType.equalsIgnoreCase("nassau"), !isLooper));
        scorecardTypes.add(SimpleListModel.createSimpleListModel("syndicates",
                "3+ players, 6 pts/hole", -1L, "syndicates",
                scorecardType.equalsIgnoreCase("syndicates"), !isLooper));
        simpleListFragment.setTitle(this.getString(R.string.game_type));
        simpleListFragment.setMessage(this.getString(R.string.select_game_type));
        simpleListFragment.setValues(scorecardTypes);
        simpleListFragment.setCompletionHandler(new SxsRunnable<SimpleListModel>()
        {
            public void run(SimpleListModel obj)
            {
                try
                {
                    SxsApplication app = SxsApplication.getInstance();
                    String scorecardType = obj.tag;
                    if (!app.isLooper()
                            && !scorecardType.equalsIgnoreCase("stroke play")
                            && !scorecardType.equalsIgnoreCase("skins"))
                    {
                        showUpgradeDialog(getString(R.string.game_type_non_looper_msg));
                    }
                    else
                    {
                        Iterator iterator = _sxsScorecardModels.iterator();

                        while (iterator.hasNext())
                        {
                            SxsScorecardModel m = (SxsScorecardModel) iterator.next();
                            m.setJsonMapValue("scorecardType", scorecardType);
                        }

                        saveRound(new SxsRunnable<Void>()
                        {
                            public void run(Void obj)
                            {
                            }
                        });
                    }
                }
                catch (Throwable e)
                {
                    SxsErrorHelper.handleError(e);
                }

            }
        });
        act.startFragment(simpleListFragment);
    }

    /**
     * When app.isLooper() is false only the upgrade dialog shows; otherwise it opens
     * SideScoringFragment with this fragment's card list.
     */
    private void goToSideScoring() throws Throwable
    {
        SxsApplication app = SxsApplication.getInstance();
        if (!app.isLooper())
        {
            this.showUpgradeDialog(getString(R.string.wager_non_looper_msg));
        }
        else
        {
            SideScoringFragment sideScoringFragment = new SideScoringFragment();
            sideScoringFragment
                    .setSxsScorecardModels(this._sxsScorecardModels);
            app.getSxsNavigationActivity().startFragment(sideScoringFragment);
        }
    }

    /**
     * Shows the target handicap dialog on the main thread, seeded from the overview, which must be
     * loaded. A changed value is written with the current local date and saved to the server
     * behind a progress dialog; on success the strokes-gained cache is cleared and the overview
     * reloaded, on failure a server error alert shows.
     */
    private void goToTargetHandicap() throws Throwable
    {
        SxsThreadHelper.startOnMainThread(new Runnable()
        {
            public void run()
            {
                try
                {
                    Context context = RoundSettingsFragment.this.getContext();
                    float handicap = RoundSettingsFragment.this._sxsStrokesGainedOverviewModel
                            .getTargetHandicap();
                    TargetHandicapDialog dialog = new TargetHandicapDialog(context,
                            handicap, new SxsRunnable<Integer>()
                    {
                        public void run(Integer obj)
                        {
                            try
                            {
                                // The chosen Integer is compared numerically with the stored
                                // target, so choosing 12 against a stored 12 saves nothing.
                                if (obj != _sxsStrokesGainedOverviewModel
                                        .getTargetHandicap())
                                {
                                    SxsApplication.getInstance()
                                            .dialogStart("Updating Target Handicap");
                                    _sxsStrokesGainedOverviewModel.setJsonMapValue(
                                            "targetHandicap", obj);
                                    _sxsStrokesGainedOverviewModel.setJsonMapValue(
                                            "targetHandicapUpdated",
                                            SxsDateHelper.getLocalDateString());
                                    SxsStrokesGainedFacade.saveSxsStrokesGainedOverviewModel(
                                            _sxsStrokesGainedOverviewModel,
                                            new SxsRunnable<Void>()
                                            {
                                                public void run(Void obj)
                                                {
                                                    try
                                                    {
                                                        SxsApplication.getInstance()
                                                                .dialogStop();
                                                        SxsSearchCacheFacade.clearStrokesGainedCache();
                                                        // loadStrokesGained clears the overview and renders
                                                        // before fetching it again.
                                                        loadStrokesGained();
                                                    }
                                                    catch (Throwable e)
                                                    {
                                                        SxsErrorHelper
                                                                .handleError(e);
                                                    }

                                                }
                                            }, new SxsRunnable<Throwable>()
                                            {
                                                public void run(Throwable obj)
                                                {
                                                    SxsErrorHelper.handleError(obj);
                                                    SxsApplication.getInstance().dialogStop();
                                                    SxsApplication.getInstance()
                                                            .showAlertDialog(
                                                                    RoundSettingsFragment.this
                                                                            .getString(
                                                                                    R.string.err_server),
                                                                    RoundSettingsFragment.this
                                                                            .getString(
                                                                                    R.string.ok));
                                                }
                                            });
                                }
                            }
                            catch (Throwable e)
                            {
                                SxsErrorHelper.handleError(e);
                            }

                        }
                    });
                    dialog.show();
                }
                catch (Throwable e)
                {
                    SxsErrorHelper.handleError(e);
                }

            }
        });
    }

    /**
     * Opens the versus how-to help article; it is called from the link span in onCreateView, and
     * errors are reported rather than thrown.
     */
    private void goToVersusHowTo()
    {
        try
        {
            SxsApplication app = SxsApplication.getInstance();
            String url = "https://help.golfapp.example/article/477-how-to-track-a-round-using-versus";
            app.getSxsNavigationActivity().startFragment(
                    YouHelpFragment.newInstance(url));
        }
        catch (Throwable e)
        {
            SxsErrorHelper.handleError(e);
        }

    }

    /**
     * Opens the Nassau wager editor with this fragment's card list.
     */
    private void gotoNassauScreen() throws Throwable
    {
        SxsApplication app = SxsApplication.getInstance();
        EditNassauWagerFragment editNassauWagerFragment = new EditNassauWagerFragment();
        editNassauWagerFragment
                .setSxsScorecardModels(this._sxsScorecardModels);
        app.getSxsNavigationActivity().startFragment(editNassauWagerFragment);
    }

    /**
     * Works like goToFull18Wager, but reads and writes the "skinWager" value, which must hold a
     * Double.
     */
    private void gotoSkinWager() throws Throwable
    {
        SxsApplication app = SxsApplication.getInstance();
        if (!app.isLooper())
        {
            this.showUpgradeDialog(getString(R.string.wager_non_looper_msg));
        }
        else
        {
            SxsNavigationActivity act = app.getSxsNavigationActivity();
            final SimpleListFragment simpleListFragment = new SimpleListFragment();
            double skinWager = (Double) this._sxsScorecardModels.get(0).getScorecardConfig()
                    .get("skinWager");
            simpleListFragment.setTitle(this.getString(R.string.skins));
            simpleListFragment.setMessage(this.getString(R.string.what_is_the_bet));
            simpleListFragment.setValues(SimpleListFragment.getWagerValues(skinWager));
            simpleListFragment
                    .setCompletionHandler(new SxsRunnable<SimpleListModel>()
                    {
                        public void run(SimpleListModel obj)
                        {
                            try
                            {
                                double amt = Double.parseDouble(obj.tag);
                                Iterator iterator = _sxsScorecardModels.iterator();

                                while (iterator.hasNext())
                                {
                                    SxsScorecardModel m = (SxsScorecardModel) iterator.next();
                                    Map<String, Object> config = m.getScorecardConfig();
                                    config.put("skinWager", amt);
                                    m.setScorecardConfig(config);
                                }

                                saveRound(new SxsRunnable<Void>()
                                {
                                    public void run(Void obj)
                                    {
                                    }
                                });
                            }
                            catch (Throwable e)
                            {
                                SxsErrorHelper.handleError(e);
                            }

                        }
                    });
            act.startFragment(simpleListFragment);
        }
    }

    /**
     * Shows a vertical two-button dialog only when getFirstTimeVersus is true; choosing the target
     * handicap opens goToTargetHandicap, and either answer clears the flag. onViewClicked calls
     * toggleVersus straight after this, so the toggle happens whatever the answer.
     */
    private void handleFirstTimeVersus()
    {
        final SxsRunnable<Boolean> onConfirm = new SxsRunnable<Boolean>()
        {
            public void run(Boolean obj)
            {
                try
                {
                    if (obj)
                    {
                        RoundSettingsFragment.this.goToTargetHandicap();
                    }

                    RoundSettingsFragment.this.setFirstTimeVersus(false);
                }
                catch (Throwable e)
                {
                    SxsErrorHelper.handleError(e);
                }

            }
        };
        if (this.getFirstTimeVersus())
        {
            SxsApplication.getInstance().showAlertDialog(this.getString(R.string.set_target_handicap_title),
                    this.getString(R.string.set_target_handicap_desc), this.getString(R.string.choose_target_handicap),
                    this.getString(R.string.close), SxsAlertDialog.Orientation.Vertical, new SxsRunnable<Boolean>()
                    {
                        public void run(Boolean val)
                        {
                            onConfirm.run(val);
                        }
                    });
        }

    }

    /**
     * Loads _sxsCourseModel and then calls hasLoaded. It refuses, closing this fragment, when a
     * started stored round belongs to a different course than a positive _courseId; otherwise a
     * stored round's course id replaces _courseId. After the course is fetched, a round field with
     * a secondary course id above 0 triggers a second fetch that is merged in before hasLoaded
     * runs.
     */
    private void loadCourse(final SxsRunnable<Void> hasLoaded) throws Throwable
    {
        final SxsApplication app = SxsApplication.getInstance();
        SxsRoundModel sxsRoundModel = SxsRoundFacade.getLocalSbsRoundModel();
        // Example: a started stored round on course 12 with _courseId 30 gives the alert and
        // closes; if that round has not started, 12 replaces 30 below.
        if (sxsRoundModel != null && this._courseId > 0
                && sxsRoundModel.getCourseId() != this._courseId
                && sxsRoundModel.getRoundStarted())
        {
            app.dialogStop();
            app.showAlertDialog(
                    "A round is already in process.  Please close it out before starting new.",
                    this.getString(R.string.ok));
            app.getSxsNavigationActivity().finishFragment();
        }
        else
        {
            if (sxsRoundModel != null)
            {
                this._courseId = sxsRoundModel.getCourseId();
            }

            // Reached with no stored round and no course passed in (-1), or with a stored round
            // whose course id is below 1.
            if (this._courseId < 1)
            {
                app.dialogStop();
                app.showAlertDialog("No course was passed in to load!",
                        this.getString(R.string.ok));
                app.getSxsNavigationActivity().finishFragment();
            }
            else
            {
                SxsCourseFacade.getSbsCourseModel(this._courseId,
                        new SxsRunnable<SxsCourseModel>()
                        {
                            public void run(SxsCourseModel obj)
                            {
                                try
                                {
                                    _sxsCourseModel = obj;
                                    // A round over two nines also needs the back nine's course
                                    if (_sxsRoundModel != null
                                            && _sxsRoundModel.getCourseSecondaryId() > 0)
                                    {
                                        SxsCourseFacade.getSbsCourseModel(_sxsRoundModel
                                                        .getCourseSecondaryId(),
                                                new SxsRunnable<SxsCourseModel>()
                                                {
                                                    public void run(SxsCourseModel obj)
                                                    {
                                                        try
                                                        {
                                                            _sxsCourseModel
                                                                    .addSecondaryCourse(
                                                                            obj);
                                                            // hasLoaded may be null, in which case the load only
                                                            // sets the fields.
                                                            if (hasLoaded != null)
                                                            {
                                                                hasLoaded.run(null);
                                                            }
                                                        }
                                                        catch (Throwable e)
                                                        {
                                                            // Errors thrown in the callbacks stop the dialog and
                                                            // are reported, without an alert; fetch failures
                                                            // also show the server error alert.
                                                            SxsErrorHelper
                                                                    .handleError(e);
                                                            app.dialogStop();
                                                        }

                                                    }
                                                }, new SxsRunnable<Throwable>()
                                                {
                                                    public void run(Throwable obj)
                                                    {
                                                        SxsErrorHelper.handleError(obj);
                                                        app.dialogStop();
                                                        app.showAlertDialog(
                                                                RoundSettingsFragment.this
                                                                        .getString(
                                                                                R.string.err_server),
                                                                RoundSettingsFragment.this
                                                                        .getString(
                                                                                R.string.ok));
                                                    }
                                                });
                                    }
                                    else if (hasLoaded != null)
                                    {
                                        hasLoaded.run(null);
                                    }

                                }
                                catch (Throwable e)
                                {
                                    SxsErrorHelper.handleError(e);
                                    app.dialogStop();
                                }

                            }
                        }, new SxsRunnable<Throwable>()
                        {
                            public void run(Throwable obj)
                            {
                                SxsErrorHelper.handleError(obj);
                                app.dialogStop();
                                app.showAlertDialog(RoundSettingsFragment.this
                                                .getString(R.string.err_server),
                                        RoundSettingsFragment.this.getString(R.string.ok));
                            }
                        });
            }
        }
    }

    /**
     * Sets the disabled flag from the stored depth, which must be non-null. A stored round with a
     * course id of 1 or more is resumed with its stored cards and the current player's
     * strokes-gained model, but gets a new round when the current player has no card or there are
     * no cards. Without a stored round and with no course passed in, the stored round is deleted
     * and navigation picks the state; otherwise a new round is built.
     */
    private void loadRound() throws Throwable
    {
        SxsApplication app = SxsApplication.getInstance();
        SxsRuntimeModel runtimeModel = app.getSbsRuntimeModel();
        SxsPlayerModel player = app.getCurrentPlayer();
        this._isScorecardDisabled = runtimeModel
                .getScorecardDepth(player.getPlayerId()).equalsIgnoreCase("off");
        this._sxsRoundModel = SxsRoundFacade.getLocalSbsRoundModel();
        if (this._sxsRoundModel != null && this._sxsRoundModel.getCourseId() >= 1)
        {
            this._sxsScorecardModels = SxsScorecardFacade.getLocalSbsScorecardModels();
            // The card is looked up by the player id kept in preferences, while the strokes-gained
            // model is looked up by the current player's id.
            SxsScorecardModel scorecardModel = this
                    .getScorecardForPlayerId(app.getPlayerIdFromPrefs());
            this._sxsStrokesGainedModel = SxsStrokesGainedFacade.getLocalSxsStrokesGainedModel(
                    player.getPlayerId());
            if (scorecardModel == null || this._sxsScorecardModels.size() < 1)
            {
                // createNewRound replaces the round in memory, and createScorecards appends to the
                // cards loaded just above.
                this.createNewRound();
            }
        }
        else if (this._courseId < 1)
        {
            SxsRoundFacade.deleteLocalSbsRoundModel();
            app.getSxsNavigationActivity().loadAppropriateStateForCredentialState(
                    null);
        }
        else
        {
            this.createNewRound();
        }

    }

    /**
     * Called after SxsThreadHelper.verifyBackgroundOperation; onCreate runs it on a prompt thread.
     * It clears the overview and renders before the fetch, then on success stores the overview and
     * clears the first-time versus flag when it already lists strokes-gained rounds; a failure
     * shows the server error alert.
     */
    private void loadStrokesGained() throws Throwable
    {
        SxsThreadHelper.verifyBackgroundOperation();
        _sxsStrokesGainedOverviewModel = null;
        render();
        SxsStrokesGainedFacade.getSxsStrokesGainedOverviewModel(
                new SxsRunnable<SxsStrokesGainedOverviewModel>()
                {
                    public void run(SxsStrokesGainedOverviewModel obj)
                    {
                        try
                        {
                            SxsApplication.getInstance().dialogStop();
                            _sxsStrokesGainedOverviewModel = obj;
                            if (_sxsStrokesGainedOverviewModel
                                    .getSxsStrokesGainedModels() != null
                                    && _sxsStrokesGainedOverviewModel
                                    .getSxsStrokesGainedModels().size() > 0)
                            {
                                setFirstTimeVersus(false);
                            }

                        }
                        catch (Throwable e)
                        {
                            SxsErrorHelper.handleError(e);
                        }

                    }
                }, new SxsRunnable<Throwable>()
                {
                    public void run(Throwable obj)
                    {
                        SxsErrorHelper.handleError(obj);
                        SxsApplication.getInstance().dialogStop();
                        SxsApplication.getInstance()
                                .showAlertDialog(RoundSettingsFragment.this
                                                .getString(R.string.err_server),
                                        RoundSettingsFragment.this.getString(R.string.ok));
                    }
                });
    }

    /**
     * Posts all view updates to the main thread in four separate try blocks, so an error in one
     * section is reported and the next still runs, but any return inside a block ends the whole
     * pass. Sections: round header and scorecard state, player list, game labels from the current
     * player's card, then toggles and green speed.
     */
    private void render() throws Throwable
    {
        SxsThreadHelper.startOnMainThread(new Runnable()
        {
            public void run()
            {
                final SxsApplication app = SxsApplication.getInstance();

                try
                {
                    // The views are null before binding and after onDestroyView unbinds them, so
                    // nothing is drawn then.
                    if (btnStartRound == null)
                    {
                        return;
                    }

                    if (_sxsRoundModel != null && roundSettingsForm != null
                            && txtCourseName != null)
                    {
                        btnStartRound.setVisibility(View.VISIBLE);
                        roundSettingsForm.setVisibility(View.VISIBLE);
                        confirmLayout.setVisibility(View.VISIBLE);
                        txtCourseName.setText(_sxsRoundModel.getCourse());
                        // The back-nine button shows only for a course with at most nine holes and
                        // no secondary course yet: 9 holes with secondary id 0 shows it, 18 holes
                        // or secondary id 57 hides it.
                        if (_sxsCourseModel.getSbsCourseHoleModels().size() < 10
                                && _sxsRoundModel.getCourseSecondaryId() < 1)
                        {
                            btnAddBack9.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            btnAddBack9.setVisibility(View.GONE);
                        }

                        // A started round offers to continue rather than start.
                        if (_sxsRoundModel.getRoundStarted())
                        {
                            tvStartRound.setText(R.string.continue_round);
                        }
                        else
                        {
                            tvStartRound.setText(getString(R.string.start_round));
                        }

                        // With the scorecard disabled the player and game sections hide, the
                        // button reads as enable in green, and the pass ends before the player
                        // list and toggles.
                        if (_isScorecardDisabled)
                        {
                            playersLayout.setVisibility(View.GONE);
                            tvPlayersHeader.setVisibility(View.GONE);
                            gameSettingsLayout.setVisibility(View.GONE);
                            tvGameSettingsHeader.setVisibility(View.GONE);
                            tvDisableScorecard.setText(R.string.enable_scorecard);
                            tvDisableScorecard.setTextColor(
                                    getResources().getColor(R.color.green_btn_color));
                            btnDisableScorecard.setBackground(
                                    getResources().getDrawable(R.drawable.green_border_white_solid));
                            return;
                        }

                        playersLayout.setVisibility(View.VISIBLE);
                        tvPlayersHeader.setVisibility(View.VISIBLE);
                        gameSettingsLayout.setVisibility(View.VISIBLE);
                        tvGameSettingsHeader.setVisibility(View.VISIBLE);
                        tvDisableScorecard.setText(getString(R.string.disable_scorecard));
                        tvDisableScorecard.setTextColor(
                                getResources().getColor(R.color.red_border));
                        btnDisableScorecard.setBackground(
                                getResources().getDrawable(R.drawable.red_border));
                        // The limited-location banner shows when location access is missing;
                        // tapping it opens the app's system settings on a prompt thread, and the
                        // listener is set again on every pass.
                        if (!SxsCommandHelper.hasLocationAccess())
                        {
                            locationAccessLimitedLayout.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            locationAccessLimitedLayout.setVisibility(View.GONE);
                        }

                        locationAccessLimitedLayout.setOnClickListener(new View.OnClickListener()
                        {
                            public void onClick(View v)
                            {
                                SxsThreadHelper.startPromptThread(new Runnable()
                                {
                                    public void run()
                                    {
                                        try
                                        {
                                            RoundSettingsFragment.this.goToApplicationSettings();
                                        }
                                        catch (Throwable e)
                                        {
                                            SxsErrorHelper.handleError(e);
                                        }

                                    }
                                });
                            }
                        });
                    }
                    else
                    {
                        // No round yet: only the start button hides and the pass ends.
                        btnStartRound.setVisibility(View.GONE);
                        return;
                    }
                }
                catch (Throwable e)
                {
                    SxsErrorHelper.handleError(e);
                }

                try
                {
                    rvPlayerList.setLayoutManager(
                            new LinearLayoutManager(RoundSettingsFragment.this.getContext(),
                                    LinearLayoutManager.VERTICAL, false));
                    // Re-attaching the adapter on each pass makes the list bind its rows again
                    // from the current cards.
                    rvPlayerList.setAdapter(_roundPlayersAdapter);
                    // Six cards is the cap addFriend enforces, so the add button hides then.
                    if (_sxsScorecardModels.size() >= 6)
                    {
                        btnAddPlayer.setVisibility(View.GONE);
                    }
                    else
                    {
                        btnAddPlayer.setVisibility(View.VISIBLE);
                    }
                }
                catch (Throwable e)
                {
                    SxsErrorHelper.handleError(e);
                }

                try
                {
                    SxsScorecardModel scorecardModel = getScorecardForPlayerId(
                            app.getPlayerIdFromPrefs());
                    // With no card for the current player the pass ends here, so the toggles below
                    // are not refreshed.
                    if (scorecardModel == null)
                    {
                        return;
                    }

                    // A scorecard without config is unusable: drop the local round and leave
                    if (scorecardModel.getScorecardConfig() == null)
                    {
                        SxsScorecardFacade.deleteLocalSxsScorecardModels();
                        SxsRoundFacade.deleteLocalSbsRoundModel();
                        app.getSxsNavigationActivity().finishFragment();
                        return;
                    }

                    // Game and handicap labels come from the current player's card, not from the
                    // first card.
                    tvGameType.setText(scorecardModel.getScorecardType());
                    tvHandicapType.setText(scorecardModel.getHandicapType());
                }
                catch (Throwable e)
                {
                    SxsErrorHelper.handleError(e);
                }

                try
                {
                    // The arrow points at -90 degrees when expanded and 90 when collapsed.
                    if (_isVersusExpanded)
                    {
                        ivVersusDescArrow.setRotation(-90.0F);
                        tvVersusDesc.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        ivVersusDescArrow.setRotation(90.0F);
                        tvVersusDesc.setVisibility(View.GONE);
                    }

                    // The versus toggle shows whether a strokes-gained model exists, not the
                    // card's shouldUseVersus flag.
                    if (_sxsStrokesGainedModel != null)
                    {
                        ivVersusToggle.setImageResource(R.mipmap.icn_notification_on);
                    }
                    else
                    {
                        ivVersusToggle.setImageResource(R.mipmap.icn_notification_off);
                    }

                    // The handicap toggle reads the first card and is on only for "basic
                    // handicap"; any other style, course and playing handicap included, shows as
                    // off.
                    if (_sxsScorecardModels.get(0).getHandicapType()
                            .equalsIgnoreCase("basic handicap"))
                    {
                        ivHandicapToogle.setImageResource(R.mipmap.icn_notification_on);
                    }
                    else
                    {
                        ivHandicapToogle.setImageResource(R.mipmap.icn_notification_off);
                    }

                    if (_isTournamentExpanded)
                    {
                        ivTournamentDescArrow.setRotation(-90.0F);
                        tvTournamentDesc.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        ivTournamentDescArrow.setRotation(90.0F);
                        tvTournamentDesc.setVisibility(View.GONE);
                    }

                    // Tournament state and the green speed label both come from the runtime model
                    // rather than a card.
                    if (app.getSbsRuntimeModel().getTournamentMode())
                    {
                        ivTournamentToggle.setImageResource(R.mipmap.icn_notification_on);
                    }
                    else
                    {
                        ivTournamentToggle.setImageResource(R.mipmap.icn_notification_off);
                    }

                    tvGreenSpeed.setText(app.getSbsRuntimeModel().getGreenSpeed());
                }
                catch (Throwable e)
                {
                    SxsErrorHelper.handleError(e);
                }

            }
        });
    }

    /**
     * Reloads the course, then saves the round. Every card gets the current player's config,
     * handicaps are recomputed and, for game types needing them, made relative; too few players
     * stops the save with an offer to add one. Then round, strokes-gained, cards and runtime are
     * stored. hasSaved runs on the main outcomes but not for too few players or an exception.
     */
    private void saveRound(final SxsRunnable<Void> hasSaved) throws Throwable
    {
        // The course is reloaded first, so the hole list and any secondary course are current
        // before handicaps are computed.
        this.loadCourse(new SxsRunnable<Void>()
        {
            public void run(Void obj)
            {
                try
                {
                    SxsApplication app = SxsApplication.getInstance();
                    // A course without holes stops the save with an alert, yet hasSaved still
                    // runs, so startRound goes on to mark the round started and open it.
                    if (_sxsCourseModel.getSbsCourseHoleModels().size() < 1)
                    {
                        SxsApplication.getInstance().showAlertDialog(
                                "This course has some major issues.  Please contact support",
                                getString(R.string.ok));
                        hasSaved.run(null);
                    }
                    else
                    {
                        // With no cards, for instance when the scorecard is disabled, the card
                        // steps are skipped and only the round and related data are stored.
                        if (_sxsScorecardModels.size() > 0)
                        {
                            // When any card exists, the current player's card must be among them,
                            // since its config and game type drive every card.
                            SxsScorecardModel playerScorecard = getScorecardForPlayerId(
                                    app.getPlayerIdFromPrefs());
                            Map<String, Object> config = playerScorecard.getScorecardConfig();
                            int lowestHandicap;
                            Iterator iterator;
                            SxsScorecardModel m;
                            iterator = _sxsScorecardModels.iterator();

                            // Every card is given the current player's config, which overrides
                            // config values set on other cards by the pickers.
                            while (iterator.hasNext())
                            {
                                m = (SxsScorecardModel) iterator.next();
                                m.setScorecardConfig(config);
                            }

                            iterator = _sxsScorecardModels.iterator();

                            while (iterator.hasNext())
                            {
                                m = (SxsScorecardModel) iterator.next();
                                // Each card keeps its own raw handicap, handicap style and tee,
                                // but the game type always comes from the current player's card.
                                m.setJsonMapValue("playerHandicap",
                                        SxsScorecardHelper.calculateHandicap(
                                                m.getPlayerRawHandicap(),
                                                m.getHandicapType(),
                                                m.getTeeType(),
                                                playerScorecard.getScorecardType(),
                                                _sxsCourseModel));
                            }

                            // Outside stroke play and stableford, handicaps count relative to the lowest one
                            if (!playerScorecard.getScorecardType().equalsIgnoreCase("stroke play")
                                    && !playerScorecard.getScorecardType().equalsIgnoreCase("stableford"))
                            {
                                // Example: handicaps 12, 7 and 20 give a lowest of 7 and become 5,
                                // 0 and 13.
                                lowestHandicap = playerScorecard.getPlayerHandicap();
                                iterator = _sxsScorecardModels.iterator();

                                while (iterator.hasNext())
                                {
                                    m = (SxsScorecardModel) iterator.next();
                                    if (m.getPlayerHandicap() < lowestHandicap)
                                    {
                                        lowestHandicap = m.getPlayerHandicap();
                                    }
                                }

                                iterator = _sxsScorecardModels.iterator();

                                while (iterator.hasNext())
                                {
                                    m = (SxsScorecardModel) iterator.next();
                                    m.setJsonMapValue("playerHandicap",
                                            m.getPlayerHandicap() - lowestHandicap);
                                }
                            }

                            // Example: a game type requiring 3 players with only 2 cards shows the
                            // prompt, and "yes" opens addFriend; nothing is stored on this path.
                            int playerRequirement = SxsScorecardHelper.requiredPlayersForScorecardType(playerScorecard.getScorecardType());
                            if (playerRequirement > _sxsScorecardModels.size())
                            {
                                String message = String.format(
                                        "%s requires %d or more Players. Would you like to add another Player?",
                                        playerScorecard.getScorecardType(),
                                        playerRequirement);
                                SxsApplication.getInstance().showAlertDialog(
                                        message,
                                        getString(R.string.yes),
                                        getString(R.string.no),
                                        new SxsRunnable<Boolean>()
                                        {
                                            public void run(Boolean accept)
                                            {
                                                try
                                                {
                                                    if (accept)
                                                    {
                                                        RoundSettingsFragment.this.addFriend();
                                                    }
                                                }
                                                catch (Throwable e)
                                                {
                                                    SxsErrorHelper.handleError(e);
                                                }

                                            }
                                        });
                                return;
                            }
                        }

                        // Storage order is round, strokes-gained model, cards, then runtime model.
                        SxsRoundFacade.saveLocalSbsRoundModel(_sxsRoundModel);
                        // Creates a missing strokes-gained model when the current player's card
                        // wants versus, so it is stored below instead of being deleted.
                        ensureStrokesGainedIsSynced();
                        if (_sxsStrokesGainedModel != null)
                        {
                            SxsStrokesGainedFacade.saveLocalSxsStrokesGainedModel(
                                    _sxsStrokesGainedModel);
                        }
                        else
                        {
                            SxsStrokesGainedFacade.deleteLocalSxsStrokesGainedModel();
                        }

                        if (_isScorecardDisabled)
                        {
                            SxsScorecardFacade.deleteLocalSxsScorecardModels();
                        }
                        else
                        {
                            Iterator scorecardIterator = _sxsScorecardModels.iterator();

                            while (scorecardIterator.hasNext())
                            {
                                SxsScorecardModel m = (SxsScorecardModel) scorecardIterator.next();
                                SxsScorecardFacade.saveLocalSbsScorecardModel(m);
                            }
                        }

                        SxsRuntimeModel sbsRuntimeModel = app.getSbsRuntimeModel();
                        // The runtime model's cached round is cleared and the runtime model is
                        // saved without callbacks before hasSaved runs.
                        sbsRuntimeModel.setCachedRound((SxsRoundModel) null);
                        SxsRuntimeFacade.saveSbsRuntimeModel(sbsRuntimeModel,
                                null, null);
                        hasSaved.run(null);
                    }
                }
                catch (Throwable e)
                {
                    SxsErrorHelper.handleError(e);
                }

            }
        });
    }

    /**
     * Yes/no prompt with the given message; "yes" opens the upgrade flow from this fragment's
     * activity, "no" does nothing.
     */
    private void showUpgradeDialog(String message)
    {
        SxsApplication.getInstance().showAlertDialog(
                message,
                getString(R.string.yes),
                getString(R.string.no),
                new SxsRunnable<Boolean>()
                {
                    public void run(Boolean val)
                    {
                        try
                        {
                            if (val)
                            {
                                SxsApplication.getInstance().goToLooperUpgrade(getActivity());
                            }

                        }
                        catch (Throwable e)
                        {
                            SxsErrorHelper.handleError(e);
                        }

                    }
                });
    }

    /**
     * Saves first; only when saveRound reaches hasSaved does this continue. A round not yet
     * started logs the start event, is marked started and stored again; either way navigation then
     * moves to the round.
     */
    private void startRound() throws Throwable
    {
        this.saveRound(new SxsRunnable<Void>()
        {
            public void run(Void obj)
            {
                try
                {
                    if (!_sxsRoundModel.getRoundStarted())
                    {
                        SxsAnalyticsHelper.logEvent(
                                SxsAnalyticsHelper.AnalyticsConstants.ACTION_GPS_START_ROUND);
                        _sxsRoundModel.setJsonMapValue("roundStarted", Boolean.TRUE);
                        SxsRoundFacade.saveLocalSbsRoundModel(_sxsRoundModel);
                    }

                    goToRound();
                }
                catch (Throwable e)
                {
                    SxsErrorHelper.handleError(e);
                }

            }
        });
    }

    /**
     * Writes the style to every card, starts a save that recomputes handicaps, and renders
     * straight away without waiting for the save to finish.
     */
    private void toggleHandicap(String handicapType) throws Throwable
    {
        SxsApplication app = SxsApplication.getInstance();
        app.getSbsRuntimeModel();
        Iterator iterator = this._sxsScorecardModels.iterator();

        while (iterator.hasNext())
        {
            SxsScorecardModel m = (SxsScorecardModel) iterator.next();
            m.setJsonMapValue("handicapType", handicapType);
        }

        this.saveRound(new SxsRunnable<Void>()
        {
            public void run(Void obj)
            {
            }
        });
        this.render();
    }

    /**
     * Flips tournament mode on every card's config and in the runtime model, stores the runtime
     * model and renders; the cards are stored by a later saveRound.
     */
    private void toggleTournament() throws Throwable
    {
        SxsApplication app = SxsApplication.getInstance();
        SxsRuntimeModel sbsRuntimeModel = app.getSbsRuntimeModel();

        Map config;
        // The update clause runs after each body, so each card's config gets the opposite of the
        // current runtime mode; the runtime value flips only after the loop, so every card gets
        // the same value. Example: mode false gives every card true, then the runtime mode becomes
        // true. With no cards, no config is touched.
        for (Iterator iterator = this._sxsScorecardModels.iterator(); iterator
                .hasNext(); config.put("tournament", !sbsRuntimeModel.getTournamentMode()))
        {
            SxsScorecardModel scorecardModel = (SxsScorecardModel) iterator.next();
            config = scorecardModel.getScorecardConfig();
        }

        sbsRuntimeModel.setJsonMapValue("tournamentMode",
                !sbsRuntimeModel.getTournamentMode());
        SxsRuntimeFacade.saveSbsRuntimeModel(sbsRuntimeModel,
                new SxsRunnable<SxsRuntimeModel>()
                {
                    public void run(SxsRuntimeModel obj)
                    {
                    }
                }, new SxsRunnable<Throwable>()
                {
                    public void run(Throwable obj)
                    {
                        SxsErrorHelper.handleError(obj);
                    }
                });
        this.render();
    }

    /**
     * Expects the current player's card to exist. Versus already on leads to disableVersus;
     * without app.isLooper() the upgrade dialog shows; otherwise the depth becomes "versus", the
     * card's flag turns on, a strokes-gained model is ensured and the screen renders, with saving
     * left to a later saveRound.
     */
    private void toggleVersus() throws Throwable
    {
        SxsApplication app = SxsApplication.getInstance();
        SxsRuntimeModel sbsRuntimeModel = app.getSbsRuntimeModel();
        SxsPlayerModel player = app.getCurrentPlayer();
        SxsScorecardModel scorecardModel = this
                .getScorecardForPlayerId(player.getPlayerId());
        if (scorecardModel.shouldUseVersus())
        {
            this.disableVersus();
        }
        else if (!app.isLooper())
        {
            this.showUpgradeDialog(getString(R.string.versus_non_looper_msg));
        }
        else
        {
            sbsRuntimeModel.setScorecardDepth(player.getPlayerId(), "versus");
            scorecardModel.getScorecardConfig().put("shouldUseVersus", Boolean.TRUE);
            this.ensureStrokesGainedIsSynced();
            this.render();
        }

    }

    /**
     * Starts with an empty card list, so render and the adapter have a list before loading. Two
     * prompt threads then set the banner background with screen tracking, and clear the
     * strokes-gained cache before loading the overview.
     */
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this._sxsScorecardModels = new ArrayList();
        SxsThreadHelper.startPromptThread(new Runnable()
        {
            public void run()
            {
                try
                {
                    SxsApplication.getInstance().getSxsNavigationActivity().setBannerAdBackground(-1);
                    SxsAnalyticsHelper.trackScreen(getContext(), SxsAnalyticsHelper.AnalyticsConstants.SCREEN_ROUND_SETUP);
                }
                catch (Throwable e)
                {
                    SxsErrorHelper.handleError(e);
                }

            }
        });
        SxsThreadHelper.startPromptThread(new Runnable()
        {
            public void run()
            {
                try
                {
                    SxsSearchCacheFacade.clearStrokesGainedCache();
                    RoundSettingsFragment.this.loadStrokesGained();
                }
                catch (Throwable e)
                {
                    SxsErrorHelper.handleError(e);
                }

            }
        });
    }

    /**
     * Binds the views and builds the versus description with its link. When course, round and
     * adapter already exist from an earlier view of this fragment, it only renders; otherwise it
     * creates the adapter and, on a prompt thread, resets the round state and runs loadCourse,
     * then loadRound and render.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_round_settings, container,
                false);

        try
        {
            this._unbinder = ButterKnife.bind(this, view);
            String versusDesc = this.getString(R.string.versus_desc);
            String howTo = this.getString(R.string.versus_how_to);
            SpannableString ss = new SpannableString(versusDesc);
            // The how-to text at the end of the description is a link
            ClickableSpan clickableSpan = new ClickableSpan()
            {
                @Override
                public void updateDrawState(TextPaint ds)
                {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(true);
                }

                public void onClick(View textView)
                {
                    RoundSettingsFragment.this.goToVersusHowTo();
                }
            };
            // The link covers the tail of the description, so versus_desc must end with
            // versus_how_to; with 50 and 12 characters the span runs from 38 to 50.
            ss.setSpan(clickableSpan, versusDesc.length() - howTo.length(),
                    versusDesc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod is what makes the ClickableSpan receive taps.
            this.tvVersusDesc.setMovementMethod(LinkMovementMethod.getInstance());
            this.tvVersusDesc.setText(ss);
            if (this._sxsCourseModel != null && this._sxsRoundModel != null
                    && this._roundPlayersAdapter != null)
            {
                this.render();
            }
            else
            {
                this._roundPlayersAdapter = new RoundPlayersAdapter();
                SxsThreadHelper.startPromptThread(new Runnable()
                {
                    public void run()
                    {
                        try
                        {
                            SxsApplication app = SxsApplication.getInstance();
                            // State is reset, including the runtime model's cached round, so the
                            // load starts from storage rather than from earlier values.
                            _sxsCourseModel = null;
                            _sxsRoundModel = null;
                            _sxsScorecardModels = new ArrayList();
                            _sxsStrokesGainedModel = null;
                            app.getCurrentPlayer();
                            SxsRuntimeModel runtimeModel = app.getSbsRuntimeModel();
                            runtimeModel.setCachedRound((SxsRoundModel) null);
                            // loadCourse comes first because loadRound may build a new round and
                            // card that read _sxsCourseModel.
                            RoundSettingsFragment.this.loadCourse(new SxsRunnable<Void>()
                            {
                                public void run(Void obj)
                                {
                                    try
                                    {
                                        RoundSettingsFragment.this.loadRound();
                                        RoundSettingsFragment.this.render();
                                        SxsApplication.getInstance().dialogStop();
                                    }
                                    catch (Throwable e)
                                    {
                                        SxsErrorHelper.handleError(e);
                                    }

                                }
                            });
                        }
                        catch (Throwable e)
                        {
                            SxsErrorHelper.handleError(e);
                        }

                    }
                });
            }
        }
        catch (Throwable e)
        {
            SxsErrorHelper.handleError(e);
        }

        return view;
    }

    /**
     * Unbinding nulls the bound views, which makes later render passes return early.
     */
    public void onDestroyView()
    {
        try
        {
            if (this._unbinder != null)
            {
                this._unbinder.unbind();
            }
        }
        catch (Throwable e)
        {
            SxsErrorHelper.handleError(e);
        }

        super.onDestroyView();
    }

    /**
     * Renders again on each resume, so the screen reflects the current cards and settings.
     */
    public void onResume()
    {
        super.onResume();

        try
        {
            this.render();
        }
        catch (Throwable e)
        {
            SxsErrorHelper.handleError(e);
        }

    }

    /**
     * Every bound click is handled on a prompt thread, dispatched by view id; any throwable is
     * reported.
     */
    @OnClick({R.id.btnCancel, R.id.btnAddPlayer, R.id.btnAddBack9, R.id.tvTournament,
            R.id.btnHelp, R.id.btnStartRound, R.id.ivVersusDescArrow,
            R.id.ivVersusToggle, R.id.ivVersusLogo, R.id.tvStrokesGained,
            R.id.ivHandicapToggle, R.id.gameTypeLayout,
            R.id.ivTournamentDescArrow, R.id.ivTournamentToggle, R.id.btnDisableScorecard,
            R.id.greenSpeedLayout})
    public void onViewClicked(final View view)
    {
        SxsThreadHelper.startPromptThread(new Runnable()
        {
            public void run()
            {
                try
                {
                    SxsApplication app = SxsApplication.getInstance();
                    SxsNavigationActivity act = app.getSxsNavigationActivity();
                    switch (view.getId())
                    {
                        case R.id.btnAddBack9:
                            RoundSettingsFragment.this.addBack9();
                            break;
                        case R.id.btnAddPlayer:
                            RoundSettingsFragment.this.addFriend();
                            break;
                        case R.id.btnCancel:
                            act.finishFragment();
                            break;
                        case R.id.btnDisableScorecard:
                            // The same button enables or disables the scorecard, depending on the
                            // current flag.
                            if (RoundSettingsFragment.this._isScorecardDisabled)
                            {
                                RoundSettingsFragment.this.enableScorecard();
                            }
                            else
                            {
                                RoundSettingsFragment.this.disableScorecard();
                            }
                            break;
                        case R.id.btnHelp:
                            app.getSxsNavigationActivity().startFragment(YouHelpFragment
                                    .newInstance("https://help.golfapp.example/?webview=true"));
                            break;
                        case R.id.btnStartRound:
                            RoundSettingsFragment.this.startRound();
                            break;
                        case R.id.gameTypeLayout:
                            RoundSettingsFragment.this.goToScorecardType();
                            break;
                        case R.id.greenSpeedLayout:
                            RoundSettingsFragment.this.goToGreenSpeed();
                            break;
                        case R.id.ivHandicapToggle:
                            // Flips the style between "no handicap" and "basic handicap"; any
                            // other style, such as "course handicap", becomes "no handicap".
                            SxsScorecardModel scorecardModel = RoundSettingsFragment.this
                                    .getScorecardForPlayerId(app.getPlayerIdFromPrefs());
                            if (scorecardModel.getHandicapType()
                                    .equalsIgnoreCase("no handicap"))
                            {
                                RoundSettingsFragment.this
                                        .toggleHandicap("basic handicap");
                            }
                            else
                            {
                                RoundSettingsFragment.this.toggleHandicap("no handicap");
                            }
                            break;
                        case R.id.ivTournamentDescArrow:
                        case R.id.tvTournament:
                            // The tournament text and its arrow both toggle the description.
                            RoundSettingsFragment.this._isTournamentExpanded = !RoundSettingsFragment.this._isTournamentExpanded;
                            RoundSettingsFragment.this.render();
                            break;
                        case R.id.ivTournamentToggle:
                            RoundSettingsFragment.this.toggleTournament();
                            break;
                        case R.id.ivVersusDescArrow:
                        case R.id.ivVersusLogo:
                        // The versus arrow, logo and strokes-gained label all toggle the versus
                        // description.
                        case R.id.tvStrokesGained:
                            RoundSettingsFragment.this._isVersusExpanded = !RoundSettingsFragment.this._isVersusExpanded;
                            RoundSettingsFragment.this.render();
                            break;
                        case R.id.ivVersusToggle:
                            // The first-time prompt is only shown here; toggleVersus runs right
                            // after it, without waiting for an answer.
                            RoundSettingsFragment.this.handleFirstTimeVersus();
                            RoundSettingsFragment.this.toggleVersus();
                    }

                }
                catch (Throwable e)
                {
                    SxsErrorHelper.handleError(e);
                }

            }
        });
    }

    /**
     * Lists the fragment's cards in order, one row per card, reading _sxsScorecardModels on every
     * call, so it always reflects the list as it stands.
     */
    class RoundPlayersAdapter extends RecyclerView.Adapter<RoundPlayersAdapter.ViewHolder>
    {
        /**
         * The inflater is taken from the fragment's context when the adapter is built in
         * onCreateView.
         */
        private LayoutInflater _inflater = LayoutInflater
                .from(RoundSettingsFragment.this.getContext());

        public RoundPlayersAdapter()
        {
        }

        public int getItemCount()
        {
            return RoundSettingsFragment.this._sxsScorecardModels.size();
        }

        /**
         * Shows the player name and "HCP: x, Tees: y". The raw handicap is shown unless the style
         * is empty or "no handicap", which show the zero string; e.g. raw 12.4 with basic handicap
         * gives "HCP: 12.4". A tap opens the editor for this row's card on a prompt thread.
         */
        public void onBindViewHolder(ViewHolder holder, final int position)
        {
            try
            {
                final SxsScorecardModel scorecardModel = (SxsScorecardModel) RoundSettingsFragment.this._sxsScorecardModels
                        .get(position);
                holder.tvPlayer.setText(scorecardModel.getPlayerName());
                String handicap = "";
                if (!scorecardModel.getHandicapType().equalsIgnoreCase("")
                        && !scorecardModel.getHandicapType().equalsIgnoreCase("no handicap"))
                {
                    handicap = handicap + scorecardModel
                            .getPlayerRawHandicap();
                }
                else
                {
                    handicap = getString(R.string.zero);
                }

                holder.tvHandicap.setText(
                        String.format("HCP: %s, Tees: %s", handicap,
                                SxsStringHelper.capitalize(
                                        scorecardModel.getTeeColor(_sxsCourseModel))));
                holder.itemView.setOnClickListener(new View.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        SxsThreadHelper.startPromptThread(new Runnable()
                        {
                            public void run()
                            {
                                try
                                {
                                    RoundSettingsFragment.this.editPlayer(scorecardModel);
                                }
                                catch (Throwable e)
                                {
                                    SxsErrorHelper.handleError(e);
                                }

                            }
                        });
                    }
                });
            }
            catch (Throwable e)
            {
                SxsErrorHelper.handleError(e);
            }

        }

        public ViewHolder onCreateViewHolder(ViewGroup parent, int position)
        {
            // Rows are inflated without a parent.
            View view = this._inflater.inflate(R.layout.item_round_player,
                    (ViewGroup) null);
            return new ViewHolder(view);
        }

        /**
         * Row views for one card; ButterKnife fills both fields from the row layout.
         */
        class ViewHolder extends RecyclerView.ViewHolder
        {
            @BindView(R.id.tvHandicap)
            TextView tvHandicap;
            @BindView(R.id.tvPlayer)
            TextView tvPlayer;

            ViewHolder(View view)
            {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }
}

/*
 * Builds the profile tab screen: it binds layout views with ButterKnife, shows the player's name,
 * email, handicap and round count, and shows or hides the upgrade buttons and the one-on-one row
 * according to the app's subscription flags. Tab and row clicks go to
 * SxsThreadHelper.startPromptThread, which asks the navigation activity to start the matching
 * fragment, activity or upgrade flow. Loading starts in onCreateView, where a
 * YouHomeFragmentInteractor is created with this fragment as its target; its results come back
 * through the public callbacks at the end of the class. The round count fetch calls
 * setUpUserProfile a second time when it arrives. Each UI write is posted with startOnMainThread
 * and first checks a bound view for null, because unbinding in onDestroyView clears those fields
 * while callbacks may still be pending.
 */
package sxs.activities.you;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.orhanobut.hawk.Hawk;
import com.zenrotor.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import galtelio.activities.oneononecoaching.CoachingFragment;
import galtelio.models.MainFeedModel;
import galtelio.models.lesson_response.LearningListItem;
import galtelio.models.lesson_response.LearningListReasponse;
import galtelio.network.BaseResponse;
import galtelio.network.RequestController;
import galtelio.network.interactors.YouHomeFragmentInteractor;
import galtelio.swinglibrary.HomeActivityLib;
import galtelio.utils.Utils;

import sxs.activities.PreInterstitialFragment;
import sxs.activities.SxsApplication;
import sxs.activities.SxsNavigationActivity;
import sxs.activities.helpers.SxsAnalyticsHelper;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.activities.search.FindAndPlayFragment;
import sxs.activities.settings.YouSettingsFragment;
import sxs.activities.you.clubs.YouClubsFragment;
import sxs.activities.you.friends.YouFriendsFragment;
import sxs.activities.you.handicap.YouHandicapFragment;
import sxs.activities.you.help.YouHelpFragment;
import sxs.activities.you.photos.YouPhotosFragment;
import sxs.activities.you.rounds.YouRoundsFragment;
import sxs.activities.you.stats.YouStatsFragment;
import sxs.extensions.SxsAlertDialog;
import sxs.extensions.SxsFragment;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsPlayerModel;
import sxs.models.SxsRoundModel;
import sxs.models.helpers.Facades.SxsRoundFacade;
import sxs.threading.SxsThreadHelper;

/**
 * Displays overview for "You" tab
 */
public class YouHomeFragment extends SxsFragment {
    /**
     * Handle returned by ButterKnife.bind in onCreateView and released in onDestroyView; it stays
     * null if binding threw.
     */
    private Unbinder _unbinder;

    /**
     * Round count shown by setUpUserProfile; it reads 0 until the fetch in loadRoundData succeeds
     * and overwrites it with the list size.
     */
    private int _roundCount = 0;
    private String _profilePic = null;

    @BindView(R.id.numberOfVideoText) TextView numberOfVideoText;
    @BindView(R.id.playerNameText) TextView playerNameText;
    @BindView(R.id.playerEmailText) TextView playerEmailText;
    @BindView(R.id.numHandicapText) TextView numHandicapText;
    @BindView(R.id.numRoundsText) TextView numRoundsText;
    @BindView(R.id.playerImage) CircleImageView playerImage;
    @BindView(R.id.photosLayout) LinearLayout photosLayout;

    @BindView(R.id.upgradeBtn) TextView upgradeBtn;
    @BindView(R.id.btnUpgradeGalteLio) TextView btnUpgradeGalteLio;
    @BindView(R.id.btnUpgradeClubs) TextView btnUpgradeClubs;

    @BindView(R.id.bottomLayout) LinearLayout bottomLayout;
    @BindView(R.id.clubsLayout) RelativeLayout clubsLayout;
    @BindView(R.id.courseImage) ImageView courseImage;
    @BindView(R.id.courseLayout) LinearLayout courseLayout;
    @BindView(R.id.courseText) TextView courseText;
    @BindView(R.id.findAndPlayLayout) LinearLayout findAndPlayLayout;
    @BindView(R.id.fragmentContainer) RelativeLayout fragmentContainer;
    @BindView(R.id.friendsLayout) RelativeLayout friendsLayout;
    @BindView(R.id.handicapLayout) RelativeLayout handicapLayout;
    @BindView(R.id.headerLayout) RelativeLayout headerLayout;
    @BindView(R.id.homeImage) ImageView homeImage;
    @BindView(R.id.homeLayout) LinearLayout homeLayout;
    @BindView(R.id.homeText) TextView homeText;
    @BindView(R.id.parentPanel) RelativeLayout parentPanel;
    @BindView(R.id.roundsLayout) RelativeLayout roundsLayout;
    @BindView(R.id.settingsLayout) LinearLayout settingsLayout;
    @BindView(R.id.statsLayout) RelativeLayout statsLayout;
    @BindView(R.id.swingLibraryLayout) RelativeLayout swingLibraryLayout;
    @BindView(R.id.galteLioImage) ImageView galteLioImage;
    @BindView(R.id.galteLioLayout) RelativeLayout galteLioLayout;
    @BindView(R.id.galteLioText) TextView galteLioText;
    @BindView(R.id.youImage) ImageView youImage;
    @BindView(R.id.youLayout) LinearLayout youLayout;
    @BindView(R.id.youText) TextView youText;

    //One on One
    @BindView(R.id.oneOnOneLayout)
    RelativeLayout oneOnOneLayout;
    @BindView(R.id.oneOnOneLineSeparator)
    View oneOnOneLineSeparator;
    /**
     * Set by getLearningRequestListOnSuccess from whether learningRequestList is non-empty after a
     * response; goToOneOnOne reads it to choose between the coaching screen and an alert.
     */
    private boolean hasPreviousRequests = false;
    /**
     * Nothing in this class changes this value, so it stays 1: each success clears the list before
     * adding, and the failure handler skips its page-level network alert.
     */
    private int pageCount =  1;
    /**
     * Collects the learning requests from successful responses; it is cleared on page 1 before new
     * items are added, so repeated one-on-one taps do not pile up duplicates.
     */
    private ArrayList<LearningListItem> learningRequestList = new ArrayList<>();

    /**
     * Badge that shows the pending notification count; onCreateView sets it once when the view is
     * created.
     */
    @BindView(R.id.tvNotificationCount)
    TextView tvNotificationCount;
    
    /**
     * This is the fragment lifecycle method -- called first
     * @param savedInstanceState
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets the banner background and records the screen view off the lifecycle call; any
        // failure goes to handleError, so it cannot interrupt onCreate.
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    SxsApplication _app = SxsApplication.getInstance();

                    _app.getSxsNavigationActivity().setBannerAdBackground(Color.WHITE);
                    SxsAnalyticsHelper.trackScreen(getContext(), SxsAnalyticsHelper.AnalyticsConstants.SCREEN_ME);
                }
                catch (Throwable tx) {
                    SxsErrorHelper.handleError(tx);
                }
            }
        });
    }
    //OnClick Bottom Tab
    @OnClick({R.id.homeLayout, R.id.findAndPlayLayout, R.id.galteLioLayout, R.id.youLayout, R.id.courseLayout})
    public void onTabBarClicked( final View view){
        // The click is handled inside a prompt-thread runnable; the captured view is only used for
        // its id, which decides where to go.
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    SxsNavigationActivity navigationActivity = SxsApplication.getInstance().getSxsNavigationActivity();
                    // Four tabs pass a state name to loadLoggedInState, while find-and-play starts
                    // FindAndPlayFragment directly with null, false, null arguments; an id outside
                    // these cases does nothing.
                    switch (view.getId()) {
                        case R.id.homeLayout:
                            navigationActivity.loadLoggedInState("home");
                            SxsAnalyticsHelper.logEvent(SxsAnalyticsHelper.AnalyticsConstants.ACTION_HOME_TAB_TAP);
                            break;
                        case R.id.findAndPlayLayout:
                            navigationActivity.startFragment(new FindAndPlayFragment(null,false,null));
                            SxsAnalyticsHelper.logEvent(SxsAnalyticsHelper.AnalyticsConstants.ACTION_TAB_PLAY);
                            break;
                        case R.id.galteLioLayout:
                            navigationActivity.loadLoggedInState("galtelio");
                            SxsAnalyticsHelper.logEvent(SxsAnalyticsHelper.AnalyticsConstants.ACTION_GALTELIO_TAB_TAP);
                            break;
                        case R.id.youLayout:
                            navigationActivity.loadLoggedInState("you");
                            SxsAnalyticsHelper.logEvent(SxsAnalyticsHelper.AnalyticsConstants.ACTION_ME_TAB_TAP);
                            break;
                        case R.id.courseLayout:
                            navigationActivity.loadLoggedInState("courses");
                            SxsAnalyticsHelper.logEvent(SxsAnalyticsHelper.AnalyticsConstants.ACTION_COURSES_TAB_TAP);
                            break;
                    }
                } catch (Throwable tx) {
                    SxsErrorHelper.handleError(tx);
                }
            }
        });
    }


    /**
     * This is the fragment lifecycle method -- called second
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Here we actually load the XML layout for this fragment and put it into the screen
        View root = inflater.inflate(R.layout.fragment_you_home, container, false);

        // Now we connect layout controls to their controllers
        try {
            // Binding has to come first because the badge and showOneOnOne below dereference bound
            // views; if anything in this block throws, the rest of it is skipped and the
            // interactor may not be created.
            this._unbinder = ButterKnife.bind(this, root);
            // The interactor is given this fragment and reports back through
            // getLearningRequestListOnSuccess, getLearningRequestListOnFail and the other public
            // callbacks.
            youHomeFragmentInteractor = new YouHomeFragmentInteractor(this);

            int notificationCount = SxsApplication.getInstance().getGalteLioNotificationCount();

            // For example, a count of 3 shows the text "3" and makes the badge visible; 0 or a
            // negative count removes the badge with GONE.
            if (notificationCount > 0) {
                tvNotificationCount.setText(String.format("%d", notificationCount));
                tvNotificationCount.setVisibility(View.VISIBLE);
            } else
                tvNotificationCount.setVisibility(View.GONE);

            // The one-on-one row depends only on the isProLooper flag and is set here on the
            // calling thread, before the background loading starts.
            boolean proLooper = SxsApplication.getInstance().isProLooper();
            showOneOnOne(proLooper);

            // Now that we have our controls rock and roll, load and style the data
            SxsThreadHelper.startPromptThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The first profile fill uses the current _roundCount, which is 0 on a new
                        // fragment; loadRoundData then replaces it and fills the profile again,
                        // and showHideUpgradeBtn runs last.
                        setUpUserProfile();
                        loadRoundData();
                        showHideUpgradeBtn();
                    } catch (Throwable tx) {
                        SxsErrorHelper.handleError(tx);
                    }
                }
            });


        } catch (Throwable tx) {
            SxsErrorHelper.handleError(tx);
        }

        // This call has its own try, so it still runs when the setup block above failed; any
        // exception here goes to handleError instead of breaking view creation.
        try {
            youHomeFragmentInteractor.getMainPageData();
        }catch (Throwable t){
            SxsErrorHelper.handleError(t);
        }
        // End of layout setup
        return root;
    }

    @Override
    public void onDestroyView() {
        // Let's be good citizens and release resources we don't need anymore
        try {
            // The null check covers the case where bind threw in onCreateView and no unbinder was
            // stored.
            if (_unbinder != null) {
                _unbinder.unbind();
            }
        }
        catch (Throwable tx) {
            SxsErrorHelper.handleError(tx);
        }

        super.onDestroyView();
    }

    /**
     * Created in onCreateView; getPreviousLessons uses it, so a one-on-one tap depends on the view
     * having been created successfully.
     */
    private YouHomeFragmentInteractor youHomeFragmentInteractor;


    /**
     * This is the method where we handle all our button clicks.
     * @param view
     */
    @OnClick({R.id.roundsLayout, R.id.statsLayout, R.id.handicapLayout, R.id.friendsLayout, R.id.photosLayout,
                R.id.swingLibraryLayout, R.id.settingsLayout, R.id.oneOnOneLayout, R.id.clubsLayout, R.id.helpLayout,
                R.id.upgradeBtn, R.id.btnUpgradeGalteLio, R.id.btnUpgradeClubs})
    public void onViewClicked(final View view) {
        // All handling runs in a prompt-thread runnable, where getActivity() is read again at the
        // time each branch runs.
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    SxsApplication _app = SxsApplication.getInstance();
                    SxsNavigationActivity navigationActivity = _app.getSxsNavigationActivity();

                    switch (view.getId()) {
                        case R.id.upgradeBtn:
                            SxsAnalyticsHelper.logEvent(SxsAnalyticsHelper.AnalyticsConstants.ACTION_UPGRADE_ME_HEADER_TAP);
                            _app.goToUpgrade(getActivity());
                            break;

                        case R.id.btnUpgradeGalteLio:
                            _app.goToPremiumUpgrade(getActivity());
                            break;

                        case R.id.btnUpgradeClubs:
                        case R.id.clubsLayout:
                            // The clubs row and the clubs upgrade button share this branch: when
                            // isLooper is true the clubs fragment opens, otherwise the user goes
                            // to the upgrade flow.
                            if (_app.isLooper()) {
                                navigationActivity.startFragment(new YouClubsFragment());
                            } else {
                                _app.goToUpgrade(getActivity());
                            }
                            break;

                        case R.id.roundsLayout:
                            // The rounds, stats, handicap, friends, photos and settings rows start
                            // their fragments directly, with no ad step.
                            navigationActivity.startFragment(new YouRoundsFragment());
                            break;

                        case R.id.statsLayout:
                            navigationActivity.startFragment(new YouStatsFragment());
                            break;

                        case R.id.handicapLayout:
                            navigationActivity.startFragment(new YouHandicapFragment());
                            break;

                        case R.id.friendsLayout:
                            navigationActivity.startFragment(new YouFriendsFragment());
                            break;

                        case R.id.photosLayout:
                            navigationActivity.startFragment(new YouPhotosFragment());
                            break;

                        case R.id.swingLibraryLayout:
                            // Same isLooper check as the clubs branch, but it starts the
                            // HomeActivityLib activity through the navigation activity instead of
                            // pushing a fragment.
                            if (_app.isLooper()) {
                                navigationActivity.startActivity(new Intent(getActivity(), HomeActivityLib.class));
                            } else {
                                _app.goToUpgrade(getActivity());
                            }
                            break;

                        case R.id.settingsLayout:
                            navigationActivity.startFragment(new YouSettingsFragment());
                            break;

                        case R.id.oneOnOneLayout:
                            // Nothing opens here; getPreviousLessons asks for the request list,
                            // and the success callback later chooses the screen through
                            // goToOneOnOne.
                            getPreviousLessons();
                            break;

                        case R.id.helpLayout:
                            // Help opens as a YouHelpFragment built from a fixed help page
                            // address.
                            navigationActivity.startFragment(YouHelpFragment.newInstance("https://help.golfapp.example/?webview=true"));
                            break;
                    }
                } catch (Throwable tx) {
                    SxsErrorHelper.handleError(tx);
                }
            }
        });
    }

    /**
     * When the navigation activity reports that an interstitial is due, a PreInterstitialFragment
     * is pushed first and its completion code decides what happens next; otherwise the handicap
     * screen opens at once.
     */
    private void goToHandicap() throws Throwable {
        final SxsNavigationActivity _nav = SxsApplication.getInstance().getSxsNavigationActivity();
        if (_nav.shouldShowInterstitialAd()) {
            // First we show the Pre-Interstitial
            PreInterstitialFragment pif = new PreInterstitialFragment();
            pif.setCompletionHandler(new SxsRunnable<Integer>() {
                @Override
                public void run(Integer result) {
                    try {
                        // Result 0 opens the handicap screen and then shows the interstitial,
                        // result 1 goes to upgrade, and any other value does nothing.
                        if (result == 0) {
                            _nav.startFragment(new YouHandicapFragment());
                            SxsThreadHelper.startPromptThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // The ad condition is checked again on the prompt thread
                                        // after the fragment starts, and the ad is shown only if
                                        // it still holds.
                                        if (_nav.shouldShowInterstitialAd()) {
                                            _nav.showInterstitialAd();
                                        }
                                    }
                                    catch (Throwable tx) {
                                        SxsErrorHelper.handleError(tx);
                                    }
                                }
                            });
                        } else if (result == 1) {
                            SxsApplication.getInstance().goToUpgrade(getActivity());
                        }
                    } catch (Throwable tx) {
                        SxsErrorHelper.handleError(tx);
                    }
                }
            });
            _nav.startFragment(pif);
        } else {
            // Just go to the handicap
            _nav.startFragment(new YouHandicapFragment());
        }
    }

    /**
     * Same flow as goToHandicap with YouStatsFragment as the target: 0 opens stats and then the
     * ad, 1 goes to upgrade, and other codes are ignored.
     */
    private void goToStats() throws Throwable {
        final SxsNavigationActivity _nav = SxsApplication.getInstance().getSxsNavigationActivity();
        if (_nav.shouldShowInterstitialAd()) {
            // First we show the Pre-Interstitial
            PreInterstitialFragment pif = new PreInterstitialFragment();
            pif.setCompletionHandler(new SxsRunnable<Integer>() {
                @Override
                public void run(Integer result) {
                    try {
                        if (result == 0) {
                            _nav.startFragment(new YouStatsFragment());
                            SxsThreadHelper.startPromptThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (_nav.shouldShowInterstitialAd()) {
                                            _nav.showInterstitialAd();
                                        }
                                    }
                                    catch (Throwable tx) {
                                        SxsErrorHelper.handleError(tx);
                                    }
                                }
                            });
                        } else if (result == 1) {
                            SxsApplication.getInstance().goToUpgrade(getActivity());
                        }
                    } catch (Throwable tx) {
                        SxsErrorHelper.handleError(tx);
                    }
                }
            });
            _nav.startFragment(pif);
        } else {
            // Just go to the stats
            _nav.startFragment(new YouStatsFragment());
        }
    }


    /**
     * This is the method that handles when we come back to this page...
     */
    @Override
    public void onResume() {
        super.onResume();

        try {
            SxsApplication _app = SxsApplication.getInstance();

            // The upgrade area is refreshed only when the app reports a changed video count, and
            // the flag is cleared afterward so later resumes skip the refresh until it is set
            // again.
            if (_app.getNumberOfVideosHasBeenUpdated()) {
                this.showHideUpgradeBtn();

                _app.setNumberOfVideosHasBeenUpdated(false);
            }
        }
        catch (Throwable tx) {
            SxsErrorHelper.handleError(tx);
        }
    }

    /**
     * HELPER METHODS
     */

    /**
     * This fetches the round data for the current player
     */
    private void loadRoundData() {

        SxsApplication _app = SxsApplication.getInstance();

        try {
            // The facade is given the player id stored in preferences and two callbacks: one
            // receives the round list and the other receives the failure.
            SxsRoundFacade.getSbsRoundModelsForPlayer(_app.getPlayerIdFromPrefs(), new SxsRunnable<List<SxsRoundModel>>() {
                @Override
                public void run(List<SxsRoundModel> result) {
                    try {
                        // The count is the list size, so a player with 12 stored rounds sees "12"
                        // once setUpUserProfile runs again.
                        _roundCount = result.size();

                        setUpUserProfile();
                    }
                    catch (Throwable tx) {
                        SxsErrorHelper.handleError(tx);
                    }
                }
            }, new SxsRunnable<Throwable>() {
                @Override
                public void run(Throwable result) {
                    SxsErrorHelper.handleError(result);

                    // On failure the error is logged and a generic server-error alert is shown;
                    // _roundCount keeps its earlier value.
                    SxsApplication.getInstance().showAlertDialog(getString(R.string.err_server), getString(R.string.ok));
                }
            });
        }
        catch (Throwable tx) {
            SxsErrorHelper.handleError(tx);
        }
    }

    /**
     * This fetches the player object from RAM and displays it on screen
     */
    private void setUpUserProfile() {
        SxsApplication _app = SxsApplication.getInstance();
        // The player is read on the calling thread and captured, and only the view updates are
        // posted to the main thread.
        final SxsPlayerModel player = _app.getCurrentPlayer();
        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A null name view means the fragment is unbound; a null player leaves
                    // whatever text the views already show.
                    if(playerNameText==null)
                        return;
                    if(player==null)
                        return;
                    playerNameText.setText(player.getNameDisplay());
                    playerEmailText.setText(player.getEmail());
                    // Uses one decimal place in the default locale, so a handicap of 12.34 shows
                    // as "12.3".
                    numHandicapText.setText(String.format("%1.1f", player.getHandicap()));
                    numRoundsText.setText(String.format("%d", _roundCount));
                    // The photos row is hidden every time the profile is filled, no matter what
                    // the player data holds.
                    photosLayout.setVisibility(View.GONE);
                }
                catch (Throwable tx) {
                    SxsErrorHelper.handleError(tx);
                }
            }
        });
    }


    //region ONE ON ONE

    private void getPreviousLessons() {
        try {
            // The app-level wait dialog starts only when the host activity's class is exactly
            // SxsNavigationActivity; a subclass host gets none here, and the callbacks make the
            // same class test when stopping dialogs.
            if(getActivity().getClass().equals(SxsNavigationActivity.class))
                SxsApplication.getInstance().dialogStart(getString(R.string.please_wait));

            youHomeFragmentInteractor.getLearningRequestList(true,false);

        } catch (Throwable t) {
            SxsErrorHelper.handleError(t);
        }
    }


    /**
     * Called by the interactor when the learning request list fails. A 401 shows the server
     * message in an alert, stops the wait dialog and returns early.
     */
    public void getLearningRequestListOnFail(Response<LearningListReasponse> response, boolean stopDialogs) {
        try {

            // With pageCount at 1 this extra network alert never appears.
            if(pageCount>1 && learningRequestList!=null)
                Utils.getAlertDialog(getActivity(), getString(R.string.net_error));

            if (response != null) {
                // The error body is parsed into a BaseResponse so that its status code and message
                // can be checked.
                BaseResponse error = RequestController.getInstance(getActivity()).parseError(response);

                if(error != null && error.getStatusCode()==401) {
                    Utils.getAlertDialog(getActivity(), error.getMessage());
                    if(stopDialogs) {
                        if(getActivity().getClass().equals(SxsNavigationActivity.class))
                            SxsApplication.getInstance().dialogStop();
                        else
                            dialogStop();
                    }
                    return;
                }
                // Any status other than 401 falls through to a toast that prefixes the server
                // message, and the dialog is stopped after the try.
                showToast("Server Error :" + error.getMessage());
            } else {
                // A null response means no server reply reached this point, so only the generic
                // network error is shown.
                showToast(getString(R.string.net_error));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs on every path except the early 401 return, including after a caught exception, so
        // the wait dialog does not stay open when the request fails.
        if(stopDialogs) {
            if(getActivity().getClass().equals(SxsNavigationActivity.class))
                SxsApplication.getInstance().dialogStop();
            else
                dialogStop();
        }
    }

    public void getLearningRequestListOnSuccess(LearningListReasponse response,boolean stopDialogs,boolean isNeedMoreItems) {
        try {
            // Only a successful response changes the list and navigates; a response flagged as
            // unsuccessful only shows a toast.
            if (response.isSuccess()) {
                if(pageCount == 1 && learningRequestList!=null)
                    learningRequestList.clear();

                ArrayList<LearningListItem> tempLearningRequest = response.requests;
                // An empty or null page adds nothing but leaves hasPreviousRequests to the size
                // check below.
                if(tempLearningRequest!=null && tempLearningRequest.size()>0){
                    if(learningRequestList == null)
                        learningRequestList = new ArrayList<>();

                    learningRequestList.addAll(tempLearningRequest);
                    hasPreviousRequests=true;
                }
                // The flag comes from the whole list, not just this page: a page-1 response with
                // no requests clears the list, so the flag becomes false and goToOneOnOne shows
                // the alert.
                if(learningRequestList!=null && learningRequestList.size() > 0){
                    hasPreviousRequests=true;
                }else
                    hasPreviousRequests=false;

                try {
                    // Navigation has its own try so that a failure here still lets the dialog-stop
                    // code below run.
                    goToOneOnOne();
                } catch (Throwable tx) {
                    SxsErrorHelper.handleError(tx);
                }
            } else {
                // The server's message replaces the generic network error text whenever it is
                // non-empty.
                String _error = getString(R.string.network_error);
                if(!TextUtils.isEmpty(response.getMessage()))
                    _error = response.getMessage();
                showToast(_error);
            }
        } catch (ArrayIndexOutOfBoundsException aie) {

        } catch (Exception e) {
            e.printStackTrace();
        }


        // The dialog is stopped after both success and failure branches, using the same host-class
        // test as getPreviousLessons.
        if(stopDialogs) {
            if(getActivity().getClass().equals(SxsNavigationActivity.class))
                SxsApplication.getInstance().dialogStop();
            else
                dialogStop();
        }
    }

    private void setData() {
        int response_size = 0;
        if (learningRequestList != null) {
            response_size = learningRequestList.size();
        }
    }


    /**
     * Method will go to "One on One" screen, based on cases
     *
     * @throws Throwable
     */
    private void goToOneOnOne() throws Throwable {
        final SxsNavigationActivity _nav = SxsApplication.getInstance().getSxsNavigationActivity();
        // A non-empty request list opens CoachingFragment right away; with no requests the user
        // only gets an alert with the app name and an OK button.
        if (hasPreviousRequests) {
            _nav.startFragment(new CoachingFragment());
        } else {
            // The dialog is built on the main thread because this method is reached from
            // interactor callbacks.
            SxsThreadHelper.startOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        SxsAlertDialog sxsAlertDialog = new SxsAlertDialog(getActivity(), getString(R.string.app_name),
                                getString(R.string.one_on_one_have_gone_away), getString(R.string.ok));
                        sxsAlertDialog.show();
                    } catch (Exception tx) {
                        SxsErrorHelper.handleError(tx);
                    }
                }
            });
        }
    }

    private void showOneOnOne(boolean isShow) {
        // The separator and the row are toggled together, so a hidden row leaves no stray divider.
        oneOnOneLineSeparator.setVisibility(isShow ? View.VISIBLE : View.GONE);
        oneOnOneLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    //endregion ONE ON ONE

    //region Upgrade Button

    private void showHideUpgradeBtn() {
        try {
            final SxsApplication _app = SxsApplication.getInstance();
            // The three flags are read on the calling thread and captured as finals for the
            // main-thread runnable, so one refresh uses a single consistent snapshot.
            final boolean isProLooper = _app.isProLooper();
            final boolean isLooper = _app.isLooper();
            final boolean isEligibleForTrial = _app.isEligibleForFreeTrial();
            SxsThreadHelper.startOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A null upgrade button means the view is unbound, and the whole update is
                        // skipped.
                        if (upgradeBtn == null)
                            return;

                        // Pro users see the video library count in place of both upgrade buttons,
                        // and everyone else sees both buttons and no count.
                        if (isProLooper) {
                            upgradeBtn.setVisibility(View.GONE);
                            btnUpgradeGalteLio.setVisibility(View.GONE);
                            numberOfVideoText.setVisibility(View.VISIBLE);
                            numberOfVideoText.setText(String.format("%d", _app.getVideoLibraryCount()));
                        } else {
                            upgradeBtn.setVisibility(View.VISIBLE);
                            btnUpgradeGalteLio.setVisibility(View.VISIBLE);
                            numberOfVideoText.setVisibility(View.GONE);

                            if (isEligibleForTrial) {
                                // The trial labels are set only when the user is eligible;
                                // otherwise the buttons keep the text they already have.
                                upgradeBtn.setText(getString(R.string.free_trial));
                                btnUpgradeGalteLio.setText(getString(R.string.start_free_trial));
                            }
                        }

                        // The clubs button depends on isLooper alone; a looper who is not pro
                        // still sees the header upgrade button but no clubs button.
                        if(isLooper){
                            btnUpgradeClubs.setVisibility(View.GONE);

                        }else {
                            btnUpgradeClubs.setVisibility(View.VISIBLE);
                            if (isEligibleForTrial)
                                btnUpgradeClubs.setText(getString(R.string.start_free_trial));
                        }
                    }
                    catch (Throwable tx) {
                        SxsErrorHelper.handleError(tx);
                    }
                }
            });
        }
        catch (Throwable tx) {
            SxsErrorHelper.handleError(tx);
        }
    }

    //endregion Upgrade Button

    // Parses the main feed JSON and caches its categories and master faculty
    public void setData(String dummyData) {

        // A default Gson instance maps the JSON string onto MainFeedModel; input that is malformed
        // or does not match throws out of this method to the caller.
        Gson nets = new GsonBuilder().create();
        MainFeedModel allModelData = nets.fromJson(dummyData, MainFeedModel.class);

        // The categories and master faculty are stored in Hawk under these two keys, so any reader
        // must use the same key strings to get them back.
        Hawk.put("CATEGORIES_DATA",allModelData.getInstructionCategories());
        Hawk.put("MF_DATA",allModelData.getMasterFaculty());

    }
}

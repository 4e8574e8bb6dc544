/*
 * Shows and edits app settings: the player's unit of measure and runtime options such as power
 * mode, communication mode, tournament mode and several game-display toggles. onCreate copies the
 * current values from the application's runtime model and current player into private fields on a
 * prompt thread. onCreateView binds the views, and render paints those fields on the main thread.
 * A click changes the fields, redraws the affected toggles through updateToggleButton, and then
 * saves the runtime fields with saveRuntimeSettings; the unit alone is written to the player
 * record by saveAccountInfoToServer. The private fields are the state shared by loading, rendering
 * and saving.
 */
package sxs.activities.settings;

import android.os.Bundle;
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

import com.zenrotor.R;

import sxs.activities.SxsApplication;
import sxs.activities.SxsNavigationActivity;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsFragment;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsPlayerModel;
import sxs.models.SxsRuntimeModel;
import sxs.models.helpers.Facades.SxsPlayerFacade;
import sxs.models.helpers.Facades.SxsRuntimeFacade;
import sxs.threading.SxsThreadHelper;

public class YouAppSettingsFragment extends SxsFragment {

    /*===========================
        AutomaticInit Layout
    ===========================*/

    private Unbinder _unbinder;

    @BindView(R.id.backImage)
    ImageView backImage;
    @BindView(R.id.titleText)
    TextView titleText;
    @BindView(R.id.uniteOfMeasureText)
    TextView uniteOfMeasureText;
    @BindView(R.id.uniteOfMeasureLayout)
    RelativeLayout uniteOfMeasureLayout;
    @BindView(R.id.powerUsageText)
    TextView powerUsageText;
    @BindView(R.id.powerUsageLayout)
    RelativeLayout powerUsageLayout;
    @BindView(R.id.wifiAssistanceImage)
    ImageView wifiAssistanceImage;
    @BindView(R.id.wifiAssistanceLayout)
    RelativeLayout wifiAssistanceLayout;
    @BindView(R.id.distanceDataImage)
    ImageView distanceDataImage;
    @BindView(R.id.distanceDataLayout)
    RelativeLayout distanceDataLayout;
    @BindView(R.id.estimatedDistanceImage)
    ImageView estimatedDistanceImage;
    @BindView(R.id.estimatedDistanceLayout)
    RelativeLayout estimatedDistanceLayout;
    @BindView(R.id.clubSuggestionImage)
    ImageView clubSuggestionImage;
    @BindView(R.id.clubSuggestionLayout)
    RelativeLayout clubSuggestionLayout;
    @BindView(R.id.tournamentImage)
    ImageView tournamentImage;
    @BindView(R.id.tournamentLayout)
    RelativeLayout tournamentLayout;
    @BindView(R.id.quickOverParImage)
    ImageView quickOverParImage;
    @BindView(R.id.quickOverParLayout)
    RelativeLayout quickOverParLayout;
    @BindView(R.id.layoutGameSettings)
    LinearLayout layoutGameSettings;

    /*===========================
        Properties
    ===========================*/

    private int _measurementTypeId;
    /**
     * When true, render hides layoutGameSettings. Turning it on forces three game toggles to fixed
     * values, and flipping any of those toggles turns it off again.
     */
    private boolean _isTournamentModeEnabled;
    private boolean _isSomethingChanged;

    /**
     * Drives the estimatedDistanceImage toggle and is saved under the "playsLikeWindSpeed" key.
     */
    private boolean _playsLikeWindSpeed;

    // runtime settings shown on this screen
    private boolean _shouldHideExtendedDistanceData;
    /**
     * Values 1 to 4 map to the labels High, Medium High, Medium Low and Low in render.
     */
    private int _powerMode;
    /**
     * Only the value 2 shows the wifi assistance toggle as on; a click flips the value between 1
     * and 2.
     */
    private int _communicationMode;
    private boolean _shouldShowClubSuggestion;
    private boolean _shouldShowQuickOverPar;

    /*===========================
        Methods
    ===========================*/

    private void render() throws Throwable {
        // Every view write is posted to the main thread, so callers such as the picker callbacks
        // can use render from any thread.
        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any id other than 2 shows meters, which matches the "yards"/"meters" mapping
                    // in saveAccountInfoToServer.
                    if (_measurementTypeId == 2) {
                        uniteOfMeasureText.setText(getString(R.string.yards));
                    } else {
                        uniteOfMeasureText.setText(getString(R.string.meters));
                    }

                    // A power mode outside 1 to 4 leaves the label text as it was.
                    if (_powerMode == 4) {
                        powerUsageText.setText("Low");
                    } else if (_powerMode == 3) {
                        powerUsageText.setText("Medium Low");
                    } else if (_powerMode == 2) {
                        powerUsageText.setText("Medium High");
                    } else if (_powerMode == 1) {
                        powerUsageText.setText("High");
                    }

                    updateToggleButton(wifiAssistanceImage, (_communicationMode == 2));
                    updateToggleButton(tournamentImage, _isTournamentModeEnabled);
                    // This toggle shows whether extended distance data is visible, so it is the
                    // inverse of the stored hide flag.
                    updateToggleButton(distanceDataImage, (_shouldHideExtendedDistanceData ? false : true));
                    updateToggleButton(estimatedDistanceImage, _playsLikeWindSpeed);
                    updateToggleButton(clubSuggestionImage, _shouldShowClubSuggestion);
                    updateToggleButton(quickOverParImage, _shouldShowQuickOverPar);
                    // Game settings are hidden while tournament mode is on, the same rule the
                    // tournament click handler applies.
                    if (_isTournamentModeEnabled){
                        layoutGameSettings.setVisibility(View.GONE);
                    }
                    else{
                        layoutGameSettings.setVisibility(View.VISIBLE);
                    }
                } catch (Throwable t) {
                    SxsErrorHelper.handleError(t);
                }
            }
        });
    }

    /**
     * Writes the unit into the current player's JSON map, both as the numeric id and as its
     * derived name, then saves the player record; success does nothing more.
     */
    private void saveAccountInfoToServer() throws Throwable {
        SxsApplication sbsApp = SxsApplication.getInstance();

        sbsApp.getSxsNavigationActivity();
        SxsPlayerModel sxsPlayerModel = sbsApp.getCurrentPlayer();

        // convert measurementTypeId to a measurement type
        String measurementType = (_measurementTypeId == 2) ? "yards" : "meters";

        // Example: id 2 stores measurementTypeId=2 and measurementType="yards"; id 1 stores 1 and
        // "meters".
        sxsPlayerModel.setJsonMapValue("measurementTypeId", _measurementTypeId);
        sxsPlayerModel.setJsonMapValue("measurementType", measurementType);
        SxsPlayerFacade.saveSbsPlayerModel(sxsPlayerModel, new SxsRunnable<SxsPlayerModel>() {
            @Override
            public void run(SxsPlayerModel data) {
                //Save success
            }
        }, new SxsRunnable<Throwable>() {
            @Override
            public void run(Throwable throwable) {
                // On failure the error is logged through the helper and the user sees a server
                // error dialog with an OK button.
                SxsErrorHelper.handleError(throwable);
                SxsApplication sbsApp = SxsApplication.getInstance();
                sbsApp.showAlertDialog(getString(R.string.err_server), getString(R.string.ok));
            }
        });
    }

    /**
     * Copies each setting field other than the unit into the shared runtime model and saves it.
     * Power and communication mode use typed setters; the other fields go into the JSON map under
     * their keys.
     */
    private void saveRuntimeSettings() throws Throwable{
        final SxsRuntimeModel sbsRuntimeModel = SxsApplication.getInstance().getSbsRuntimeModel();
        sbsRuntimeModel.setPowerMode(_powerMode);
        sbsRuntimeModel.setCommunicationMode(_communicationMode);
        sbsRuntimeModel.setJsonMapValue("shouldShowClubSuggestion", _shouldShowClubSuggestion);
        sbsRuntimeModel.setJsonMapValue("shouldHideExtendedDistanceData", _shouldHideExtendedDistanceData);
        sbsRuntimeModel.setJsonMapValue("playsLikeWindSpeed", _playsLikeWindSpeed);
        sbsRuntimeModel.setJsonMapValue("tournamentMode", _isTournamentModeEnabled);
        sbsRuntimeModel.setJsonMapValue("shouldShowQuickOverPar", _shouldShowQuickOverPar);

        SxsRuntimeFacade.saveSbsRuntimeModel(sbsRuntimeModel, new SxsRunnable<SxsRuntimeModel>() {
            @Override
            public void run(SxsRuntimeModel data) {
            }
        }, new SxsRunnable<Throwable>() {
            @Override
            public void run(Throwable throwable) {
                // Runtime save failures only reach the error helper; unlike the player save, no
                // dialog is shown.
                SxsErrorHelper.handleError(throwable);
            }
        });
    }

    /**
     * Shows the on or off icon for a toggle. The work is posted to the main thread, so the click
     * handler can call it directly from its prompt thread.
     */
    private void updateToggleButton(final ImageView imageView, final boolean isOn) {
        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isOn) {
                        imageView.setImageResource(R.mipmap.icn_notification_on);
                    } else {
                        imageView.setImageResource(R.mipmap.icn_notification_off);
                    }
                } catch (Throwable t) {
                    SxsErrorHelper.handleError(t);
                }
            }
        });
    }

    /*===========================
        Object Lifecycle
    ===========================*/

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads the current values off the main thread into the fields that render and the click
        // handlers read.
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    SxsApplication sbsApp = SxsApplication.getInstance();
                    SxsRuntimeModel sbsRuntimeModel = sbsApp.getSbsRuntimeModel();
                    SxsPlayerModel sbsPlayerModel = sbsApp.getCurrentPlayer();

                    // The unit comes from the player model; every other value comes from the
                    // runtime model.
                    _measurementTypeId = sbsPlayerModel.getMeasurementTypeId();
                    _shouldHideExtendedDistanceData = sbsRuntimeModel.getShouldHideExtendedDistanceData();
                    _shouldShowClubSuggestion = sbsRuntimeModel.getShouldShowClubSuggestion();
                    _playsLikeWindSpeed = sbsRuntimeModel.getPlaysLikeWindSpeed();

                    _communicationMode = sbsRuntimeModel.getCommunicationMode();
                    _powerMode = sbsRuntimeModel.getPowerMode();
                    // Retrieve the tournament mode runtime setting
                    _isTournamentModeEnabled = sbsRuntimeModel.getTournamentMode();
                    _shouldShowQuickOverPar = sbsRuntimeModel.getShouldShowQuickOverPar();

                } catch (Throwable t) {
                    SxsErrorHelper.handleError(t);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_you_app_settings, container, false);
        try {
            // Binding has to happen before render, because render writes to the bound views.
            _unbinder = ButterKnife.bind(this, view);
            render();
        } catch (Throwable t) {
            SxsErrorHelper.handleError(t);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        try {
            // _unbinder stays null if binding threw in onCreateView, so it is checked before
            // unbinding.
            if (_unbinder != null) {
                _unbinder.unbind();
            }
        } catch (Throwable t) {
            SxsErrorHelper.handleError(t);
        }

        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The toggles for wifi, distance data, estimated distance, club suggestion and quick over par
     * react to taps on their icons. Unit, power and tournament react to taps on their whole rows.
     */
    @OnClick({R.id.backImage, R.id.uniteOfMeasureLayout, R.id.powerUsageLayout, R.id.wifiAssistanceImage, R.id.distanceDataImage, R.id.estimatedDistanceImage, R.id.clubSuggestionImage, R.id.tournamentLayout, R.id.quickOverParImage})
    public void onViewClicked(final View view) {
        // Each click is handled on a prompt thread. View changes therefore go through
        // updateToggleButton or startOnMainThread.
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    SxsApplication sxsApp = SxsApplication.getInstance();
                    final SxsNavigationActivity navigationActivity = sxsApp.getSxsNavigationActivity();

                    switch (view.getId()) {
                        case R.id.backImage:
                            navigationActivity.finishFragment();
                            break;
                        case R.id.uniteOfMeasureLayout:
                            // Opens the unit picker. Its callback stores the chosen id, saves it
                            // to the player record and redraws. The runtime save at the end of the
                            // switch does not include the unit.
                            navigationActivity.startFragment(
                                    new UnitOfMeasurementFragment(new SxsRunnable<Integer>() {
                                        @Override
                                        public void run(Integer data) {
                                            try {
                                                _measurementTypeId = data;
                                                saveAccountInfoToServer();
                                                render();
                                            } catch (Throwable t) {
                                                SxsErrorHelper.handleError(t);
                                            }
                                        }
                                    })
                            );
                            break;
                        case R.id.powerUsageLayout:

                            // Opens the power picker. The runtime save at the end of the switch
                            // runs as soon as the picker opens, with the current power mode, and
                            // the callback saves again once a new mode is chosen.
                            navigationActivity.startFragment(
                                    new PowerModeFragment(new SxsRunnable<Integer>() {
                                        @Override
                                        public void run(Integer data) {
                                            try {
                                                _powerMode = data;
                                                saveRuntimeSettings();
                                                render();
                                            } catch (Throwable t) {
                                                SxsErrorHelper.handleError(t);
                                            }
                                        }
                                    })
                            );

                            break;
                        case R.id.wifiAssistanceImage:
                            // Any starting value other than 1 becomes 1. Examples: 1 becomes 2
                            // (on), 2 becomes 1 (off), 0 becomes 1 (off).
                            _communicationMode = (_communicationMode == 1) ? 2 : 1;
                            updateToggleButton(wifiAssistanceImage, (_communicationMode == 2));
                            break;
                        case R.id.distanceDataImage:
                            // Flipping the hide flag flips the visible toggle too. Like the next
                            // two game toggles, it also clears tournament mode, so the tournament
                            // icon is redrawn.
                            _shouldHideExtendedDistanceData = !_shouldHideExtendedDistanceData;
                            // Changing a game setting turns tournament mode off
                            _isTournamentModeEnabled = false;
                            updateToggleButton(distanceDataImage, (_shouldHideExtendedDistanceData ? false : true));
                            updateToggleButton(tournamentImage, _isTournamentModeEnabled);
                            break;
                        case R.id.estimatedDistanceImage:
                            _playsLikeWindSpeed = !_playsLikeWindSpeed;
                            // Changing a game setting turns tournament mode off
                            _isTournamentModeEnabled = false;
                            updateToggleButton(estimatedDistanceImage, _playsLikeWindSpeed);
                            updateToggleButton(tournamentImage, _isTournamentModeEnabled);
                            break;
                        case R.id.clubSuggestionImage:
                            _shouldShowClubSuggestion = !_shouldShowClubSuggestion;
                            // Changing a game setting turns tournament mode off
                            _isTournamentModeEnabled = false;
                            updateToggleButton(clubSuggestionImage, _shouldShowClubSuggestion);
                            updateToggleButton(tournamentImage, _isTournamentModeEnabled);
                            break;
                        case R.id.quickOverParImage:
                            // Quick over par is not a game setting here, so it leaves tournament
                            // mode unchanged.
                            _shouldShowQuickOverPar = !_shouldShowQuickOverPar;
                            updateToggleButton(quickOverParImage, _shouldShowQuickOverPar);
                            break;
                        case R.id.tournamentLayout:
                            // Turning tournament mode on sets estimated distance and club
                            // suggestion off and hides extended distance data. Turning it off sets
                            // all three back to their visible or on states.
                            _isTournamentModeEnabled = !_isTournamentModeEnabled;
                            // Trace: off to on gives playsLike=false, clubSuggestion=false and
                            // hideExtended=true, so every game toggle icon shows off. Quick over
                            // par is left as it was.
                            _playsLikeWindSpeed = _shouldShowClubSuggestion = _isTournamentModeEnabled ? false : true;
                            _shouldHideExtendedDistanceData = _isTournamentModeEnabled;
                            //Update Tournament and other mode toggle buttons UI
                            updateToggleButton(tournamentImage, _isTournamentModeEnabled);
                            updateToggleButton(distanceDataImage, (_shouldHideExtendedDistanceData ? false : true));
                            updateToggleButton(estimatedDistanceImage, _playsLikeWindSpeed);
                            updateToggleButton(clubSuggestionImage, _shouldShowClubSuggestion);

                            // Shows or hides the game settings block to match the new tournament
                            // state, on the main thread because it touches a view.
                            SxsThreadHelper.startOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // Hide settings options if Tournament mode is on.
                                        if (_isTournamentModeEnabled){
                                            layoutGameSettings.setVisibility(View.GONE);
                                        }
                                        else{
                                            layoutGameSettings.setVisibility(View.VISIBLE);
                                        }
                                    } catch (Throwable t) {
                                        SxsErrorHelper.handleError(t);
                                    }
                                }
                            });
                       break;
                        default:
                            break;
                    }

                    // save all runtime settings
                    saveRuntimeSettings();

                } catch (Throwable t) {
                    // Any failure in the handler, including the runtime save after the switch,
                    // goes to the error helper instead of being thrown.
                    SxsErrorHelper.handleError(t);
                }
            }
        });

    }
}

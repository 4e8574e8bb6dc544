/*
 * Backs the in-round options menu: it loads the current round, builds state from it and turns each
 * button press into a menu action. Each click handler, the option toggle and the GPS mode handler
 * run in a coroutine on scope inside ViewModelCoroutines.safeCall and end with Result.success.
 * State, actions, events and the scene name all pass through one scene model taken from the
 * initializer, so this class only forwards to it. Plain buttons just dispatch an action. Toggle,
 * GPS mode and logout first reload the round and change it, then process or dispatch.
 */
package com.galtelio.scenes.game.play.menu.more

import androidx.lifecycle.MutableLiveData
import com.galtelio.scenes.game.play.menu.more.views.GPSModeSwitchView
import coroutineutils.ViewModelCoroutines
import events.EventFlow
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import moreoptions.MoreGameOptionsAction
import moreoptions.MoreGameOptionsState
import roundedit.edit
import usecase.GetRoundInProgressUseCase
import viewmodel.BaseViewModel
import viewmodel.SceneInitializer
import viewmodel.ViewModelContract

class MoreGameOptionsViewModel(
    dispatcher: CoroutineDispatcher,
    private val getRoundInProgressUseCase: GetRoundInProgressUseCase,
    private val sceneInitializer: SceneInitializer<MoreGameOptionsState, MoreGameOptionsAction>
) : BaseViewModel(dispatcher), ViewModelContract<MoreGameOptionsState, MoreGameOptionsAction> {

    /**
     * Every contract method below delegates to this single object, so stateData, actionData and
     * eventFlow all see the same scene.
     */
    private val sceneModel = sceneInitializer.named("MoreGameOptionsViewModel")

    init {
        // The first state is published from a launched coroutine, so a handler called right after
        // construction is not ordered after it.
        scope.launch {
            ViewModelCoroutines.safeCall {
                val course = getRoundInProgressUseCase()
                updateState(
                    MoreGameOptionsState(course)
                )
                Result.success(Unit)
            }
        }
    }

    override fun stateData(): MutableLiveData<MoreGameOptionsState> = sceneModel.stateData()

    override fun actionData(): MutableLiveData<MoreGameOptionsAction> = sceneModel.actionData()

    override fun eventFlow(): EventFlow = sceneModel.eventFlow()

    override fun sceneName(): String = sceneModel.sceneName()

    override fun dispatchAction(action: MoreGameOptionsAction) {
        sceneModel.dispatchAction(action)
    }

    override fun updateState(state: MoreGameOptionsState) {
        sceneModel.updateState(state)
    }

    /**
     * Unlike dispatchAction, this hands over the rebuilt state together with the action, for
     * handlers that have just changed the round.
     */
    fun processAction(state: MoreGameOptionsState, action: MoreGameOptionsAction) {
        sceneModel.processAction(state, action)
    }

    fun toggleOption() {
        scope.launch {
            ViewModelCoroutines.safeCall {
                val course = getRoundInProgressUseCase()
                // The old value is read before edit, so enabled true gives newValue false, and the
                // action carries the value just written.
                val newValue = !course.isOptionEnabled() // Toggle current value
                course.edit {
                    setOptionEnabled(newValue)
                }
                // The state is built from the same round object after edit, so it should reflect
                // the toggled value.
                processAction(
                    MoreGameOptionsState(course),
                    MoreGameOptionsAction.OptionToggled(newValue)
                )
                Result.success(Unit)
            }
        }
    }

    fun onBackClicked() {
        scope.launch {
            ViewModelCoroutines.safeCall {
                dispatchAction(MoreGameOptionsAction.Back())
                Result.success(Unit)
            }
        }
    }

    fun onCloseClicked() {
        scope.launch {
            ViewModelCoroutines.safeCall {
                dispatchAction(MoreGameOptionsAction.Close())
                Result.success(Unit)
            }
        }
    }

    fun onSoundClicked() {
        scope.launch {
            ViewModelCoroutines.safeCall {
                dispatchAction(MoreGameOptionsAction.Sound())
                Result.success(Unit)
            }
        }
    }

    fun onHelpClicked() {
        scope.launch {
            ViewModelCoroutines.safeCall {
                dispatchAction(MoreGameOptionsAction.Help())
                Result.success(Unit)
            }
        }
    }

    fun onLanguageClicked() {
        scope.launch {
            ViewModelCoroutines.safeCall {
                dispatchAction(MoreGameOptionsAction.Language())
                Result.success(Unit)
            }
        }
    }

    fun onPrivacyClicked() {
        scope.launch {
            ViewModelCoroutines.safeCall {
                dispatchAction(MoreGameOptionsAction.Privacy())
                Result.success(Unit)
            }
        }
    }

    fun onRateClicked() {
        scope.launch {
            ViewModelCoroutines.safeCall {
                dispatchAction(MoreGameOptionsAction.Rate())
                Result.success(Unit)
            }
        }
    }

    fun onLogoutClicked() {
        scope.launch {
            ViewModelCoroutines.safeCall {
                val course = getRoundInProgressUseCase()
                // The round is ended before Logout is dispatched, so the action is sent only once
                // end has returned.
                course.end()
                dispatchAction(MoreGameOptionsAction.Logout())
                Result.success(Unit)
            }
        }
    }

    fun onGpsModeChanged(it: GPSModeSwitchView.Mode) {
        scope.launch {
            ViewModelCoroutines.safeCall {
                val course = getRoundInProgressUseCase()
                // The old mode is captured before edit, because the comparison below must see the
                // value from before the change.
                val currentGpsMode = course.isGpsMode()
                course.edit {
                    // Any mode other than Gps stores false.
                    setGpsMode(it == GPSModeSwitchView.Mode.Gps)
                }
                val state = MoreGameOptionsState(course)
                // Only a real switch counts as a change. Old true with None gives GpsModeChanged,
                // and old false with Gps gives GpsModeChanged. Old true with Gps or old false with
                // None falls to GpsModeUnchanged, and so does old true with any other non-Gps
                // mode.
                when {
                    currentGpsMode && it == GPSModeSwitchView.Mode.None -> {
                        processAction(state, MoreGameOptionsAction.GpsModeChanged())
                    }
                    !currentGpsMode && it == GPSModeSwitchView.Mode.Gps -> {
                        processAction(state, MoreGameOptionsAction.GpsModeChanged())
                    }
                    else -> {
                        processAction(state, MoreGameOptionsAction.GpsModeUnchanged())
                    }
                }
                Result.success(Unit)
            }
        }
    }
}

/*
 * Loads the round in progress when created and renders it, together with a continueEnabled flag
 * read from saved state, as the view state. Later user actions either dispatch a navigation action
 * directly or reload the course's round and act on it. clearCacheAndGoHome reads back the rendered
 * state, so it depends on the initial load having rendered first. Failures while loading,
 * continuing or starting a new game surface as a ShowError action.
 */
package com.galtelio.scenes.game.play.end

import al.ViewAction
import al.ViewState
import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import ks.runSuspendCatching
import li.HomeClearCacheActionSaver
import og.GetRoundInProgressUseCase
import qe.edit
import rq.handle
import rq.ignoreResult
import wf.FeatureFlagRepository
import xc.FeatureFlag
import yq.BaseViewModel
import yq.SceneInitializer
import yq.ViewModelContract

class EndGameViewModel(
    savedStateHandle: SavedStateHandle,
    dispatcher: CoroutineDispatcher,
    private val getRoundInProgressUseCase: GetRoundInProgressUseCase,
    private val featureFlagRepository: FeatureFlagRepository,
    private val sceneInitializer: SceneInitializer,
    private val homeClearCacheActionSaver: HomeClearCacheActionSaver,
) : BaseViewModel(dispatcher),
    ViewModelContract<ViewState, ViewAction> by sceneInitializer.forScene("EndGameViewModel") {

    init {
        vmScope.launch {
            runSuspendCatching {
                // A missing saved-state key counts as false.
                val continueEnabled = savedStateHandle.get<Boolean>("continueEnabled") ?: false
                val course = getRoundInProgressUseCase().getOrThrow()
                // The round comes from reloading the course returned by the use case, not from the
                // course object itself.
                val round = course.reload()
                renderState(ViewState(round, continueEnabled))
                Result.success(Unit)
            }.handle(ignoreResult()) {
                // Only this initial-load failure passes true as the last argument; the action
                // handlers pass false.
                dispatchAction(ViewAction.ShowError("Error!", "Something went wrong!", it, true))
            }
        }
    }

    fun clearCacheAndGoHome() {
        vmScope.launch {
            runSuspendCatching {
                val state = loadState()
                // Writes the rendered continueEnabled value onto the round before navigating home.
                state.round.edit {
                    setContinueEnabled(state.continueEnabled)
                }
                dispatchAction(ViewAction.Home())
                Result.success(Unit)
            }
        }
    }

    fun continueGame(continueEnabled: Boolean = false) {
        vmScope.launch {
            runSuspendCatching {
                // When continuing is not allowed, no round is loaded at all; only NoContinue is
                // dispatched.
                if (!continueEnabled) {
                    dispatchAction(ViewAction.NoContinue())
                } else {
                    val course = getRoundInProgressUseCase().getOrThrow()
                    val round = course.reload()
                    round.resume()
                    dispatchAction(ViewAction.Continue())
                }
                Result.success(Unit)
            }.handle(ignoreResult()) {
                dispatchAction(ViewAction.ShowError("Error!", "Something went wrong!", it, false))
            }
        }
    }

    fun startNewGame(continueEnabled: Boolean = false) {
        vmScope.launch {
            runSuspendCatching {
                if (!continueEnabled) {
                    dispatchAction(ViewAction.StartNewGame())
                } else {
                    val course = getRoundInProgressUseCase().getOrThrow()
                    val round = course.reload()
                    // getOrThrow means a failed finish skips the cache flags and GameStarted and
                    // falls through to the ShowError handler.
                    round.finish().getOrThrow()

                    // Both caches are flagged for clearing only after the round has finished
                    // successfully.
                    homeClearCacheActionSaver.saveClearRoundsCache(true)
                    homeClearCacheActionSaver.saveClearStatsCache(true)

                    dispatchAction(ViewAction.GameStarted(course.id))
                }
                Result.success(Unit)
            }.handle(ignoreResult()) {
                dispatchAction(ViewAction.ShowError("Error!", "Something went wrong!", it, false))
            }
        }
    }

    // A failed flag lookup counts as "not enabled", which disables continuing.
    suspend fun isContinueDisabled(): Boolean {
        return !(featureFlagRepository.isEnabled(FeatureFlag.EndGameContinue).getOrNull() ?: false)
    }
}

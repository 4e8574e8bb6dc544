/*
 * Tracks the target handicap the user is choosing. It loads the stored value when constructed,
 * replaces it when an item is picked, and saves it on confirmation. State and one-off actions go
 * through a tagged delegate from the scene initializer, which also supplies the live data and
 * events the screen observes. Each operation runs in a coroutine on scope, wraps its work in
 * safeCall, and turns any failure into a ShowError action.
 */
package com.galtelio.scenes.user.settings.selectHandicap

import bg.HandicapRepository
import ks.safeCall
import me.Handicap
import rq.handleResult
import rq.ignoreSuccess
import sp.HandicapListItem.TargetItem
import tp.HandicapAction
import tp.HandicapState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import yq.BaseViewModel
import yq.SceneInitializer
import yq.ViewModelContract

class SelectTargetHandicapViewModel(
    dispatcher: CoroutineDispatcher,
    private val handicapRepository: HandicapRepository,
    private val sceneInitializer: SceneInitializer<HandicapState, HandicapAction>
) : yq.BaseViewModel2(dispatcher) {

    private val delegate = sceneInitializer.withTag("SelectTargetHandicapViewModel")

    init {
        // Load the stored target handicap into the state
        scope.launch {
            safeCall {
                // getOrThrow turns a failed Result into an exception so that safeCall's failure
                // branch reports it.
                val handicap = handicapRepository.loadTarget().getOrThrow()
                dispatchState(HandicapState(handicap))
                Result.success(Unit)
            }
                .handleResult(ignoreSuccess()) {
                    // Only this load failure passes returnBack = true; the other two error paths
                    // leave it at its default.
                    handleAction(HandicapAction.ShowError("Error!", message ="Something went wrong", cause =it, returnBack = true))
                }
        }
    }

    fun stateLiveData() = delegate.stateLiveData()

    fun actionLiveData() = delegate.actionLiveData()

    fun events() = delegate.events()

    fun dispatchState(state: HandicapState) {
        delegate.emitSingleState(state)
    }

    fun handleAction(event: HandicapAction) {
        delegate.emitSingleAction(event)
    }

    fun getName(): String {
        return delegate.name
    }

    suspend fun awaitState(): HandicapState {
        return delegate.awaitSelectedTarget()
    }

    fun confirmSelection() {
        scope.launch {
            safeCall {
                // With no handicap selected, checkNotNull throws, and that reaches the same error
                // action as a failed save.
                val handicap = checkNotNull(
                    awaitState().handicap,
                ) { "Selected target handicap is null!" }

                handicapRepository.saveTarget(handicap).getOrThrow()
                // Done is emitted only after the save has succeeded.
                handleAction(HandicapAction.Done())
                Result.success(Unit)
            }
                .handleResult(ignoreSuccess()) {
                    handleAction(HandicapAction.ShowError("Error!", message ="Something went wrong", cause =it))
                }
        }
    }

    fun selectItem(item: TargetItem) {
        scope.launch {
            safeCall {
                // Any exception from the id conversion or from Handicap.from is reported as a
                // ShowError action instead of changing the state.
                dispatchState(HandicapState(Handicap.from(item.id.toInt())))
                Result.success(Unit)
            }
                .handleResult(ignoreSuccess()) {
                    handleAction(HandicapAction.ShowError("Error!", message ="Something went wrong", cause =it))
                }
        }
    }
}

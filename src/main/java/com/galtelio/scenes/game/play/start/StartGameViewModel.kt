/*
 * View model for the start-game scene. Every `StateEventContract` method, including the state and
 * event LiveData, `setState`, `dispatch`, `tag` and `eventFlow`, is forwarded to one delegate from
 * `sceneInitializer`. `startGame` and `retryGame` only send a fresh start or retry action through
 * `dispatch`.
 */
package com.galtelio.scenes.game.play.start

import androidx.lifecycle.MutableLiveData
import gx.EventFlow
import iq.UiEvent
import kotlinx.coroutines.CoroutineDispatcher
import pt.Unit2
import yl.StartGameAction
import yq.BaseViewModel2
import yq.SceneInitializer
import yq.StateEventContract

class StartGameViewModel(
    dispatcher: CoroutineDispatcher,
    private val sceneInitializer: SceneInitializer<Unit2, StartGameAction>
): BaseViewModel2(dispatcher), StateEventContract<Unit2, StartGameAction> {

    /**
     * Created once at construction under a fixed tag, so all forwarded calls share one delegate.
     */
    private val viewModelDelegate =
        sceneInitializer.forTag("StartGameViewModel")

    /**
     * Each call builds a new action instance rather than reusing one.
     */
    fun startGame() {
        dispatch(StartGameAction.StartGameActionStart())
    }

    override fun stateLiveData(): MutableLiveData<Unit2> {
        return viewModelDelegate.stateLiveData()
    }

    override fun eventLiveData(): MutableLiveData<UiEvent> {
        return viewModelDelegate.eventLiveData()
    }

    override fun setState(state: Unit2) {
        return viewModelDelegate.setState(state)
    }

    override fun dispatch(action: StartGameAction) {
        viewModelDelegate.dispatch(action)
    }

    override fun tag(): String {
        return viewModelDelegate.tag()
    }

    override fun eventFlow(): EventFlow {
        return viewModelDelegate.eventFlow()
    }

    fun retryGame() {
        dispatch(StartGameAction.StartGameActionRetry())
    }
}

package yq

import androidx.lifecycle.MutableLiveData
import gx.EventFlow
import iq.UiEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

/**
 * The scene behind the Play tab's and the round's ViewModels (made by SceneInitializer.create,
 * forTag or named): it keeps the state at once, so currentState reads what setState wrote, and
 * posts state and actions to the screen, so they may be sent from any thread. Each ViewModel names
 * the members it uses; the contracts below hold each set.
 */
class StateScene<S, A>(private val tag: String) {
    private val current = MutableStateFlow<S?>(null)
    private val stateData = MutableLiveData<S>()
    private val actionData = MutableLiveData<A>()
    private val uiEvents = MutableLiveData<UiEvent>()
    private val events = EventFlow()

    fun stateLiveData(): MutableLiveData<S> = stateData
    fun actionLiveData(): MutableLiveData<A> = actionData
    fun eventLiveData(): MutableLiveData<UiEvent> = uiEvents
    fun events(): EventFlow = events
    fun eventFlow(): EventFlow = events
    fun tag(): String = tag

    fun setState(state: S) {
        current.value = state
        stateData.postValue(state)
    }

    fun dispatch(action: A) = actionData.postValue(action)

    fun setStateAndDispatch(state: S, action: A) {
        setState(state)
        dispatch(action)
    }

    fun currentState(): S = checkNotNull(current.value) { "$tag has no state yet" }

    suspend fun awaitState(): S = current.filterNotNull().first()

    suspend fun updateState(copyAction: (S) -> S) {
        current.update { copyAction(checkNotNull(it) { "$tag has no state yet" }) }
        stateData.postValue(current.value)
    }

    // The names MoreGameOptionsViewModel uses.
    fun stateData(): MutableLiveData<S> = stateData
    fun actionData(): MutableLiveData<A> = actionData
    fun sceneName(): String = tag
    fun dispatchAction(action: A) = dispatch(action)
    fun updateState(state: S) = setState(state)
    fun processAction(state: S, action: A) = setStateAndDispatch(state, action)
}

/** SelectCourseViewModel's contract. */
interface StateActionContract<S, A> {
    fun stateLiveData(): MutableLiveData<S>
    fun actionLiveData(): MutableLiveData<A>
    fun events(): EventFlow
    fun setState(state: S)
    fun setStateAndDispatch(state: S, action: A)
    fun dispatch(action: A)
    suspend fun awaitState(): S
    fun currentState(): S
    suspend fun updateState(copyAction: (S) -> S)
    fun tag(): String
}

/** StartGameViewModel's contract. */
interface StateEventContract<S, A> {
    fun stateLiveData(): MutableLiveData<S>
    fun eventLiveData(): MutableLiveData<UiEvent>
    fun setState(state: S)
    fun dispatch(action: A)
    fun tag(): String
    fun eventFlow(): EventFlow
}

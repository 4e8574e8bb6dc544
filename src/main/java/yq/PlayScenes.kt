package yq

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import gx.EventFlow
import iq.UiEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

/**
 * The scene behind the Play tab's and the round's ViewModels (made by SceneInitializer.create,
 * forTag, named or createDelegate): it keeps the state at once, so currentState reads what
 * setState wrote, and posts state and actions to the screen, so they may be sent from any thread.
 * Each ViewModel names the members it uses; the contracts below hold each set.
 */
class StateScene<S, A>(override val tag: String) : ViewModelContract<S, A>, SceneStateContract<S, A>, StatsSceneContract<S, A> {
    /**
     * Kept apart from the LiveData, which postValue updates only later on the main thread, so
     * currentState reads setState at once.
     */
    private val current = MutableStateFlow<S?>(null)
    override val state = MutableLiveData<S>()
    override val action = MutableLiveData<A>()
    private val uiEvents = MutableLiveData<UiEvent>()
    /**
     * One EventFlow is shared by events(), eventFlow(), effects and the eventFlow property.
     */
    override val events = EventFlow()

    override fun sendAction(action: A) = dispatch(action)
    override fun postState(state: S) = setState(state)

    fun stateLiveData(): MutableLiveData<S> = state
    fun actionLiveData(): MutableLiveData<A> = action
    fun eventLiveData(): MutableLiveData<UiEvent> = uiEvents
    fun events(): EventFlow = events
    fun eventFlow(): EventFlow = events
    fun tag(): String = tag

    override fun setState(state: S) {
        current.value = state
        // postValue may be called from any thread; when posts come quickly, observers may see only
        // the last one.
        this.state.postValue(state)
    }

    fun dispatch(action: A) = this.action.postValue(action)

    fun setStateAndDispatch(state: S, action: A) {
        setState(state)
        dispatch(action)
    }

    override fun currentState(): S = checkNotNull(current.value) { "$tag has no state yet" }

    /**
     * Suspends until a state is set, and returns at once if one already is.
     */
    suspend fun awaitState(): S = current.filterNotNull().first()

    suspend fun updateState(copyAction: (S) -> S) {
        // update may run copyAction more than once if another thread writes in the meantime, so
        // copyAction must have no side effects. Throws when there is no state yet.
        current.update { copyAction(checkNotNull(it) { "$tag has no state yet" }) }
        // Posts the value read after the update, which a concurrent write may already have
        // replaced.
        state.postValue(current.value)
    }

    // The names MoreGameOptionsViewModel uses.
    fun stateData(): MutableLiveData<S> = state
    fun actionData(): MutableLiveData<A> = action
    fun sceneName(): String = tag
    fun dispatchAction(action: A) = dispatch(action)
    /**
     * Same as setState; it sits beside the suspending updateState(copyAction).
     */
    fun updateState(state: S) = setState(state)
    fun processAction(state: S, action: A) = setStateAndDispatch(state, action)

    // The names ScorecardViewModel and the Stats tab's ViewModels use.
    override val stateLiveData: MutableLiveData<S> get() = state
    override val actionLiveData: MutableLiveData<A> get() = action
    val effects: EventFlow get() = events
    val sceneName: String get() = tag
    fun dispatchState(state: S) = setState(state)

    // The names SelectFriendViewModel uses.
    override val eventLiveData: MutableLiveData<A> get() = action
    val eventFlow: EventFlow get() = events
    suspend fun fetchState(): S = awaitState()

    // The names SelectScoringViewModel uses.
    val uiState: MutableLiveData<A> get() = action

    // The names SelectHandicapViewModel uses.
    override fun sendEvent(event: A) = dispatch(event)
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
    /**
     * This eventLiveData() carries UiEvent and matches StateScene.eventLiveData(), not the
     * eventLiveData property.
     */
    fun eventLiveData(): MutableLiveData<UiEvent>
    fun setState(state: S)
    fun dispatch(action: A)
    fun tag(): String
    fun eventFlow(): EventFlow
}

/** ScorecardViewModel's contract. */
interface StateEffectContract {
    /**
     * Star-projected, unlike StateScene's typed members.
     */
    val stateLiveData: LiveData<*>
    val actionLiveData: LiveData<*>
    val effects: EventFlow
    val sceneName: String
    fun dispatchState(state: Any)
    fun dispatchAction(action: UiEvent)
}

/** SelectFriendViewModel's contract. */
interface StateEventFlowContract<S, A> {
    val eventLiveData: MutableLiveData<A>
    val stateLiveData: MutableLiveData<S>
    val eventFlow: EventFlow
    fun setState(state: S)
    fun dispatchAction(event: A)
    /**
     * A function here, where StateScene has the sceneName property.
     */
    fun getSceneName(): String
}

/** SelectHandicapViewModel's contract. */
interface SceneStateContract<S, A> {
    val stateLiveData: MutableLiveData<S>
    val eventLiveData: MutableLiveData<A>
    fun currentState(): S
    fun setState(state: S)
    fun sendEvent(event: A)
}

/** SelectScoringViewModel's contract. */
interface UiStateContract<S, A> {
    val uiState: MutableLiveData<A>
    val stateLiveData: MutableLiveData<S>
    val eventFlow: EventFlow
    val tag: String
    fun sendAction(action: A)
    fun updateState(state: S)
}

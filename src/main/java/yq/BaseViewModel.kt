package yq

import androidx.lifecycle.LiveData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

/**
 * The base of the scene ViewModels that name their state and action types: BaseViewModel2's scope
 * as scope(), and the members of their ViewModelContract under the names their screens use. It
 * keeps the state at once, so getState reads what updateState wrote (the screen gets it posted).
 */
abstract class BaseViewModel<S, A>(dispatcher: CoroutineDispatcher) : BaseViewModel2(dispatcher) {

    /**
     * Kept apart from the LiveData, which postState updates only later, so getState sees the
     * latest updateState at once.
     */
    private val current = MutableStateFlow<S?>(null)

    fun scope(): CoroutineScope = scope

    /**
     * The subclass must also implement ViewModelContract; otherwise the first use throws
     * ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    private val contract get() = this as ViewModelContract<S, A>

    fun state(): LiveData<S> = contract.state

    fun clubState(): LiveData<S> = contract.state

    fun actions(): LiveData<A> = contract.action

    fun events(): LiveData<A> = contract.action

    /**
     * Throws before the first updateState.
     */
    fun getState(): S = checkNotNull(current.value) { "${contract.tag} has no state yet" }

    fun stateOrNull(): S? = current.value

    /** Suspends until the scene has a state. */
    suspend fun awaitState(): S = awaitFirst(current)

    fun updateState(state: S) {
        // The flow is written before the post, so getState on any thread sees the new state before
        // observers do.
        current.value = state
        contract.postState(state)
    }

    /**
     * Reads through getState, so it throws when there is no state yet; the read and the write are
     * not one atomic step.
     */
    fun updateState(copy: (S) -> S) = updateState(copy(getState()))

    fun applyState(state: S) = updateState(state)

    fun dispatchAction(action: A) = contract.sendAction(action)

    fun updateStateAndSend(state: S, action: A) = applyStateAndAction(state, action)

    fun applyStateAndAction(state: S, action: A) {
        // The state is posted before the action.
        updateState(state)
        dispatchAction(action)
    }
}

/** The flow's first value that is not null. */
suspend fun <S> awaitFirst(flow: kotlinx.coroutines.flow.Flow<S?>): S = flow.filterNotNull().first()

package yq

import androidx.lifecycle.LiveData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

/**
 * The base of the scene ViewModels that name their state and action types: BaseViewModel2's scope
 * as scope(), and the members of their ViewModelContract under the names their screens use. It
 * keeps the state at once, so getState reads what updateState wrote (the screen gets it posted).
 */
abstract class BaseViewModel<S, A>(dispatcher: CoroutineDispatcher) : BaseViewModel2(dispatcher) {

    @Volatile
    private var current: S? = null

    fun scope(): CoroutineScope = scope

    @Suppress("UNCHECKED_CAST")
    private val contract get() = this as ViewModelContract<S, A>

    fun state(): LiveData<S> = contract.state

    fun clubState(): LiveData<S> = contract.state

    fun actions(): LiveData<A> = contract.action

    fun events(): LiveData<A> = contract.action

    fun getState(): S = checkNotNull(current) { "${contract.tag} has no state yet" }

    fun updateState(state: S) {
        current = state
        contract.postState(state)
    }

    fun updateState(copy: (S) -> S) = updateState(copy(getState()))

    fun applyState(state: S) = updateState(state)

    fun dispatchAction(action: A) = contract.sendAction(action)

    fun applyStateAndAction(state: S, action: A) {
        updateState(state)
        dispatchAction(action)
    }
}

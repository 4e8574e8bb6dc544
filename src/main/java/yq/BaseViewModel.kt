package yq

import androidx.lifecycle.LiveData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

/**
 * The base of the scene ViewModels that name their state and action types: BaseViewModel2's scope
 * as scope(), and the members of their ViewModelContract under the names their screens use.
 */
abstract class BaseViewModel<S, A>(dispatcher: CoroutineDispatcher) : BaseViewModel2(dispatcher) {

    fun scope(): CoroutineScope = scope

    @Suppress("UNCHECKED_CAST")
    private val contract get() = this as ViewModelContract<S, A>

    fun state(): LiveData<S> = contract.state

    fun actions(): LiveData<A> = contract.action

    fun updateState(state: S) = contract.postState(state)
}

package viewmodels

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

/** The base of the all-shots ViewModel: BaseViewModel2's scope as scope(). */
abstract class BaseViewModel<S, A>(dispatcher: CoroutineDispatcher) : yq.BaseViewModel2(dispatcher) {
    /**
     * This exposes the inherited protected scope outside the class.
     */
    fun scope(): CoroutineScope = scope
}

/** What the all-shots scene gives its screen: its state and its actions, posted. */
interface ViewModelContract<S, A> {
    val stateLiveData: MutableLiveData<S>
    val actionLiveData: MutableLiveData<A>
    fun dispatchState(state: S)
    fun dispatchAction(action: A)
}

class SceneInitializer {
    /**
     * Each call makes a new contract with its own pair of LiveData.
     */
    fun <S, A> delegate(tag: String): ViewModelContract<S, A> = object : ViewModelContract<S, A> {
        override val stateLiveData = MutableLiveData<S>()
        override val actionLiveData = MutableLiveData<A>()
        // Uses postValue, so it may be called from any thread; a second quick post may replace the
        // first before observers see it.
        override fun dispatchState(state: S) = stateLiveData.postValue(state)
        override fun dispatchAction(action: A) = actionLiveData.postValue(action)
    }
}

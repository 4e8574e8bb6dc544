package base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.plus

/** A scene ViewModel's base: a scope on the ViewModel's life that runs on the given dispatcher. */
abstract class BaseViewModel<S, A>(dispatcher: CoroutineDispatcher) : ViewModel() {
    /**
     * Work runs on the dispatcher and is cancelled when the ViewModel is cleared.
     */
    protected val scope: CoroutineScope = viewModelScope + dispatcher
}

/** What a scene gives its screen: its state and its actions, posted (a scene sends from any thread). */
interface ViewModelContract<S, A> {
    val stateLiveData: MutableLiveData<S>
    val actionLiveData: MutableLiveData<A>
    fun updateState(state: S)
    fun sendAction(action: A)
}

class SceneInitializer<S, A> {
    fun named(tag: String): ViewModelContract<S, A> = object : ViewModelContract<S, A> {
        override val stateLiveData = MutableLiveData<S>()
        override val actionLiveData = MutableLiveData<A>()
        // postValue allows any thread, but values posted before the main thread takes them
        // collapse to the last one.
        override fun updateState(state: S) = stateLiveData.postValue(state)
        override fun sendAction(action: A) = actionLiveData.postValue(action)
    }
}

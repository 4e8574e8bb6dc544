package yq

import androidx.lifecycle.MutableLiveData
import gx.EventFlow

/** What a scene ViewModel gives its screen: its state, its actions, its events and its tag. */
interface ViewModelContract<S, A> {
    val state: MutableLiveData<S>
    val action: MutableLiveData<A>
    val events: EventFlow
    val tag: String
    /**
     * SceneInitializer implements both with postValue, so callers need not be on the main thread.
     */
    fun sendAction(action: A)
    fun postState(state: S)
}

package viewmodel

import androidx.lifecycle.MutableLiveData
import events.EventFlow

/** The contract of the ViewModels that name their scene's members stateData/actionData (MoreGameOptionsViewModel). */
interface ViewModelContract<S, A> {
    /**
     * These are the names StateScene also offers for MoreGameOptionsViewModel.
     */
    fun stateData(): MutableLiveData<S>
    fun actionData(): MutableLiveData<A>
    fun eventFlow(): EventFlow
    fun sceneName(): String
    fun dispatchAction(action: A)
    fun updateState(state: S)
}

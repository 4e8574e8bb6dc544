package yq

import androidx.lifecycle.MutableLiveData
import gx.EventFlow

/**
 * Makes a scene's ViewModelContract: a ViewModel names its scene with withTag and hands the
 * contract's members on to it. State and actions are posted, so a scene may send them from any
 * thread.
 */
class SceneInitializer<S, A>(override val tag: String = "") : ViewModelContract<S, A> {
    override val state = MutableLiveData<S>()
    override val action = MutableLiveData<A>()
    override val events = EventFlow()

    fun withTag(tag: String): SceneInitializer<S, A> = SceneInitializer(tag)

    override fun sendAction(action: A) = this.action.postValue(action)

    override fun postState(state: S) = this.state.postValue(state)

    // The scenes of the Play tab's and the round's ViewModels.
    fun create(tag: String): StateScene<S, A> = StateScene(tag)

    fun forTag(tag: String): StateScene<S, A> = StateScene(tag)

    fun named(tag: String): StateScene<S, A> = StateScene(tag)

    fun createDelegate(tag: String): StateScene<S, A> = StateScene(tag)

    fun forScene(tag: String): StateScene<S, A> = StateScene(tag)

    fun <T> newInstance(tag: String): StateScene<T, A> = StateScene(tag)
}

package scenes

import androidx.lifecycle.MutableLiveData
import gx.EventFlow
import kotlinx.coroutines.CoroutineDispatcher

/** The name HomeViewModel uses for the scene ViewModels' base (yq.BaseViewModel2). */
abstract class BaseViewModel<S, A>(dispatcher: CoroutineDispatcher) : yq.BaseViewModel2(dispatcher)

/** What a scene ViewModel gives its screen, in the names HomeViewModel uses. */
interface SceneViewModel<S, A> {
    fun stateLiveData(): MutableLiveData<S>
    fun actionLiveData(): MutableLiveData<A>
    fun eventFlow(): EventFlow
    fun sceneTag(): String
    fun sendAction(action: A)
    fun setState(state: S)
}

/** Makes a ViewModel's scene: it keeps the state at once (getState reads what setState wrote) and posts state and actions. */
class SceneInitializer {
    /**
     * Each call gives a new scene with no state; getState throws until setState has run.
     */
    fun <S, A> create(tag: String) = Scene<S, A>(tag)

    class Scene<S, A>(private val tag: String) : SceneViewModel<S, A> {
        private var current: S? = null
        private val state = MutableLiveData<S>()
        private val action = MutableLiveData<A>()
        private val events = EventFlow()

        override fun stateLiveData() = state
        override fun actionLiveData() = action
        override fun eventFlow() = events
        override fun sceneTag() = tag
        override fun sendAction(action: A) = this.action.postValue(action)
        override fun setState(state: S) {
            // current is written before posting because postValue delivers later on the main
            // thread; getState must see the new state at once.
            current = state
            this.state.postValue(state)
        }

        // Throws IllegalStateException naming the tag while no state has been set.
        fun getState(): S = checkNotNull(current) { "$tag has no state yet" }
    }
}

package yq

import androidx.lifecycle.MutableLiveData
import gx.EventFlow

/**
 * Makes a scene's ViewModelContract: a ViewModel names its scene with withTag and hands the
 * contract's members on to it. State and actions are posted, so a scene may send them from any
 * thread.
 */
class SceneInitializer<S, A>(override val tag: String = "") : ViewModelContract<S, A>, StatsSceneContract<S, A> {
    /**
     * A new instance per tag has its own state and action LiveData, since they are created here
     * per object.
     */
    override val state = MutableLiveData<S>()
    override val action = MutableLiveData<A>()
    override val events = EventFlow()

    /**
     * Builds a new SceneInitializer with fresh LiveData and events. Nothing sent to this instance
     * reaches it, and its tag is not kept.
     */
    fun withTag(tag: String): SceneInitializer<S, A> = SceneInitializer(tag)

    /**
     * postValue may be called from any thread. Two posts before the main thread runs deliver only
     * the last.
     */
    override fun sendAction(action: A) = this.action.postValue(action)

    /**
     * This does not update current, so fetchState does not see a state posted only through here.
     */
    override fun postState(state: S) = this.state.postValue(state)

    fun createContract(tag: String): SceneInitializer<S, A> = withTag(tag)

    fun createViewModel(tag: String): SceneInitializer<S, A> = withTag(tag)

    /**
     * Null means nothing has been sent through sendState yet. fetchState waits past it.
     */
    private val current = kotlinx.coroutines.flow.MutableStateFlow<S?>(null)
    private val loading = MutableLiveData<Boolean>()

    fun stateLiveData(): MutableLiveData<S> = state

    fun loadingLiveData(): MutableLiveData<Boolean> = loading

    fun actions(): MutableLiveData<A> = action

    fun tag(): String = tag

    fun sendState(state: S) {
        // This is set before posting, so fetchState can return the state even before an observer
        // sees it.
        current.value = state
        postState(state)
    }

    /** The state sent last; suspends until there is one. */
    suspend fun fetchState(): S = awaitFirst(current)

    // The names SelectTargetHandicapViewModel uses.
    val name: String get() = tag

    fun actionLiveData(): MutableLiveData<A> = action

    fun events(): EventFlow = events

    fun emitSingleState(state: S) = sendState(state)

    fun emitSingleAction(action: A) = sendAction(action)

    suspend fun awaitSelectedTarget(): S = fetchState()
    // The scenes of the Play tab's and the round's ViewModels.
    fun create(tag: String): StateScene<S, A> = StateScene(tag)

    fun forTag(tag: String): StateScene<S, A> = StateScene(tag)

    fun named(tag: String): StateScene<S, A> = StateScene(tag)

    fun createDelegate(tag: String): StateScene<S, A> = StateScene(tag)

    fun forScene(tag: String): StateScene<S, A> = StateScene(tag)

    /**
     * The state type T is chosen by the caller and need not be S.
     */
    fun <T> newInstance(tag: String): StateScene<T, A> = StateScene(tag)

    // The names the Stats tab's EditRoundMenuViewModel uses.
    override val stateLiveData: MutableLiveData<S> get() = state

    override val actionLiveData: MutableLiveData<A> get() = action

    /**
     * This goes through sendState, so fetchState sees states set by the Stats tab's ViewModels.
     */
    override fun setState(state: S) = sendState(state)

    // The name SelectTeeForRoundViewModel uses.
    fun register(tag: String): SceneInitializer<S, A> = withTag(tag)
}

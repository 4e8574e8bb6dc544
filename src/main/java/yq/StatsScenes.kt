package yq

import androidx.lifecycle.MutableLiveData

/** The scene contract of the Stats tab's ViewModels (StatisticsViewModel, EditRoundMenuViewModel). */
interface StatsSceneContract<S, A> {
    val stateLiveData: MutableLiveData<S>
    val actionLiveData: MutableLiveData<A>
    fun setState(state: S)
    fun sendAction(action: A)
    fun handleAction(action: A) = sendAction(action)
    fun setStateAndSendAction(newState: S, newAction: A) {
        setState(newState)
        sendAction(newAction)
    }
}

private class StatsScene<S, A>(tag: String) : StatsSceneContract<S, A> {
    private val scene = StateScene<S, A>(tag)
    override val stateLiveData get() = scene.state
    override val actionLiveData get() = scene.action
    override fun setState(state: S) = scene.setState(state)
    override fun sendAction(action: A) = scene.dispatch(action)
}

fun <S, A> SceneInitializer<S, A>.createScene(tag: String): StatsSceneContract<S, A> = StatsScene(tag)

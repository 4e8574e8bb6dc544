/*
 * Lets a Stats scene derive handleAction and setStateAndSendAction from its setState and
 * sendAction, setting the state first. createScene returns a fresh StateScene for the tag and does
 * not use its receiver.
 */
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

fun <S, A> SceneInitializer<S, A>.createScene(tag: String): StatsSceneContract<S, A> = StateScene(tag)

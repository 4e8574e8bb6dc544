/*
 * Loads the friends list from the repository and publishes it as scene state, and turns a failed
 * load into a one-off ShowError action. The actions, states, state flow and tag all come from one
 * scene object built by the initializer, so dispatchState and dispatchAction feed the same streams
 * observers read. loadFriends and refreshFriends each launch a new coroutine in the base scope,
 * and both differ only in the forceUpdate flag passed down.
 */
package com.galtelio.scenes.social.friends.list

import gg.FriendRepository
import po.FriendsAction
import po.FriendsState
import rq.errorReporter
import rq.handleError
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import yq.BaseViewModel2
import yq.SceneInitializer
import yq.ViewModelContract

class FriendsViewModel(
    dispatcher: CoroutineDispatcher,
    private val friendRepository: FriendRepository,
    private val sceneInitializer: SceneInitializer
) : BaseViewModel2(dispatcher), ViewModelContract<FriendsState, FriendsAction> {

    private val scene = sceneInitializer.forScene<FriendsState, FriendsAction>("FriendsViewModel")

    override val actions get() = scene.actions
    override val states get() = scene.states
    override val stateFlow get() = scene.stateFlow
    override val tag get() = scene.tag

    override fun dispatchState(state: FriendsState) = scene.dispatchState(state)
    override fun dispatchAction(action: FriendsAction) = scene.dispatchAction(action)

    /**
     * Success and failure are handled as two separate checks on the same result: onSuccess wraps
     * the friends in a new state, and the handleError block turns the failure cause into an error
     * action.
     */
    private suspend fun fetchFriends(forceUpdate: Boolean = false) {
        val result = friendRepository.getFriends(forceUpdate)
        result.onSuccess { dispatchState(FriendsState(it)) }

        result.handleError(errorReporter()) {
            dispatchAction(
                FriendsAction.ShowError(
                    title = "Error!",
                    message = "Something went wrong with fetching friends!",
                    cause = it
                )
            )
        }
    }

    /**
     * Passes forceUpdate as false through fetchFriends' default.
     */
    fun loadFriends() {
        scope().launch { fetchFriends() }
    }

    /**
     * Defaults to true, unlike loadFriends; nothing cancels an earlier launch, so overlapping
     * calls each dispatch, and the one finishing last sets the state.
     */
    fun refreshFriends(forceUpdate: Boolean = true) {
        scope().launch { fetchFriends(forceUpdate) }
    }
}

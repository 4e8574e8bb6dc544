/*
 * Backs a friend-picking screen by keeping its state and one-off actions in a scene object
 * obtained from the injected initializer, and exposes that scene through the state/event contract.
 * The contract's overrides, the LiveData and flow properties, and the public helpers all forward
 * to that same scene, so every reader and writer shares one state. preselectFriends loads the
 * friend list and seeds a new state, and toggleFriend then edits the selection in whatever state
 * fetchState returns. Both run in a coroutine on scope, and a failure result reaches onFailure,
 * which dispatches a ShowError action.
 */
package com.galtelio.scenes.social.friends.select

import androidx.lifecycle.MutableLiveData
import gf.Friend
import gg.FriendRepository
import gx.EventFlow
import ks.runSafely
import so.SelectFriendAction
import so.SelectFriendState
import rq.defaultSuccessHandler
import rq.handle
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import yq.BaseViewModel2
import yq.SceneInitializer
import yq.StateEventFlowContract

class SelectFriendViewModel(
    dispatcher: CoroutineDispatcher,
    private val friendRepository: FriendRepository,
    private val sceneInitializer: SceneInitializer<SelectFriendState, SelectFriendAction>
) : BaseViewModel2(dispatcher), StateEventFlowContract<SelectFriendState, SelectFriendAction> {

    private val scene = sceneInitializer.forScene("SelectFriendViewModel")

    /**
     * These are getters, not stored fields, so each read goes to the scene's current LiveData or
     * flow.
     */
    override val eventLiveData: MutableLiveData<SelectFriendAction>
        get() = scene.eventLiveData

    override val stateLiveData: MutableLiveData<SelectFriendState>
        get() = scene.stateLiveData

    override val eventFlow: EventFlow
        get() = scene.eventFlow

    override fun setState(state: SelectFriendState) {
        updateState(state)
    }

    override fun dispatchAction(event: SelectFriendAction) {
        handleAction(event)
    }

    override fun getSceneName(): String {
        return scene.sceneName
    }

    fun handleAction(action: SelectFriendAction) {
        scene.dispatchAction(action)
    }

    fun updateState(state: SelectFriendState) {
        scene.setState(state)
    }

    suspend fun fetchState() = scene.fetchState()

    /**
     * Reads the LiveData value synchronously and gives an empty list while no state has been set.
     */
    fun getSelectedFriends(): List<Friend> {
        return stateLiveData.value?.selectedFriends ?: emptyList()
    }

    fun toggleFriend(friend: Friend) {
        scope.launch {
            runSafely {
                val currentState = fetchState()

                val selectedFriends = currentState.selectedFriends.toMutableList()

                // Membership uses Friend equality, and a friend is added at the end: with [A, B]
                // selected, toggling B gives [A] and toggling C gives [A, B, C].
                if (selectedFriends.contains(friend)) selectedFriends.remove(friend)
                else selectedFriends.add(friend)

                updateState(currentState.copy(selectedFriends = selectedFriends))
                Result.success(Unit)
            }.handle(defaultSuccessHandler(), onFailure = { exception ->
                handleAction(
                    SelectFriendAction.ShowError(
                        title = "Error!",
                        message = "Something went wrong!",
                        error = exception
                    )
                )
            })
        }
    }

    /**
     * Each id is narrowed with toLong before matching, and ids with no matching friend are
     * dropped. With ids [3, 9] and friends 3 and 5, only friend 3 is selected. The selection
     * follows the order of the ids, so a repeated id adds the same friend twice.
     */
    fun preselectFriends(preselectedFriendsIds: List<Number>, page: Int) {
        scope.launch {
            runSafely {

                // getOrThrow turns a repository failure into an exception inside the runSafely
                // block.
                val friendList = friendRepository.getFriends().getOrThrow()

                val preselectedFriends = preselectedFriendsIds.mapNotNull { contactId ->
                    friendList.find { it.id == contactId.toLong() }
                }

                // Builds a fresh state rather than copying the old one, so any earlier selection
                // is replaced.
                updateState(
                    SelectFriendState(
                        friendList = friendList,
                        selectedFriends = preselectedFriends,
                        page = page
                    )
                )
                Result.success(Unit)
            }.handle(defaultSuccessHandler(), onFailure = { exception ->
                handleAction(
                    SelectFriendAction.ShowError(
                        title = "Error!",
                        message = "Something went wrong!",
                        error = exception
                    )
                )
            })
        }
    }
}

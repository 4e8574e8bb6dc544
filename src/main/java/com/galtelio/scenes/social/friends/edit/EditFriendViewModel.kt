/*
 * Runs the edit-friend screen for the friend whose id arrives as the "friendId" string in
 * SavedStateHandle. Init parses the id, loads that friend from FriendRepository, posts an
 * EditFriendState built from it and sends FriendLoaded with its nickname and email. Until that
 * load succeeds no state exists, so editEmail, editName and editFriend do nothing. deleteFriend
 * instead goes through awaitState. Each outcome reaches the screen as a FriendEdited,
 * FriendDeleted or ShowError action.
 */
package com.galtelio.scenes.social.friends.edit

import androidx.lifecycle.SavedStateHandle
import gg.FriendRepository
import ks.runCatchingSuspend
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import mo.EditFriendAction
import mo.EditFriendState
import rq.errorLogger
import rq.handleFailure
import yq.BaseViewModel2
import yq.SceneInitializer
import yq.ViewModelContract

class EditFriendViewModel(
    dispatcher: CoroutineDispatcher,
    savedStateHandle: SavedStateHandle,
    private val friendRepository: FriendRepository,
    private val sceneInitializer: SceneInitializer
) : BaseViewModel2(dispatcher),
    ViewModelContract<EditFriendState, EditFriendAction> by sceneInitializer.forScene("EditFriendViewModel") {

        init {
            // A missing key or a non-numeric value such as "abc" gives null, which leads to the
            // ShowError below. "42" gives 42L.
            val friendId: Long? = savedStateHandle.get<String>("friendId")?.toLongOrNull()

            scope.launch {
                if (friendId == null) {
                    postAction(EditFriendAction.ShowError("Error!", "Something went wrong with fetching data!", Throwable("FriendId is null!")))
                    return@launch
                }
                friendRepository.getFriend(friendId)
                    .onSuccess { friend ->
                        postState(EditFriendState(friend))
                        // The nickname and email are sent as an action as well as held in state,
                        // so the screen receives the loaded values as a one-off event.
                        postAction(EditFriendAction.FriendLoaded(friend.nickname, friend.email))
                    }
                    .handleFailure(errorLogger()) { e ->
                        postAction(EditFriendAction.ShowError("Error!", "Something went wrong with fetching data!", e))
                    }
            }
        }

    fun deleteFriend() {
        scope.launch {
            runCatchingSuspend {
                // This reads the state through awaitState rather than the null check that the
                // other methods use.
                awaitState().friend.delete()
                    .onSuccess {
                        postAction(EditFriendAction.FriendDeleted())
                    }
                    .handleFailure(errorLogger()) { e ->
                        postAction(EditFriendAction.ShowError("Error!", "Something went wrong with deleting friend", e))
                    }
            }
        }
    }

    fun editFriend() {
        val state = stateData.value ?: return
        scope.launch {
            // copy keeps the friend's remaining fields and replaces only nickname and email with
            // the values edited into the state.
            val updatedFriend = state.friend.copy(nickname = state.nickname, email = state.email)
            updatedFriend.update()
                .onSuccess {
                    postAction(EditFriendAction.FriendEdited())
                }
                .handleFailure(errorLogger()) { e ->
                    postAction(EditFriendAction.ShowError("Error!", "Something went wrong with editing friend", e))
                }
        }
    }

    fun editEmail(email: String) {
        val state = stateData.value ?: return
        // The change only takes effect once the friend has loaded, because that is when the state
        // is first posted.
        state.email = email
        postState(state)
    }

    fun editName(nickname: String) {
        val state = stateData.value ?: return
        state.nickname = nickname
        postState(state)
    }
}

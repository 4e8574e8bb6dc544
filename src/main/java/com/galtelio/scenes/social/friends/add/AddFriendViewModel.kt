/*
 * Runs the add-friend screen. Init posts an empty AddFriendState; setEmail and setNickname change
 * that state object in place and re-post it. submitFriend checks the email, builds a
 * Friend.NewFriend from the state and calls add(). The result is reported to the screen as a
 * FriendAdded or ShowError action. State and action plumbing come from the contract that
 * sceneInitializer.forScene supplies.
 */
package com.galtelio.scenes.social.friends.add

import gf.Friend
import ko.AddFriendAction
import ko.AddFriendState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import ns.isValidEmail
import rq.errorLogger
import rq.handleFailure
import yq.BaseViewModel2
import yq.SceneInitializer
import yq.ViewModelContract

class AddFriendViewModel(
    dispatcher: CoroutineDispatcher,
    private val sceneInitializer: SceneInitializer,
) : BaseViewModel2(dispatcher),
    ViewModelContract<AddFriendState, AddFriendAction> by sceneInitializer.forScene("AddFriendViewModel") {

    init {
        // The initial state is posted from a coroutine, so stateData can still be null right after
        // construction; until then the setters and submitFriend return without doing anything.
        scope.launch {
            postState(AddFriendState())
        }
    }

    fun submitFriend() {
        val state = stateData.value ?: return
        scope.launch {
            // A blank email is accepted; a non-blank one has to be valid.
            if (!state.email.isBlank() && !isValidEmail(state.email)) {
                postAction(AddFriendAction.ShowError("Invalid email", "Please make sure you’ve correctly entered your full email.", Throwable("Invalid email")))
                return@launch
            }
            // On failure the error goes to errorLogger, and a ShowError carrying the exception is
            // posted.
            Friend.NewFriend(state.nickname, state.email).add()
                .onSuccess {
                    postAction(AddFriendAction.FriendAdded())
                }
                .handleFailure(errorLogger()) { e ->
                    postAction(AddFriendAction.ShowError("Error!", "Something went wrong with adding friend", e))
                }
        }
    }

    fun setEmail(email: String) {
        val state = stateData.value ?: return
        // The current instance is changed and posted again rather than replaced, so no other field
        // is reset.
        state.email = email
        postState(state)
    }

    fun setNickname(nickname: String) {
        val state = stateData.value ?: return
        state.nickname = nickname
        postState(state)
    }
}

/*
 * Keeps the change-password form state and submits it to the player repository. Each setter writes
 * one field into the current state object and republishes it through updateState. submit reads the
 * current player, builds an update carrying the typed current and new passwords, and sends it.
 * Results come back to the screen as actions: PasswordChanged on success, ShowError on failure.
 * The default state is set inside a coroutine at construction, and until it arrives the setters
 * and submit return without doing anything.
 */
package com.galtelio.scenes.user.settings.changePassword

import bg.PlayerRepository
import hp.ChangePasswordAction
import hp.ChangePasswordState
import ks.resultOf
import qp.PlayerUpdate
import rq.defaultErrorConfig
import rq.handleFailure
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import yq.BaseViewModel2
import yq.SceneInitializer
import yq.ViewModelContract

internal class ChangePasswordViewModel(
    dispatcher: CoroutineDispatcher,
    private val playerRepository: PlayerRepository,
    private val sceneInitializer: SceneInitializer
) : BaseViewModel2(
    coroutineDispatcher = dispatcher
), ViewModelContract by sceneInitializer.createViewModel("ChangePasswordViewModel") {

    init {
        coroutineScope.launch { setState(ChangePasswordState()) }
    }

    fun submit() {
        // Takes a snapshot of the form now, so edits made while the request runs are not part of
        // this submission.
        val data = stateData.value ?: return

        coroutineScope.launch {
            // getOrThrow turns a failed player lookup into a failure of this whole result, so
            // updatePassword is never called without a current player.
            val result = resultOf {
                val current = playerRepository.getCurrentPlayer().getOrThrow()

                val playerUpdate = PlayerUpdate(current)
                    .apply {
                        currentPassword = data.currentPassword
                        newPassword = data.newPassword
                    }
                    .build()

                playerRepository.updatePassword(playerUpdate)
            }

            // Success and failure are checked separately, so exactly one of the two actions is
            // sent per submission.
            if(result.isSuccess)
                sendAction(ChangePasswordAction.PasswordChanged())

            result.handleFailure(defaultErrorConfig()) {
                sendAction(
                    ChangePasswordAction.ShowError(
                        title = "Error!",
                        description = "Something went wrong with changing password!",
                        throwable = it,
                    )
                )
            }
        }
    }

    fun sendAction(action: ChangePasswordAction) = dispatch(action)
    fun setState(state: ChangePasswordState) = updateState(state)

    fun setNewPassword(newPassword: String) {
        val currentState = stateData.value ?: return
        // The same state instance is mutated and then passed to updateState again, so observers
        // get a notification even though the reference is unchanged.
        currentState.newPassword = newPassword
        setState(currentState)
    }

    fun setConfirmPassword(confirmPassword: String) {
        val currentState = stateData.value ?: return
        currentState.confirmPassword = confirmPassword
        setState(currentState)
    }

    fun setCurrentPassword(currentPassword: String) {
        val currentState = stateData.value ?: return
        currentState.currentPassword = currentPassword
        setState(currentState)
    }
}

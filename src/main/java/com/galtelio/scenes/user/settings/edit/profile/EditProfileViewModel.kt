/*
 * View model for the edit-profile screen. At construction it binds the player editor to the state
 * LiveData and loads the current player into state. The field setters delegate to the editor.
 * saveProfile waits for the editor's result and reports UpdateSucceeded or ShowError. submit
 * handles photo removal. If a stored image exists, it refreshes the profile and republishes state
 * with shouldReloadImage. Otherwise it clears the locally chosen file and ends with the private
 * DeleteChosenImage failure, which the failure handler filters out so no error is shown.
 */
package com.galtelio.scenes.user.settings.edit.profile

import androidx.lifecycle.MutableLiveData
import bg.PlayerRepository
import com.galtelio.scenes.user.settings.models.HasPlayerEditableData
import kp.EditProfileAction
import kp.EditProfileState
import ks.resultOf
import qp.PlayerEditor
import rq.defaultErrorConfig
import rq.handleFailure
import sf.Gender
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import yq.BaseViewModel2
import yq.SceneInitializer
import yq.ViewModelContract
import java.io.File

internal class EditProfileViewModel(
    dispatcher: CoroutineDispatcher,
    private val playerRepository: PlayerRepository,
    private val playerEditor: PlayerEditor,
    private val sceneInitializer: SceneInitializer
) : BaseViewModel2(
    coroutineDispatcher = dispatcher
), ViewModelContract by sceneInitializer.createViewModel("EditProfileViewModel") {

    init {
        // Binding runs synchronously in init, before the coroutine that publishes the loaded
        // player.
        bindEditableData()

        coroutineScope.launch {
            // Only success is handled here; if the lookup fails, the state stays unset and no
            // error action is sent.
            playerRepository.getCurrentPlayer()
                .onSuccess { setState(EditProfileState(it)) }
        }
    }

    fun submit() {

        coroutineScope.launch {

            val result = resultOf {
                val current = playerRepository.getCurrentPlayer().getOrThrow()
                val hasImage = current.profile.photo.image.hasImage()

                // A failed refresh is passed through unchanged as the result, and a success yields
                // a copy of the player with the refreshed profile.
                if(hasImage) return@resultOf current.profile.refresh().map { current.copy(profile = it) }

                // Nothing stored remotely yet, only the locally chosen file is dropped
                setProfilePhoto(null)
                Result.failure(DeleteChosenImage)
            }

            result.onSuccess { setState(EditProfileState(it, shouldReloadImage = true)) }

            result.handleFailure(defaultErrorConfig()) {
                // DeleteChosenImage is a data object, so this equality check matches the marker
                // and suppresses only that case.
                if(it != DeleteChosenImage)
                    sendAction(
                        EditProfileAction.ShowError(
                            title = "Error!",
                            description = "Something went wrong with deleting profile photo!",
                            throwable = it,
                        )
                    )
            }
        }
    }

    fun sendAction(action: EditProfileAction) = dispatch(action)
    fun setState(state: EditProfileState) = updateState(state)

    private fun bindEditableData() {
        // The cast throws if stateData is not a MutableLiveData at runtime; the editor writes its
        // data straight into the screen state.
        playerEditor.bind(stateData as MutableLiveData<HasPlayerEditableData>)
    }

    suspend fun awaitEditorData() = playerEditor.awaitData()

    fun saveProfile() {
        coroutineScope.launch {

            val result = awaitEditorData()

            // The awaited value is a Result, so the success and failure paths mirror the ones in
            // submit.
            if(result.isSuccess)
                sendAction(EditProfileAction.UpdateSucceeded())

            result.handleFailure(defaultErrorConfig()) {
                sendAction(
                    EditProfileAction.ShowError(
                        title = "Error!",
                        description = "Something went wrong with updating profile!",
                        throwable = it,
                    )
                )
            }
        }
    }

    fun setDisplayName(value: String) = playerEditor.setDisplayName(value)
    fun setGender(gender: Gender) = playerEditor.setGender(gender)
    fun setBio(value: String) = playerEditor.setBio(value)
    fun setProfilePhoto(file: File?) = playerEditor.setProfilePhoto(file)

    /**
     * Extends Throwable so it can travel inside Result.failure as a marker rather than a real
     * error.
     */
    private data object DeleteChosenImage : Throwable()

}

/*
 * Runs a settings screen: loading player details when constructed, then offering operations that
 * toggle a setting, switch the measurement unit, change round privacy, clear the cache, delete the
 * account and log out, each launched as a coroutine in the base view model's scope. All state and
 * one-shot actions go through the scene made by sceneInitializer, whose live data and event flow
 * are passed on unchanged for the UI. Most operations dispatch SetLoading(true), call a
 * repository, store a copy of the state from loadState(), then dispatch SetLoading(false), turning
 * failures into ShowError actions. Methods that copy loadState() work on the SettingsState that
 * the init load stores first.
 */
package com.galtelio.scenes.user.settings.home

import account.AccountDeletionException
import app.ApplicationVersion
import auth.AuthRepository
import cache.CacheCleaner
import editor.PlayerEditor
import events.SettingsChangedEvent
import events.SettingsEvent
import failures.failureOptions
import failures.handleFailure
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import permissions.Permission
import player.PlayerRepository
import results.resultOf
import scene.BaseViewModel
import scene.SceneInitializer
import scene.ViewModelContract
import security.SecuritySetting
import settings.SettingsAction
import settings.SettingsState

class SettingsHomeViewModel(
    dispatcher: CoroutineDispatcher,
    private val authRepository: AuthRepository,
    private val playerRepository: PlayerRepository,
    private val applicationVersion: ApplicationVersion,
    private val cacheCleaner: CacheCleaner,
    private val sceneInitializer: SceneInitializer
) : BaseViewModel(dispatcher), ViewModelContract<SettingsState, SettingsAction> {

    /**
     * Every state read, state update and action dispatch below is delegated to this scene.
     */
    private val scene = sceneInitializer.createScene("SettingsHomeViewModel")

    init {
        scope().launch {
            resultOf {
                // Events raised while loading go to handleEvent. getOrThrow turns a load failure
                // into an exception, so it reaches handleFailure.
                val details = playerRepository.load { handleEvent(it) }.getOrThrow()
                // The first state holds only details and version, so the screen can show details
                // before any profile sync ends.
                updateState(
                    SettingsState(
                        details = details,
                        appVersion = applicationVersion
                    )
                )
                // The profile is synced only with the PROFILE permission. getOrNull means a failed
                // sync leaves profile null instead of failing the whole load.
                if (details.account.permissions.isEnabled(Permission.Type.PROFILE)) {
                    val profile = details.sync { handleEvent(it) }.getOrNull()
                    // The state is read again here so the copy keeps changes made while sync was
                    // running.
                    updateState(loadState().copy(profile = profile))
                }
                dispatchAction(SettingsAction.SetLoading(false))
                Result.success(Unit)
            }.handleFailure(failureOptions()) {
                dispatchAction(SettingsAction.ShowError("Error!", "Something went wrong", it, true))
            }
        }
    }

    /**
     * Only SettingsChangedEvent has an effect, turning the loading flag on. Other events are
     * ignored.
     */
    private fun handleEvent(event: SettingsEvent) {
        if (event is SettingsChangedEvent) {
            dispatchAction(SettingsAction.SetLoading(true))
        }
    }

    fun updateSetting(enabled: Boolean = true) {
        scope().launch {
            resultOf {
                dispatchAction(SettingsAction.SetLoading(true))
                val details = playerRepository.update(enabled).getOrThrow()
                // Without the PROFILE permission, only details are replaced and the stored profile
                // is kept.
                if (!details.account.permissions.isEnabled(Permission.Type.PROFILE)) {
                    updateState(loadState().copy(details = details))
                } else {
                    // A failed sync stores null, replacing any profile held before.
                    val profile = details.sync(enabled).getOrNull()
                    updateState(loadState().copy(details = details, profile = profile))
                }
                dispatchAction(SettingsAction.SetLoading(false))
                Result.success(Unit)
            }.handleFailure(failureOptions()) {
                dispatchAction(SettingsAction.ShowError("Error!", "Something went wrong", it))
            }
        }
    }

    fun switchMeasurementUnit() {
        scope().launch {
            dispatchAction(SettingsAction.SetLoading(true))
            // The editor starts from the stored details and changes only the unit, set to the
            // opposite of the current one.
            val details = PlayerEditor(loadState().details)
            details.setMeasurementUnit(loadState().details.account.settings.measurementUnit.opposite)
            // The stored details are replaced only with the player the repository returns on
            // success.
            playerRepository.savePlayer(details.build())
                .onSuccess {
                    updateState(loadState().copy(details = it))
                    dispatchAction(SettingsAction.SetLoading(false))
                }
                .handleFailure(failureOptions()) {
                    dispatchAction(
                        SettingsAction.ShowError(
                            "Error!",
                            "Something went wrong with switching measurement unit type",
                            it
                        )
                    )
                }
        }
    }

    fun changeRoundPrivacy(newSecurity: SecuritySetting) {
        scope().launch {
            dispatchAction(SettingsAction.SetLoading(true))
            val details = PlayerEditor(loadState().details)
            // Only the security setting changes. Everything else is copied from the stored
            // details.
            details.setSecurity(newSecurity)
            playerRepository.savePlayer(details.build())
                .onSuccess {
                    updateState(loadState().copy(details = it))
                    dispatchAction(SettingsAction.SetLoading(false))
                }
                .handleFailure(failureOptions()) {
                    dispatchAction(
                        SettingsAction.ShowError(
                            "Error!",
                            "Something went wrong with changing round privacy",
                            it
                        )
                    )
                }
        }
    }

    override fun stateLiveData() = scene.stateLiveData()

    override fun actionLiveData() = scene.actionLiveData()

    override fun eventFlow() = scene.eventFlow()

    override fun sceneName() = scene.sceneName()

    fun clearCache() {
        scope().launch {
            // Only a successful clear dispatches an action. A failed clear dispatches nothing.
            cacheCleaner.clear().onSuccess {
                dispatchAction(SettingsAction.ClearCacheDone())
            }
        }
    }

    fun deleteAccount(confirmationPattern: String) {
        scope().launch {
            resultOf {
                // The match is exact and case-sensitive, so "delete" goes to the error branch.
                // That branch still returns success, so handleFailure does not run for it.
                if (confirmationPattern == "DELETE") {
                    dispatchAction(SettingsAction.SetLoading(true))
                    val details = loadState().details
                    // getOrThrow sends a deletion failure to handleFailure, which tells a Rejected
                    // exception apart from any other failure.
                    details.account.delete().getOrThrow()
                    dispatchAction(SettingsAction.AccountDeleted())
                } else
                    dispatchAction(
                        SettingsAction.ShowError(
                            "Error!",
                            "You must insert \"DELETE\"",
                            IllegalStateException()
                        )
                    )
                Result.success(Unit)
            }.handleFailure(failureOptions()) {
                if (it is AccountDeletionException.Rejected) {
                    dispatchAction(SettingsAction.AccountDeletionRejected())
                } else {
                    dispatchAction(SettingsAction.AccountDeletionFailed())
                }
            }
        }
    }

    override fun dispatchAction(action: SettingsAction) {
        scene.dispatchAction(action)
    }

    override fun updateState(state: SettingsState) {
        scene.updateState(state)
    }

    /**
     * This suspends and casts to SettingsState. getState below reads the current state without
     * suspending.
     */
    suspend fun loadState() = scene.loadState() as SettingsState

    fun getState() = scene.currentState() as SettingsState

    fun logout() {
        scope().launch {
            dispatchAction(SettingsAction.SetLoading(true))
            val result = authRepository.logout()
            // Only the else branch reads exceptionOrNull(), where a failed Result always holds an
            // exception.
            if (result.isSuccess) {
                dispatchAction(SettingsAction.LoggedOut())
            } else {
                dispatchAction(
                    SettingsAction.ShowError(
                        "Error!",
                        "Something went wrong with logout!",
                        result.exceptionOrNull()!!
                    )
                )
            }
        }
    }
}

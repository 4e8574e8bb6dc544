/*
 * Builds web view URLs for the drills screen from a base URL and the player's profile id, and
 * renders them as state. Other user actions are dispatched as actions. On creation it loads the
 * default drills page, openArea swaps in another path and query, and refreshDrills re-renders the
 * current state with loading set. Profile lookups run in the view model's scope, inside safeCall.
 */
package com.galtelio.scenes.academy.drills.webview

import account.AccountRepository
import calls.safeCall
import drills.DrillsAction
import drills.DrillsState
import home.HomeClearCacheActionSaver
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import results.emptyCallback
import results.handle
import scene.BaseViewModel2
import scene.SceneInitializer
import scene.ViewModelContract

/**
 * ViewModelContract is implemented by delegation to the object sceneInitializer creates under this
 * class's name.
 */
class DrillsWebViewViewModel(
    dispatcher: CoroutineDispatcher,
    private val webViewBaseUrl: String,
    private val accountRepository: AccountRepository,
    private val sceneInitializer: SceneInitializer<DrillsState, DrillsAction>,
    private val homeClearCacheActionSaver: HomeClearCacheActionSaver
) : BaseViewModel2(dispatcher),
    ViewModelContract<DrillsState, DrillsAction> by sceneInitializer.createViewModel("DrillsWebViewViewModel") {

    init {
        scope.launch {
            safeCall {
                // getOrThrow turns a failed lookup into a throw inside safeCall, so nothing
                // renders, and here the failure is not reported.
                val profile = accountRepository.getPlayerProfile().getOrThrow()
                val url = "$webViewBaseUrl/gps/drills" +
                        "?playerId=${profile.playerId}" +
                        "&deviceType=android"
                render(DrillsState(true, false, url))
                Result.success(Unit)
            }
        }
    }

    fun openArea(area: String?, query: String?) {
        // A null area is reported at once, without setting loading or reading the profile.
        if (area == null) {
            dispatch(
                DrillsAction.ShowError(
                    title = "Error!",
                    message = "Something went wrong!",
                    throwable = Throwable("App area is null")
                )
            )
            return
        }

        dispatch(DrillsAction.SetLoading(isLoading = true))

        scope.launch {
            val result = safeCall {
                val profile = accountRepository.getPlayerProfile().getOrThrow()
                // With area "stats" and query "week=2", this gives
                // base/gps/stats?playerId=<id>&deviceType=android&week=2.
                val url = "$webViewBaseUrl/gps/$area" +
                        "?playerId=${profile.playerId}" +
                        "&deviceType=android" +
                        "&$query"
                render(DrillsState(true, false, url))
                Result.success(Unit)
            }
            // Success does nothing more, and only a failure dispatches ShowError with the caught
            // error.
            result.handle(emptyCallback()) { error ->
                dispatch(
                    DrillsAction.ShowError(
                        title = "Error!",
                        message = "Something went wrong!",
                        throwable = error
                    )
                )
            }
        }
    }

    fun goHome() {
        dispatch(
            DrillsAction.ShowHome()
        )
    }

    fun showHelp() {
        dispatch(
            DrillsAction.ShowHelp()
        )
    }

    fun refreshDrills() {
        scope.launch {
            safeCall {
                // Only isLoading changes and the URL is kept. A null state becomes a failure,
                // which this method ignores.
                val state = stateLiveData.value
                if (state == null) {
                    Result.failure(Throwable("State is null!"))
                } else {
                    render(state.copy(isLoading = true))
                    Result.success(Unit)
                }
            }
        }
    }
}

/*
 * Builds a clubhouse feed URL and dispatches it as an action when created and on each refresh. One
 * coroutine fetches the account, then the permissions, and either failure throws through
 * getOrThrow. The caught failure is reported and dispatched as ShowError. On success the full URL
 * goes out as LoadUrl.
 */
package com.galtelio.scenes.social.clubhouse

import account.AccountRepository
import clubhouse.ClubHouseAction
import coroutineresult.runSuspendCatching
import featureflags.PermissionChecker
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import permissions.PermissionType
import results.defaultErrorReporter
import results.onError
import scene.BaseViewModel
import scene.SceneInitializer
import scene.ViewModelContract

class ClubHouseViewModel(
    dispatcher: CoroutineDispatcher,
    private val accountRepository: AccountRepository,
    private val featureFlagRepository: PermissionChecker,
    private val baseUrl: String,
    private val sceneInitializer: SceneInitializer
) : BaseViewModel(dispatcher),
    ViewModelContract<Unit, ClubHouseAction> by sceneInitializer.register("ClubHouseViewModel") {

    init {
        loadUrl()
    }

    private fun loadUrl() {
        coroutineScope.launch {
            runSuspendCatching {
                val player = accountRepository.fetchAccount().getOrThrow()
                val permissions = featureFlagRepository.fetchPermissions().getOrThrow()
                // The player's email and id are appended after the fixed query, so the path reads
                // "/app_clubhousefeed?app=galtelio&islooper=0&email=…&playerid=…&cssSideMargins=15".
                val params = "&email=${player.contact.email}&playerid=${player.playerId}&cssSideMargins=15"
                // The islooper flag is 1 only when the permissions include the club house feed,
                // and 0 otherwise.
                val isLooper = permissions.has(PermissionType.Feeds.CLUB_HOUSE)
                val url = "/app_clubhousefeed?app=galtelio&islooper=${if (isLooper) 1 else 0}$params"
                Result.success(baseUrl + url)
            }.onSuccess { url ->
                dispatchAction(ClubHouseAction.LoadUrl(url))
            }.onError(defaultErrorReporter()) {
                dispatchAction(ClubHouseAction.ShowError(
                    title = "Error!",
                    message = "Something went wrong with fetching required data!",
                    cause = it
                ))
            }
        }
    }

    /**
     * Each call launches a further load and does not cancel one already running.
     */
    fun refresh() {
        loadUrl()
    }
}

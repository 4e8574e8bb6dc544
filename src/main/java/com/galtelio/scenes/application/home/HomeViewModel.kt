/*
 * Drives the home screen: on construction it starts watching cache-clear signals and loads the
 * profile to build the home page url into HomeState. State and actions all go through one scene
 * object, whose state the fragment reads as urlEvent. A pending cache clear is kept in
 * homeClearCacheActionSaver, so that handleViewCreated, the cache observer and resetCacheFlag
 * together decide when the cache toggle is shown and when the flag is dropped.
 */
package com.galtelio.scenes.application.home

import account.AccountRepository
import account.getProfile
import androidx.lifecycle.map
import cache.CacheCleaner
import cache.observe
import events.UrlChanged
import calls.runSafely
import events.HomeAction
import homeui.HomeState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import results.defaultFailureHandler
import results.handleResult
import scenes.BaseViewModel
import scenes.SceneInitializer
import scenes.SceneViewModel
import storage.HomeClearCacheActionSaver

class HomeViewModel(
    dispatcher: CoroutineDispatcher,
    private val accountRepository: AccountRepository,
    private val cacheCleaner: CacheCleaner,
    private val webViewBaseUrl: String,
    private val homeClearCacheActionSaver: HomeClearCacheActionSaver,
    private val sceneInitializer: SceneInitializer
) :
    BaseViewModel<HomeState, HomeAction>(dispatcher), SceneViewModel<HomeState, HomeAction> {

    /**
     * Declared above init because Kotlin runs property initializers and init blocks in source
     * order, and both calls in init use the scene.
     */
    private val scene = sceneInitializer.create<HomeState, HomeAction>("HomeViewModel")

    init {
        observeCacheClear()
        loadHomeUrl()
    }

    private fun observeCacheClear() {
        scope.launch {
            cacheCleaner.observe().collect {
                // Each emission marks a clear as pending before the toggle is sent, so
                // handleViewCreated can show it again if the view is rebuilt.
                homeClearCacheActionSaver.setPending(true)
                sendAction(HomeAction.ToggleCache(clear = false))
            }
        }
    }


    private fun loadHomeUrl() {
        scope.launch {
            val result = runSafely {
                val profile = accountRepository.getProfile().getOrThrow()
                setState(
                    with(profile) {
                        // For example, base "B" and profile id 42 give "B/gps/android/home/42".
                        HomeState(webViewBaseUrl + "/gps/android/home/$id")
                    }
                )
                Result.success(Unit)
            }
            result.handleResult(defaultFailureHandler()) {
                sendAction(HomeAction.Error("Error!", "Something went wrong.", it))
            }
        }
    }

    fun checkAccount() {
        scope.launch {
            // The result is dropped here, so a failed profile load sends no Error action; Refresh
            // goes out only for an active subscription.
            runSafely {
                val profile = accountRepository.getProfile().getOrThrow()
                if (profile.subscription.isActive()) {
                    sendAction(HomeAction.Refresh())
                }
                Result.success(Unit)
            }
        }
    }

    fun playVideo(url: String?) {
        scope.launch {
            val result = runSafely {
                if (url == null) {
                    Result.failure<Unit>(IllegalStateException("Video url is null"))
                } else {
                    sendAction(HomeAction.PlayVideo(url))
                    Result.success(Unit)
                }
            }
            result.handleResult(defaultFailureHandler()) {
                sendAction(HomeAction.Error("Error", "Error loading video", it))
            }
        }
    }

    fun refreshState() {
        // copy() makes a new but equal HomeState, so the current url is pushed through setState
        // again.
        setState(getState().copy())
    }

    override fun stateLiveData() = scene.stateLiveData()
    override fun actionLiveData() = scene.actionLiveData()
    override fun eventFlow() = scene.eventFlow()
    override fun sceneTag() = scene.sceneTag()

    override fun sendAction(action: HomeAction) = scene.sendAction(action)
    override fun setState(state: HomeState) = scene.setState(state)
    fun getState(): HomeState = scene.getState()

    // Shows the cache toggle while a cache clear is pending; returns whether one is still pending.
    fun handleViewCreated(isViewCreated: Boolean): Boolean {
        // With no pending clear nothing is sent; the else pairs with the isViewCreated check, so
        // clear = true goes out only while the view is not yet created.
        if (homeClearCacheActionSaver.isPending())
            if (isViewCreated) {
                if (!homeClearCacheActionSaver.isShown()) {
                    sendAction(HomeAction.ToggleCache(clear = false))
                }
            } else {
                sendAction(HomeAction.ToggleCache(clear = true))
                homeClearCacheActionSaver.setShown(shown = false)
            }

        return homeClearCacheActionSaver.isPending()
    }

    fun clearCache() {
        scope.launch {
            cacheCleaner.clear()
            sendAction(HomeAction.CacheCleared())
        }
    }

    fun resetCacheFlag() {
        homeClearCacheActionSaver.setPending(pending = false)
    }

    // The names HomeFragment uses.
    val urlEvent = stateLiveData().map { UrlChanged(it.url) }
    val actionEvent = actionLiveData()

    // The first load is init's; a later selection of the tab starts none.
    fun loadHome(firstLoad: Boolean): Boolean = firstLoad

    fun refresh() = loadHomeUrl()

    /**
     * Drops the pending flag after a reload, so handleViewCreated then returns false.
     */
    fun onReloaded() = resetCacheFlag()

    fun onTitleLongClicked() = sendAction(HomeAction.ShowSauceDialogAction())

    fun onPurchaseCompleted() {
        sendAction(HomeAction.FinishPurchaseAction())
        // Rechecks the account after the purchase, so an active subscription leads to a Refresh.
        checkAccount()
    }
}

/*
 * Drives the main screen: at creation it loads the account to seed the verified and
 * notification-permission flags, then keeps the screen told about banner changes and rounds. State
 * and one-off actions all pass through one scene object from the initializer, and the contract
 * members only forward to it. The init load, refreshState and abandonRound each launch a coroutine
 * on the base scope, wrap their work in safely, and send any failure to the screen as the same
 * generic Error action. Round data is queried fresh from the in-progress use case on every call.
 */
package com.galtelio.scenes.application.main

import androidx.lifecycle.MutableLiveData
import dj.MainAction
import dj.MainState
import gx.EventFlow
import ig.AccountRepository
import kg.AuthRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import ks.safely
import mq.HasBottomBannerManager
import ne.CourseStatus
import og.GetRoundInProgressUseCase
import rq.defaultSuccessHandler
import rq.handle
import xc.PermissionType
import yq.BaseViewModel2
import yq.SceneInitializer
import yq.ViewModelContract

class MainViewModel(
    dispatcher: CoroutineDispatcher,
    private val accountRepository: AccountRepository,
    private val hasBottomBannerManager: HasBottomBannerManager,
    private val getRoundInProgressUseCase: GetRoundInProgressUseCase,
    private val authRepository: AuthRepository,
    private val sceneInitializer: SceneInitializer
) : BaseViewModel2(dispatcher), ViewModelContract {

    /**
     * Created before the overrides below are used; every one of them reads or writes this same
     * scene.
     */
    private val scene = sceneInitializer.createScene<MainAction, MainState, MainIntent>("MainViewModel")
    override val uiStateLiveData: MutableLiveData<MainState> get() = scene.uiStateLiveData
    override val loadingLiveData: MutableLiveData<Boolean> get() = scene.loadingLiveData
    override val events: EventFlow<MainAction> get() = scene.events
    override fun onState(state: MainState) { scene.onState(state) }
    override fun onAction(action: MainAction) { scene.onAction(action) }
    override val sceneName: String get() = scene.sceneName
    override suspend fun buildState(): MainState = scene.buildState()

    init {
        // Runs in its own coroutine, so banner updates are still observed if the account load
        // below fails.
        observeBottomBanner()

        scope.launch {
            val result = safely {
                val accountInfo = accountRepository.fetchAccount().getOrThrow()

                Result.success(
                    MainState(
                        verified = accountInfo.account.isVerified,
                        permissionNotificationsGranted = accountInfo.permissions.isGranted(PermissionType.Notifications)
                    )
                )
            }

            // State is pushed only on success; a failed fetch keeps the previous state and reaches
            // onError instead.
            if (result.isSuccess) {
                onState(result.getOrThrow())
            }

            result.handle(
                defaultSuccessHandler(),
                onError = { e -> onAction(MainAction.Error("Error!", "Something went wrong with fetching required data!", e)) }
            )
        }
    }

    fun refreshState() {
        scope.launch {
            val result = safely{
                // getOrNull turns a failed lookup into no round, so the banner is hidden rather
                // than an error being shown.
                val course = getRoundInProgressUseCase.execute().getOrNull()
                // Example: a round whose status is InProgress gives showBanner true; any other
                // status, or no round, gives false.
                buildState().copy(showBanner = (course != null && course.status == CourseStatus.State.InProgress))
                    .let { onState(it) }
                Result.success(Unit)
            }

            result.handle(
                defaultSuccessHandler(),
                onError = { e -> onAction(MainAction.Error("Error!", "Something went wrong with fetching required data!", e)) }
            )
        }
    }

    fun abandonRound() {
        scope.launch {
            val result = safely {
                // getOrThrow makes a missing round fail the whole block, so RoundAbandoned is
                // emitted only after abandon() has returned.
                getRoundInProgressUseCase.execute()
                    .getOrThrow()
                    .abandon()
                    .run {
                        onAction(MainAction.RoundAbandoned())
                    }
                Result.success(Unit)
            }
            result.handle(
                defaultSuccessHandler(),
                onError = { e -> onAction(MainAction.Error("Error!", "Something went wrong with fetching required data!", e)) }
            )
        }
    }

    // True only for an authenticated user whose location permission is not granted
    suspend fun canStartRound(): Boolean {
        val authenticated = authRepository.isAuthenticated().getOrNull()

        if (authenticated != true) {
            return false
        }

        val accountInfo = accountRepository
            .fetchAccount()
            .getOrNull()

        // A failed account fetch counts as not granted, so an authenticated user whose fetch fails
        // still gets true.
        val locationPermission = accountInfo?.permissions?.isGranted(PermissionType.Location) ?: false

        return !locationPermission
    }

    private fun observeBottomBanner() {
        scope.launch {
            hasBottomBannerManager.observe { enabled ->
                scope.launch {
                    if (canStartRound()) {
                        onAction(MainAction.StartRoundAllowed(enabled))
                    }
                }
            }
        }
    }
}

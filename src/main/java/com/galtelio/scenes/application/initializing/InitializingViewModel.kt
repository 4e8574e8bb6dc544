/*
 * Builds a flow controller with a chain of scenes (auth, token, data, feature flag, account,
 * round) and copies any RoundEvent from the flow's event stream into observable state. The
 * constructor attaches the event observer first and then registers the scenes. The flow is only
 * started from handleDeepLink, which stores the URI in the flow's params under "data" before
 * calling start. Two of the scenes share each round use case: FeatureFlagScene and RoundScene use
 * isRoundInProgressUseCase, and AccountScene and RoundScene use getRoundInProgressUseCase.
 */
package com.galtelio.scenes.application.initializing

import android.net.Uri
import androidx.lifecycle.LiveData
import ig.AccountRepository
import kg.AuthRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import ks.ViewModelCoroutines
import og.GetRoundInProgressUseCase
import og.IsRoundInProgressUseCase
import oi.FlowController
import pi.AccountScene
import pi.AuthScene
import pi.DataScene
import pi.FeatureFlagScene
import pi.RoundScene
import pi.TokenScene
import qt.q_2
import ri.RoundEvent
import rq.ResultCallbacks
import wf.PermissionChecker
import yc.ApplicationDataInitializer
import yc.TokenExchanger
import yq.BaseViewModel2
import yq.MutableState

class InitializingViewModel(
    applicationDispatcher: CoroutineDispatcher,
    private val authRepository: AuthRepository,
    private val tokenExchanger: TokenExchanger,
    private val applicationDataInitializer: ApplicationDataInitializer,
    private val accountRepository: AccountRepository,
    private val featureFlagRepository: PermissionChecker,
    private val getRoundInProgressUseCase: GetRoundInProgressUseCase,
    private val isRoundInProgressUseCase: IsRoundInProgressUseCase
) : BaseViewModel2(applicationDispatcher) {

    /**
     * Typed as Any, but the only writer here is the init observer, and it only emits RoundEvent
     * values.
     */
    private val mutableState = MutableState<Any>()
    val state: LiveData<Any> = mutableState


    private val flowController = FlowController()

    init {
        flowController
            .context()
            .events()
            .observeForever { result ->
                if (result is RoundEvent) {
                    mutableState.emit(result)
                }
            }
        // Called after the observer is attached, so scenes are registered on a controller that
        // already forwards events.
        setUpScenes()
    }


    private fun setUpScenes() {
        flowController
            .setUp {
                // AuthScene is registered as the initial scene, and the following scenes are added
                // in the order listed.
                initial(AuthScene(scopeProvider, authRepository))
                add(TokenScene(scopeProvider, tokenExchanger))
                add(DataScene(scopeProvider, applicationDataInitializer))
                add(
                    FeatureFlagScene(
                        scopeProvider,
                        featureFlagRepository,
                        isRoundInProgressUseCase
                    )
                )
                add(
                    AccountScene(
                        scopeProvider,
                        accountRepository,
                        getRoundInProgressUseCase
                    )
                )
                add(
                    RoundScene(
                        scopeProvider,
                        getRoundInProgressUseCase,
                        isRoundInProgressUseCase
                    )
                )
            }
    }

    /**
     * Each call launches its own coroutine and calls start again, so repeated deep links run the
     * flow again.
     */
    fun handleDeepLink(uri: Uri) {
        scope().launch {
            // The link is stored in the flow's parameters before the flow is run.
            val result = ViewModelCoroutines.safeCall {
                flowController.context().params().put("data", uri)
                flowController.start()
                Result.success(Unit)
            }
            // The outcome of safeCall is passed to handleResult together with q_2.k().
            ResultCallbacks.handleResult(result, q_2.k())
        }
    }

}

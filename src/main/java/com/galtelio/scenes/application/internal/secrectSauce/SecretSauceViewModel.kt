/*
 * Exposes a scoped scene through ViewModelContract and keeps its state in step with one flag from
 * FlagRepository. On creation, loadProfile fetches the default group flag and pushes its enabled
 * value as SecretSauceState. checkFlag does the same through isFlagEnabled. The contract's onState
 * and onAction cast their untyped input and delegate to the scene. Failures in either load are
 * reported as an Error action.
 */
package com.galtelio.scenes.application.internal.secrectSauce

import iq.UiEvent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import ks.ViewModelCoroutines
import rd.FlagKey
import rq.ResultCallbacks
import ti.SecretSauceAction
import ti.SecretSauceState
import xf.FlagRepository
import yq.BaseViewModel2
import yq.SceneInitializer
import yq.ViewModelContract

class SecretSauceViewModel(
    dispatcher: CoroutineDispatcher,
    private val flagRepository: FlagRepository,
    sceneInitializer: SceneInitializer
) : BaseViewModel2(dispatcher), ViewModelContract {

    private val initializer = sceneInitializer
    /**
     * The scene is obtained once under this tag string, and every contract method delegates to it.
     */
    private val scene = initializer.scoped("SecretSauceViewModel")


    init {
        loadProfile()
    }

    override fun stateData() = scene.stateData()

    override fun actionData() = scene.actionData()

    override fun events() = scene.events()

    /**
     * A null or any other type fails the non-null cast with an exception. The same applies to
     * onAction.
     */
    override fun onState(state: Any?) = updateState(state as SecretSauceState)

    override fun onAction(action: UiEvent?) = dispatchAction(action as SecretSauceAction)

    override fun tag() = scene.tag()

    fun dispatchAction(action: SecretSauceAction) = scene.onAction(action)

    fun updateState(state: SecretSauceState) = scene.onState(state)


    /**
     * Runs once from init. The fetch happens inside a launched coroutine, so state is updated
     * after construction returns.
     */
    fun loadProfile(force: Boolean = false) {
        scope().launch {
            val result = ViewModelCoroutines.safeCall {
                // getOrThrow rethrows a failed fetch, so the state update below is skipped on
                // failure.
                val flag = flagRepository.fetchFlag(FlagKey.Group.Default).getOrThrow()
                updateState(SecretSauceState(flag.isEnabled()))
                Result.success(Unit)
            }
            // The failure branch dispatches an Error action that carries the cause.
            ResultCallbacks.onCompletion(result, ResultCallbacks.defaultHandler()) { failure ->
                dispatchAction(SecretSauceAction.Error("Error!", "Something went wrong", failure))
            }
        }
    }

    /**
     * Unlike loadProfile, this reads only the enabled Boolean through isFlagEnabled.
     */
    fun checkFlag() {
        scope().launch {
            val result = ViewModelCoroutines.safeCall {
                val enabled = flagRepository.isFlagEnabled(FlagKey.Group.Default).getOrThrow()
                updateState(SecretSauceState(enabled))
                Result.success(Unit)
            }
            ResultCallbacks.onCompletion(result, ResultCallbacks.defaultHandler()) { failure ->
                dispatchAction(SecretSauceAction.Error("Error!", "Something went wrong", failure))
            }
        }
    }
}

/*
 * Adds the club-bag preview screen's loading steps on top of a presenter made by sceneInitializer.
 * State, events, effects, render, dispatch and tag are all forwarded to that presenter.
 * Construction starts a refresh at once, and failures from either load path become a ShowError
 * action.
 */
package com.galtelio.scenes.game.clubs.bag.preview

import bg.PlayerRepository

import hj.ClubBagAction
import hj.ClubBagState

import ks.runSuspendCatching

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

import rq.defaultSuccessHandler
import rq.handleResult

import yq.BaseViewModel2
import yq.SceneInitializer
import yq.ViewModelContract

class ClubBagPreviewViewModel(
    dispatcher: CoroutineDispatcher,
    private val playerRepository: PlayerRepository,
    private val sceneInitializer: SceneInitializer
) : BaseViewModel2(dispatcher), ViewModelContract<ClubBagState, ClubBagAction> {

    /**
     * This must stay declared above init, because initializers run in order and refreshBag needs
     * the presenter.
     */
    private val presenter = sceneInitializer.createPresenter("ClubBagPreviewViewModel")

    override val state get() = presenter.state
    override val events get() = presenter.events
    override val effects get() = presenter.effects

    override fun render(state: ClubBagState) = presenter.render(state)
    override fun dispatch(action: ClubBagAction) = presenter.dispatch(action)
    override val tag: String get() = presenter.tag

    fun loadBag(bagId: Long) {
        scope.launch {
            runSuspendCatching {
                dispatch(ClubBagAction.LoadBag(bagId))
                Result.success(Unit)
            }.handleResult(defaultSuccessHandler()) {
                dispatch(ClubBagAction.ShowError("Error!", "Something went wrong", it))
            }
        }
    }

    fun refreshBag(forceRefresh: Boolean = false) {
        scope.launch {
            runSuspendCatching {
                // getOrThrow turns each failed Result into an exception. runSuspendCatching
                // catches it, skipping the render step and sending the ShowError action instead.
                val courseDetails = playerRepository.getCourseDetails().getOrThrow()
                val bag = courseDetails.bagDetails(forceRefresh).getOrThrow()
                render(ClubBagState(courseDetails, bag))
                Result.success(Unit)
            }.handleResult(defaultSuccessHandler()) {
                dispatch(ClubBagAction.ShowError("Error!", "Something went wrong", it))
            }
        }
    }

    /**
     * This starts loading as soon as the view model is built, using a non-forced refresh.
     */
    init {
        refreshBag()
    }
}

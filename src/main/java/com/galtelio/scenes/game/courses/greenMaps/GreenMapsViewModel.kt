/*
 * Loads the round in progress once, at construction, and publishes its course id, tee info and the
 * tee's course label as one view state. If either lookup fails, no state is sent and an error
 * action is dispatched instead.
 */
package com.galtelio.scenes.game.courses.greenMaps

import ee.loadCourseLabels
import ik.ViewAction
import ik.ViewState
import ks.runCatchingResult
import og.GetRoundInProgressUseCase
import rq.handleResult
import rq.noOpHandler
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import yq.BaseViewModel
import yq.SceneInitializer
import yq.ViewModelContract

class GreenMapsViewModel(
    dispatcher: CoroutineDispatcher,
    private val getRoundInProgressUseCase: GetRoundInProgressUseCase,
    private val sceneInitializer: SceneInitializer
) : BaseViewModel(dispatcher), ViewModelContract<ViewState, ViewAction> by
sceneInitializer.create("GreenMapsViewModel") {

    init {
        // Runs from init, so the view does not need to call anything.
        scope().launch {
            runCatchingResult {
                val course = getRoundInProgressUseCase().getOrThrow()
                // The label is chosen by this course's own tee name, so it matches the teeInfo
                // sent with it.
                val courseLabel = course.loadCourseLabels().getOrThrow().labelFor(
                    course.teeInfo.teeName
                )

                dispatchState(
                    ViewState(
                        courseId = course.id,
                        courseLabel = courseLabel,
                        teeInfo = course.teeInfo
                    )
                )
                // The Unit success carries nothing, since the state has already been dispatched.
                Result.success(Unit)
            }.handleResult(noOpHandler()) {
                // Success is handled inside the block; only failures surface here
                dispatchAction(ViewAction.Error("Error!", "Something went wrong!", it))
            }
        }
    }
}

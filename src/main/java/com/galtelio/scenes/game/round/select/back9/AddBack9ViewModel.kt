/*
 * Produces AddBack9State in Back9 course mode. A reload request fetches the current location, the
 * courses near it and the account profile, then dispatches them together as one state. Otherwise
 * it resets to an empty course list with no location or profile and emits a Reset action. Work
 * runs as coroutines on the view model's scope. Load errors become a Failed action instead of a
 * state change.
 */
package com.galtelio.scenes.game.round.select.back9

import ag.CourseRepository
import eg.LocationRepository
import fe.CourseMode
import ig.AccountRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import ks.coroutines
import nm.AddBack9Action
import nm.AddBack9State
import rq.handleResult
import rq.noOpCallback
import yq.BaseViewModel2
import yq.SceneInitializer
import yq.ViewModelContract
import zd.CourseList
import zd.CourseResult

class AddBack9ViewModel(
    dispatcher: CoroutineDispatcher,
    private val locationRepository: LocationRepository,
    private val courseRepository: CourseRepository,
    private val accountRepository: AccountRepository,
    private val sceneInitializer: SceneInitializer
) : BaseViewModel2(dispatcher),
    ViewModelContract<AddBack9State, AddBack9Action> by sceneInitializer.create("AddBack9ViewModel") {

    /**
     * When reload is true, this block returns success right away because loadNearbyCourses
     * launches its own coroutine. Loading errors are reported inside that coroutine, not here.
     */
    fun handleReloadRequest(reload: Boolean) {
        scope.launch {
            coroutines {
                if (reload) {
                    loadNearbyCourses()
                } else {
                    // The empty state, with null coordinates and a null profile, is dispatched
                    // before the Reset action.
                    dispatchState(
                        AddBack9State(
                            CourseResult(
                                location = null,
                                mode = CourseMode.Back9,
                                courses = CourseList(mutableListOf())
                            ),
                            null,
                            null
                        )
                    )
                    dispatchAction(AddBack9Action.Reset())
                }
                Result.success(Unit)
            }
        }
    }

    private fun loadNearbyCourses() {
        scope.launch {
            coroutines {
                // getOrThrow stops the block when the location or course lookup fails, so no state
                // is ever dispatched without both of them.
                val location = locationRepository.getLocation().getOrThrow()
                val courseResult = courseRepository.getCourses(location, CourseMode.Back9, true).getOrThrow()
                // A missing profile does not fail the load
                val galtelioProfile = accountRepository.getProfile().getOrNull()
                dispatchState(
                    AddBack9State(
                        courseResult,
                        location.coordinates,
                        galtelioProfile
                    )
                )
                Result.success(Unit)
            }.handleResult(noOpCallback()) {
                dispatchAction(
                    AddBack9Action.Failed(
                        "Error",
                        "Failed to load nearby courses",
                        it
                    )
                )
            }
        }
    }

}

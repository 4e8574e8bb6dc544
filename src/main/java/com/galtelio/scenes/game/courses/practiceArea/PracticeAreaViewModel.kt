/*
 * Drives a practice-area screen between a Loaded course view and a Tracking mode. The init block
 * reads a course id from saved state, loads the course and its details, and publishes Loaded.
 * reloadAccount then switches Loaded to Tracking and keeps the Loaded snapshot in selectedState,
 * and clearSelection restores that snapshot. selectLocation and refreshState act only in Tracking.
 * Every public method and init launch a coroutine and turn any failure into a ShowError action.
 */
package com.galtelio.scenes.game.courses.practiceArea

import androidx.lifecycle.SavedStateHandle
import account.AccountRepository
import com.google.android.gms.maps.model.LatLng
import course.CourseRepository
import geo.GeoLocation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import practice.ScreenAction
import practice.ScreenState
import results.defaults
import results.onFailure
import safety.safe
import scene.BaseViewModel2
import scene.SceneInitializer
import scene.ViewModelContract

class PracticeAreaViewModel constructor(
    savedStateHandle: SavedStateHandle,
    dispatcher: CoroutineDispatcher,
    private val courseRepository: CourseRepository,
    private val accountRepository: AccountRepository,
    private val sceneInitializer: SceneInitializer
) : BaseViewModel2(dispatcher), ViewModelContract<ScreenState, ScreenAction> by sceneInitializer.createViewModel("PracticeAreaViewModel") {
    // Loaded state saved before switching to tracking, restored by clearSelection()
    private var selectedState: ScreenState.Loaded?=null
    init {
        scope().launch {
            safe {
                // A missing courseId throws here, so the failure branch reports it and no state is
                // published.
                val courseId = savedStateHandle.get<Long>("courseId") ?: throw IllegalStateException("Course id is null!")
                val course = courseRepository.getCourse(courseId).getOrThrow()
                setState(ScreenState.Loaded(course, course.getDetails().getOrThrow()))
            }.onFailure(defaults()) {
                // Only this initial-load error passes a fourth argument, true; the other handlers
                // use the three-argument form.
                sendAction(ScreenAction.ShowError("Error!", "Something went wrong!", it, true))
            }
        }
    }

    fun selectLocation(latLng: LatLng) {
        scope().launch {
            safe {
                fetchState().let {
                    if(it is ScreenState.Tracking) {
                        // GeoLocation receives longitude first and latitude second, the reverse of
                        // LatLng's order. For example, LatLng(51.5, -0.1) becomes
                        // GeoLocation(-0.1, 51.5).
                        setState(it.copy(location = GeoLocation(latLng.longitude, latLng.latitude)))
                    }
                }
            }.onFailure(defaults()) {
                sendAction(ScreenAction.ShowError("Error!", "Something went wrong!", it))
            }
        }
    }

    fun refreshState() {
        scope().launch {
            safe {
                if (currentState() == null) {
                    return@safe
                }
                fetchState().let {
                    if (it is ScreenState.Tracking) {

                        // copy() republishes an equal Tracking value with no field changed.
                        setState(it.copy())
                    }
                }

            }.onFailure(defaults()) {
                sendAction(ScreenAction.ShowError("Error!", "Something went wrong!", it))
            }
        }
    }

    fun reloadAccount() {
        scope().launch {
            safe {
                // With getOrNull, a failed account lookup still switches to Tracking, just with a
                // null account instead of an error.
                val account = accountRepository.getAccount().getOrNull()
                fetchState().let {
                    if (it is ScreenState.Loaded) {
                        // Saving the Loaded state before replacing it is what lets clearSelection
                        // return to it.
                        this@PracticeAreaViewModel.selectedState = it
                        setState(ScreenState.Tracking(it.course, details = it.details, account = account))
                    }
                }
            }.onFailure(defaults()) {
                sendAction(ScreenAction.ShowError("Error!", "Something went wrong!", it))
            }
        }
    }
    fun clearSelection() {
        scope().launch {
            safe {
                fetchState().let {
                    if (it is ScreenState.Tracking && selectedState != null) {
                        // Any location chosen while in Tracking is dropped, and selectedState is
                        // kept, so a later clearSelection restores the same snapshot.
                        setState(selectedState!!)
                    }
                }
            }.onFailure(defaults()) {
                sendAction(ScreenAction.ShowError("Error!", "Something went wrong!", it))
            }
        }
    }
}

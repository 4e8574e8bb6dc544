/*
 * Refreshes the course-selection state whenever a view event arrives. Each event launches work on
 * the model's scope that reloads preference courses and may refresh the location and nearby
 * courses, then applies everything in one state update. The event's content is never read, so
 * every event triggers the same refresh.
 */
package com.galtelio.scenes.game.round.select.course

import coroutines.ViewModelCoroutines
import courses.CourseQuery
import events.SelectCourseViewEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class SelectCourseViewModelEventCollector(private val model: SelectCourseViewModel) : FlowCollector<SelectCourseViewEvent> {
    /**
     * This returns once the work is launched, so the flow does not wait for the refresh to finish.
     */
    override suspend fun emit(value: SelectCourseViewEvent) {
        handleEvent(value)
    }

    fun handleEvent(event: SelectCourseViewEvent) {
        model.scope.launch {
            ViewModelCoroutines.runCatchingResult {
                val state = model.currentState()

                // A failed fetch throws here, which skips the state update below.
                val preferenceCourses = model.courseRepository
                    .fetchPreferenceCourses(false)
                    .getOrThrow()

                // The location is re-read only if the state already holds one. A failed read
                // yields null, and the nearby fetch is then skipped.
                val userLocation = if (state.userLocation == null) null else model.locationRepository.currentLocation().getOrNull()
                val nearbyCourses = if (userLocation == null) null else model.courseRepository.fetchNearbyCourses(userLocation, CourseQuery.Type.NEARBY, false).getOrNull()

                // Without a fresh location or nearby result, the courses already in the state are kept.
                (nearbyCourses ?: state.nearByCourses).let { nearby ->
                    model.updateState {
                        withSelection(
                            userLocation = userLocation ?: state.userLocation,
                            nearByCourses = nearby,
                            preferenceCourses = preferenceCourses,
                        )
                    }
                }

                Result.success(Unit)
            }
        }
    }
}

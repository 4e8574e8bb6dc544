/*
 * Fetches the current location, then the nearest courses for it while bypassing the cache, and
 * stores both in the select-course state.
 */
package com.galtelio.scenes.game.round.select.course

import fe.CourseQuery.LocationRequestMode

internal class LocationLoadCoroutine(
    private val viewModel: SelectCourseViewModel,
) {
    suspend fun runSuspend(): Result<Unit> {
        // A failed fetch throws here, so courses are never requested without a location and
        // runSuspend never returns a failure Result.
        val location = viewModel.locationRepository.fetchLocation().getOrThrow()
        val nearby = viewModel.courseRepository.fetchNearbyCourses(
            location = location,
            mode = LocationRequestMode.NEAREST,
            ignoreCache = true
        ).getOrThrow()
        viewModel.reduceState {
            it.copy(
                hasLoaded = false,
                nearbyCourses = nearby,
                location = location.label()
            )
        }
        return Result.success(Unit)
    }
}

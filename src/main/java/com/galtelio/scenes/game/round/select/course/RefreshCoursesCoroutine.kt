/*
 * Fetches all courses while bypassing the cache and hands them to UpdateCourseState through
 * reduceState; a failed fetch throws out of runSuspend.
 */
package com.galtelio.scenes.game.round.select.course

internal class RefreshCoursesCoroutine(
    private val viewModel: SelectCourseViewModel
) {
    suspend fun runSuspend(): Result<Unit> {
        val courses = viewModel.courseRepository.fetchCourses(ignoreCache = true).getOrThrow()
        viewModel.reduceState(
            UpdateCourseState(courses)
        )
        return Result.success(Unit)
    }
}

/*
 * Marks the state as loading, fetches courses while allowing cached data, then stores them and
 * clears isLoading.
 */
package com.galtelio.scenes.game.round.select.course

internal class ToggleLoadingCoroutine(
    private val viewModel: SelectCourseViewModel
) {
    suspend fun runSuspend(): Result<Unit> {
        viewModel.reduceState { state ->
            state.copy(isLoading = true)
        }
        // On failure getOrThrow throws before the second update, so isLoading stays true unless
        // the caller resets it.
        val courses = viewModel.courseRepository.fetchCourses(ignoreCache = false).getOrThrow()
        viewModel.reduceState { state ->
            state.copy(
                isLoading = false,
                courses = courses
            )
        }
        return Result.success(Unit)
    }
}

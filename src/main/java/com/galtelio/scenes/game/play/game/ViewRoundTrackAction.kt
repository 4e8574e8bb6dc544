/*
 * Builds the track page address for the course of the round in progress from the base URL, course
 * id and track label, then asks the view model to open it.
 */
package com.galtelio.scenes.game.play.game

import dl.GameEvent

internal class ViewRoundTrackAction(private val viewModel: PlayGameViewModel) {

    suspend fun runSuspend(): Result<Unit> {
        val roundInProgressUseCase = viewModel.getRoundInProgressUseCase
        val initialRound = roundInProgressUseCase.execute().getOrThrow()
        val course = initialRound.loadDetails()
        val url = viewModel.getCourseBaseUrl() +
            "/myrounds/viewroundtrack/${course.id}/${course.trackLabel()}"
        viewModel.dispatchAction(GameEvent.OpenUrl(url))
        return Result.success(Unit)
    }
}

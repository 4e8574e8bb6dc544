/*
 * Loads the round in progress for the play screen: it fetches the round's course, applies the
 * given hole to it, stores it in the view model state, notifies the view model, and then starts
 * the wear round service.
 */
package com.galtelio.scenes.game.play.game

import fe.Hole
import qe.CourseEditor

internal class LoadRoundAction(private val viewModel : PlayGameViewModel, private val hole: Hole?) {

    suspend fun runSuspend(): Result<Unit> {
        val state = viewModel.awaitState()
        // Failures throw rather than returning a failed Result.
        val info = state.info ?: throw IllegalStateException("Invalid state!")

        val roundInProgressUseCase = viewModel.getRoundInProgressUseCase
        val initialRound = roundInProgressUseCase.execute().getOrThrow()

        val courseEntity = initialRound.loadDetails()
        val holeStateApplier = HoleStateApplier(hole)
        CourseEditor.edit(courseEntity, holeStateApplier)

        // State is read again so changes made during the suspending calls are kept; only info is
        // replaced.
        viewModel.awaitState().let {
            viewModel.setState(it.copy(info = info.copy(course = courseEntity)))
        }

        viewModel.onRoundLoaded()

        viewModel.wearRoundService.startWear(
            course = courseEntity,
            currentHole = null,
            startOnHole = true,
            maxHoles = courseEntity.totalHolesPlayed()
        )
        return Result.success(Unit)
    }
}

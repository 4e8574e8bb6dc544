/*
 * Marks the reloaded in-progress round as edited through a scoped edit, then dispatches
 * CourseEdited to the view model.
 */
package com.galtelio.scenes.game.play.game

import gameplay.GameEvent
import roundedit.edit

internal class CourseEditAction(
    private val model: PlayGameViewModel
) {
    suspend operator fun invoke(): Result<Unit> {
        // If the use case returns a failure, getOrThrow throws and no edit or event happens.
        val course = model.roundInProgressUseCase().getOrThrow()
        val round = course.reload()
        edit(round) { CourseEditApplier.applyEdit(this) }
        model.dispatchAction(GameEvent.CourseEdited())
        return Result.success(Unit)
    }
}

package com.galtelio.scenes.game.play.continueRound

import ne.Course

/**
 * Work launched by [ContinueGameAction] once the round is continued.
 */
class StartRoundAction(
    private val course: Course,
) {
    /**
     * Runs on the application scope, so it keeps going after the screen's own scope ends.
     */
    suspend operator fun invoke() {
        course.startTracking()
        course.startTimer()
        course.sync()
    }
}

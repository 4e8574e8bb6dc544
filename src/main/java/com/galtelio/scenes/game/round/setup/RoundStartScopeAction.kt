/*
 * Bundles a course and an optional hole score into one suspend callback for a collector's
 * applyEvent, and passes a null score through unchanged.
 */
package com.galtelio.scenes.game.round.setup

import courseevents.CourseEventCollector
import courses.Course
import holes.HoleScoring.HoleScore

internal class RoundStartScopeAction(val course: Course, val holeScore: HoleScore?) {
    suspend fun runSuspend(scope: CourseEventCollector) {
        scope.applyEvent(
            course = course,
            holeScore = holeScore
        )
    }
}

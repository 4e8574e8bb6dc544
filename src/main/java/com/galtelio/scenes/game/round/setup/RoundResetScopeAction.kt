/*
 * Resets its stored round scope on whatever course event collector it is handed, and holds no
 * other state.
 */
package com.galtelio.scenes.game.round.setup

import courseevents.CourseEventCollector
import scopes.RoundScope

internal class RoundResetScopeAction(val scope: RoundScope) {
    suspend fun runSuspend(collector: CourseEventCollector) {
        collector.resetScope(scope)
    }
}

/*
 * Stores a hole and its cached entry, and writes that entry for the hole through whatever edit
 * scope the caller supplies.
 */
package com.galtelio.scenes.game.play.continueRound

import editing.CourseEditScope
import holes.Hole
import holes.HoleEntry

internal class ApplyCacheEdit(
    private val hole: Hole,
    private val cacheEntry: HoleEntry
) {

    fun applyEdit(editScope: CourseEditScope) {
        editScope.updateHole(hole, cacheEntry)
    }
}

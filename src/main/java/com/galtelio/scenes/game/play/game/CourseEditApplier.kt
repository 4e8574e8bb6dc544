/*
 * Holds the single edit applied by the course-edit action, which sets the scope's edited flag.
 */
package com.galtelio.scenes.game.play.game

import roundedit.CourseEditScope

internal object CourseEditApplier {
    fun applyEdit(editScope: CourseEditScope) {
        editScope.setEdited(true)
    }
}

/*
 * Holds the tee selection state for a course and exposes the chosen tee id from it. The two
 * setters change only one field of the current state. selectTee resolves which tee to show: the
 * passed id, then the player's default tee, then the course's first tee entry. It then replaces
 * the whole state with that tee, a gender and the player's distance unit.
 */
package com.galtelio.scenes.game.tees.select.basic

import alert.ViewAlert
import com.galtelio.domain.entities.game.course.hole.tees.Tee
import course.Course
import gender.Gender
import kotlinx.coroutines.CoroutineDispatcher
import player.CourseDetails
import scene.SceneInitializer
import selection.BaseSelectionViewModel
import teeselection.TeeSelectionState

class BasicTeeSelectionViewModel(
    dispatcher: CoroutineDispatcher,
    sceneInitializer: SceneInitializer
) : BaseSelectionViewModel(dispatcher, sceneInitializer)
{
    val selectedTeeId: Tee.Id?
        get() = state.teeId

    init { sceneInitializer.register("BasicTeeSelectionViewModel") }

    override fun setGender(gender: Gender) {
        updateState(state.copy(gender = gender))
    }

    override fun setTee(teeId: Tee.Id) {
        updateState(state.copy(teeId = teeId))
    }

    fun selectTee(player: CourseDetails, course: Course, id: Tee.Id?) {
        val entries = course.teeStatistics.entries
        if (entries.isEmpty()) {
            // With no tee entries there is nothing to fall back to, so an error is shown and the
            // state is left untouched.
            showError(ViewAlert.Error("Error!", "Failed to set selected tee", Throwable("TeeStatistics is empty")))
            return
        }

        // Handle tee
        var teeId = id
        // Fallback order: with id null and a default tee that is not in the course's entries,
        // findEntry yields null, so the first entry's tee is used.
        if (teeId == null) {
            teeId = course.teeStatistics.findEntry(player.profile.settings.defaultTeeId)?.teeId
            if (teeId == null) teeId = entries[0].teeId
        }

        // Handle gender
        var gender: Gender? = null
        // Gender stays null unless the course's statistics have gender tees; otherwise it comes
        // from the resolved tee.
        if (hasGenderTees(course.teeStatistics)) gender = teeId.gender

        // The state is rebuilt rather than copied, so any gender or tee set earlier is dropped.
        updateState(
            TeeSelectionState(
                course = course,
                teeId = teeId,
                gender = gender,
                distanceUnit = player.profile.preferences.distanceUnit
            )
        )
    }
}

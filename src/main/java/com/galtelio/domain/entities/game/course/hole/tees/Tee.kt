package com.galtelio.domain.entities.game.course.hole.tees

import android.os.Parcelable
import com.galtelio.scenes.game.round.select.views.gender.Gender
import kotlinx.parcelize.Parcelize

/** A course's tee and the name it is shown by; its id is the tee type of the phone app's course data, with the tee type's gender if it has one. */
class Tee(val id: Id, val name: String) {
    /**
     * Parcelable so it can travel in a Bundle. Two Ids are equal only when value and gender both
     * match.
     */
    @Parcelize
    data class Id(val value: Int, val gender: Gender? = null) : Parcelable
}

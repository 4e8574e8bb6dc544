package com.galtelio.domain.entities.game.course.hole.tees

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A course's tee; its id is the tee type of the phone app's course data. */
class Tee {
    @Parcelize
    data class Id(val value: Int) : Parcelable
}

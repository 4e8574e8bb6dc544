/*
 * Describes a hole by required id, number and par, plus nullable front, back and center locations.
 */
package com.zenrotor.compose.model.round

import android.location.Location

data class Hole(
    val holeId: Int,
    val holeNum: Int,
    val par: Int,
    val frontLocation: Location?,
    val backLocation: Location?,
    val centerLocation: Location?
)

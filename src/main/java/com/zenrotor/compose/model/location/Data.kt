/*
 * Immutable holder for one set of hole distance, par and conditions readings; as a data class, its
 * equality, hashing and copy use every constructor field.
 */
package com.zenrotor.compose.model.location

/**
 * Every field after shotDistance is nullable, and shotDistance itself is typed Any?, so readers
 * must check its type before use.
 */
data class Data(
    val backDistance: Int,
    val clubId: Int?,
    val distance: Int,
    val featureFlags: String?,
    val frontDistance: Int,
    val holeNum: Int,
    val isOnNextHole: Boolean,
    val isSleeping: Boolean,
    val locationAccuracyType: Int,
    val par: Int,
    val shotDistance: Any?,

    val elevation: String?,
    val elevationUnit: String?,
    val playsLike: String?,
    val windSpeed: String?,
    val windBearing: Double?,
    val shouldUseVersus: Boolean?,
    val recommendedClub: String?,
    val distanceToGreenColor: String?,
    val rawElevation: Double?,
    val windDirection: Double?
)

/*
 * Holds one round's data as a data class, giving value equality and copy: shots, clubs, holes,
 * scorecards, score totals and flags; scorecards and validated are mutable after construction.
 */
package com.zenrotor.compose.model.round

/**
 * Only validated has a default, true; the private constructor sets holeNum to 0, both non-null
 * flags to false and every nullable field to null.
 */
data class RoundData(
    val clubShots: List<ClubShot>?,
    val clubs: List<Club>?,
    val featureFlags: String?,
    val holeNum: Int,
    val strokesGained: Boolean?,
    val currentPar: Int?,
    val holes: List<Hole>?,
    val isAnonymous: Boolean,
    val isLooper: Boolean,
    val measurementType: String?,
    var scorecards: List<Scorecard>?,
    val isTracking: Boolean?,
    val subscription: String?,
    val delete: Boolean?,
    var validated: Boolean = true,
    val errors: String?,
    val totalScore: Int?,
    val totalNetScore: Int?,
    val course: String?,
    val gross: Int?,
    val roundId: Long?
) {
    // No-arg constructor used by reflection-based deserialisation so that defaults apply.
    private constructor() : this(
        null, null, null, 0, null, null, null, false, false, null, null,
        null, null, null, true, null, null, null, null, null, null
    )
}

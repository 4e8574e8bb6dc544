/*
 * Holds one player's scorecard values; every field may be null except playerId, which is always
 * required.
 */
package com.zenrotor.compose.model

data class Scorecard(
    val par: Int?,
    val scoreCardType: String?,
    val gross: Int?,
    val hcp: Int?,
    val scorecardDepth: String?,
    val name: String?,
    val net: Int?,
    val teeType: String?,
    val playerId: Int,
    val points: Int?,
    val yards: Double?,
    val holeNum: Int?,
    val roundId: Int?
)

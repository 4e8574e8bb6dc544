/*
 * Holds one hole's scoring row for a player in a round as an immutable value, with equals,
 * hashCode and copy generated from all twenty fields.
 */
package com.zenrotor.compose.model.round

/**
 * No field has a default, so every constructor call must supply all values; only the last four may
 * be null.
 */
data class Scorecard(
    val gross: Int,
    val hcp: Int,
    val hole: Int,
    val name: String,
    val net: Int,
    val par: Int,
    val playerId: Int,
    val points: Int,
    val roundId: Int,
    val scorecardDepth: String,
    val scorecardType: String,
    val teeType: String,
    val yards : Int,
    val scorecardHoleId : Int,
    val putts : Int,
    val penalty : Int,
    val holeId: Long?,
    val holeChange: Boolean?,
    val validated: Boolean?,
    val validationErrors: String?
)

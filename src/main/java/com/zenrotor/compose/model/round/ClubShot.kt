/*
 * Records one shot's club name, identifier and distance, each of them nullable.
 */
package com.zenrotor.compose.model.round

data class ClubShot(
    val club: String?,
    val clubShotId: Int?,
    val distance: Int?
)

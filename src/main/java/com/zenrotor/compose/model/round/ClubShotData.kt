/*
 * Wraps one ClubShot that Gson reads from a JSON "data" key.
 */
package com.zenrotor.compose.model.round

import com.google.gson.annotations.SerializedName

data class ClubShotData(
    @SerializedName("data")
    val data: ClubShot?
)

/*
 * Pairs round content that Gson maps from "data" with method and path strings.
 */
package com.zenrotor.compose.model.round

import com.google.gson.annotations.SerializedName

data class Round(
    @SerializedName("data")
    val roundData: RoundData?,
    val method: String,
    val path: String
)

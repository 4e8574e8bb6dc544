/*
 * Models a user response; Gson fills userData from the JSON "data" key.
 */
package com.zenrotor.compose.model.user

import com.google.gson.annotations.SerializedName

data class User(
    @SerializedName("data")
    val userData: UserData?,
    val method: String?,
    val path: String?
)

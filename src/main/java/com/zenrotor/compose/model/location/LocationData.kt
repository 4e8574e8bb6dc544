/*
 * Pairs an optional Data payload with method and path strings.
 */
package com.zenrotor.compose.model.location

data class LocationData(
    val data: Data?,
    val method: String,
    val path: String
)

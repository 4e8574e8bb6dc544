/*
 * Holds a club's identifier, name, type and average; every field may be null.
 */
package com.zenrotor.compose.model.round

data class Club(
    val average: Int?,
    val clubId: Int?,
    val name: String?,
    val type: String?
)

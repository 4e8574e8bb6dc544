/*
 * User details nested in User's data object; every property is nullable and must be null-checked.
 */
package com.zenrotor.compose.model.user

data class UserData(
    val email: String?,
    val fullyUpgraded: Boolean?,
    val lastName: String?,
    val measurementType: String?,
    val measurementTypeId: Int?,
    val name: String?,
    val statusId: Int?,
    val subscription: Boolean?,
    val userId: Int?
)

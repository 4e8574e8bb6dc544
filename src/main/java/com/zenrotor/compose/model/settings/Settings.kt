/*
 * Groups four optional flags, each defaulting to null so Settings() leaves all unset.
 */
package com.zenrotor.compose.model.settings

data class Settings (
    val noPhoneMode: Boolean? = null,
    val keepScore: Boolean? = null,
    val advancedStats: Boolean? = null,
    val doNotDisturb: Boolean? = null
)

/*
 * Pairs a feature name string with whether that feature is enabled.
 */
package com.zenrotor.compose.model.feature

data class Data(
    val feature: String,
    val isEnabled: Boolean
)

/*
 * Pairs a nullable Feature with its enabled flag.
 */
package com.zenrotor.compose.model.features

data class FeatureFlagsDataItem(
    val feature: Feature?,
    val isEnabled: Boolean
)

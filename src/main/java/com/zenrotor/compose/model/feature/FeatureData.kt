/*
 * Wraps a nullable Data entry together with method and path strings.
 */
package com.zenrotor.compose.model.feature

data class FeatureData(
    val data: Data?,
    val method: String,
    val path: String
)

/*
 * Groups consentables, stacks and vendors into one serializable notice value.
 */
package com.fenmelio.appconsent.core.model

import kotlinx.serialization.Serializable

/**
 * Defaults let input omit any list, which then decodes as empty.
 */
@Serializable
data class Notice(
    val consentables: List<Consentable> = emptyList(),
    val stacks: List<Stack> = emptyList(),
    val vendors: List<Vendor> = emptyList()
)

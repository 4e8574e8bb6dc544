package com.fenmelio.appconsent.core.model

import kotlinx.serialization.Serializable

/**
 * A group of consentables (by id) that the user may answer at once.
 */
@Serializable
data class Stack(
    val id: Int = 0,
    val iabId: Int? = null,
    val name: Map<String, String> = emptyMap(),
    val description: Map<String, String> = emptyMap(),
    val consentables: List<Int> = emptyList(),
    val status: ConsentStatus = ConsentStatus.PENDING,
    val legIntStatus: ConsentStatus = ConsentStatus.ALLOWED
)

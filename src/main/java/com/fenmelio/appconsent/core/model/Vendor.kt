package com.fenmelio.appconsent.core.model

import kotlinx.serialization.Serializable

/**
 * A partner of the notice. iabId is null for the CMP's extra vendors, which are known by extraId.
 */
@Serializable
data class Vendor(
    val id: Int = 0,
    val iabId: Int? = null,
    val extraId: String = "",
    val name: String = "",
    val policyUrl: String = "",
    val isExtraVendor: Boolean = false,
    val isLegVendor: Boolean = false,
    val consentables: List<Int> = emptyList(),
    val legIntConsentables: List<Int> = emptyList(),
    val status: ConsentStatus = ConsentStatus.PENDING,
    val legIntStatus: ConsentStatus = ConsentStatus.ALLOWED
)

package com.fenmelio.appconsent.core.model

import kotlinx.serialization.Serializable

/**
 * A purpose, feature or extra purpose of the notice, with the user's status on it. Names and
 * descriptions are keyed by language.
 */
@Serializable
data class Consentable(
    val id: Int = 0,
    val iabId: Int? = null,
    val extraId: String? = null,
    val name: Map<String, String> = emptyMap(),
    val description: Map<String, String> = emptyMap(),
    val descriptionLegal: Map<String, String> = emptyMap(),
    val type: ConsentableType = ConsentableType.UNKNOWN,
    val bannerType: BannerType = BannerType.NONE,
    val vendors: List<Vendor> = emptyList(),
    val status: ConsentStatus = ConsentStatus.PENDING,
    val legIntStatus: ConsentStatus = ConsentStatus.ALLOWED
)

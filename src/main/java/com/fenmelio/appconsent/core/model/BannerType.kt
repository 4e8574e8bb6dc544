package com.fenmelio.appconsent.core.model

import kotlinx.serialization.Serializable

/**
 * Which banner a consentable is shown in; the geolocation ones belong to the geolocation notice.
 */
@Serializable
enum class BannerType {
    /**
     * NONE is the default bannerType of a Consentable.
     */
    NONE,
    GEOLOCATION_AD,
    GEOLOCATION_MARKET
}

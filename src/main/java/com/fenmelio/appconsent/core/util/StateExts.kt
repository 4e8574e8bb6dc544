package com.fenmelio.appconsent.core.util

import com.fenmelio.appconsent.core.model.BannerType
import com.fenmelio.appconsent.core.model.ConsentStatus
import com.fenmelio.appconsent.core.model.reducer.State

/**
 * True when the state has geolocation purposes and the user answered all of them.
 */
fun geolocationSet(state: State): Boolean {
    // Only consentables whose banner type is not NONE count here.
    val geolocation = state.notice.consentables.filter { it.bannerType != BannerType.NONE }
    // No such consentables gives false, not true.
    return geolocation.isNotEmpty() && geolocation.none { it.status == ConsentStatus.PENDING }
}

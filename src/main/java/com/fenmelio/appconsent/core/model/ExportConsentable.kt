package com.fenmelio.appconsent.core.model

/**
 * A consentable as the host app sees it: its ids, type and the user's status.
 */
data class ExportConsentable(
    val iabId: Int?,
    val extraId: String?,
    val type: ConsentableType,
    val status: ConsentStatus
)

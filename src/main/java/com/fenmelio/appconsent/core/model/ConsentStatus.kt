package com.fenmelio.appconsent.core.model

import kotlinx.serialization.Serializable

/**
 * A user's choice on one consentable, stack or vendor; PENDING until the user decides.
 */
@Serializable
enum class ConsentStatus {
    /**
     * PENDING is the default status of consentables, stacks and vendors; their legIntStatus
     * defaults to ALLOWED instead.
     */
    PENDING,
    ALLOWED,
    DISALLOWED,
    UNDEFINED
}

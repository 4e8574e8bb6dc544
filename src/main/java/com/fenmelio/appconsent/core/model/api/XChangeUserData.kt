package com.fenmelio.appconsent.core.model.api

import kotlinx.serialization.Serializable

/**
 * Data about the user that the host app hands to the Xchange partners.
 */
@Serializable
data class XChangeUserData(
    val email: String? = null,
    val phone: String? = null,
    val gender: String? = null,
    val birthYear: Int? = null
)

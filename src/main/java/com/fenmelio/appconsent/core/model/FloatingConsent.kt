/*
 * Serializable consent record whose fields all default to null, so decoding accepts objects
 * missing any key.
 */
package com.fenmelio.appconsent.core.model

import kotlinx.serialization.Serializable

@Serializable
data class FloatingConsent(
    val id: String? = null,
    val externalIds: Map<String, String>? = null,
    val version: Int? = null,
    val uuid: String? = null,
    val givenAt: String? = null,
    val status: ConsentStatus? = null
)

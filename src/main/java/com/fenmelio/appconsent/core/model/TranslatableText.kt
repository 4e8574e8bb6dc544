package com.fenmelio.appconsent.core.model

import kotlinx.serialization.Serializable

/**
 * One text of the remote configuration in one language (ISO 639-1 code).
 */
@Serializable
data class TranslatableText(
    val lang: String = "",
    val text: String = ""
)

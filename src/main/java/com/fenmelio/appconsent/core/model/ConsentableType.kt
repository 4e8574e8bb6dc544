package com.fenmelio.appconsent.core.model

import kotlinx.serialization.Serializable

/**
 * The IAB TCF kinds of consentable, plus the CMP's own extra purposes and stacks.
 */
@Serializable
enum class ConsentableType {
    /**
     * UNKNOWN is the default type of a Consentable.
     */
    UNKNOWN,
    PURPOSE,
    SPECIAL_PURPOSE,
    FEATURE,
    SPECIAL_FEATURE,
    EXTRA_PURPOSE,
    STACK
}

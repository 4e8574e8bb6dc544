/*
 * Converts a stack into a STACK-typed consentable, copying its ids, name, description and both
 * statuses while giving it an empty legal-description map and no vendors.
 */
package com.fenmelio.appconsent.ui.util

import com.fenmelio.appconsent.core.model.Consentable
import com.fenmelio.appconsent.core.model.ConsentableType
import com.fenmelio.appconsent.core.model.Stack

internal fun Stack.toConsentable() = Consentable(
    id = this.id,
    iabId = this.iabId,
    name = this.name,
    description = this.description,
    descriptionLegal = mapOf(),
    type = ConsentableType.STACK,
    vendors = emptyList(),
    status = this.status,
    legIntStatus = this.legIntStatus
)

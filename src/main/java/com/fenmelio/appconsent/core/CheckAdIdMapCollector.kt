/*
 * Reacts to each incoming ID string by syncing the stored user ID, then emits Unit downstream on
 * every branch.
 */
package com.fenmelio.appconsent.core

import kotlinx.coroutines.flow.FlowCollector

class CheckAdIdMapCollector(
    private val collector: FlowCollector<Unit>,
    private val outer: CheckAdIdMapFlow
) : FlowCollector<String> {

    override suspend fun emit(value: String): Unit {
        val userId = outer.common.mUserProvider.getUserId()
        if (userId.isBlank()) {
            outer.common.mUserProvider.setUserId(value)
        } else {
            if (userId != value) {
                // Consents are cleared before the new ID is stored, and an equal ID changes
                // nothing.
                outer.common.mConsentProvider.clearConsents()
                outer.common.mUserProvider.setUserId(value)
            }
        }
        return collector.emit(Unit)
    }

}

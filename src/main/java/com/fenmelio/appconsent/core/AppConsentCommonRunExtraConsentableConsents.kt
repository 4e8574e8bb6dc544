/*
 * Chains three flows in order: load the notice, wait for the IQ provider's new-vendor event, then
 * finish the xchange and notify subscribers.
 */
package com.fenmelio.appconsent.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOn

internal suspend inline fun AppConsentCommon.runExtraConsentableConsents(
    extraConsentableConsents: Map<*, *>,
    crossinline onError: (Throwable) -> Unit,
    crossinline onSuccess: () -> Unit
) {
    getNotice()
        .flatMapConcat { collectEventOnIqProviderInstance(IQProviderListener::onNewVendor) }
        .flatMapConcat { finishXchangeAndNotifySubscribers() }
        .flowOn(Dispatchers.Default)
        .catch { error -> onError(error) }
        .collect { onSuccess() }
}

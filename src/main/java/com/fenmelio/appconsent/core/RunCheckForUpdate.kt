/*
 * Decides whether consent data must be refreshed. Pending consents are saved first if a sync is
 * needed, then the repository checks for an update. The outcome is stored on the consent provider
 * and passed to onResult, all off the main dispatcher.
 */
package com.fenmelio.appconsent.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn

/**
 * Run check for update.
 */
internal suspend fun AppConsentCommon.runCheckForUpdate(
    force: Boolean,
    onError: (Throwable) -> Unit,
    hash: String,
    onResult: (Boolean) -> Unit
) {
    (if (mConsentProvider.isSyncNeeded()) {
        // This runs only when a sync is pending, and flatMapConcat ignores its emitted values,
        // using them just as triggers.
        mConsentRepository.saveConsents(
            appKey, mNoticeListeners
        )
    } else {
        // A single placeholder emission makes the update check still run once.
        flowOf(true)
    })
        .flatMapConcat {
            mConsentRepository.checkForUpdate(
                appKey,
                force,
                mNoticeListeners
            )
        }
        .flowOn(Dispatchers.Default)
        .catch { onError(it) }
        .collect {
            // An update is needed when the hash changed or user consents are required
            val needToUpdate = it.cmpHash != hash || needUserConsents()
            // For example, an unchanged hash with user consents still required gives true. Errors
            // go to onError instead, and this block is skipped.
            mConsentProvider.needToUpdate = needToUpdate
            onResult(needToUpdate)
        }
}

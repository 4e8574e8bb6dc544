package com.fenmelio.appconsent.core.listener

import com.fenmelio.appconsent.core.AppConsentError

/**
 * Told when the user's consents were saved, or when talking to the consent server failed.
 */
interface AppConsentNoticeListener {
    fun onConsentGiven()
    /**
     * error holds the original failure as its cause.
     */
    fun onError(error: AppConsentError)
}

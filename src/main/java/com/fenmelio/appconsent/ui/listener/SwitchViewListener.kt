package com.fenmelio.appconsent.ui.listener

import com.fenmelio.appconsent.core.model.ConsentStatus

/**
 * Told when the user turns a SwitchView to allowed or disallowed.
 */
interface SwitchViewListener {
    /**
     * The consentable detail screen starts a save from this and returns at once.
     */
    fun onSwitchChanged(status: ConsentStatus)
}

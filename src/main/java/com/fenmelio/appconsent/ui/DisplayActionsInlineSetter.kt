/*
 * Acts as a (Boolean) -> Unit function that writes the flag unchanged into the theme's
 * displayActionsInline.
 */
package com.fenmelio.appconsent.ui

internal class DisplayActionsInlineSetter(private val theme: AppConsentTheme) : ((Boolean) -> Unit) {
    override fun invoke(value: Boolean) {
        theme.apply { displayActionsInline = value }
    }
}

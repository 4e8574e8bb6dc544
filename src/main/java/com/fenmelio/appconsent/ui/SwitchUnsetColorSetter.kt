/*
 * Acts as a (String) -> Unit function that stores the string as the theme's switchUnsetColor after
 * AppConsentTheme.getSafeColorValue.
 */
package com.fenmelio.appconsent.ui

internal class SwitchUnsetColorSetter(private val theme: AppConsentTheme) : ((String) -> Unit) {
    override fun invoke(value: String) {
        theme.apply { switchUnsetColor = AppConsentTheme.getSafeColorValue(value) }
    }
}

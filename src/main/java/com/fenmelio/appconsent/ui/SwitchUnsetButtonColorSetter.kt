/*
 * Acts as a (String) -> Unit function that stores the string as the theme's switchUnsetButtonColor
 * after AppConsentTheme.getSafeColorValue.
 */
package com.fenmelio.appconsent.ui

internal class SwitchUnsetButtonColorSetter(private val theme: AppConsentTheme) : ((String) -> Unit) {
    override fun invoke(value: String) {
        theme.apply { switchUnsetButtonColor = AppConsentTheme.getSafeColorValue(value) }
    }
}

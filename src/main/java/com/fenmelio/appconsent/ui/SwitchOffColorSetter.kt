/*
 * Acts as a (String) -> Unit function that stores the string as the theme's switchOffColor after
 * AppConsentTheme.getSafeColorValue.
 */
package com.fenmelio.appconsent.ui

internal class SwitchOffColorSetter(private val theme: AppConsentTheme) : ((String) -> Unit) {
    override fun invoke(value: String) {
        theme.apply { switchOffColor = AppConsentTheme.getSafeColorValue(value) }
    }
}

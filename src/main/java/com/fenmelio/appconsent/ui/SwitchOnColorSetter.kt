/*
 * Acts as a (String) -> Unit function that stores the string as the theme's switchOnColor after
 * AppConsentTheme.getSafeColorValue.
 */
package com.fenmelio.appconsent.ui

internal class SwitchOnColorSetter(private val theme: AppConsentTheme) : ((String) -> Unit) {
    override fun invoke(value: String) {
        theme.apply { switchOnColor = AppConsentTheme.getSafeColorValue(value) }
    }
}

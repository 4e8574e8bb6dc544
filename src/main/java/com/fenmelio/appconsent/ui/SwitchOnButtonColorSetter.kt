/*
 * Acts as a (String) -> Unit function that stores the string as the theme's switchOnButtonColor
 * after AppConsentTheme.getSafeColorValue.
 */
package com.fenmelio.appconsent.ui

internal class SwitchOnButtonColorSetter(private val theme: AppConsentTheme) : ((String) -> Unit) {
    override fun invoke(value: String) {
        theme.apply { switchOnButtonColor = AppConsentTheme.getSafeColorValue(value) }
    }
}

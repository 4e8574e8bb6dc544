/*
 * Acts as a (String) -> Unit function that stores the string as the theme's switchOffButtonColor
 * after AppConsentTheme.getSafeColorValue.
 */
package com.fenmelio.appconsent.ui

internal class SwitchOffButtonColorSetter(private val theme: AppConsentTheme) : ((String) -> Unit) {
    override fun invoke(value: String) {
        theme.apply { switchOffButtonColor = AppConsentTheme.getSafeColorValue(value) }
    }
}

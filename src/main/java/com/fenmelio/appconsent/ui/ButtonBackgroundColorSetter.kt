/*
 * Acts as a (String) -> Unit function that stores the string as the theme's buttonBackgroundColor
 * after AppConsentTheme.getSafeColorValue.
 */
package com.fenmelio.appconsent.ui

internal class ButtonBackgroundColorSetter(private val theme: AppConsentTheme) : ((String) -> Unit) {
    override fun invoke(value: String) {
        theme.apply { buttonBackgroundColor = AppConsentTheme.getSafeColorValue(value) }
    }
}

/*
 * Acts as a (String) -> Unit function that stores the string as the theme's textColor after
 * AppConsentTheme.getSafeColorValue.
 */
package com.fenmelio.appconsent.ui

internal class TextColorSetter(private val theme: AppConsentTheme) : ((String) -> Unit) {
    override fun invoke(value: String) {
        theme.apply { textColor = AppConsentTheme.getSafeColorValue(value) }
    }
}

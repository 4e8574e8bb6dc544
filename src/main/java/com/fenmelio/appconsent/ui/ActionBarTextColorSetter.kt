/*
 * Acts as a (String) -> Unit function that stores the string as the theme's actionBarTextColor
 * after AppConsentTheme.getSafeColorValue.
 */
package com.fenmelio.appconsent.ui

internal class ActionBarTextColorSetter(private val theme: AppConsentTheme) : ((String) -> Unit) {
    override fun invoke(value: String) {
        theme.apply { actionBarTextColor = AppConsentTheme.getSafeColorValue(value) }
    }
}

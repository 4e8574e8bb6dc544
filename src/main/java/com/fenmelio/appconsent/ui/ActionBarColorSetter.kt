/*
 * Acts as a (String) -> Unit function that stores the string as the theme's actionBarColor after
 * AppConsentTheme.getSafeColorValue.
 */
package com.fenmelio.appconsent.ui

internal class ActionBarColorSetter(private val theme: AppConsentTheme) : ((String) -> Unit) {
    override fun invoke(value: String) {
        theme.apply { actionBarColor = AppConsentTheme.getSafeColorValue(value) }
    }
}

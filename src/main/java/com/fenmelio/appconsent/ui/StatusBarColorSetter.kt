/*
 * Acts as a (String) -> Unit function that stores the string as the theme's statusBarColor after
 * AppConsentTheme.getSafeColorValue.
 */
package com.fenmelio.appconsent.ui

internal class StatusBarColorSetter(private val theme: AppConsentTheme) : ((String) -> Unit) {
    override fun invoke(value: String) {
        theme.apply { statusBarColor = AppConsentTheme.getSafeColorValue(value) }
    }
}

/*
 * Acts as a (String) -> Unit function that stores the string as the theme's separatorColor after
 * AppConsentTheme.getSafeColorValue.
 */
package com.fenmelio.appconsent.ui

internal class SeparatorColorSetter(private val theme: AppConsentTheme) : ((String) -> Unit) {
    override fun invoke(value: String) {
        theme.apply { separatorColor = AppConsentTheme.getSafeColorValue(value) }
    }
}

/*
 * Acts as a (String) -> Unit function that copies the string unchanged into the theme's iconUrl.
 */
package com.fenmelio.appconsent.ui

internal class IconUrlSetter(private val theme: AppConsentTheme) : ((String) -> Unit) {
    override fun invoke(value: String) {
        theme.apply { iconUrl = value }
    }
}

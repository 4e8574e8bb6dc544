/*
 * Acts as a (String) -> Unit function that stores the string as the theme's bannerBackgroundColor
 * after AppConsentTheme.getSafeColorValue.
 */
package com.fenmelio.appconsent.ui

internal class BannerBackgroundColorSetter(private val theme: AppConsentTheme) : ((String) -> Unit) {
    override fun invoke(value: String) {
        theme.apply { bannerBackgroundColor = AppConsentTheme.getSafeColorValue(value) }
    }
}

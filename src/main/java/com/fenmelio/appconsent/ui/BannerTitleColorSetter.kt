/*
 * Acts as a (String) -> Unit function that stores the string as the theme's bannerTitleColor after
 * AppConsentTheme.getSafeColorValue.
 */
package com.fenmelio.appconsent.ui

internal class BannerTitleColorSetter(private val theme: AppConsentTheme) : ((String) -> Unit) {
    override fun invoke(value: String) {
        theme.apply { bannerTitleColor = AppConsentTheme.getSafeColorValue(value) }
    }
}

/*
 * Acts as a (String) -> Unit function that stores the string as the theme's
 * geoNoticeBannerBackgroundColor after AppConsentTheme.getSafeColorValue.
 */
package com.fenmelio.appconsent.ui

internal class GeoNoticeBannerBackgroundColorSetter(private val theme: AppConsentTheme) : ((String) -> Unit) {
    override fun invoke(value: String) {
        theme.apply { geoNoticeBannerBackgroundColor = AppConsentTheme.getSafeColorValue(value) }
    }
}

/*
 * Acts as a (String) -> Unit function that stores the string as the theme's
 * geoNoticeBackgroundColor after AppConsentTheme.getSafeColorValue.
 */
package com.fenmelio.appconsent.ui

internal class GeoNoticeBackgroundColorSetter(private val theme: AppConsentTheme) : ((String) -> Unit) {
    override fun invoke(value: String) {
        theme.apply { geoNoticeBackgroundColor = AppConsentTheme.getSafeColorValue(value) }
    }
}

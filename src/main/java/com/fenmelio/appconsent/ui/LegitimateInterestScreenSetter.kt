/*
 * Acts as a (Boolean) -> Unit function that writes the flag unchanged into the theme's
 * legitimateInterestScreen.
 */
package com.fenmelio.appconsent.ui

internal class LegitimateInterestScreenSetter(private val theme: AppConsentTheme) : ((Boolean) -> Unit) {
    override fun invoke(value: Boolean) {
        theme.apply { legitimateInterestScreen = value }
    }
}

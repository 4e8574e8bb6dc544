/*
 * Acts as a (String) -> Unit function that stores the string as the theme's
 * onboardingBannerBackgroundColor after AppConsentTheme.getSafeColorValue.
 */
package com.fenmelio.appconsent.ui

internal class OnboardingBannerBackgroundColorSetter(private val theme: AppConsentTheme) : ((String) -> Unit) {
    override fun invoke(value: String) {
        theme.apply { onboardingBannerBackgroundColor = AppConsentTheme.getSafeColorValue(value) }
    }
}

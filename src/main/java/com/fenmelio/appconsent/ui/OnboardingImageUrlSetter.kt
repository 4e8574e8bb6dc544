/*
 * Acts as a (String) -> Unit function that copies the string unchanged into the theme's
 * onboardingImageUrl.
 */
package com.fenmelio.appconsent.ui

internal class OnboardingImageUrlSetter(private val theme: AppConsentTheme) : ((String) -> Unit) {
    override fun invoke(value: String) {
        theme.apply { onboardingImageUrl = value }
    }
}

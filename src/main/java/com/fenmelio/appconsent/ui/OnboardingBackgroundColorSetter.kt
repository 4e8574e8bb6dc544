/*
 * Acts as a (String) -> Unit function that stores the string as the theme's
 * onboardingBackgroundColor after AppConsentTheme.getSafeColorValue.
 */
package com.fenmelio.appconsent.ui

internal class OnboardingBackgroundColorSetter(private val theme: AppConsentTheme) : ((String) -> Unit) {
    override fun invoke(value: String) {
        theme.apply { onboardingBackgroundColor = AppConsentTheme.getSafeColorValue(value) }
    }
}

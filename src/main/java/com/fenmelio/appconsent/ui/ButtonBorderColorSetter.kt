package com.fenmelio.appconsent.ui

/**
 * Sets both border and text color, so call it after any separate buttonTextColor assignment.
 */
internal class ButtonBorderColorSetter(private val theme: AppConsentTheme) : ((String) -> Unit) {
    override fun invoke(value: String) {
        // The button text takes the same color as the button border.
        theme.apply { buttonBorderColor = AppConsentTheme.getSafeColorValue(value); buttonTextColor = buttonBorderColor }
    }
}

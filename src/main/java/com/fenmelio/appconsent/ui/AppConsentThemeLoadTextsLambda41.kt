/*
 * Callback that sets the theme's continue-without-accepting button label from the translatable
 * texts passed to invoke, using the locale given at construction.
 */
package com.fenmelio.appconsent.ui

import android.content.Context
import com.fenmelio.appconsent.core.model.RemoteTheme
import com.fenmelio.appconsent.core.model.TranslatableText
import java.util.Locale

internal class AppConsentThemeLoadTextsLambda41(
    private val theme: AppConsentTheme,
    private val remoteTheme: RemoteTheme,
    private val locale: Locale,
    private val context: Context
) : (List<TranslatableText>) -> Unit {
    override fun invoke(it: List<TranslatableText>) {
        // When getTextValue returns null, the label comes from the bundled string resource read
        // through the stored Context, not from the previous theme value.
        theme.buttonContinueWithoutAcceptingText = AppConsentTheme.getTextValue(it, locale) ?: context.getString(
            com.fenmelio.appconsent.ui.R.string.appconsent_continue_without_accepting_button)
    }
}

/*
 * Callback that updates the shared theme's buttonAcceptAllText from the received translatable
 * texts, resolved with the locale captured at construction.
 */
package com.fenmelio.appconsent.ui

import android.content.Context
import com.fenmelio.appconsent.core.model.RemoteTheme
import com.fenmelio.appconsent.core.model.TranslatableText
import java.util.Locale

internal class AppConsentThemeLoadTextsLambda6(
    private val theme: AppConsentTheme,
    private val remoteTheme: RemoteTheme,
    private val locale: Locale,
    private val context: Context
) : (List<TranslatableText>) -> Unit {
    override fun invoke(it: List<TranslatableText>) {
        // If getTextValue returns null, the current accept-all label is kept instead of being
        // overwritten.
        theme.buttonAcceptAllText = AppConsentTheme.getTextValue(it, locale) ?: theme.buttonAcceptAllText
    }
}

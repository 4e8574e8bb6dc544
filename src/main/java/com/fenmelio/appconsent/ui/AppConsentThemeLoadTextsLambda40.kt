/*
 * Function object that updates the shared theme's finishDescriptionText with the text resolved
 * from the received list for the stored locale.
 */
package com.fenmelio.appconsent.ui

import android.content.Context
import com.fenmelio.appconsent.core.model.RemoteTheme
import com.fenmelio.appconsent.core.model.TranslatableText
import java.util.Locale

internal class AppConsentThemeLoadTextsLambda40(
    private val theme: AppConsentTheme,
    private val remoteTheme: RemoteTheme,
    private val locale: Locale,
    private val context: Context
) : (List<TranslatableText>) -> Unit {
    override fun invoke(it: List<TranslatableText>) {
        // The elvis fallback keeps the previous description when the lookup yields null, so a
        // missing translation never erases it.
        theme.finishDescriptionText = AppConsentTheme.getTextValue(it, locale) ?: theme.finishDescriptionText
    }
}

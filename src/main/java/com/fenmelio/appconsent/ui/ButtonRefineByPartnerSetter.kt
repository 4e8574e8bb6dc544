/*
 * Function object that writes the refine-by-partner button label onto the shared theme, picking
 * the translation for the held locale via AppConsentTheme.getTextValue.
 */
package com.fenmelio.appconsent.ui

import android.content.Context
import com.fenmelio.appconsent.core.model.RemoteTheme
import com.fenmelio.appconsent.core.model.TranslatableText
import java.util.Locale

internal class ButtonRefineByPartnerSetter(
    private val theme: AppConsentTheme,
    private val remoteTheme: RemoteTheme,
    private val locale: Locale,
    private val context: Context,
) : (List<TranslatableText>) -> Unit {
    /**
     * If no translation resolves for the locale, the label already on the theme is kept.
     */
    override fun invoke(texts: List<TranslatableText>) {
        theme.buttonRefineByPartner = AppConsentTheme.getTextValue(texts, locale)
            ?: theme.buttonRefineByPartner
    }
}

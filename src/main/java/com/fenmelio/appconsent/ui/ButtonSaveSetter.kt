/*
 * Function object that updates the shared theme's save-button label from a list of translations,
 * looked up for the held locale through AppConsentTheme.getTextValue.
 */
package com.fenmelio.appconsent.ui

import android.content.Context
import com.fenmelio.appconsent.core.model.RemoteTheme
import com.fenmelio.appconsent.core.model.TranslatableText
import java.util.Locale

internal class ButtonSaveSetter(
    private val theme: AppConsentTheme,
    private val remoteTheme: RemoteTheme,
    private val locale: Locale,
    private val context: Context,
) : (List<TranslatableText>) -> Unit {
    /**
     * A null lookup result falls back to the save label already on the theme.
     */
    override fun invoke(texts: List<TranslatableText>) {
        theme.buttonSave = AppConsentTheme.getTextValue(texts, locale)
            ?: theme.buttonSave
    }
}

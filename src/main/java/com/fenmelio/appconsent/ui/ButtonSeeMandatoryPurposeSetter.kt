/*
 * Function object that writes the see-mandatory-purpose button label, resolved from translations
 * for the held locale, onto the shared theme.
 */
package com.fenmelio.appconsent.ui

import android.content.Context
import com.fenmelio.appconsent.core.model.RemoteTheme
import com.fenmelio.appconsent.core.model.TranslatableText
import java.util.Locale

internal class ButtonSeeMandatoryPurposeSetter(
    private val theme: AppConsentTheme,
    private val remoteTheme: RemoteTheme,
    private val locale: Locale,
    private val context: Context,
) : (List<TranslatableText>) -> Unit {
    override fun invoke(texts: List<TranslatableText>) {
        // Assigned directly from the lookup, so there is no fallback to the label held before.
        theme.buttonSeeMandatoryPurpose = AppConsentTheme.getTextValue(texts, locale)
    }
}

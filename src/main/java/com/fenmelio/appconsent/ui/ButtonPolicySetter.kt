/*
 * Function object that sets the shared theme's policy-button label from a list of translations,
 * resolved for the held locale by AppConsentTheme.getTextValue.
 */
package com.fenmelio.appconsent.ui

import android.content.Context
import com.fenmelio.appconsent.core.model.RemoteTheme
import com.fenmelio.appconsent.core.model.TranslatableText
import java.util.Locale

internal class ButtonPolicySetter(
    private val theme: AppConsentTheme,
    private val remoteTheme: RemoteTheme,
    private val locale: Locale,
    private val context: Context,
) : (List<TranslatableText>) -> Unit {
    override fun invoke(texts: List<TranslatableText>) {
        // A null lookup result leaves the current policy label in place instead of clearing it.
        theme.buttonPolicy =
            AppConsentTheme.getTextValue(texts, locale)
                ?: theme.buttonPolicy
    }
}

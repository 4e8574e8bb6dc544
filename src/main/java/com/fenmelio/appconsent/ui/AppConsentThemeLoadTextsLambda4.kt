/*
 * Callback that assigns the theme's introductionConclusionText from the received translatable
 * texts, resolved with the locale captured at construction.
 */
package com.fenmelio.appconsent.ui

import android.content.Context
import com.fenmelio.appconsent.core.model.RemoteTheme
import com.fenmelio.appconsent.core.model.TranslatableText
import java.util.Locale

internal class AppConsentThemeLoadTextsLambda4(
    private val theme: AppConsentTheme,
    private val remoteTheme: RemoteTheme,
    private val locale: Locale,
    private val context: Context
) : (List<TranslatableText>) -> Unit {
    override fun invoke(it: List<TranslatableText>) {
        // There is no fallback here, so a null lookup result replaces any earlier value with null.
        theme.introductionConclusionText = AppConsentTheme.getTextValue(it, locale)
    }
}

/*
 * Function object that updates the shared theme's introduction title from a list of translations,
 * resolved for the held locale by AppConsentTheme.getTextValue.
 */
package com.fenmelio.appconsent.ui

import android.content.Context
import com.fenmelio.appconsent.core.model.RemoteTheme
import com.fenmelio.appconsent.core.model.TranslatableText
import java.util.Locale

internal class IntroductionTitleTextSetter(
    private val theme: AppConsentTheme,
    private val remoteTheme: RemoteTheme,
    private val locale: Locale,
    private val context: Context,
) : (List<TranslatableText>) -> Unit {
    /**
     * When no translation resolves for the locale, the title already on the theme stays.
     */
    override fun invoke(texts: List<TranslatableText>) {
        theme.introductionTitleText = AppConsentTheme.getTextValue(texts, locale)
            ?: theme.introductionTitleText
    }
}

/*
 * Sets the theme's introduction text from translations for the held locale, then mirrors it into
 * the notice information list title.
 */
package com.fenmelio.appconsent.ui

import android.content.Context
import com.fenmelio.appconsent.core.model.RemoteTheme
import com.fenmelio.appconsent.core.model.TranslatableText
import java.util.Locale

internal class IntroductionTextSetter(
    private val theme: AppConsentTheme,
    private val remoteTheme: RemoteTheme,
    private val locale: Locale,
    private val context: Context,
) : (List<TranslatableText>) -> Unit {
    override fun invoke(texts: List<TranslatableText>) {
        // A null lookup result keeps the existing introduction text.
        theme.introductionText = AppConsentTheme.getTextValue(texts, locale)
            ?: theme.introductionText
        // This runs after the fallback, so the title also gets the kept value when nothing
        // matched.
        theme.noticeInformationListTitleText = theme.introductionText
    }
}

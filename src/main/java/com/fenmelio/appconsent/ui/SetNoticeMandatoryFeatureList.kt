package com.fenmelio.appconsent.ui

import android.content.Context
import com.fenmelio.appconsent.core.model.RemoteTheme
import com.fenmelio.appconsent.core.model.TranslatableText
import java.util.Locale

/**
 * Sets the localized text on the theme, keeping the current value when no text is found.
 */
internal class SetNoticeMandatoryFeatureList(
    private val theme: AppConsentTheme,
    private val remoteTheme: RemoteTheme?,
    private val locale: Locale,
    private val context: Context
) : (List<TranslatableText>) -> Unit by({
    /**
     * When no entry matches the locale, the current list text stays in place instead of being
     * overwritten with null.
     */
    theme.noticeMandatoryFeatureList = AppConsentTheme.getTextValue(it, locale) ?: theme.noticeMandatoryFeatureList
})

package com.fenmelio.appconsent.ui

import android.content.Context
import com.fenmelio.appconsent.core.model.RemoteTheme
import com.fenmelio.appconsent.core.model.TranslatableText
import java.util.Locale

/**
 * Sets the localized text on the theme, keeping the current value when no text is found.
 */
internal class SetNoticeMandatoryFeatureTitle(
    private val theme: AppConsentTheme,
    private val remoteTheme: RemoteTheme?,
    private val locale: Locale,
    private val context: Context
) : (List<TranslatableText>) -> Unit by({
    /**
     * A null lookup result keeps the existing title, so calling this with an empty or unmatched
     * list leaves the theme unchanged.
     */
    theme.noticeMandatoryFeatureTitle = AppConsentTheme.getTextValue(it, locale) ?: theme.noticeMandatoryFeatureTitle
})

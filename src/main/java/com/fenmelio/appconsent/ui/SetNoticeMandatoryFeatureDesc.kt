package com.fenmelio.appconsent.ui

import android.content.Context
import com.fenmelio.appconsent.core.model.RemoteTheme
import com.fenmelio.appconsent.core.model.TranslatableText
import java.util.Locale

/**
 * Sets the localized text on the theme, keeping the current value when no text is found.
 */
internal class SetNoticeMandatoryFeatureDesc(
    private val theme: AppConsentTheme,
    private val remoteTheme: RemoteTheme?,
    private val locale: Locale,
    private val context: Context
) : (List<TranslatableText>) -> Unit by(
    {
        /**
         * A null lookup result falls back to the field's current value, so a missing translation
         * never erases text already set on the theme.
         */
        theme.noticeMandatoryFeatureDesc = AppConsentTheme.getTextValue(it, locale) ?: theme.noticeMandatoryFeatureDesc
    }
)

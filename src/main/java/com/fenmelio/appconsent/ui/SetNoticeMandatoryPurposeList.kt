package com.fenmelio.appconsent.ui

import android.content.Context
import com.fenmelio.appconsent.core.model.RemoteTheme
import com.fenmelio.appconsent.core.model.TranslatableText
import java.util.Locale

/**
 * Sets the localized text on the theme, keeping the current value when no text is found.
 */
internal class SetNoticeMandatoryPurposeList(
    private val theme: AppConsentTheme,
    private val remoteTheme: RemoteTheme?,
    private val locale: Locale,
    private val context: Context
) : (List<TranslatableText>) -> Unit by({
    /**
     * Falling back to the current value keeps earlier text when this list carries no translation
     * the lookup can return.
     */
    theme.noticeMandatoryPurposeList = AppConsentTheme.getTextValue(it, locale) ?: theme.noticeMandatoryPurposeList
})

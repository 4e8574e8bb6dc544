package com.fenmelio.appconsent.ui

import android.content.Context
import com.fenmelio.appconsent.core.model.RemoteTheme
import com.fenmelio.appconsent.core.model.TranslatableText
import java.util.Locale

/**
 * Sets the localized text on the theme, keeping the current value when no text is found.
 */
internal class SetNoticeMandatoryPurposeTitle(
    private val theme: AppConsentTheme,
    private val remoteTheme: RemoteTheme?,
    private val locale: Locale,
    private val context: Context
) : (List<TranslatableText>) -> Unit by({
    /**
     * An empty list or one without a usable entry leaves the title as it was, because the fallback
     * reassigns the same value.
     */
    theme.noticeMandatoryPurposeTitle = AppConsentTheme.getTextValue(it, locale) ?: theme.noticeMandatoryPurposeTitle
})

package com.fenmelio.appconsent.ui

import android.content.Context
import com.fenmelio.appconsent.core.model.RemoteTheme
import com.fenmelio.appconsent.core.model.TranslatableText
import java.util.Locale

/**
 * Sets the localized text on the theme, keeping the current value when no text is found.
 */
internal class SetNoticeMandatoryPurposeDesc(
    private val theme: AppConsentTheme,
    private val remoteTheme: RemoteTheme?,
    private val locale: Locale,
    private val context: Context
) : (List<TranslatableText>) -> Unit by({
    /**
     * The elvis fallback means a failed lookup is a no-op; only a found translation replaces the
     * current description.
     */
    theme.noticeMandatoryPurposeDesc = AppConsentTheme.getTextValue(it, locale) ?: theme.noticeMandatoryPurposeDesc
})

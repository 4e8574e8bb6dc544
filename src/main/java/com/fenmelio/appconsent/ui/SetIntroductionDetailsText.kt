package com.fenmelio.appconsent.ui

import android.content.Context
import com.fenmelio.appconsent.core.model.RemoteTheme
import com.fenmelio.appconsent.core.model.TranslatableText
import java.util.Locale

/**
 * Sets the localized text on the theme, which may be null when no text is found.
 */
internal class SetIntroductionDetailsText(
    private val theme: AppConsentTheme,
    private val remoteTheme: RemoteTheme?,
    private val locale: Locale,
    private val context: Context
) : (List<TranslatableText>) -> Unit by({
    /**
     * Unlike the sibling setters, there is no fallback: a null lookup result clears any earlier
     * value, so callers must accept null.
     */
    theme.introductionDetailsText = AppConsentTheme.getTextValue(it, locale)
})

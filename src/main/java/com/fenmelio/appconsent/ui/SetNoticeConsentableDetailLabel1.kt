package com.fenmelio.appconsent.ui

import android.content.Context
import com.fenmelio.appconsent.core.model.RemoteTheme
import com.fenmelio.appconsent.core.model.TranslatableText
import java.util.Locale

/**
 * Sets the localized text on the theme, keeping the current value when no text is found.
 */
internal class SetNoticeConsentableDetailLabel1(
    private val theme: AppConsentTheme,
    private val remoteTheme: RemoteTheme?,
    private val locale: Locale,
    private val context: Context
) : (List<TranslatableText>) -> Unit by({
    /**
     * Only a non-null lookup result changes this label; otherwise the assignment writes back the
     * value the theme already held.
     */
    theme.noticeConsentableDetailLabel1 = AppConsentTheme.getTextValue(it, locale) ?: theme.noticeConsentableDetailLabel1
})

package com.fenmelio.appconsent.ui

import android.content.Context
import com.fenmelio.appconsent.core.model.RemoteTheme
import com.fenmelio.appconsent.core.model.TranslatableText
import java.util.Locale

/**
 * Sets the localized text on the theme, keeping the current value when no text is found.
 */
internal class SetNoticeConsentableDetailSeeAll(
    private val theme: AppConsentTheme,
    private val remoteTheme: RemoteTheme?,
    private val locale: Locale,
    private val context: Context
) : (List<TranslatableText>) -> Unit by({
    /**
     * A null lookup result keeps the present text, so repeated calls with unmatched lists never
     * clear this field.
     */
    theme.noticeConsentableDetailSeeAll = AppConsentTheme.getTextValue(it, locale) ?: theme.noticeConsentableDetailSeeAll
})

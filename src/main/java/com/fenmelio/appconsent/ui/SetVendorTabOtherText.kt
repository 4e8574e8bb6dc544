package com.fenmelio.appconsent.ui

import android.content.Context
import com.fenmelio.appconsent.core.model.RemoteTheme
import com.fenmelio.appconsent.core.model.TranslatableText
import java.util.Locale

/**
 * Sets the localized text on the theme, keeping the current value when no text is found.
 */
internal class SetVendorTabOtherText(
    private val theme: AppConsentTheme,
    private val remoteTheme: RemoteTheme?,
    private val locale: Locale,
    private val context: Context
) : (List<TranslatableText>) -> Unit by({
    /**
     * A failed lookup leaves the existing text untouched because the assignment falls back to the
     * field's own current value.
     */
    theme.vendorTabOtherText = AppConsentTheme.getTextValue(it, locale) ?: theme.vendorTabOtherText
})

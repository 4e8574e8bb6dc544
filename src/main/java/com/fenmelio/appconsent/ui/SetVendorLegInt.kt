package com.fenmelio.appconsent.ui

import android.content.Context
import com.fenmelio.appconsent.core.model.RemoteTheme
import com.fenmelio.appconsent.core.model.TranslatableText
import java.util.Locale

/**
 * Sets the localized text on the theme, keeping the current value when no text is found.
 */
internal class SetVendorLegInt(
    private val theme: AppConsentTheme,
    private val remoteTheme: RemoteTheme?,
    private val locale: Locale,
    private val context: Context
) : (List<TranslatableText>) -> Unit by({
    /**
     * The current value is kept when no translation is found, so only a successful lookup changes
     * this field.
     */
    theme.vendorLegInt = AppConsentTheme.getTextValue(it, locale) ?: theme.vendorLegInt
})

package com.fenmelio.appconsent.ui

import android.content.Context
import com.fenmelio.appconsent.core.model.RemoteTheme
import com.fenmelio.appconsent.core.model.TranslatableText
import java.util.Locale

/**
 * Sets the localized text on the theme, keeping the current value when no text is found.
 */
internal class SetVendorTabIabText(
    private val theme: AppConsentTheme,
    private val remoteTheme: RemoteTheme?,
    private val locale: Locale,
    private val context: Context
) : (List<TranslatableText>) -> Unit by({
    /**
     * Without the elvis fallback a missing translation would null this text; here the theme keeps
     * its previous value instead.
     */
    theme.vendorTabIabText = AppConsentTheme.getTextValue(it, locale) ?: theme.vendorTabIabText
})

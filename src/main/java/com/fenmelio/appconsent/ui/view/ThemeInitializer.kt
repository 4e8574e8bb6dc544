package com.fenmelio.appconsent.ui.view

import com.fenmelio.appconsent.ui.AppConsentTheme
import com.fenmelio.appconsent.ui.AppConsentUIManager

/**
 * How the SDK's views get the theme: from AppConsentUIManager, when they first read it.
 */
internal val themeInitializer: () -> AppConsentTheme = { AppConsentUIManager.theme }

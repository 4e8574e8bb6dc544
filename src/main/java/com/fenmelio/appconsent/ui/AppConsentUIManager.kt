package com.fenmelio.appconsent.ui

import com.fenmelio.appconsent.core.AppConsentCore
import com.fenmelio.appconsent.ui.di.UIInjector

/**
 * What the consent screens read: the core and the theme the app gave AppConsentUI.
 */
internal object AppConsentUIManager {
    /**
     * Read at each access, so these throw until UIInjector.init has run, then follow its last
     * call.
     */
    val appConsentCore: AppConsentCore get() = UIInjector.provideAppConsentCore()
    val theme: AppConsentTheme get() = UIInjector.provideTheme()
}

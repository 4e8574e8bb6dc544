/*
 * Keeps the core and theme handed to init, serves them to the consent screens, and makes the
 * screens' view models from the core. Reading either value before init throws
 * IllegalStateException, and a later init replaces both values.
 */
package com.fenmelio.appconsent.ui.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fenmelio.appconsent.core.AppConsentCore
import com.fenmelio.appconsent.ui.AppConsentTheme
import com.fenmelio.appconsent.ui.ui.introduction.IntroductionViewModel
import com.fenmelio.appconsent.ui.ui.vendor.list.VendorListViewModel

/**
 * Holds the core and theme of the last AppConsentUI made, and makes the screens' view models.
 */
internal object UIInjector {
    private var appConsentCore: AppConsentCore? = null
    private var theme: AppConsentTheme? = null

    fun init(appConsentCore: AppConsentCore, theme: AppConsentTheme) {
        this.appConsentCore = appConsentCore
        this.theme = theme
    }

    fun provideAppConsentCore(): AppConsentCore =
        appConsentCore ?: throw IllegalStateException("AppConsentUI must be created first")

    fun provideTheme(): AppConsentTheme = theme ?: throw IllegalStateException("AppConsentUI must be created first")

    /**
     * The core is read when a view model is made, not when the factory is, so the factory can
     * exist before init; only the two listed classes are built, and any other throws with its
     * class name.
     */
    val viewModelFactory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
            IntroductionViewModel::class.java -> IntroductionViewModel(provideAppConsentCore())
            VendorListViewModel::class.java -> VendorListViewModel(provideAppConsentCore())
            else -> throw IllegalArgumentException(modelClass.name)
        } as T
    }
}

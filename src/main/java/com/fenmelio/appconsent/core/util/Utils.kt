package com.fenmelio.appconsent.core.util

import android.os.Build

/**
 * The Android release and device model are read on each call and put in as they are.
 */
object Utils {
    /**
     * The user agent of the SDK's calls: SDK version and Android version.
     */
    fun getUserAgent(): String = "AppConsent/1.1.7 (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})"
}

package com.fenmelio.appconsent.core.provider

/**
 * Stand-in for the location partners' SDKs (Huq, SmartTraffik), which are not part of this
 * build: it only records which partner is started.
 */
class XChangeProvider {
    /**
     * Only stored here; nothing in this class reads it.
     */
    var allowPackagesInstalled = false
    var huqStarted = false
        private set
    var smartTraffikStarted = false
        private set

    /**
     * Each start and stop sets its flag first, then calls the callback at once on the caller's
     * thread.
     */
    fun startHuq(callback: () -> Unit) {
        huqStarted = true
        callback()
    }

    fun stopHuq(callback: () -> Unit) {
        huqStarted = false
        callback()
    }

    fun startSmartTraffik(callback: () -> Unit) {
        smartTraffikStarted = true
        callback()
    }

    fun stopSmartTraffik(callback: () -> Unit) {
        smartTraffikStarted = false
        callback()
    }
}

package com.fenmelio.appconsent.core

/**
 * Error handler that drops any throwable, so a failed notice load leaves no trace.
 */
internal object NoticeOnError : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // Errors while loading the notice are ignored.
    }
}

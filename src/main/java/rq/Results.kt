package rq

import android.util.Log

/** Where the failures of a scene's results are reported. */
fun interface ErrorReporter {
    fun report(error: Throwable)
}

/** Reports to the log. */
fun errorReporter(): ErrorReporter = ErrorReporter { Log.e("GalteLio", it.message, it) }

/** On failure: reports the error, then runs onError with it. */
inline fun <T> Result<T>.doOnError(reporter: ErrorReporter, onError: (Throwable) -> Unit): Result<T> {
    // Reporting comes before onError; the receiver is returned unchanged so calls can chain.
    exceptionOrNull()?.let {
        reporter.report(it)
        onError(it)
    }
    return this
}

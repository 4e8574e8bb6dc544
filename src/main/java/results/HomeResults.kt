package results

/** What HomeViewModel does with a failure: it is reported (rq.ErrorReporter) and handed to the screen. */
fun defaultFailureHandler(): rq.ErrorReporter = rq.errorReporter()

/**
 * Reports first, then runs onFailure; the same result is returned.
 */
inline fun <T> Result<T>.handleResult(reporter: rq.ErrorReporter, onFailure: (Throwable) -> Unit): Result<T> = doOnError(reporter, onFailure)

package results

import rq.ErrorReporter
import rq.doOnError as reportingError

/** The names some screens use for the Result helpers in rq. */
fun errorReporter(): ErrorReporter = rq.errorReporter()

/**
 * Returns the same result, so calls can be chained.
 */
inline fun <T> Result<T>.doOnError(reporter: ErrorReporter, onError: (Throwable) -> Unit): Result<T> = reportingError(reporter, onError)

package results

import rq.ErrorReporter
import rq.doOnError as reportingError

/** The names the shot screens use for the Result helpers in rq. */
fun errorLogger(): ErrorReporter = rq.errorReporter()

inline fun <T> Result<T>.handleFailure(reporter: ErrorReporter, onError: (Throwable) -> Unit): Result<T> = reportingError(reporter, onError)

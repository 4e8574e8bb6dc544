package result

import rq.ErrorReporter
import rq.doOnError

/** The default reporter of a scene's failures: the log. */
fun defaultValue(): ErrorReporter = rq.errorReporter()

/** On failure: reports the error, then runs onError with it. */
inline fun <T> Result<T>.onFailure(reporter: ErrorReporter, onError: (Throwable) -> Unit): Result<T> = doOnError(reporter, onError)

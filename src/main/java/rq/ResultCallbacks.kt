package rq

/** On failure: reports the error to the log, then runs onFailure with it. */
inline fun <T> Result<T>.resultCallback(onFailure: (Throwable) -> Unit): Result<T> = doOnError(errorReporter(), onFailure)

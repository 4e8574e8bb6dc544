package rq

/** Runs onSuccess or, after reporting the error, onFailure. */
inline fun <T> Result<T>.onResult(onSuccess: (T) -> Unit, onFailure: (Throwable) -> Unit): Result<T> {
    onSuccess { onSuccess(it) }
    // The error is reported before onFailure runs; on success nothing is reported and the same
    // Result comes back.
    return doOnError(errorReporter(), onFailure)
}

fun <T> successCallback(): (T) -> Unit = {}

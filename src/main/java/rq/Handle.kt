package rq

/** A success handler that does nothing. */
fun <T> noOp(): (T) -> Unit = {}

/** The success handler of a scene that has nothing to do on success. */
fun <T> defaultSuccessHandler(): (T) -> Unit = {}

/** Runs onSuccess with the value, or onError with the failure. */
inline fun <T> Result<T>.handle(onSuccess: (T) -> Unit, onFailure: (Throwable) -> Unit) {
    // fold runs exactly one of the two; unlike handleFailure, no failure is reported here.
    fold(onSuccess, onFailure)
}

/** On failure: reports the error, then runs onError with it. */
inline fun <T> Result<T>.handleFailure(reporter: ErrorReporter, onError: (Throwable) -> Unit): Result<T> = doOnError(reporter, onError)

package rq

/** On failure: reports the error to the log, then runs onFailure with it. */
inline fun <T> Result<T>.resultCallback(onFailure: (Throwable) -> Unit): Result<T> = doOnError(errorReporter(), onFailure)

/** Where a scene's failures are reported: the log. */
class ResultCallback(val reporter: ErrorReporter = errorReporter())

/** On failure: reports the error with the callback's reporter, then runs onFailure with it. */
inline fun <T> Result<T>.onFailure(callback: ResultCallback, onFailure: (Throwable) -> Unit): Result<T> = doOnError(callback.reporter, onFailure)

/** The club screen's Result plumbing: the reporter, and handle (on failure: report, then onError). */
object ResultCallbacks {
    // Each call makes a new reporter that writes to the log.
    fun create(): ErrorReporter = errorReporter()

    // A member extension: callable only with ResultCallbacks in scope, e.g. inside
    // with(ResultCallbacks).
    inline fun <T> Result<T>.handle(reporter: ErrorReporter, onError: (Throwable) -> Unit): Result<T> = doOnError(reporter, onError)

    /** The reporter that the handicap pick reports its failures to: the log. */
    fun errorDefaults(): ErrorReporter = errorReporter()

    /** On success runs onSuccess with the value; on failure reports the error. */
    inline fun <T> handle(result: Result<T>, reporter: ErrorReporter, onSuccess: (T) -> Unit) {
        // The empty handler means a failure is only reported; doOnError returns the same Result,
        // so onSuccess still runs only on success.
        result.doOnError(reporter) {}.onSuccess(onSuccess)
    }

    // The Stats tab's: a success handler that does nothing, and handle with an error handler.
    fun <T> ignoreSuccess(): (T) -> Unit = {}

    /** On success runs onSuccess with the value; on failure reports the error, then runs onError. */
    inline fun <T> handle(result: Result<T>, onSuccess: (T) -> Unit, onError: (Throwable) -> Unit) {
        // The failure is reported before onError runs; onSuccess then runs only on success.
        result.doOnError(errorReporter(), onError).onSuccess(onSuccess)
    }
}

/** Runs onSuccess, then onFailure, by the result. */
inline fun <T> Result<T>.handleResult(onSuccess: (T) -> Unit, onFailure: (Throwable) -> Unit) {
    // In the failure branch this is still the Result, so doOnError reports and runs onFailure; its
    // returned Result is dropped.
    fold(onSuccess, { doOnError(errorReporter(), onFailure) })
}

/** A success handler that runs block. */
fun <T> runOnSuccess(block: (T) -> Unit): (T) -> Unit = block

/** A success handler that does nothing. */
fun <T> ignoreSuccess(): (T) -> Unit = {}

package callback

/** A success handler that does nothing. */
fun <T> create(): (T) -> Unit = {}

/** Runs onSuccess with the value, or onError with the failure. */
inline fun <T> Result<T>.handle(onSuccess: (T) -> Unit, onError: (Throwable) -> Unit) {
    // Exactly one of the two handlers runs, and a throw from either propagates.
    fold(onSuccess, onError)
}

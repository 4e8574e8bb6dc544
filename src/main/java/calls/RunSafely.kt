package calls

/** Runs a call that gives a Result; a throw becomes its failure. */
inline fun <T> runSafely(block: () -> Result<T>): Result<T> = try {
    block()
} catch (e: kotlinx.coroutines.CancellationException) {
    // Rethrown so that a cancelled coroutine stays cancelled instead of turning into a failed
    // Result.
    throw e
} catch (e: Throwable) {
    Result.failure(e)
}

package coroutineutils

/** The name the all-shots ViewModel uses for ks.ViewModelCoroutines.safeCall. */
suspend fun <T> runSafely(block: suspend () -> Result<T>): Result<T> = ks.ViewModelCoroutines.safeCall(block)

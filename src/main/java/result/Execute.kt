package result

/** The name some ViewModels use for ks.ViewModelCoroutines.safeCall. */
suspend fun <T> execute(block: suspend () -> Result<T>): Result<T> = ks.ViewModelCoroutines.safeCall(block)

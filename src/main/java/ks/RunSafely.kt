package ks

/** The name some ViewModels use for ViewModelCoroutines.safeCall. */
suspend fun <T> runSafely(block: suspend () -> Result<T>): Result<T> = ViewModelCoroutines.safeCall(block)

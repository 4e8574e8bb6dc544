package ks

/** The name some scenes use for ViewModelCoroutines.safeCall. */
suspend fun <T> safeCall(block: suspend () -> Result<T>): Result<T> = ViewModelCoroutines.safeCall(block)

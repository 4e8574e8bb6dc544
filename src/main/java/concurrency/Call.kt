package concurrency

import ks.ViewModelCoroutines

/** The name some scenes use for ks.ViewModelCoroutines.safeCall. */
suspend fun <T> call(block: suspend () -> Result<T>): Result<T> = ViewModelCoroutines.safeCall(block)

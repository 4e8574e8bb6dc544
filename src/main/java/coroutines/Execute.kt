package coroutines

import ks.ViewModelCoroutines

/** The name some views use for ks.ViewModelCoroutines.safeCall. */
suspend fun <T> execute(block: suspend () -> Result<T>): Result<T> = ViewModelCoroutines.safeCall(block)

package ks

/** Runs suspending work whose exceptions come back as a failed Result (cancellation goes on). */
suspend fun <T> runResult(block: suspend () -> Result<T>): Result<T> = ViewModelCoroutines.safeCall(block)

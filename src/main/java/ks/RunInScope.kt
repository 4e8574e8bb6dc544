package ks

/** Runs a scene's step, a throw given back as a failure. */
suspend fun runInScope(block: suspend () -> Result<Unit>): Result<Unit> = runCatching { block() }.getOrElse { Result.failure(it) }

/**
 * Unlike runInScope, this rethrows CancellationException instead of returning it as a failure.
 */
suspend fun <T> ViewModelCoroutines.catching(block: suspend () -> Result<T>): Result<T> = safeCall(block)

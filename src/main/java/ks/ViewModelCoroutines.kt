package ks

import kotlin.coroutines.cancellation.CancellationException

/** Suspending work whose exceptions come back as a failed Result (cancellation goes on). */
object ViewModelCoroutines {
    suspend fun <T> safeCall(block: suspend () -> Result<T>): Result<T> =
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }

    /** The name SelectHandicapViewModel uses for safeCall. */
    suspend fun <T> runSafely(block: suspend () -> Result<T>): Result<T> = safeCall(block)
}

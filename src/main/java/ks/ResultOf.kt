package ks

/** The name SelectTeeForRoundViewModel uses for ViewModelCoroutines.safeCall. */
suspend fun <T> resultOf(block: suspend () -> Result<T>): Result<T> = ViewModelCoroutines.safeCall(block)

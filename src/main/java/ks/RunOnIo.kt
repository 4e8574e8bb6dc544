package ks

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** ViewModelCoroutines.safeCall on the IO dispatcher. */
suspend fun <T> runOnIo(block: suspend () -> Result<T>): Result<T> = withContext(Dispatchers.IO) { ViewModelCoroutines.safeCall(block) }

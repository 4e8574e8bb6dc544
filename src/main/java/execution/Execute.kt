package execution

/** The name AddClubViewModel uses for ks.ViewModelCoroutines.safeCall. */
suspend fun <T> execute(block: suspend () -> Result<T>): Result<T> = ks.ViewModelCoroutines.safeCall(block)

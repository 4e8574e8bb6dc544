package ks

/** The name some scenes use for ViewModelCoroutines.safeCall. */
suspend fun <T> safeCall(block: suspend () -> Result<T>): Result<T> = ViewModelCoroutines.safeCall(block)

/** The name EditMyClubViewModel uses for ViewModelCoroutines.safeCall. */
suspend fun <T> viewModelCoroutines(block: suspend () -> Result<T>): Result<T> = ViewModelCoroutines.safeCall(block)

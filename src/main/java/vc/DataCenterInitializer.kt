/*
 * Holds the single DataCenterProvider; reading provider before init throws
 * UninitializedPropertyAccessException.
 */
package vc

/** Keeps the application's DataCenterProvider. */
object DataCenterInitializer {
    lateinit var provider: DataCenterProvider
        private set

    fun init(dataCenterProvider: DataCenterProvider) {
        provider = dataCenterProvider
    }
}

/*
 * init must run before provider is read, or the read throws; a later init replaces the provider.
 */
package gd

/** Keeps the application's WearSyncMachinesProvider. */
object WearSyncInitializer {
    lateinit var provider: WearSyncMachinesProvider
        private set

    fun init(wearSyncMachinesProvider: WearSyncMachinesProvider) {
        provider = wearSyncMachinesProvider
    }
}

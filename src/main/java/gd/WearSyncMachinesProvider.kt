package gd

/** The watch-sync state machines; the part's Wear services do the syncing. */
class WearSyncMachinesProvider

package uc

import tf.RepositoryInitializer

/** Drops the session's local flags when the main activity ends, so a new one starts afresh. */
object SessionCleaner {
    fun clear() {
        // Throws if RepositoryInitializer.init has not run yet.
        RepositoryInitializer.provider.flagRepository.clear()
    }
}

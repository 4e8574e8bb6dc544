package li

/** Marks the Home page's cache to be cleared on its next load. */
class HomeClearCacheActionSaver(private val saver: storage.HomeClearCacheActionSaver) {
    /**
     * false withdraws a pending clear.
     */
    operator fun invoke(pending: Boolean) = saver.setPending(pending)
}

package tf

/** Keeps the application's RepositoryProvider where the screens' factories find it. */
object RepositoryInitializer {
    /**
     * Reading this before init throws UninitializedPropertyAccessException.
     */
    lateinit var provider: RepositoryProvider
        private set

    fun init(repositoryProvider: RepositoryProvider) {
        provider = repositoryProvider
    }
}

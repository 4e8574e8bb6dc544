package actions

/** What a web-page scene asks its screen to do. */
sealed class Action {
    class Navigate(val url: String) : Action()
    /**
     * These are classes, not objects, so each ShowLoading or Close sent is a distinct instance.
     */
    class ShowLoading : Action()
    class Close : Action()

    /** An error dialog; close: the screen closes after it. */
    class ShowError(
        val title: String,
        val message: String,
        val close: Boolean = false,
        val cancelable: Boolean = true,
        val throwable: Throwable? = null
    ) : Action()
}

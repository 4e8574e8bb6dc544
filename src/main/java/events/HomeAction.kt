package events

/**
 * What HomeViewModel asks of its screen. The screen runs each once (consume); the ViewModel's
 * own names (Refresh, CacheCleared, Error, PlayVideo, ToggleCache) are among them.
 */
sealed class HomeAction {
    /**
     * Per instance: the same action seen again runs once, but a new instance of the same class
     * runs again.
     */
    private var consumed = false

    fun consume(block: () -> Unit) {
        if (!consumed) {
            consumed = true
            block()
        }
    }

    class NavigateAction(val argument: String) : HomeAction()
    open class ShowDialogAction(val title: String, val message: String) : HomeAction()
    class ShowSauceDialogAction : HomeAction()
    open class ReloadAction(val reloadPage: Boolean) : HomeAction()
    class FinishPurchaseAction : HomeAction()
    /**
     * Refresh and CacheCleared always ask for a page reload.
     */
    class Refresh : ReloadAction(true)
    class CacheCleared : ReloadAction(true)
    class Error(title: String, message: String, val throwable: Throwable) : ShowDialogAction(title, message)
    data class PlayVideo(val url: String) : HomeAction()
    data class ToggleCache(val clear: Boolean) : HomeAction()
}

/** Home's page, to load. */
data class UrlChanged(val url: String)

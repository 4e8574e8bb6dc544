package yl

/** Asks the game to start, or to start again after a failure. */
sealed class StartGameAction {
    /**
     * Plain classes without equals, so two instances are never equal.
     */
    class StartGameActionStart : StartGameAction()
    class StartGameActionRetry : StartGameAction()
}

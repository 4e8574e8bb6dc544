package e9

/**
 * The main activity's state: the one-shot effect it shows. A limited connection (Loading) asks
 * for the no-internet notice; a lost one (Clear) drops the state and the notice comes back as Ready.
 */
data class ViewState(val effect: Effect? = null) {

    /**
     * Clear drops any pending effect and starts over with a new Ready.
     */
    fun reduce(action: Action): ViewState = when (action) {
        is Action.Loading -> copy(effect = Effect.NoInternet())
        is Action.Clear -> ViewState(Effect.Ready())
    }

    sealed class Effect {
        /**
         * Per instance, so every reduce builds a fresh effect that runs once.
         */
        private var consumed = false

        /** Runs block the first time only. */
        fun consume(block: () -> Unit) {
            if (!consumed) {
                consumed = true
                block()
            }
        }

        class Ready : Effect()
        class NoInternet : Effect()
    }

    sealed class Action {
        class Loading : Action()
        class Clear : Action()
    }
}

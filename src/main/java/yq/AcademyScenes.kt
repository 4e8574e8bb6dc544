package yq

/** The names DrillsViewModel uses for its scene (a SceneInitializer under its tag). */
fun <S, A> SceneInitializer<S, A>.createSceneViewModel(tag: String): ViewModelContract<S, A> = withTag(tag)

/**
 * Goes through postState, so a state may be set from any thread.
 */
fun <S, A> ViewModelContract<S, A>.setState(state: S) = postState(state)

fun <S, A> ViewModelContract<S, A>.dispatchAction(action: A) = sendAction(action)

/**
 * Reads state.value, which a post sets only once the main thread runs it; StateScene.currentState
 * reads its flow at once.
 */
fun <S, A> ViewModelContract<S, A>.currentState(): S = checkNotNull(state.value) { "$tag has no state yet" }

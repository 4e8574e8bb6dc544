package scene

/** The names some screens use for the scene framework in yq. */
typealias BaseViewModel2<A> = yq.BaseViewModel2
/**
 * S and A pass through to yq's generic types unchanged.
 */
typealias SceneInitializer<S, A> = yq.SceneInitializer<S, A>
typealias ViewModelContract<S, A> = yq.ViewModelContract<S, A>

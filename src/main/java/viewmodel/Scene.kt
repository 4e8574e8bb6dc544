package viewmodel

/** The names some ViewModels use for the scene framework in yq. */
typealias BaseViewModel = yq.BaseViewModel2
typealias SceneInitializer<S, A> = yq.SceneInitializer<S, A>

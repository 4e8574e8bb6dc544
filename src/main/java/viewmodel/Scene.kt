package viewmodel

/** The names some ViewModels use for the scene framework in yq. */
typealias BaseViewModel = yq.BaseViewModel2
/**
 * S and A are passed straight on to yq.SceneInitializer.
 */
typealias SceneInitializer<S, A> = yq.SceneInitializer<S, A>
/**
 * S is dropped because yq.BaseViewModel2 takes no type parameters.
 */
typealias BaseViewModel2<S> = yq.BaseViewModel2

/** An action of a scene that asks its screen for nothing in particular. */
open class ViewAction

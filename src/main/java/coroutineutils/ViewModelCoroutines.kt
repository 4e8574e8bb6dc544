package coroutineutils

/** The name some ViewModels use for ks.ViewModelCoroutines. */
typealias ViewModelCoroutines = ks.ViewModelCoroutines

package yq

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.plus

/** The scene ViewModels' base: a scope on the ViewModel's life that runs on the given dispatcher. */
abstract class BaseViewModel2(dispatcher: CoroutineDispatcher) : ViewModel() {
    /**
     * Cancelled with viewModelScope when the ViewModel is cleared; the given dispatcher replaces
     * the scope's Main.
     */
    protected val scope: CoroutineScope = viewModelScope + dispatcher
}

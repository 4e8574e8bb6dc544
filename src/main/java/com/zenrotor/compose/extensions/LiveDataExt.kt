package com.zenrotor.compose.extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

// A simple extension for LiveData that removes the observer after first change
fun <T> LiveData<T>.observeJustOnce(lifecycleOwner: LifecycleOwner, observer: Observer<T>) {
    observe(lifecycleOwner, object : Observer<T> {
        // Forwards the first delivered value and then unregisters. If no value ever arrives, the
        // observer stays until the owner is destroyed.
        override fun onChanged(value: T) {
            observer.onChanged(value)
            removeObserver(this)
        }
    })
}

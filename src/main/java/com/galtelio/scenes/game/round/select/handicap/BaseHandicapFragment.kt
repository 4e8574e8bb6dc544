/*
 * Keeps a dialog's view binding for exactly the life of its view. onCreateView inflates it against
 * the container, stores it and returns its root. binding hands it to subclasses and throws "No
 * view" at any other time, because onDestroyView clears it. ViewModels come from the hosting
 * activity's factory, so requireActivity throws if the fragment is detached.
 */
package com.galtelio.scenes.game.round.select.handicap

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

/** The handicap pick's dialog over its view binding; its ViewModels come from the activity's factory. */
abstract class BaseHandicapFragment<B : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> B
) : DialogFragment() {
    private var viewBinding: B? = null

    val binding: B get() = checkNotNull(viewBinding) { "No view" }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory

    /**
     * Passing false keeps inflation from adding the root to container; the fragment attaches the
     * returned view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflate(inflater, container, false).also { viewBinding = it }.root

    override fun onDestroyView() {
        viewBinding = null
        super.onDestroyView()
    }
}

package com.galtelio.scenes.game.round.select.course

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import c9.PlayComponent

/**
 * A screen over a view binding, in the role of its Hilt base: it is injected when attached and
 * builds its ViewModels with the activity's factory.
 */
abstract class BaseBindingFragment<B : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> B
) : Fragment() {
    private var viewBinding: B? = null

    val binding: B get() = checkNotNull(viewBinding) { "No view" }

    /**
     * Lets late callbacks check for a view before reading binding, which would throw without one.
     */
    val hasView: Boolean get() = viewBinding != null

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory

    override fun onAttach(context: Context) {
        // Injected before super.onAttach, so the fields are set before onCreate.
        PlayComponent.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflate(inflater, container, false).also { viewBinding = it }.root

    override fun onDestroyView() {
        // Cleared so the binding does not keep the destroyed view.
        viewBinding = null
        super.onDestroyView()
    }
}

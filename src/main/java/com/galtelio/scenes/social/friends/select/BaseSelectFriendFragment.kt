/*
 * Holds a dialog's view binding while its view exists, with ViewModels built by the hosting
 * activity's factory. The binding is stored with the plain ViewBinding type, so subclasses cast it
 * to their own layout's binding. Reading it outside the span between onCreateView and
 * onDestroyView throws "No view".
 */
package com.galtelio.scenes.social.friends.select

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

/** The friend pick's dialog over its view binding; its ViewModels come from the activity's factory. */
abstract class BaseSelectFriendFragment(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> ViewBinding
) : DialogFragment() {
    private var binding: ViewBinding? = null

    /**
     * checkNotNull throws IllegalStateException "No view" before onCreateView or after
     * onDestroyView, because onDestroyView resets the field to null.
     */
    fun viewBinding(): ViewBinding = checkNotNull(binding) { "No view" }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflate(inflater, container, false).also { binding = it }.root

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}

/*
 * Keeps a bottom sheet's view binding only while its view exists. onCreateView inflates through
 * the constructor's lambda and stores the result. binding reads it back until onDestroyView clears
 * it. ViewModels default to the factory that ApplicationComponent builds from
 * HomeComponent.viewModels.
 */
package com.galtelio.scenes.game.round.edit.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import c9.ApplicationComponent
import c9.HomeComponent
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** The edit-round menu's sheet over a view binding; its ViewModels are built by HomeComponent. */
abstract class BaseRoundMenuFragment<B : ViewBinding>(private val inflate: (LayoutInflater) -> B) : BottomSheetDialogFragment() {
    private var viewBinding: B? = null
    /**
     * Reading this before onCreateView or after onDestroyView throws IllegalStateException "No
     * view", so subclasses may only use it while the view exists.
     */
    protected val binding: B get() = checkNotNull(viewBinding) { "No view" }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ApplicationComponent.viewModelFactory(HomeComponent.viewModels)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflate(inflater).also { viewBinding = it }.root

    override fun onDestroyView() {
        // Nulling the field before super lets the old view tree be released while the fragment
        // instance lives on without a view.
        viewBinding = null
        super.onDestroyView()
    }
}

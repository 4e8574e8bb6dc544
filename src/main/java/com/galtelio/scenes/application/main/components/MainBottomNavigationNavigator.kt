/*
 * Keeps the main bottom-navigation selection and moves the ViewPager to match. A view model, it
 * outlives fragment views. Calls to navigateTo made before bindFragment has run are kept in
 * pendingAction and replayed once a fragment is bound. An implicit navigation only selects the bar
 * item and parks its arguments in pendingArguments. The next explicit selection of a different
 * item moves them into the current selection.
 */
package com.galtelio.scenes.application.main.components

import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import ej.MainBottomPagerAdapter

import fj.MainBottomNavigationBinding

import kotlinx.coroutines.launch

import rh.AppIds

import ui.MainBottomNavigationFragment

import vi.MainBottomNavigationFragmentProvider

class MainBottomNavigationNavigator(
    private val mainBottomNavigationFragmentProvider: MainBottomNavigationFragmentProvider
) : ViewModel() {
    data class SelectedBottomItem(val itemId: Int = AppIds.bottomNavigationFirstItem, val arguments: SelectionArguments? = null) {
        interface SelectionArguments
    }

    /**
     * Starts on the first item with no arguments.
     */
    private var selection = SelectedBottomItem()

    private var pendingArguments: SelectedBottomItem.SelectionArguments? = null
    private var fragment: MainBottomNavigationFragment? = null

    val selectedItemId: Int
        get() = selection.itemId

    val selectedArguments: SelectedBottomItem.SelectionArguments?
        get() = selection.arguments
    private var pendingAction: NavigationAction? = null

    private data class NavigationAction(
        val itemId: Int,
        val isImplicit: Boolean,
        val arguments: SelectedBottomItem.SelectionArguments?
    )

    private fun onSelectionChanged() {}
    fun setSelectedItemId(value: Int){
        this.selection = SelectedBottomItem(value)
    }
    /**
     * Only the fragment and selection are cleared; pendingAction and pendingArguments keep their
     * values.
     */
    fun reset() {
        fragment = null
        this.selection = SelectedBottomItem()
    }
    fun bindFragment(fragment: MainBottomNavigationFragment) {
        // The fragment is stored only after loadFragments finishes, so navigateTo calls made
        // before then still go to pendingAction.
        viewModelScope.launch {
            val fragments = mainBottomNavigationFragmentProvider.loadFragments()
            this@MainBottomNavigationNavigator.fragment = fragment

            with(fragment.binding as MainBottomNavigationBinding) {
                val pagerAdapter = MainBottomPagerAdapter(fragment, fragments)
                viewPager.adapter = pagerAdapter
            }

            // The callback is tied to viewLifecycleOwner, so it goes away with the fragment's
            // view.
            fragment.requireActivity().onBackPressedDispatcher.addCallback(
                fragment.viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        if (selectedItemId != AppIds.bottomNavigationFirstItem) {
                            navigateTo(AppIds.bottomNavigationFirstItem, true)
                        } else {
                            // The callback disables itself before calling onBackPressed again, so
                            // the dispatcher passes the press to the next handler instead of back
                            // to this one.
                            isEnabled = false
                            fragment.requireActivity().onBackPressed()
                        }
                    }
                }
            )

            // Only the latest queued action exists, because each unbound navigateTo call
            // overwrites it. It is posted to the root view so it runs after the current bind work
            // finishes.
            pendingAction?.let { action ->
                (fragment.binding as MainBottomNavigationBinding).apply {
                    root.post {
                        navigateTo(action.itemId, action.isImplicit, action.arguments)
                        pendingAction = null
                    }
                }
            }
        }
    }

    /**
     * Returns true only when an explicit call switches to a different item and the pager moves.
     * Implicit calls, repeat selections and queued calls return false.
     */
    fun navigateTo(itemId: Int, isImplicit: Boolean = false, arguments: SelectedBottomItem.SelectionArguments? = null): Boolean {
        fragment?.let {
            if (isImplicit) {
                pendingArguments = arguments
                with(it.binding as MainBottomNavigationBinding){
                    bottomNavigation.selectedItemId = itemId
                }
            } else if (selection.itemId != itemId) {
                // The new selection takes pendingArguments, not this call's arguments parameter.
                // Example: navigateTo(second, true, args) parks args, and a later
                // navigateTo(second) stores SelectedBottomItem(second, args).
                selection = SelectedBottomItem(itemId, pendingArguments)
                pendingArguments = null
                onSelectionChanged()

                val pager = (it.binding as MainBottomNavigationBinding).viewPager
                // The four known ids map to pages 0 to 3, and any other id throws
                // IllegalStateException. Passing false moves the pager without a scroll animation.
                pager.setCurrentItem(
                    when(selection.itemId) {
                        AppIds.bottomNavigationFirstItem -> 0
                        AppIds.bottomNavigationSecondItem -> 1
                        AppIds.bottomNavigationThirdItem -> 2
                        AppIds.bottomNavigationFourthItem -> 3
                        else -> error("Unknown bottom navigation item id: ${selection.itemId}")
                    },
                    false
                )

                return true
            }
        } ?: run {
            pendingAction = NavigationAction(itemId, isImplicit, arguments)
        }

        return false
    }

    /**
     * The action runs only if the current selection carries arguments. The flag clears
     * pendingArguments, never the selection's own arguments.
     */
    fun performOnSelected(
        clearPendingArguments: Boolean = true,
        action: (SelectedBottomItem.SelectionArguments) -> Unit
    ) {
        val arguments = selectedArguments
        if (arguments != null) {
            action.invoke(arguments)
        }
        if (clearPendingArguments) {
            pendingArguments = null
        }
    }
}

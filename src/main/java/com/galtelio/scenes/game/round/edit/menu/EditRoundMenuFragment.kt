/*
 * Shows a round-editing menu: the fragment hands its round to EditRoundMenuViewModel and lists the
 * view model's MenuItems in a RecyclerView. The adapter gets the view model's openMenuItem as its
 * callback. The view model then emits EditRoundMenuAction values on overlay. Each action becomes a
 * Results subtype, sent as a fragment result under KEY in the EDIT_ROUND_MENU_RESULT entry, and
 * then the menu dismisses itself. A caller listens for KEY and reads the chosen Results from the
 * bundle.
 */
package com.galtelio.scenes.game.round.edit.menu

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import am.MenuItemAdapter
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import bm.EditRoundMenuAction
import bm.MenuItems
import fj.RoundEditMenuBinding
import kotlinx.parcelize.Parcelize
import ne.Round

class EditRoundMenuFragment() : BaseRoundMenuFragment<RoundEditMenuBinding>(ViewBindingInflater){

    /**
     * Set only by the secondary constructor. If the system recreates the fragment through the
     * no-arg constructor, this stays null, and showState receives that null.
     */
    private var round: Round? = null

    constructor(round: Round?) : this() {
        this.round = round
    }

    internal companion object{
        const val KEY = "EditRoundMenuFragment"
        const val EDIT_ROUND_MENU_RESULT = "edit_round_menu_result"
    }
    private val viewModel by viewModels<EditRoundMenuViewModel>()
    private val adapter by lazy { MenuItemAdapter(viewModel::openMenuItem) }

    private fun handleAction(action: EditRoundMenuAction) {
        when(action){
            is EditRoundMenuAction.NavigateEditScore -> action.consume{
                // The four branches differ only in the Results subtype placed in the bundle, so a
                // listener tells the choice apart by its class.
                setFragmentResult(
                    EditRoundMenuFragment.KEY,
                    bundleOf(EDIT_ROUND_MENU_RESULT to Results.EditScore())
                )
                dismiss()
            }
            is EditRoundMenuAction.NavigateChangeTees -> {
                action.consume{
                    setFragmentResult(
                        EditRoundMenuFragment.KEY,
                        bundleOf(EDIT_ROUND_MENU_RESULT to Results.ChangeTees())
                    )
                    dismiss()

                }
            }
            is EditRoundMenuAction.NavigateDelete -> {
                action.consume{
                    setFragmentResult(
                        EditRoundMenuFragment.KEY,
                        bundleOf(EDIT_ROUND_MENU_RESULT to Results.DeleteRound())
                    )
                    dismiss()
                }
            }
            is EditRoundMenuAction.ExcludeHandicap -> {
                action.consume{
                    setFragmentResult(
                        EditRoundMenuFragment.KEY,
                        bundleOf(EDIT_ROUND_MENU_RESULT to Results.ExcludeFromHandicap())
                    )
                    dismiss()
                }
            }
        }
    }

    private fun setupAdapter() {
        with(binding) { menuRecyclerView.adapter = adapter }
    }
    private fun updateItems(updatedMenuItems: MenuItems) {
        adapter.setItems(updatedMenuItems.items)
    }
    private fun observeData(){

        viewModel.content.observe(viewLifecycleOwner){ model ->
            model?.let { updateItems(it) }
        }

        viewModel.overlay.observe(viewLifecycleOwner) { action ->
            action?.let { handleAction(it) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The round is passed before observers attach. LiveData then delivers the latest content
        // and overlay values to them, and null values are skipped.
        viewModel.showState(round)
        setupAdapter()
        observeData()
    }

    /**
     * Parcelable so an instance can be stored in the result Bundle.
     */
    sealed class Results : Parcelable{
        @Parcelize
        class EditScore : Results()
        @Parcelize
        class ChangeTees : Results()
        @Parcelize
        class DeleteRound : Results()
        @Parcelize
        class ExcludeFromHandicap : Results()


    }
}

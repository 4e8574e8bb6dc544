/*
 * Shows the club types in a list, marks the type passed in the route as selected, and returns the
 * picked type to the previous screen. The view model publishes a state with the items and the
 * selection, and the fragment feeds it to the adapter. It also publishes one-off actions, and
 * error actions open a dialog. Both observers hide the progress indicator on each non-null value
 * they receive.
 */
package com.galtelio.scenes.game.clubs.club.type

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.viewModels
import fj.ClubTypeFragmentBinding
import gr.animate
import hr.AppBarAnimation
import kotlinx.parcelize.Parcelize
import qq.show
import rh.StringResources
import tj.ClubTypeAdapter
import uj.ClubTypeAction
import uj.ClubTypeState
import vd.Club
import vq.hideProgress
import wq.attach
import xq.setResult

class SelectClubTypeFragment : BaseBindingFragment<ClubTypeFragmentBinding>(ClubTypeFragmentBinding::inflate) {

    @Parcelize
    data class Results(val selectedClubTypeValue: String) : Parcelable

    companion object {

        /**
         * Fills the path placeholder with the type's value, so a type whose value is "x" gives
         * "selectClubType/x". The placeholder name is the key the view model reads from its saved
         * state.
         */
        fun route(type: Club.Type): String {
            return "selectClubType/{selectedClubTypeValue}"
                .replace(
                    "{selectedClubTypeValue}",
                    type.value
                )
        }
    }

    private val viewModel: SelectClubTypeViewModel by viewModels()

    private val adapter: ClubTypeAdapter by lazy {
        ClubTypeAdapter(onClick = ::selectClubType)
    }

    private fun setUpRecyclerView() {
        val binding = binding()
        binding.clubTypeRecyclerView.adapter = adapter
        // With no item animator, changes to the list or the selection are drawn without change
        // animations.
        binding.clubTypeRecyclerView.itemAnimator = null

        // The callback's boolean picks the app bar animation: true plays DOWN and false plays UP.
        binding.clubTypeRecyclerView.attach { direction ->
            when (direction) {
                true -> binding().clubTypeAppbar.animate(AppBarAnimation.AppBarDirection.DOWN)
                false -> binding().clubTypeAppbar.animate(AppBarAnimation.AppBarDirection.UP)
            }
        }
    }

    private fun renderState(state: ClubTypeState) {
        // The selection is assigned before the list is submitted, so the adapter already holds it
        // when the new items arrive.
        adapter.selected = state.selected
        adapter.submitList(state.items)
    }

    private fun observeViewModel() {
        viewModel.state().observe(viewLifecycleOwner) { state ->
            state?.let {
                renderState(it)
                hideProgress()
            }
        }

        viewModel.actions().observe(viewLifecycleOwner) { action ->
            action?.let {
                handleAction(it)
                hideProgress()
            }
        }
    }

    private fun handleAction(action: ClubTypeAction) {
        when (action) {
            is ClubTypeAction.Error -> action.onDialogRequested {
                this@SelectClubTypeFragment.show(action.title, action, action)
            }
        }
    }

    private fun selectClubType(clubType: Club.Type) {
        // The result holds only the type's value string. It is stored before leaving, and the back
        // press then closes this screen the same way as the title bar's back button.
        setResult(Results(clubType.value))
        requireActivity().onBackPressed()
    }

    private fun setUpTitleBar() {
        val binding = binding()
        binding.clubTypeAppbar.titleTextView.text = getString(StringResources.select_club_type_title)
        binding.clubTypeAppbar.backButton.setOnClickListener { requireActivity().onBackPressed() }
        binding.clubTypeAppbar.actionContainer.visibility = View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpTitleBar()
        setUpRecyclerView()
        observeViewModel()
    }
}

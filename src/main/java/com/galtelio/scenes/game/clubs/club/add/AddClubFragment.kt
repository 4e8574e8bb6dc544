/*
 * A form screen for creating a club. Name and type edits go to the view model as they are typed.
 * The view model sends back a state, which sets the text, the hint and the submit button, and
 * one-time events, which navigate, open a dialog, fill in the name or finish the screen.
 * Submitting shows a progress overlay that the next event hides. The type picker's result comes
 * back through FragmentResultHelper, and a created club is reported to the previous screen as the
 * NewClubAdded result.
 */
package com.galtelio.scenes.game.clubs.club.add

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.galtelio.scenes.game.clubs.club.type.SelectClubTypeFragment
import ef.ClubVisibility
import fj.MyClubAddFragmentBinding
import mj.AddClubEvent
import mj.AddClubState
import qq.ClubDialogs
import rh.StringResources
import vq.ProgressOverlay
import vq.hideProgress
import xq.FragmentResultHelper

class AddClubFragment : BindingFragment<MyClubAddFragmentBinding>(MyClubAddFragmentBinding::inflate) {
    private val viewModel: AddClubViewModel by viewModels()

    /**
     * A singleton marker used only as a fragment result. It writes one int and reads one int back,
     * so the parcel stays in step. Reading it always gives back this same object, so callers can
     * compare by identity.
     */
    data object NewClubAdded : Parcelable {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NewClubAdded> {
            override fun createFromParcel(parcel: Parcel) = NewClubAdded.also { parcel.readInt() }
            override fun newArray(size: Int) = arrayOfNulls<NewClubAdded>(size)
        }

        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeInt(1)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        bindListeners()
        observeViewModel()
        // Result of the club type picker
        FragmentResultHelper.get<SelectClubTypeFragment.Results>(this)?.observe(viewLifecycleOwner) {
            // The picker result goes to the same setter as typed edits in the type input, so both
            // ways of choosing a type end in one state. The result is cleared right after it is
            // applied.
            viewModel.setClubType(it.selectedClubTypeValue)
            FragmentResultHelper.clear(this)
        }
    }

    private fun setupToolbar() {
        with(binding) {
            toolbar.backButton.setOnClickListener(::onBackClick)
            toolbar.titleTextView.text = getString(StringResources.my_club_creation_title)
            toolbar.actionContainer.visibility = View.GONE
        }
    }
    private fun onBackClick(view: View) {
        requireActivity().onBackPressed()
    }

    private fun bindListeners() {
        binding.load.setOnClickListener(::onConfirmClick)

        binding.name.onTextChange = viewModel::setClubName

        // Typing in the type field and choosing in the picker both call setClubType.
        binding.type.onTextChange = viewModel::setClubType

        // Bottom Actions
        binding.cancel.setOnClickListener(::onCancelClick)
        binding.submit.setOnClickListener(::onSubmitClick)
    }

    private fun onConfirmClick(view: View) {
        viewModel.refreshClub()
    }

    private fun onCancelClick(view: View) {
        requireActivity().onBackPressed()
    }

    private fun onSubmitClick(view: View) {
        viewModel.submitClub()
        // The overlay stays up until the view model emits a non-null event, which hides it in
        // observeViewModel.
        ProgressOverlay.show(this)
    }

    private fun observeViewModel() {
        // Null values are skipped, so state and events only reach the handlers once set; each
        // event hides the overlay of a submit, whose outcome (saved or error) comes as an event.
        viewModel.state.observe(viewLifecycleOwner) { if (it != null) handleState(it) }
        viewModel.action.observe(viewLifecycleOwner) { if (it != null) { handleEvent(it); hideProgress() } }
    }

    private fun handleState(state: AddClubState) = with(binding) {
        manual.text = state.importContentState.plainText

        // The state's visibility picks the hint: Public gets the plain hint and Private gets the
        // private one. Because the when is used as a value, it must cover every visibility.
        type.input.hint =
            when(state.visibility) {
                ClubVisibility.Public -> getString(StringResources.my_club_create_name_input_hint)
                ClubVisibility.Private -> getString(StringResources.my_club_create_name_input_hint_private)
            }

        // Bottom Actions
        submit.isEnabled = state.isSubmitEnabled
    }

    private fun handleEvent(event: AddClubEvent) {
        when(event) {
            is AddClubEvent.OpenTypeSelector -> event.consume { openTypeSelector(event) }
            is AddClubEvent.SetInputText -> event.consume { setInputText(event) }
            is AddClubEvent.ShowDialog -> event.consume { showDialog(event) }
            is AddClubEvent.ClubAdded -> event.consume { onClubAdded(event) }
        }
    }

    private fun openTypeSelector(event: AddClubEvent.OpenTypeSelector) {
        // The event's type icon is placed in the picker route, so the picker opens with that icon.
        findNavController().navigate(SelectClubTypeFragment.route(event.typeIcon))
    }

    private fun setInputText(event: AddClubEvent.SetInputText) {
        binding.name.input.setText(event.data)
    }

    private fun showDialog(event: AddClubEvent.ShowDialog) = ClubDialogs.show(this, event.data, event, event)

    /**
     * The result is set before going back, so the previous screen can read NewClubAdded when it
     * returns.
     */
    private fun onClubAdded(event: AddClubEvent.ClubAdded) {
        FragmentResultHelper.set(this, NewClubAdded)
        requireActivity().onBackPressed()
    }

    companion object {
        val route = "club/add"
    }
}

/*
 * Runs the edit screen for an existing club. It sends field edits and taps to the view model,
 * redraws the form from each state it emits, and reacts to its events by navigating, showing
 * dialogs or filling the text fields. Progress shows when loading, saving or deleting starts, and
 * hides on any non-null state or event. Outcomes go back to the previous screen through
 * setNavigationResult before popping back. The chosen club type comes back from
 * SelectClubTypeFragment through getNavigationResult.
 */
package com.galtelio.scenes.game.clubs.club.edit

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.galtelio.scenes.game.clubs.club.type.SelectClubTypeFragment
import ef.ClubVisibility
import fj.MyClubEditFragmentBinding
import gq.showConfirmationDialog
import kotlinx.parcelize.Parcelize
import qq.showMessageDialog
import rh.IconResources
import rh.StringResources
import rj.ClubEditEvent
import rj.ClubEditState
import vq.hideProgress
import vq.showProgress
import xq.getNavigationResult
import xq.removeNavigationResult
import xq.setNavigationResult

class EditMyClubFragment : ClubEditBaseFragment<MyClubEditFragmentBinding>(MyClubEditFragmentBinding::inflate) {

  private val viewModel: EditMyClubViewModel by viewModels()

  /**
   * The toolbar's action slot becomes a delete button: its text label is hidden and its icon
   * button is shown.
   */
  private fun setupToolbar() {
    binding.toolbar.backButton.setOnClickListener(this::onToolbarBackClick)

    binding.toolbar.actionContainer.visibility = View.VISIBLE
    binding.toolbar.actionLabel.visibility = View.GONE
    binding.toolbar.actionButton.visibility = View.VISIBLE
    binding.toolbar.actionButton.setOnClickListener(this::onDeleteClick)
    binding.toolbar.actionButton.setImageResource(IconResources.delete)
  }

  private fun onToolbarBackClick(v: View) {
    requireActivity().onBackPressed()
  }

  private fun onDeleteClick(v: View) {
    showDeleteDialog()
  }

  /**
   * Disbanding runs only after the user confirms; cancelling just closes the dialog.
   */
  private fun showDeleteDialog() {
    showConfirmationDialog {
      it.icon(IconResources.delete)
      it.title(getString(StringResources.club_edit_delete_dialog_title))
      it.message(getString(StringResources.club_edit_delete_dialog_text))
      it.confirmLabel(getString(StringResources.club_edit_delete_dialog_ok))
      it.onConfirm {
        it.dismiss()
        viewModel.disbandClub()
        showProgress()
      }
      it.onCancel { it.dismiss() }
    }
  }

  private fun setupListeners() {
    binding.clubTypeField.setOnClickListener(this::onClubTypeClick)
    binding.cancelButton.setOnClickListener(this::onCancelClick)
    binding.clubNameEditText.onTextChange = { viewModel.setName(it) }
    binding.averageDistanceEditText.onTextChange = { viewModel.setAverageDistance(it) }
    binding.saveButton.setOnClickListener(this::onSaveClick)
    // The picked type is observed with viewLifecycleOwner, passed to the view model, and then the
    // stored result is removed.
    getNavigationResult<SelectClubTypeFragment.Results>()?.observe(viewLifecycleOwner) {
      viewModel.setClubType(it.selectedClubTypeValue)
      removeNavigationResult()
    }
  }

  /**
   * This does not navigate itself; the type picker opens only when an OpenClubTypeEvent reaches
   * handleEvent.
   */
  private fun onClubTypeClick(v: View) {
    viewModel.emitCurrentState()
  }

  private fun onCancelClick(v: View) {
    requireActivity().onBackPressed()
  }

  private fun onSaveClick(v: View) {
    // Saves with the flag false; the discard dialog in handleEvent calls saveClub with true after
    // confirmation.
    viewModel.saveClub(false)
    showProgress()
  }

  private fun observeViewModel() {
    // Null states are skipped; each non-null state redraws the form and hides the progress shown
    // by onViewCreated or an action.
    viewModel.clubState().observe(viewLifecycleOwner, {
      if (it != null) {
        bindClub(it)
        hideProgress()
      }
    })

    viewModel.events().observe(viewLifecycleOwner, {
      if (it != null) {
        handleEvent(it)
        hideProgress()
      }
    })
  }

  private fun handleEvent(event: ClubEditEvent) {
    // Each branch runs its action inside event.perform; every non-null event also hides progress
    // afterwards in observeViewModel.
    when (event) {
      is ClubEditEvent.ClubEditedEvent -> event.perform {
        setNavigationResult(Results.ClubEdited)
        requireActivity().onBackPressed()
      }
      is ClubEditEvent.ClubDeletedEvent -> event.perform {
        setNavigationResult(Results.ClubDeleted)
        requireActivity().onBackPressed()
      }
      is ClubEditEvent.OpenClubTypeEvent -> event.perform {
        findNavController().navigate(SelectClubTypeFragment.route(event.clubType))
      }
      is ClubEditEvent.ShowDialogEvent -> event.perform {
        showMessageDialog(event.message, event, event)
      }

      is ClubEditEvent.FieldsLoadedEvent -> event.perform {
        // Loaded values are written straight into the inputs, which may fire onTextChange and send
        // them back to the view model.
        binding.clubNameEditText.input.setText(event.name)
        binding.averageDistanceEditText.input.setText(event.averageDistance.toString())
      }

      is ClubEditEvent.ConfirmDiscardEvent -> event.perform {
        showConfirmationDialog {
          it.icon(IconResources.discardChanges)
          it.title(getString(StringResources.edit_club_discard_changes_dialog_title))
          it.message(getString(StringResources.edit_club_discard_changes_dialog_text))
          it.confirmLabel(getString(StringResources.edit_club_discard_changes_dialog_ok))
          it.onConfirm {
            it.dismiss()
            viewModel.saveClub(true)
            showProgress()
          }
          it.onCancel { it.dismiss() }
        }
      }
    }
  }

  private fun bindClub(state: ClubEditState) {
    binding.toolbar.titleTextView.text = state.club.info.details.name
    binding.clubTypeTextView.text = state.clubType.name

    binding.saveButton.isEnabled = state.isSaveEnabled

    // The when covers both Public and Private, so each visibility gets its own hint text.
    binding.averageDistanceEditText.input.hint = when (state.visibility) {
      ClubVisibility.Public -> getString(StringResources.club_edit_avg_distance_1)
      ClubVisibility.Private -> getString(StringResources.club_edit_avg_distance_2)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    setupToolbar()
    setupListeners()
    observeViewModel()

    showProgress()
  }

  /**
   * Parcelable so they can travel as navigation results; the previous screen gets ClubEdited or
   * ClubDeleted.
   */
  sealed class Results : Parcelable {
    @Parcelize
    data object ClubEdited : Results()

    @Parcelize
    data object ClubDeleted : Results()
  }

  /**
   * editRoute holds the clubId placeholder used to register the screen, and buildEditRoute fills
   * it in, so 42 gives "edit/club/42".
   */
  companion object {
    // Navigation
    val clubIdKey = "clubId"
    val editRoute = "edit/club/{$clubIdKey}"
    fun buildEditRoute(clubId: Long) = "edit/club/${clubId}"
  }
}

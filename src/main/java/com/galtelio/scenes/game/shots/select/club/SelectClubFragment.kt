/*
 * Shows the clubs of the round in progress in a four-column grid. It reports the player's choice
 * back to the caller through the fragment result API, then dismisses itself. Tapping a club calls
 * the view model, which emits a SelectClub action. The fragment turns that action into a
 * ClubSelected result under REQUEST_KEY and RESULT_KEY. The all-tracked-shot button does not go
 * through the view model and sends AllTrackedShot directly.
 */
package com.galtelio.scenes.game.shots.select.club

import adapter.ClubAdapter
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import databinding.SelectClubFragmentBinding
import model.SelectClubAction
import model.SelectClubState

@AndroidEntryPoint
class SelectClubFragment : BindingFragment<SelectClubFragmentBinding>(
    SelectClubFragmentBinding::inflate
) {

    private val viewModel by viewModels<SelectClubViewModel>()

    /**
     * This is lazy so the view model is not resolved while the fragment is being constructed. Each
     * club tap in the adapter calls selectClub.
     */
    private val adapter by lazy { ClubAdapter(viewModel::selectClub) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()

        observeViewModel()
    }

    private fun setupViews() {

        binding.clubsRecyclerView.adapter = adapter

        // Four columns per row.
        binding.clubsRecyclerView.layoutManager = GridLayoutManager(
            requireContext(),
            4
        )

        binding.closeButton.setOnClickListener {
            dismiss()
        }

        binding.allTrackedShotButton.setOnClickListener {

            setFragmentResult(
                REQUEST_KEY,
                bundleOf(RESULT_KEY to Result.AllTrackedShot)
            )

            dismiss()
        }
    }

    private fun renderState(state: SelectClubState) {
        // State changes only replace the adapter's club list and never produce a result.
        adapter.submitClubs(state.clubs)
    }

    private fun handleAction(action: SelectClubAction) {
        // Only SelectClub ends the screen. Any other action type falls through to the empty branch
        // and is ignored.
        when (action) {

            is SelectClubAction.SelectClub -> {

                setFragmentResult(
                    REQUEST_KEY,
                    bundleOf(
                        RESULT_KEY to Result.ClubSelected(action.club.id)
                    )
                )

                dismiss()
            }

            else -> {}
        }
    }

    private fun observeViewModel() {

        // Both observers are tied to the view lifecycle, so they stop when the view is destroyed
        // and a recreated view does not add duplicates. Null states and actions are skipped.
        viewModel.stateLiveData.observe(
            viewLifecycleOwner
        ) { state -> state?.let { renderState(it) } }

        viewModel.actionLiveData.observe(
            viewLifecycleOwner
        ) { action -> action?.let { handleAction(it) } }
    }

    companion object {

        const val REQUEST_KEY = "select_club"
        const val RESULT_KEY = "result"
    }

    /**
     * Results are Parcelable so they can be put in the result Bundle. The listener reads
     * RESULT_KEY and branches on the subtype.
     */
    sealed class Result : Parcelable {

        class ClubSelected(
            val clubId: Long
        ) : Result() {

            override fun describeContents() = 0

            /**
             * Only the id is written, so createFromParcel must read back exactly one Long.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeLong(clubId)
            }

            companion object {

                @JvmField
                val CREATOR = object : Parcelable.Creator<ClubSelected> {

                    override fun createFromParcel(source: Parcel) =
                        ClubSelected(source.readLong())

                    override fun newArray(size: Int) =
                        arrayOfNulls<ClubSelected>(size)
                }
            }
        }

        object AllTrackedShot : Result() {

            override fun describeContents() = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                // Writes one Int, which createFromParcel reads back before returning the same
                // singleton, so reads and writes stay matched.
                dest.writeInt(1)
            }

            @JvmField
            val CREATOR = object : Parcelable.Creator<AllTrackedShot> {

                override fun createFromParcel(source: Parcel) =
                    AllTrackedShot.also { source.readInt() }

                override fun newArray(size: Int) =
                    arrayOfNulls<AllTrackedShot>(size)
            }
        }
    }
}

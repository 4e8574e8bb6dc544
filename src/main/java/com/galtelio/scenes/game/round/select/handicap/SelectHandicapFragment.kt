/*
 * Shows a dismissable dialog where the user picks a handicap type and value for players in a
 * round, then hands the choices back as a fragment result. Players passed to the two-argument
 * constructor seed SelectHandicapViewModel in onViewCreated. The type and value views push each
 * change into the view model. The view model answers through state LiveData, which re-renders
 * every widget, and event LiveData, which shows toasts or sets the value. On confirm, the current
 * per-player handicaps become an array of Result published under "select_handicap_key" before the
 * dialog closes.
 */
package com.galtelio.scenes.game.round.select.handicap

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import com.galtelio.domain.entities.game.round.components.RoundPlayer
import com.galtelio.scenes.databinding.SelectHandicapFragmentBinding
import rh.StringResources
import sq.ToastUtil
import tm.RoundPlayerAdapter
import um.Handicap
import um.HandicapEvent
import um.HandicapViewState
import um.createHandicap

class SelectHandicapFragment : BaseHandicapFragment<SelectHandicapFragmentBinding> {

    /**
     * One player's chosen handicap, parcelled so an array of them can travel in the result bundle;
     * writeToParcel and createFromParcel must keep the same field order: double, int, long, then
     * the flag as an int.
     */
    data class Result(
        val handicapValue: Double,
        val handicapType: Int,
        val playerId: Long,
        val isFriend: Boolean,
    ) : Parcelable {
        override fun describeContents(): Int { return 0 }
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeDouble(handicapValue)
            out.writeInt(handicapType)
            out.writeLong(playerId)
            // The flag is written as 1 or 0, and createFromParcel reads any nonzero int as true.
            out.writeInt(if (isFriend) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Result> {
                override fun createFromParcel(parcel: Parcel) = Result(
                    parcel.readDouble(),
                    parcel.readInt(),
                    parcel.readLong(),
                    parcel.readInt() != 0,
                )

                override fun newArray(size: Int) = arrayOfNulls<Result>(size)
            }
        }
    }

    private val viewModel by viewModels<SelectHandicapViewModel>()

    private val adapter by lazy {
        RoundPlayerAdapter(viewModel::selectPlayer)
    }

    /**
     * These stay null when only the no-arg constructor runs; every caller below then passes an
     * empty list to the view model instead.
     */
    private var roundPlayers: List<RoundPlayer>? = null
    private var selectedRoundPlayer: RoundPlayer? = null

    /**
     * Hands the binding inflater to the base class; the two-argument constructor chains here
     * before storing its players.
     */
    constructor() : super(SelectHandicapFragmentBinding::inflate)

    constructor(
        selectedRoundPlayer: RoundPlayer,
        roundPlayers: List<RoundPlayer>,
    ) : this() {
        this.roundPlayers = roundPlayers
        this.selectedRoundPlayer = selectedRoundPlayer
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null player list becomes an empty list, while a null selected player is passed through
        // unchanged.
        viewModel.initPlayers(selectedRoundPlayer, roundPlayers ?: listOf())
        setupViews()
        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel.stateLiveData.observe(viewLifecycleOwner) {
            // Null states and null events are skipped, so only non-null values reach renderState
            // and handleEvent.
            it?.let { renderState(it) }
        }
        viewModel.eventLiveData.observe(viewLifecycleOwner) {
            it?.let { handleEvent(it) }
        }
    }

    private fun handleEvent(event: HandicapEvent) = when (event) {
        is HandicapEvent.ShowToast -> event.perform {
            // The toast needs the activity as its context, and the dialog is dismissed right after
            // it is shown.
            ToastUtil.show(requireActivity(), event.message)
            dismiss()
        }
        is HandicapEvent.SetHandicapValue -> event.perform {
            binding.valueView.handicapValue = event.value
        }
        else -> Unit
    }

    private fun setupViews() = with(binding) {
        with(selectHandicapPlayersRecyclerView) {
            adapter = this@SelectHandicapFragment.adapter
        }
        with(typeView) {
            // Each listener builds a Handicap from the input that changed plus the other view's
            // current value; for example, picking a new type reuses valueView.handicapValue, so
            // the view model always gets both parts.
            setOnSelectTypeListener {
                viewModel.setHandicapType(
                    createHandicap(
                        type = it,
                        value = valueView.handicapValue,
                    )
                )
            }
        }
        with(valueView) {
            setOnValueChangeListener {
                viewModel.setHandicapType(
                    createHandicap(
                        type = typeView.selectedType,
                        value = it,
                    )
                )
            }
        }
        // Clear and reset do the same thing: they re-seed the view model with the starting
        // players, dropping any edits.
        clearButton.setOnClickListener {
            viewModel.initPlayers(selectedRoundPlayer, roundPlayers ?: listOf())
        }
        resetButton.setOnClickListener {
            viewModel.initPlayers(selectedRoundPlayer, roundPlayers ?: listOf())
        }
        confirmButton.setOnClickListener {
            val playerToHandicap = viewModel.currentPlayerHandicaps()
            // Hands one result per player back to the caller, then closes the dialog.
            setFragmentResult(
                "SelectHandicapFragment",
                bundleOf(
                    "select_handicap_key" to playerToHandicap.map {
                        // One Result per map entry: the key gives the player id and isFriend,
                        // which is true only for RoundPlayer.Friend; the value gives the handicap
                        // value and type.
                        Result(
                            handicapValue = it.value.value,
                            handicapType = it.value.type,
                            playerId = it.key.id,
                            isFriend = it.key is RoundPlayer.Friend,
                        )
                    }.toTypedArray(),
                )
            )
            dismiss()
        }
    }

    private fun renderState(state: HandicapViewState) = with(binding) {
        with(selectHandicapPlayersRecyclerView) {
            visibility = if (state.isPlayersVisible) View.VISIBLE else View.GONE
        }
        with(typeView) {
            selectedType = state.selectedType
        }
        with(titleView) {
            // The when covers Off, Unadjusted and Adjusted, so the title always gets one of these
            // three strings.
            text = getString(
                when (state.handicap) {
                    is Handicap.Off ->
                        StringResources.handicapOff
                    is Handicap.Unadjusted ->
                        StringResources.handicapUnadjusted
                    is Handicap.Adjusted ->
                        StringResources.handicapAdjusted
                }
            )
        }
        with(valueView) {
            // The value cannot be edited while the handicap is off.
            disabled = state.handicap is Handicap.Off
        }
        with(confirmButton) {
            // Confirm is enabled or disabled by the view model on every state change.
            setEnabled(state.isConfirmEnabled)
        }
        // The adapter receives the full player list on every render, not only when it changes.
        adapter.setPlayers(state.players)
    }

    companion object
}

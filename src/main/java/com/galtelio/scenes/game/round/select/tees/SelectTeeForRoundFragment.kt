/*
 * Shows a dialog in which tees are chosen for the players of a round and hands the choices back as
 * a fragment result. The argument constructor stores the inputs in fields, and onViewCreated
 * passes them to the view model and then attaches the player list and observers. State updates run
 * applyEvent then renderState, while the confirm and dismiss hooks go to the view model's confirm
 * and cancel. onFinish turns the view model's player-to-tee map into an array of Result objects
 * under RESULT_KEY and closes the dialog.
 */
package com.galtelio.scenes.game.round.select.tees

import tm.RoundPlayerAdapter
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import com.galtelio.domain.entities.game.course.hole.tees.Tee
import zd.Course
import databinding.SelectTeeBinding
import le.CourseDetails
import dialog.BaseDialogFragment
import oe.RoundPlayer
import en.RoundTeeState

class SelectTeeForRoundFragment() : BaseDialogFragment<SelectTeeBinding>() {
    /**
     * Pairs a chosen tee with a player's id; it is Parcelable so an array of them can travel in
     * the result bundle, and two results are equal only when both fields match.
     */
    class Result(val selectedTee: Tee.Id, val playerId: Long) : Parcelable {

        override fun describeContents(): Int = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is Result) return false

            if (selectedTee != other.selectedTee) return false
            if (playerId != other.playerId) return false

            return true
        }

        override fun hashCode(): Int {
            var result = selectedTee.hashCode()
            // Combines the two hashes with multiplier 31, so a tee hash of 5 and a player id of 2
            // give 157.
            result = 31 * result + playerId.hashCode()
            return result
        }

        override fun toString(): String = "Result(selectedTee=$selectedTee, playerId=$playerId)"

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Writes the tee first and then the id, and createFromParcel must read them back in
            // this same order.
            dest.writeParcelable(selectedTee, flags)
            dest.writeLong(playerId)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Result> = object : Parcelable.Creator<Result> {
                override fun createFromParcel(parcel: Parcel): Result {
                    return Result(
                        parcel.readParcelable<Tee.Id>(Result::class.java.classLoader)!!,
                        parcel.readLong()
                    )
                }

                override fun newArray(size: Int): Array<Result?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {
        // Key of the fragment result and of the results array in its bundle
        const val RESULT_KEY = "SelectTeeForRoundFragment"
    }

    private val viewModel: SelectTeeForRoundViewModel by viewModels()
    private var selectedPlayer : RoundPlayer? = null
    /**
     * The bound reference viewModel::confirmPlayerTee reads the view model when it is evaluated,
     * so the lazy wrapper delays that until setupRecycler first asks for the adapter, after the
     * view exists.
     */
    private val adapterLazy =  lazy { RoundPlayerAdapter(viewModel::confirmPlayerTee) }
    private var what: List<RoundPlayer>? = null
    private var secondaryCourse = false

    constructor(
        player: CourseDetails,
        course: Course,
        preselectedTee: Tee.Id?,
        selectedRoundPlayer: RoundPlayer?,
        roundPlayers: List<RoundPlayer>,
        isSecondaryCourse : Boolean
    ) : this() {
        this.player = player
        this.course = course
        this.preselectedTee = preselectedTee
        this.selectedPlayer = selectedRoundPlayer
        this.what = roundPlayers
        this.secondaryCourse = isSecondaryCourse
    }

    private fun setupRecycler() {
        binding.selectTeePlayersRecyclerView.adapter = adapterLazy.value
    }

    /**
     * The adapter receives the players even while the list is hidden, so its contents are current
     * when isPlayersVisible turns true again.
     */
    private fun renderState(state: RoundTeeState) {
        binding.selectTeePlayersRecyclerView.visibility = if(state.isPlayersVisible) View.VISIBLE else View.GONE
        adapterLazy.value.setPlayers(state.players)
    }

    override fun onConfirm() {
        viewModel.confirm()
    }

    override fun onDismiss() {
        viewModel.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // player and course must be set through the argument constructor before the view exists. A
        // fragment recreated through the no-argument constructor is dismissed here, while a missing
        // players list becomes empty.
        if (player == null || course == null) {
            dismiss()
            return
        }
        viewModel.selectTeeForPlayer(player!!, course!!, preselectedTee, selectedPlayer, what ?: listOf(), secondaryCourse)

        setupRecycler()
        observeViewModel()
    }

    /**
     * Both observers follow the view lifecycle and skip null values; each state update first goes
     * through applyEvent, then is drawn by renderState.
     */
    private fun observeViewModel() {
        viewModel.stateLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                applyEvent(it)
                renderState(it)
            }
        }
        viewModel.uiState.observe(viewLifecycleOwner) {
            if (it != null) {
                applyAction(it)
            }
        }
    }

    override fun onTeeSelected(selectedTee: Tee.Id) {
        viewModel.selectTee(selectedTee)
    }

    /**
     * Each map entry gives one Result from its tee value and the key's id; a map from a player
     * with id 7 to tee T yields the array [Result(T, 7)].
     */
    override fun onFinish() {
        setFragmentResult(
            RESULT_KEY,
            bundleOf(
                RESULT_KEY to (viewModel.playerTees
                    .map { Result(it.value, it.key.id) }).toTypedArray()
            )
        )
        dismiss()
    }
}

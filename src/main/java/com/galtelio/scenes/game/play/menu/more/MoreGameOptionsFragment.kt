/*
 * Shows a bottom sheet of extra in-game options and hands the user's choice back to the screen
 * that opened it. Taps on the controls go to MoreGameOptionsViewModel and are not handled here.
 * The view model sends back two streams: state, which sets the visible controls, and one-off
 * actions. Every action except Dismiss becomes a Parcelable Result, which is posted under the
 * fragment result key "more_game_options" with the bundle key "result", after which the sheet
 * dismisses itself.
 */
package com.galtelio.scenes.game.play.menu.more

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import databinding.MoreGameOptionsFragmentBinding
import moreoptions.MoreGameOptionsAction
import moreoptions.MoreGameOptionsState

class MoreGameOptionsFragment : BaseBottomSheetFragment<MoreGameOptionsFragmentBinding>(
    MoreGameOptionsFragmentBinding::inflate
) {
    // Delivered to the caller under the "more_game_options" fragment result key.
    sealed class Result : android.os.Parcelable {
        /**
         * Each variant without a payload still writes one int and reads it back in
         * createFromParcel, so writing and reading stay in step even though the value itself is
         * never used.
         */
        class PauseGame : Result() {
            override fun describeContents() = 0
            override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
                dest.writeInt(1)
            }

            /**
             * The companion object is named CREATOR so that the static field Android's Parcelable
             * machinery looks up has that exact name; renaming the companion would break
             * unparcelling of this variant.
             */
            companion object CREATOR : android.os.Parcelable.Creator<PauseGame> {
                override fun createFromParcel(source: android.os.Parcel): PauseGame {
                    // The int is read only to consume what writeToParcel wrote; its value is
                    // thrown away and a fresh instance is returned.
                    source.readInt()
                    return PauseGame()
                }
                override fun newArray(size: Int) = arrayOfNulls<PauseGame>(size)
            }
        }

        class OpenHelpAndSupport : Result() {
            override fun describeContents() = 0
            override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
                dest.writeInt(1)
            }

            companion object CREATOR : android.os.Parcelable.Creator<OpenHelpAndSupport> {
                override fun createFromParcel(source: android.os.Parcel): OpenHelpAndSupport {
                    source.readInt()
                    return OpenHelpAndSupport()
                }
                override fun newArray(size: Int) = arrayOfNulls<OpenHelpAndSupport>(size)
            }
        }

        class OpenAccountSettings : Result() {
            override fun describeContents() = 0
            override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
                dest.writeInt(1)
            }

            companion object CREATOR : android.os.Parcelable.Creator<OpenAccountSettings> {
                override fun createFromParcel(source: android.os.Parcel): OpenAccountSettings {
                    source.readInt()
                    return OpenAccountSettings()
                }
                override fun newArray(size: Int) = arrayOfNulls<OpenAccountSettings>(size)
            }
        }

        class EndGame : Result() {
            override fun describeContents() = 0
            override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
                dest.writeInt(1)
            }

            companion object CREATOR : android.os.Parcelable.Creator<EndGame> {
                override fun createFromParcel(source: android.os.Parcel): EndGame {
                    source.readInt()
                    return EndGame()
                }
                override fun newArray(size: Int) = arrayOfNulls<EndGame>(size)
            }
        }

        class Unlock : Result() {
            override fun describeContents() = 0
            override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
                dest.writeInt(1)
            }

            companion object CREATOR : android.os.Parcelable.Creator<Unlock> {
                override fun createFromParcel(source: android.os.Parcel): Unlock {
                    source.readInt()
                    return Unlock()
                }
                override fun newArray(size: Int) = arrayOfNulls<Unlock>(size)
            }
        }

        class ChangeMapMode : Result() {
            override fun describeContents() = 0
            override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
                dest.writeInt(1)
            }

            companion object CREATOR : android.os.Parcelable.Creator<ChangeMapMode> {
                override fun createFromParcel(source: android.os.Parcel): ChangeMapMode {
                    source.readInt()
                    return ChangeMapMode()
                }
                override fun newArray(size: Int) = arrayOfNulls<ChangeMapMode>(size)
            }
        }

        class OpenScorecard : Result() {
            override fun describeContents() = 0
            override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
                dest.writeInt(1)
            }

            companion object CREATOR : android.os.Parcelable.Creator<OpenScorecard> {
                override fun createFromParcel(source: android.os.Parcel): OpenScorecard {
                    source.readInt()
                    return OpenScorecard()
                }
                override fun newArray(size: Int) = arrayOfNulls<OpenScorecard>(size)
            }
        }

        class ShareRound : Result() {
            override fun describeContents() = 0
            override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
                dest.writeInt(1)
            }

            companion object CREATOR : android.os.Parcelable.Creator<ShareRound> {
                override fun createFromParcel(source: android.os.Parcel): ShareRound {
                    source.readInt()
                    return ShareRound()
                }
                override fun newArray(size: Int) = arrayOfNulls<ShareRound>(size)
            }
        }

        class RoundSettings : Result() {
            override fun describeContents() = 0
            override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
                dest.writeInt(1)
            }

            companion object CREATOR : android.os.Parcelable.Creator<RoundSettings> {
                override fun createFromParcel(source: android.os.Parcel): RoundSettings {
                    source.readInt()
                    return RoundSettings()
                }
                override fun newArray(size: Int) = arrayOfNulls<RoundSettings>(size)
            }
        }

        /**
         * This is the only variant with a payload. The flag is stored as an int: true writes 1 and
         * false writes 0.
         */
        class ShowScoreToPar(private val showScoreToPar: Boolean) : Result() {
            override fun describeContents() = 0
            override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
                dest.writeInt(if (showScoreToPar) 1 else 0)
            }

            companion object CREATOR : android.os.Parcelable.Creator<ShowScoreToPar> {
                /**
                 * Any nonzero int decodes as true. For example, a written 1 reads back as
                 * ShowScoreToPar(true), and a 0 reads back as ShowScoreToPar(false).
                 */
                override fun createFromParcel(source: android.os.Parcel) =
                    ShowScoreToPar(source.readInt() != 0)

                override fun newArray(size: Int) = arrayOfNulls<ShowScoreToPar>(size)
            }
        }
    }

    companion object

    /**
     * The view model is created lazily on first access and is scoped to this fragment, so it
     * outlives view recreation; state and pending actions come back through its streams, not
     * through fields here.
     */
    private val viewModel: MoreGameOptionsViewModel by viewModels()

    /**
     * Click listeners are set before observing so the controls are wired by the time the first
     * state is rendered; both steps need the binding, so they belong after the view exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
        observeViewModel()
    }

    /**
     * None of these handlers change the UI directly. Each one only reports to the view model, and
     * any visible change comes back through stateData and renderState.
     */
    private fun setupClickListeners() = with(binding()) {
        unlockButton.setOnClickListener { viewModel.onHelpClicked() }

        // The selected type from the switch is passed on as it is; the switch's displayed value is
        // then set again from state.gpsMode in renderState.
        gpsModeSwitch.setOnSelectType { viewModel.onGpsModeChanged(it) }

        optionToggle.setOnClickListener { viewModel.toggleOption() }

        privacyButton.setOnClickListener { viewModel.onPrivacyClicked() }
        rateButton.setOnClickListener { viewModel.onRateClicked() }
        soundButton.setOnClickListener { viewModel.onSoundClicked() }
        languageButton.setOnClickListener { viewModel.onLanguageClicked() }
        closeButton.setOnClickListener { viewModel.onCloseClicked() }
        backButton.setOnClickListener { viewModel.onBackClicked() }
        logoutButton.setOnClickListener { viewModel.onLogoutClicked() }
    }

    /**
     * Rendering is a pure mapping from state to views, so it can run again for the same state
     * without side effects.
     */
    private fun renderState(state: MoreGameOptionsState) = with(binding()) {
        // The unlock button shows only while state.isUnlocked is false and disappears once the
        // state reports it unlocked.
        unlockButton.isVisible = !state.isUnlocked
        gpsModeSwitch.selectedType = state.gpsMode
        optionToggle.setCurrentState(state.currentState)
    }

    private fun observeViewModel() {
        // Both observers are registered against viewLifecycleOwner, not the fragment, so they
        // follow the view's lifecycle and do not touch the binding after the view is gone. Null
        // emissions are skipped.
        viewModel.stateData().observe(viewLifecycleOwner) { state ->
            state?.let { renderState(it) }
        }
        viewModel.actionData().observe(viewLifecycleOwner) { action ->
            action?.let { handleAction(it) }
        }
    }

    /**
     * Every branch goes through action.perform. Each result-producing branch calls
     * setFragmentResult before dismiss so the result is handed to the FragmentManager while this
     * fragment is still attached. The caller must listen on the same key "more_game_options" and
     * read the value under "result".
     */
    private fun handleAction(action: MoreGameOptionsAction) {
        when (action) {
            is MoreGameOptionsAction.PauseGame -> action.perform {
                // A new Result instance is created on each call; the listener should tell variants
                // apart by type, since these classes define no equality.
                setFragmentResult("more_game_options", bundleOf("result" to Result.PauseGame()))
                dismiss()
            }
            is MoreGameOptionsAction.OpenHelpAndSupport -> action.perform {
                setFragmentResult("more_game_options", bundleOf("result" to Result.OpenHelpAndSupport()))
                dismiss()
            }
            is MoreGameOptionsAction.OpenAccountSettings -> action.perform {
                setFragmentResult("more_game_options", bundleOf("result" to Result.OpenAccountSettings()))
                dismiss()
            }
            is MoreGameOptionsAction.EndGame -> action.perform {
                setFragmentResult("more_game_options", bundleOf("result" to Result.EndGame()))
                dismiss()
            }
            is MoreGameOptionsAction.Unlock -> action.perform {
                setFragmentResult("more_game_options", bundleOf("result" to Result.Unlock()))
                dismiss()
            }
            is MoreGameOptionsAction.ChangeMapMode -> action.perform {
                setFragmentResult("more_game_options", bundleOf("result" to Result.ChangeMapMode()))
                dismiss()
            }
            is MoreGameOptionsAction.OpenScorecard -> action.perform {
                setFragmentResult("more_game_options", bundleOf("result" to Result.OpenScorecard()))
                dismiss()
            }
            is MoreGameOptionsAction.ShareRound -> action.perform {
                setFragmentResult("more_game_options", bundleOf("result" to Result.ShareRound()))
                dismiss()
            }
            is MoreGameOptionsAction.RoundSettings -> action.perform {
                setFragmentResult("more_game_options", bundleOf("result" to Result.RoundSettings()))
                dismiss()
            }
            is MoreGameOptionsAction.ShowScoreToPar -> action.perform {
                // The boolean from the action is copied into the result, so a listener receiving
                // ShowScoreToPar gets the value the view model chose, for example true when the
                // action's value is true.
                setFragmentResult(
                    "more_game_options",
                    bundleOf("result" to Result.ShowScoreToPar(action.value))
                )
                dismiss()
            }
            is MoreGameOptionsAction.Dismiss -> action.perform {
                dismiss()
            }
        }
    }
}

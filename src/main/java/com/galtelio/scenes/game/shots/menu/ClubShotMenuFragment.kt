/*
 * Menu for a single club shot. Each of four action buttons posts one Result object under
 * RESULT_BUNDLE_TAG with request key RESULT_CODE through the fragment result API, then dismisses
 * the menu. The close button dismisses without posting anything. A caller registers for
 * RESULT_CODE and reads the Parcelable Result back from the bundle to decide what to do.
 */
package com.galtelio.scenes.game.shots.menu

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.galtelio.scenes.databinding.ClubShotMenuFragmentBinding
import fragments.BindingFragment
import kotlinx.parcelize.Parcelize

class ClubShotMenuFragment : BindingFragment<ClubShotMenuFragmentBinding>(ClubShotMenuFragmentBinding::inflate) {

    // View lifecycle
    //==============================================================================================
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setup views
        bindClickListeners()
    }

    // Private
    //==============================================================================================
    private fun bindClickListeners() = requireBinding().run {
        closeButton.setOnClickListener { onCloseClick() }
        allTrackedShotButton.setOnClickListener { onAllTrackedShotClick() }
        changeClubButton.setOnClickListener { onChangeClubClick() }
        deleteShotButton.setOnClickListener { onDeleteShotClick() }
        endShotButton.setOnClickListener { onEndShotClick() }
    }

    private fun onCloseClick() {
        // Dismisses without a result, so a listener on RESULT_CODE receives nothing.
        dismiss()
    }

    private fun onAllTrackedShotClick() {
        // The result is posted before dismiss, while the fragment is still attached, because
        // setFragmentResult goes through parentFragmentManager.
        setFragmentResult(
            RESULT_CODE,
            bundleOf(RESULT_BUNDLE_TAG to Result.AllTrackedShot)
        )
        dismiss()
    }

    private fun onChangeClubClick() {
        setFragmentResult(
            RESULT_CODE,
            bundleOf(RESULT_BUNDLE_TAG to Result.ChangeClub)
        )
        dismiss()
    }

    private fun onDeleteShotClick() {
        setFragmentResult(
            RESULT_CODE,
            bundleOf(RESULT_BUNDLE_TAG to Result.DeleteShot)
        )
        dismiss()
    }

    private fun onEndShotClick() {
        setFragmentResult(
            RESULT_CODE,
            bundleOf(RESULT_BUNDLE_TAG to Result.EndShot)
        )
        dismiss()
    }

    // Types
    //==============================================================================================
    sealed class Result : Parcelable {
        /**
         * Because Result is sealed, a listener that reads it back with getParcelable can branch
         * over these four cases with an exhaustive when.
         */
        @Parcelize
        object AllTrackedShot : Result()

        @Parcelize
        object ChangeClub : Result()

        @Parcelize
        object DeleteShot : Result()

        @Parcelize
        object EndShot : Result()
    }

    companion object {
        /**
         * Request key the caller must register its listener under, matched exactly; without a
         * match the posted result is never delivered.
         */
        const val RESULT_CODE = "club_shot_menu"
        const val RESULT_BUNDLE_TAG = "result"
    }
}

/*
 * Shows a list of target handicap choices, sends row taps and the submit press to a view model,
 * and redraws from the state it publishes. onViewCreated shows a progress indicator, sets up the
 * toolbar and list, then observes state and one-off events. Each non-null emission hides the
 * indicator again. Submitting shows progress and asks the view model to confirm. A Close event
 * sets the Results marker as the result and goes back, while a ShowClubDialog event opens a
 * dialog.
 */
package com.galtelio.scenes.user.settings.selectHandicap

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.galtelio.scenes.databinding.SelectTargetHandicapFragmentBinding
import com.galtelio.scenes.user.settings.selectHandicap.adapter.SelectTargetHandicapAdapter
import dialogs.showClubDialog
import kotlinx.parcelize.Parcelize
import model.SelectTargetHandicapEvent
import model.SelectTargetHandicapState
import progress.hideProgress
import progress.showProgress
import results.setResult
import strings.StringResources

class SelectTargetHandicapFragment :
    BaseSelectHandicapFragment<SelectTargetHandicapFragmentBinding>(SelectTargetHandicapFragmentBinding::inflate) {

    private val viewModel: SelectTargetHandicapViewModel by viewModels<SelectTargetHandicapViewModel>()
    /**
     * Created lazily, on first use in setupList, so row selection goes straight to
     * viewModel.selectItem.
     */
    private val adapter: SelectTargetHandicapAdapter by lazy {
        SelectTargetHandicapAdapter(viewModel::selectItem)
    }

    private fun setupToolbar() = with(binding.toolbar) {
        titleTextView.text = this@SelectTargetHandicapFragment.getString(StringResources.targetHandicapTitle)
        backButton.setOnClickListener(this@SelectTargetHandicapFragment::onBackClicked)

        subtitleTextView.text = this@SelectTargetHandicapFragment.getText(StringResources.targetHandicapSubtitle)
        subtitleTextView.setOnClickListener(this@SelectTargetHandicapFragment::openFaqLink)
        subtitleTextView.isVisible = true

        // The toolbar's action area stays hidden on this screen; only the back button and the
        // tappable subtitle are active.
        actionContainer.isVisible = false
    }

    private fun onBackClicked(v: View) = requireActivity().onBackPressed()

    private fun openFaqLink(v: View) {
        val link = "https://faq.example/strokes-gained"
        // The link is URI-encoded so its slashes and colon stay inside the single route argument
        // instead of splitting the route.
        findNavController().navigate("faq/{url_argument}".replace("{url_argument}", Uri.encode(link)))
    }

    //region Recycler

    private fun setupList() = with(binding) {
        list.adapter = adapter
        // With no item animator, rows change in place without animation when a new item list is
        // submitted.
        list.itemAnimator = null

        submit.setOnClickListener(this@SelectTargetHandicapFragment::onSubmitClicked)
    }

    private fun onSubmitClicked(view: View) {
        // The indicator stays up until the view model emits a new state or event.
        showProgress()
        viewModel.confirmSelection()
    }

    //endregion

    //region Render

    private fun render(state: SelectTargetHandicapState) = with(binding) {

        submit.isEnabled = state.submitEnabled

        adapter.submit(state.items)
    }

    //endregion

    //region Events

    private fun observeState() = with(viewModel) {
        stateLiveData().observe(viewLifecycleOwner) {
            // A null state is skipped, and the early return also skips hideProgress, so the
            // indicator stays visible.
            render(it ?: return@observe)
            this@SelectTargetHandicapFragment.hideProgress()
        }
        actionLiveData().observe(viewLifecycleOwner) {
            handleEvent(it ?: return@observe)
            this@SelectTargetHandicapFragment.hideProgress()
        }
    }

    private fun handleEvent(event: SelectTargetHandicapEvent) {

        when (event) {

            is SelectTargetHandicapEvent.ShowClubDialog -> {
                event.perform {
                    showClubDialog(event.message, event, event)
                }
            }

            is SelectTargetHandicapEvent.Close -> {
                event.perform {
                    // The result is set before going back, so it is in place when this screen is
                    // left.
                    setResult(Results)
                    requireActivity().onBackPressed()
                }
            }
        }
    }

    //endregion

    //region Lifecycle

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Shown before observing starts; the first non-null state or event hides it.
        showProgress()

        setupToolbar()
        setupList()
        // Observation is registered last, so render already has a list with its adapter attached.
        observeState()
    }

    //endregion

    //region Results

    @Parcelize
    data object Results : Parcelable

    //endregion

    //region Companion

    companion object {}

    //endregion
}

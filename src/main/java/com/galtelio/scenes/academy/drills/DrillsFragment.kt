/*
 * Shows the academy drills list in the fourth bottom-navigation tab and passes taps on categories,
 * faculties and upgrade prompts to the view model. State and one-off events from the view model
 * are applied only while the fourth tab is selected. Otherwise the latest state is kept in a field
 * and events are collected in a set. When a tab-selection result reports the fourth item, the
 * collected events are replayed, the stored state is rendered and both are cleared, so nothing
 * that arrives in the background is lost or applied twice.
 */
package com.galtelio.scenes.academy.drills

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import id.Category
import jd.Faculty
import com.galtelio.scenes.application.main.components.MainBottomNavigationNavigator
import di.NavGraph
import fj.DrillsBinding
import fq.showDialog
import gr.animateAppBar
import hr.ScrollDirection
import javax.inject.Inject
import rh.AppDrawables
import rh.AppIds
import rh.DialogIcons
import rh.AcademyStrings as StringResources
import sq.setActivityIcon
import th.DrillsAdapter
import vh.DrillsEvent
import vh.DrillsState
import bq.UpgradeSubscriptionNavigator
import wi.observeResult
import wq.setOnScrollVisibilityChanged

class DrillsFragment : BaseBindingFragment<DrillsBinding>(DrillsBinding::inflate) {

    @Inject
    lateinit var upgradeSubscriptionNavigator: UpgradeSubscriptionNavigator

    private val viewModel: DrillsViewModel by viewModels()

    private val bottomNavigationNavigator: MainBottomNavigationNavigator by activityViewModels()

    /**
     * Created on first access and then kept for the fragment's lifetime, so the same adapter
     * instance is reattached if the view is recreated.
     */
    private val adapter by lazy {
        DrillsAdapter(
            DrillsAdapter.Config(
                onOpenUpgradeScreen = viewModel::openUpgradeScreen,
                onCategorySelected = ::selectCategory,
                onFacultySelected = ::selectFaculty,
            )
        )
    }

    // Events and state received while another tab is shown are kept until this tab is selected.
    private val pendingActions = mutableSetOf<DrillsEvent>()
    /**
     * Holds only the newest state that arrived while hidden. Each later state replaces it, and it
     * is reset to null once rendered.
     */
    private var state: DrillsState? = null

    private fun handleEvent(event: DrillsEvent, immediate: Boolean) {
        // Replays from pendingActions pass immediate = true, which skips the tab check, so an
        // event being replayed cannot be queued again.
        val isDisplayed = (immediate || bottomNavigationNavigator.selectedItemId == AppIds.bottomNavigationFourthItem)
        if (!isDisplayed) {
            // Because this is a set, an event equal to one already pending is stored only once.
            pendingActions.add(event)
            return
        }
        when (event) {
            is DrillsEvent.ShowMessage -> {
                // A failed load reports through this message without a new state, so the refresh
                // indicator is ended here as well.
                binding.refreshLayout.isRefreshing = false
                event.consume {
                    showDialog(DialogIcons.WARNING, event.title, event.message)
                }
            }

            is DrillsEvent.OpenUpgrade -> {
                event.consume {
                    upgradeSubscriptionNavigator.navigateToUpgrade()
                }
            }

            is DrillsEvent.NavigateToDrill -> {
                event.consume {
                    findNavController().navigate(NavGraph.drill(event.drill.id))
                }
            }
        }
    }

    private fun selectCategory(category: Category) {
        viewModel.selectCategory(category)
    }

    private fun selectFaculty(faculty: Faculty) {
        viewModel.selectFaculty(faculty)
    }

    private fun showScreenTitle() {
        binding.mainToolbar.screenTitle.text = getString(StringResources.academyTabTitle)
        binding.mainToolbar.screenTitle.visibility = View.VISIBLE
    }

    private fun setupRecyclerView() = with(binding) {
        drillsRecyclerView.adapter = adapter
        drillsRecyclerView.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        drillsRecyclerView.setOnScrollVisibilityChanged { visible ->
            if (visible) {
                mainToolbar.animateAppBar(ScrollDirection.DOWN)
            } else {
                mainToolbar.animateAppBar(ScrollDirection.UP)
            }
        }
        // The swipe gesture shows the indicator itself. The next render, or a ShowMessage event,
        // turns it off.
        refreshLayout.setOnRefreshListener {
            viewModel.refresh(silent = true)
        }
        upgradeButton.setOnClickListener {
            upgradeSubscriptionNavigator.navigateToUpgrade()
        }
    }

    private fun render(newState: DrillsState) {
        // Unlike handleEvent, this method has no override flag. Every call depends on the tab
        // currently selected in the bottom navigation.
        val isDisplayed = bottomNavigationNavigator.selectedItemId == AppIds.bottomNavigationFourthItem
        if (!isDisplayed) {
            state = newState
            return
        }
        // This ends both the indicator switched on in onViewCreated and any indicator started by
        // pull-to-refresh.
        binding.refreshLayout.isRefreshing = false
        adapter.submitItems(newState.items)
        // The upgrade button is shown only while the state reports that the user is not upgraded.
        binding.upgradeButton.visibility = if (newState.isUpgraded) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    private fun observeViewModel() = with(viewModel) {
        state.observe(viewLifecycleOwner) { newState ->
            newState?.let { render(newState) }
        }
        action.observe(viewLifecycleOwner) { event ->
            event?.let { handleEvent(event, false) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The indicator starts on, so the first load shows progress until the first visible render
        // or a ShowMessage event.
        binding.refreshLayout.isRefreshing = true
        showScreenTitle()
        setupRecyclerView()
        observeViewModel()
        // Fires on tab selection results; only AppIds.bottomNavigationFourthItem means this tab became visible.
        observeResult {
            if (it == AppIds.bottomNavigationFourthItem) {
                pendingActions.forEach { event -> handleEvent(event, true) }
                pendingActions.clear()
                // The stored state is rendered after the pending events, and it is cleared so a
                // later tab switch does not render it again.
                state?.let { newState ->
                    render(newState)
                    state = null
                }
                requireActivity().setActivityIcon(AppDrawables.dialog)
            }
        }
    }
}

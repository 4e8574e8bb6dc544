/*
 * Drives the course selection screen: it renders SelectCourseState from SelectCourseViewModel into
 * the list, filter bar, empty view and refresh spinner, and carries out one-off SelectCourseEffect
 * values such as dialogs, navigation and game start. While another bottom tab is selected, the
 * newest state is held in pendingState and effects collect in pendingActions. When TabObserver
 * reports the courses tab, the held state is rendered, the queued effects are replayed and the
 * view model state is reset. Filter clicks and pull-to-refresh go back to the view model, and the
 * near-by refresh is gated by a location permission check.
 */
package com.galtelio.scenes.game.round.select.course

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.galtelio.scenes.application.main.components.MainBottomNavigationNavigator
import com.galtelio.scenes.databinding.SelectCourseFragmentBinding
import com.galtelio.scenes.game.play.start.StartGameViewModel
import com.galtelio.scenes.game.round.select.course.views.CourseFilterSelectionView
import alerts.AlertDialogs
import routes.RoundNavigation
import dialogs.ConfirmationDialogs
import animations.AppBarAnimations
import transitions.SlideAnimation
import kotlinx.coroutines.launch
import adapters.CourseAdapter
import qm.CourseSelectionAction as SelectCourseEffect
import qm.CourseSelectionState as SelectCourseState
import resources.AppDrawables
import resources.AppIds
import resources.DialogIds
import resources.StringResources
import tracking.AnalyticsTracker
import utils.SnackbarUtil
import utils.ToastUtil
import progress.ProgressOverlay
import tabs.TabObserver
import scrolling.RecyclerScroll
import permissions.LocationPermissionChecker

class SelectCourseFragment : BaseBindingFragment<SelectCourseFragmentBinding>(SelectCourseFragmentBinding::inflate) {
    /**
     * Set only by the TabObserver callback and read by handleEffect and handleNearByState, while
     * render checks the navigator's selectedItemId instead.
     */
    private var isTabSelected: Boolean = false
    /**
     * Holds only the newest state received away from the tab: if two states arrive off-tab, the
     * second overwrites the first and only it is rendered on return.
     */
    private var pendingState: SelectCourseState? = null

    /**
     * Read in onCreate, so it must be assigned before the fragment is created.
     */
    lateinit var analytics: AnalyticsTracker
    lateinit var locationPermissionChecker: LocationPermissionChecker

    private val selectCourseViewModel: SelectCourseViewModel by viewModels()
    private val startGameViewModel: StartGameViewModel by activityViewModels()
    /**
     * Course taps are passed straight to onCourseClicked on the view model.
     */
    private val courseAdapter by lazy {
        CourseAdapter(selectCourseViewModel::onCourseClicked)
    }
    /**
     * A set, so an effect equal to one already queued is stored once and replayed once.
     */
    private val pendingActions: MutableSet<SelectCourseEffect> = mutableSetOf()
    /**
     * Activity-scoped, so it reads and switches the same bottom tab state that the rest of the
     * activity uses.
     */
    private val bottomNavigationNavigator: MainBottomNavigationNavigator by activityViewModels()

    private fun observeLocationPermission() {
        viewLifecycleOwner.lifecycleScope.launch {
            // A granted check turns loading on and a denied one turns it off, which lets render
            // dismiss the overlay once the state reports not loading.
            val granted = locationPermissionChecker.check(false)
            if (granted) selectCourseViewModel.setLoading(true) else selectCourseViewModel.setLoading(false)
        }
    }

    private fun drainPendingActions() {
        // Without a view, viewLifecycleOwner cannot be read, so queued effects stay queued for a
        // later call.
        if (view == null) { return }

        viewLifecycleOwner.lifecycleScope.launch {
            if (pendingActions.isNotEmpty()) {
                // Each queued effect goes back through handleEffect, which now finds the tab
                // selected; the set is cleared only after all of them have run.
                pendingActions.forEach(::handleEffect)
                pendingActions.clear()
            }
        }
    }

    private fun handleEffect(effect: SelectCourseEffect) {
        // Effects that arrive while another tab is shown are replayed once this tab is selected
        if (!isTabSelected) { pendingActions.add(effect); return }

        when (effect) {
            is SelectCourseEffect.ShowMessage ->
                effect.perform { AlertDialogs.show(this, DialogIds.ALERT, effect.title, effect.message) }
            is SelectCourseEffect.StartRound ->
                effect.perform {
                    // The overlay covers the screen until navigation to the screen for
                    // effect.courseId has been requested.
                    ProgressOverlay.setLoading(this)
                    viewLifecycleOwner.lifecycleScope.launch {
                        findNavController().navigate(RoundNavigation.Routes.toNextScreen(effect.courseId))
                        ProgressOverlay.dismiss(this@SelectCourseFragment)
                    }
                }
            is SelectCourseEffect.NavigateTo ->
                effect.perform {
                    findNavController().navigate(RoundNavigation.Routes.toNextScreen(effect.destination))
                }
            is SelectCourseEffect.GameStarted ->
                effect.perform {
                    // The empty view is hidden, the game is started through the activity-scoped
                    // view model, and then the bottom navigation switches to the game tab.
                    binding.playNoResults.visibility = View.GONE
                    ProgressOverlay.setLoading(this)
                    startGameViewModel.startGame()
                    ProgressOverlay.dismiss(this)
                    bottomNavigationNavigator.navigateTo(AppIds.GAME_TAB, true)
                }
            is SelectCourseEffect.ShowExitDialog ->
                effect.perform {
                    // Cancel only closes the dialog; confirm closes it and passes the activity to
                    // ToastUtil.exit.
                    ConfirmationDialogs.show(this@SelectCourseFragment) { dialog ->
                        dialog.type = DialogIds.CONFIRM
                        dialog.title = getString(StringResources.EXIT_DIALOG_TITLE)
                        dialog.message = getString(StringResources.EXIT_DIALOG_MESSAGE)
                        dialog.cancelText = getString(StringResources.CANCEL)
                        dialog.onCancel { dialog.dismiss() }
                        dialog.confirmText = getString(StringResources.EXIT_DIALOG_CONFIRM)
                        dialog.onConfirm { dialog.dismiss(); ToastUtil.exit(requireActivity()) }
                    }
                }
        }
    }

    private fun handleFavoriteState(state: SelectCourseState) {
        // Favorite messages are shown only while the favorite filter is current and, unlike
        // near-by messages, are not queued while the tab is hidden.
        if (state.filter != CourseFilterSelectionView.CourseFilterState.FAVORITE) { return }
        state.favoriteMessage?.let { message ->
            message.perform {
                AlertDialogs.show(this, DialogIds.ALERT, message.title, message.message)
            }
        }
    }

    private fun handleNearByState(state: SelectCourseState) {
        if (state.filter != CourseFilterSelectionView.CourseFilterState.NEAR_BY) { return }
        // While the tab is not selected, the near-by message joins pendingActions and is replayed
        // later through handleEffect.
        state.nearByMessage?.let { message ->
            if (!isTabSelected) { pendingActions.add(message); return }
            message.perform {
                AlertDialogs.show(this, DialogIds.ALERT, message.title, message.message)
            }
        }
    }

    private fun setupFilterListeners() {
        with(binding.playAppBar) {
            playCourseFilterSelectionView.setOnNearByClickListener {
                selectCourseViewModel.setFilter(CourseFilterSelectionView.CourseFilterState.NEAR_BY)
            }
            playCourseFilterSelectionView.setOnFavoriteClickListener {
                selectCourseViewModel.setFilter(CourseFilterSelectionView.CourseFilterState.FAVORITE)
            }
        }
    }

    private fun setupRecyclerView() {
        binding.configureRecycler(this)
        binding.observeOf(this)
        binding.setupRefresh(this)
    }

    private fun render(state: SelectCourseState) {
        // Keep the latest state until this tab is shown again
        if (bottomNavigationNavigator.selectedItemId != AppIds.COURSES_TAB) { pendingState = state; return }

        // A state can arrive after the view is destroyed, when the binding can no longer be
        // touched.
        if (!hasView) { return }

        // The empty view and the list are exclusive: isEmpty true shows only playNoResults.
        binding.playNoResults.isVisible = state.isEmpty
        binding.playRecyclerView.isVisible = !state.isEmpty
        binding.playRefresh.isRefreshing = state.isRefreshing
        binding.playAppBar.playCourseFilterSelectionView.currentState = state.filter
        binding.playAppBar.playCourseFilterSelectionView.isVisible = state.isFilterVisible
        // The scroll runs after the new list is committed, so the first item of the new list is
        // shown.
        courseAdapter.submitList(state.courses) { scrollToTop() }
        if (!state.isLoading) {
            ProgressOverlay.dismiss(this)
        }

        // Messages are handled after the views reflect the state, and each handler returns at once
        // unless its filter is current.
        handleFavoriteState(state)
        handleNearByState(state)
    }

    private fun observeViewModel() {
        selectCourseViewModel.stateLiveData().observe(viewLifecycleOwner) {
            // Null states are skipped.
            it?.let(::render)
        }
        selectCourseViewModel.actionLiveData().observe(viewLifecycleOwner) { semantic ->
            semantic?.let(::handleEffect)
        }
    }

    private fun scrollToTop() {
        // Also guards the submitList callback, which can run after the view is gone.
        if (!hasView) { return }
        binding.playRecyclerView.scrollToPosition(0)
    }

    private fun SelectCourseFragmentBinding.configureRecycler(fragment: SelectCourseFragment) {
        with(fragment) {
            playRecyclerView.adapter = courseAdapter

            playRecyclerView.apply {
                // With no item animator, list changes appear without animation.
                itemAnimator = null
                overScrollMode = View.OVER_SCROLL_NEVER
            }
        }
    }

    private fun SelectCourseFragmentBinding.setupRefresh(fragment: SelectCourseFragment) {
        with(fragment) {
            playRefresh.setOnRefreshListener {
                // The filter is read from the view, which render keeps equal to state.filter.
                val state = binding.playAppBar.playCourseFilterSelectionView.currentState
                when (state) {
                    CourseFilterSelectionView.CourseFilterState.NEAR_BY -> {
                        viewLifecycleOwner.lifecycleScope.launch {
                            // A denied permission ends the refresh by clearing the busy and
                            // loading flags instead of reloading near-by courses.
                            val granted = locationPermissionChecker.check(false)
                            if (granted) {
                                selectCourseViewModel.setFilter(state, true)
                            } else {
                                selectCourseViewModel.setBusy(false)
                                selectCourseViewModel.setLoading(false)
                            }
                        }
                    }
                    CourseFilterSelectionView.CourseFilterState.FAVORITE -> {
                        selectCourseViewModel.setFilter(state, true)
                    }
                    else -> Unit
                }
            }
        }
    }

    private fun SelectCourseFragmentBinding.observeOf(fragment: SelectCourseFragment) {
        // scrolledToTop true slides the app bar down into view; any other scroll slides it up.
        RecyclerScroll.observeOf(playRecyclerView) { scrolledToTop ->
            with(fragment) {
                if (scrolledToTop) {
                    AppBarAnimations.slide(binding.playAppBar, SlideAnimation.SlideDirection.DOWN)
                } else {
                    AppBarAnimations.slide(binding.playAppBar, SlideAnimation.SlideDirection.UP)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tracked once per fragment creation, not each time the view is recreated.
        analytics.trackScreen(requireContext(), "Courses")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Shown before any observer is attached; render dismisses it once a state is not loading.
        ProgressOverlay.setLoading(this)
        setupFilterListeners()
        setupRecyclerView()
        observeViewModel()
        observeLocationPermission()
        TabObserver.observe(this) {
            // Set before the replay below, so replayed effects pass the gate in handleEffect
            // instead of being queued again.
            isTabSelected = it == AppIds.COURSES_TAB
            if (it == AppIds.COURSES_TAB) {
                SnackbarUtil.show(activity = requireActivity(), actionIcon = AppDrawables.SNACKBAR_ICON)
                // render re-checks the navigator, so if it still reports another tab the state is
                // simply stored again.
                pendingState?.let { state ->
                    render(state)
                    pendingState = null
                }
                drainPendingActions()
                // Runs each time the courses tab is selected, after the held state and effects
                // have been handed on.
                selectCourseViewModel.resetState()
            }
        }
    }

    companion object
}

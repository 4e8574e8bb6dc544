/*
 * Shows a web-based home screen inside a bottom-navigation tab. It loads the URLs the view model
 * emits and turns web view link actions and click events into tab switches, dialogs, video
 * playback and purchase flows. onViewCreated wires listeners and LiveData observers, then requests
 * a first load with progress showing. View model actions run at once only while Home is the
 * selected tab; otherwise they wait in pendingActions until the navigation selection reports Home
 * again. loadUrl clears the progress and swipe spinner on success and on failure, and reveals the
 * error layout when a load fails.
 */
package com.galtelio.scenes.application.home

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.net.toUri
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.galtelio.scenes.application.home.views.HomeWebView
import com.galtelio.scenes.application.main.components.MainBottomNavigationNavigator
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentHomeBinding
import directions.HomeDirections
import kotlinx.coroutines.launch
import config.AppProperties
import events.HomeAction
import events.UrlChanged
import javax.inject.Inject
import com.zenrotor.R
import secretsauce.SecretSauceDialog
import utils.openUri
import utils.setStatusBarColor
import progress.hideProgress
import progress.showProgress
import navigation.observeNavigationSelection
import base.BaseFragment
import stats.NavArguments
import upgrade.UpgradeSubscriptionNavigator
import dialogs.showErrorDialog
import dialogs.showInfoDialog
import com.zenrotor.R as UiKitR

@AndroidEntryPoint
class HomeFragment : BaseFragment<FragmentHomeBinding>(FragmentHomeBinding::inflate) {

    @Inject lateinit var properties: AppProperties
    @Inject lateinit var upgradeSubscriptionNavigator: UpgradeSubscriptionNavigator

    /**
     * The view model belongs to this fragment, while the navigator is shared through the activity,
     * so tab selection state is common to the whole main screen.
     */
    private val homeViewModel: HomeViewModel by viewModels()
    private val bottomNavigationNavigator: MainBottomNavigationNavigator by activityViewModels()

    // Actions that arrive while another tab is selected wait here until Home is shown.
    private val pendingActions = mutableSetOf<HomeAction>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tracked once per fragment creation, not on every return to the Home tab.
        properties.analytics.trackScreen(requireContext(), "Home")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Handlers are installed before the observers start, so a URL delivered right away loads
        // into a web view whose handlers are already set.
        setupListeners()
        observeLiveData()

        // --- LISTEN FOR WHEN WE ENTER THE SCREEN ---
        observeNavigationSelection(this) { selectedId ->
            if (selectedId == R.id.home) {
                setStatusBarColor(requireActivity(), R.color.home)
                flushPendingActions()
                // On a return to the tab, progress is shown only when loadHome reports true; the
                // first call below always shows it.
                if (homeViewModel.loadHome(false)) {
                    showProgress(this)
                }
            }
        }
        homeViewModel.loadHome(true)
        showProgress(this)
    }

    private fun setupWebView() {

        // The handler returns true for every action, including ones that fall to the else branch
        // and do nothing.
        binding.homeWebView.setUrlActionHandler { action ->
            when (action) {
                is HomeWebView.UrlAction.ShareLink -> {
                    openUri(requireActivity(), action.link?.toUri())
                }
                HomeWebView.UrlAction.Upgrade -> upgradeSubscriptionNavigator.show()
                else -> Unit
            }
            true
        }

        binding.homeWebView.setClickEventHandler { event ->
            viewLifecycleOwner.lifecycleScope.launch {
                val type = event.type
                when (type) {
                    HomeWebView.HomeEvent.EventType.HOME_VIDEO -> {
                        val json = event.data
                        // Progress stays up until the view model answers with a PlayVideo action,
                        // whose handler hides it before opening the URL.
                        showProgress(this@HomeFragment)
                        homeViewModel.playVideo(json?.getString("videoUrl"))
                    }
                    HomeWebView.HomeEvent.EventType.PURCHASE_COMPLETED -> homeViewModel.onPurchaseCompleted()
                    HomeWebView.HomeEvent.EventType.HOME_BASIC_STATS -> bottomNavigationNavigator.navigateTo(R.id.stats, true)
                    // Advanced stats and practice priority both open the stats tab with the
                    // "advanced" argument.
                    HomeWebView.HomeEvent.EventType.HOME_ADVANCED_STATS -> bottomNavigationNavigator.navigateTo(R.id.stats, true, NavArguments(null, "advanced"))
                    HomeWebView.HomeEvent.EventType.HOME_PRACTICE_PRIORITY -> bottomNavigationNavigator.navigateTo(R.id.stats, true, NavArguments(null, "advanced"))
                    HomeWebView.HomeEvent.EventType.UPGRADE -> upgradeSubscriptionNavigator.show()
                    HomeWebView.HomeEvent.EventType.HOME_HANDICAP_HELP -> {
                        val json = event.data
                        if (json != null) {
                            // Missing fields fall back to resource strings. The default message is
                            // formatted with driveHandicap, or "X" when that is absent. No dialog
                            // appears when the event carries no data.
                            val title = json.getString("title")
                                ?: getString(R.string.xBogeyHandicapHelpTitle)
                            val message = json.getString("message")
                                ?: getString(R.string.XbogeyHandicapHelpMessage, json.getString("driveHandicap") ?: "X")
                            showInfoDialog(this@HomeFragment, UiKitR.drawable.help, title, message)
                        }
                    }
                    HomeWebView.HomeEvent.EventType.WEB_VIEW_ERROR -> {
                        showErrorDialog(this@HomeFragment) {
                            // Without data the dialog shows the title "Error!" and an empty
                            // message.
                            it.setTitle(event.data?.getString("title") ?: "Error!")
                            it.setMessage(event.data?.getString("message") ?: "")
                        }
                    }
                    HomeWebView.HomeEvent.EventType.PLAY_GOLF -> bottomNavigationNavigator.navigateTo(R.id.playGolf, true)
                    HomeWebView.HomeEvent.EventType.LAST_ROUND -> {
                        val json = event.data
                        json?.let {
                            // The round id goes in the first NavArguments slot, where the advanced
                            // stats events pass null.
                            val roundId = json.getLong("roundId")
                            bottomNavigationNavigator.navigateTo(R.id.stats, true, NavArguments(roundId, null))
                        }
                    }
                    else -> Unit
                }
            }
        }
    }

    private fun flushPendingActions() {
        // Passing true makes each action run now instead of being queued again, which keeps the
        // set from changing during iteration. The set is cleared only after all queued actions
        // have run.
        pendingActions.forEach { handleAction(it, true) }
        pendingActions.clear()
    }

    private fun handleAction(action: HomeAction, isImmediate: Boolean) {
        val selectedId = bottomNavigationNavigator.selectedItemId
        // For example, an action arriving while the stats tab is selected is stored and runs when
        // flushPendingActions is called on return to Home.
        if (isImmediate || selectedId == R.id.home) {
            when (action) {
                is HomeAction.NavigateAction -> action.consume {
                    findNavController().navigate(HomeDirections.toDestination(action.argument))
                }
                is HomeAction.ShowDialogAction ->
                    action.consume {
                        showInfoDialog(this@HomeFragment, R.drawable.dialog, action.title, action.message)
                    }
                is HomeAction.ShowSauceDialogAction -> action.consume {
                    SecretSauceDialog().show(childFragmentManager, "secret_sauce")
                }
                is HomeAction.ReloadAction ->
                    action.consume {

                        // The cache is cleared even when reloadPage is false. The page is reloaded
                        // only if the web view already has a URL. The view model is told in every
                        // case.
                        binding.homeWebView.clearCache(true)
                        if (action.reloadPage) {
                            binding.homeWebView.url?.let { loadUrl(it) }
                        }
                        homeViewModel.onReloaded()
                    }
                is HomeAction.FinishPurchaseAction -> action.consume {
                    openUri(requireActivity(), "galtelio://finish_subscription_purchase".toUri())
                }
                is HomeAction.PlayVideo -> action.consume {
                    hideProgress(this@HomeFragment)
                    openUri(requireActivity(), action.url.toUri())
                }
                else -> Unit
            }
        } else {
            pendingActions.add(action)
        }
    }

    /**
     * The outcome is read after the load's result comes back.
     */
    private fun loadUrl(url: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            val result = binding.homeWebView.load(url)

            if (result.isFailure) {
                // A failure shows both the error layout and its background.
                binding.errorLayout.root.visibility = View.VISIBLE
                binding.errorBackground.visibility = View.VISIBLE
            }
            if (result.isSuccess) {
                // Success hides only the background; the error layout is hidden by its retry
                // button.
                binding.errorBackground.visibility = View.GONE
            }
            hideProgress(this@HomeFragment)
            binding.swipeRefresh.isRefreshing = false

        }
    }

    private fun setupListeners() {
        setupWebView()

        binding.swipeRefresh.setOnRefreshListener {
            // The refreshed URL comes back through urlEvent and is loaded by loadUrl.
            binding.homeWebView.clearCache(true)
            homeViewModel.refresh()
        }

        binding.swipeRefresh.isEnabled = false

        // The callback is tied to the view lifecycle and is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (binding.homeWebView.canGoBack()) {
                        isEnabled = true
                        binding.homeWebView.goBack()
                    } else {
                        // The callback is disabled before onBackPressed is called, so the
                        // dispatcher passes this press to the next handler instead of back into
                        // this callback.
                        isEnabled = false
                        requireActivity().onBackPressed()
                    }
                }
            }
        )


        binding.errorLayout.backButton.setOnClickListener {
            // The error background stays visible until a later load succeeds.
            binding.errorLayout.root.visibility = View.GONE
            showProgress(this)
            homeViewModel.refresh()
        }

        binding.titleView.setOnLongClickListener {
            homeViewModel.onTitleLongClicked()
            // Returning false leaves the long click unconsumed.
            return@setOnLongClickListener false
        }
    }

    private fun onUrlChanged(event: UrlChanged) {
        loadUrl(event.url)
    }

    private fun observeLiveData() {
        homeViewModel.urlEvent.observe(viewLifecycleOwner) { event ->
            if (event != null) {
                onUrlChanged(event)
            }
        }

        homeViewModel.actionEvent.observe(viewLifecycleOwner) { event ->
            if (event != null) {
                // False means the action is queued when another tab is selected.
                handleAction(event, false)
            }
        }
    }
}

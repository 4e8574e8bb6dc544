/*
 * Hosts the statistics web page and drives it from StatisticsViewModel through two LiveData
 * streams: webState says which URL to load, and actions carries one-off UI commands that
 * handleAction runs inside each action's perform block. Clicks inside the page come back as typed
 * events that either call view-model methods or change the surrounding chrome (app bar, status
 * bar, bottom navigation). Back presses walk the web view's history, but only while the rounds tab
 * is selected. Whenever the rounds tab becomes selected, the fragment re-enables that back
 * handling and consumes any arguments the shared bottom navigator holds for it.
 */
package com.galtelio.scenes.game.statistics.overview

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.galtelio.domain.entities.game.course.hole.tees.Tee
import com.galtelio.scenes.application.main.components.MainBottomNavigationNavigator
import com.galtelio.scenes.game.round.edit.menu.EditRoundMenuFragment
import com.galtelio.scenes.game.statistics.overview.views.StatisticsWebView.ClickEvent.ClickEventType.*
import com.galtelio.ui.views.bottomNavigation.GalteLioBottomNavigationView
import teeselection.SelectTeeFragment
import databinding.FragmentStatisticsBinding
import upgrade.UpgradeSubscriptionNavigator
import dialogs.showInfoDialog as showAlert
import confirmation.showConfirmationDialog
import routes.AppRoutes
import res.AppColors
import res.AppIcons
import res.AppIds
import res.StringResources
import systemui.deepLink
import systemui.dimStatusBar
import systemui.undimStatusBar
import roundsetup.showRoundSetupDialog
import progress.ProgressOverlay
import bottomnav.BottomNavigationObserver
import stats.NavArguments as RoundNavigationArgs
import statistics.StatisticsAction
import statistics.WebLoadState
import javax.inject.Inject
import base.BaseFragment
import kotlinx.coroutines.launch

/**
 * The base class gets a binding factory that ignores its second and third arguments and inflates
 * from the inflater alone.
 */
class StatisticsFragment: BaseFragment<FragmentStatisticsBinding>({ inflater, _, _ -> BindingInflater.inflate(inflater) }) {

    private object BindingInflater {
        fun inflate(it: LayoutInflater) = FragmentStatisticsBinding.inflate(it)
    }

    // Injected; used only by the ShowUpgrade action.
    @Inject
    lateinit var upgradeSubscriptionNavigator: UpgradeSubscriptionNavigator

    // The navigator is scoped to the activity, so its selected tab and arguments are shared with
    // it. The view model is scoped to this fragment.
    private val bottomNavigator by activityViewModels<MainBottomNavigationNavigator>()
    private val viewModel by viewModels<StatisticsViewModel>()

    // Starts enabled. Before passing the press back to the activity, the callback disables itself.
    // Otherwise onBackPressed would dispatch to this same callback again. It stays disabled until
    // the rounds tab is selected again in onViewCreated.
    private val backPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (bottomNavigator.selectedItemId == AppIds.P_ROUNDS) {
                if (binding.statisticsWebView.canGoBack()) {
                    binding.statisticsWebView.goBack()
                }
                else {
                    isEnabled = false
                    requireActivity().onBackPressed()
                }
            }
            else {
                isEnabled = false
                requireActivity().onBackPressed()
            }
        }
    }

    // Maps each StatisticsAction subtype to its UI work. Any action that ends a loading step also
    // hides the progress overlay.
    private fun handleAction(action: StatisticsAction) {
        when(action) {
            is StatisticsAction.ShowErrorDialog -> action.perform {
                ProgressOverlay.hide(this)
                showAlert(this, icon = AppIcons.Ic_error, title = action.title, message = action.message)
            }
            is StatisticsAction.LoadingToggle -> action.perform {
                if (action.loading) ProgressOverlay.show(this)
                else ProgressOverlay.hide(this)
            }
            is StatisticsAction.SelectBottomTab -> action.perform {
                // If the activity has no view with that id, the safe call makes this a no-op.
                requireActivity().findViewById<GalteLioBottomNavigationView>(AppIds.bottomNavigation)?.run {
                    selectedItemId = AppIds.targetTab
                }
            }
            is StatisticsAction.ShowUpgrade -> action.perform {
                upgradeSubscriptionNavigator.show()
            }
            is StatisticsAction.OpenSubscriptionPurchase -> action.perform {
                requireActivity()
                    .deepLink(Uri.parse("galtelio://finish_subscription_purchase"))
            }
            is StatisticsAction.EditRound -> action.perform {
                ProgressOverlay.hide(this)
                // The result listener is registered before the menu is shown, under the same key
                // as the menu's tag, and is tied to the view lifecycle. A missing or unknown
                // result falls to the empty else branch.
                childFragmentManager.setFragmentResultListener("EditRoundMenuFragment", viewLifecycleOwner) { _, bundle ->
                    when (bundle.getParcelable<EditRoundMenuFragment.Results>("edit_round_menu_result")) {
                        is EditRoundMenuFragment.Results.EditScore -> {
                            ProgressOverlay.show(this)
                            viewModel.editScore(action.roundId, action.menuArgs)
                        }
                        is EditRoundMenuFragment.Results.ChangeTees -> {
                            viewModel.changeTees(action.roundId, action.menuArgs)
                        }
                        is EditRoundMenuFragment.Results.DeleteRound -> {
                            // Deleting and excluding both ask for confirmation first. Only the
                            // confirm button shows the overlay and calls the view model;
                            // dismissing just closes the dialog.
                            showConfirmationDialog { dialog ->
                                dialog.setIcon(AppIcons.Ic_warning)
                                dialog.setTitle(getString(StringResources.Ro_delete_round))
                                dialog.setMessage(getString(StringResources.McContCantUndone))
                                dialog.setConfirmText(getString(StringResources.Re_delete))
                                dialog.onDismiss { dialog.dismiss() }
                                dialog.onConfirm {
                                    dialog.dismiss()
                                    ProgressOverlay.show(this@StatisticsFragment)
                                    viewModel.deleteRound(action.roundId)
                                }
                            }
                        }
                        is EditRoundMenuFragment.Results.ExcludeFromHandicap -> {
                            showConfirmationDialog { dialog ->
                                dialog.setIcon(AppIcons.Ic_handicap)
                                dialog.setTitle(getString(StringResources.Ro_exclude_from_handicap))
                                dialog.setMessage(getString(StringResources.McContCantUndone))
                                dialog.setConfirmText(getString(StringResources.Ro_exclude))
                                dialog.onDismiss { dialog.dismiss() }
                                dialog.onConfirm {
                                    dialog.dismiss()
                                    ProgressOverlay.show(this@StatisticsFragment)
                                    viewModel.excludeFromHandicap(action.roundId, action.menuArgs)
                                }
                            }
                        }
                        else -> {}
                    }
                }
                EditRoundMenuFragment(action.menuArgs)
                    .show(childFragmentManager, "EditRoundMenuFragment")
            }
            is StatisticsAction.SelectTee -> action.perform {
                // The cast gives null if the bundle holds nothing or something other than a
                // Tee.Id. selectTee is still called in that case, with teeId = null.
                childFragmentManager.setFragmentResultListener("BasicTeeSelectionFragment", viewLifecycleOwner) { _, bundle ->
                    val teeId = bundle.getParcelable<Parcelable>("BasicTeeSelectionFragment") as? Tee.Id
                    ProgressOverlay.show(this@StatisticsFragment)
                    viewModel.selectTee(roundId = action.roundId, teeId = teeId)
                }
                // The listener above waits on the request key "BasicTeeSelectionFragment". That
                // key is separate from the "Select tee" transaction tag used here.
                SelectTeeFragment(courseId = action.courseId, teeId = action.selectedTeeId, holeCount = action.holeCount)
                    .show(childFragmentManager, "Select tee")
            }
            is StatisticsAction.NavigateTo -> action.perform {
                findNavController().navigate(AppRoutes.destination(action.route))
            }
            is StatisticsAction.ShowRoundSetup -> action.perform {
                ProgressOverlay.hide(this)
                showRoundSetupDialog(bottomNavigator = bottomNavigator, setup = action.setup, fragment = this)
            }
            is StatisticsAction.ShowNotice -> action.perform {
                showAlert(this, AppIcons.Ic_balloon, getString(StringResources.Ge_invocation), getString(StringResources.McResetHandicapDialog))
            }
        }
    }

    // Tying the callback to viewLifecycleOwner removes it when the view is destroyed, so each new
    // view registers it once.
    private fun registerBackPressedCallback() =
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

    // Acts only when the selected tab's arguments are RoundNavigationArgs. If both fields are set,
    // both calls run in order. For example, roundId 42 with section "s" calls openRound(42, "s")
    // and then openByParam("s").
    private fun consumeNavigationResult() {
        (bottomNavigator.selectedArguments as? RoundNavigationArgs)?.let {
            it.roundId?.run {
                ProgressOverlay.show(this@StatisticsFragment)
                viewModel.openRound(roundId = toLong(), source = it.section)
            }
            it.section?.run {
                ProgressOverlay.show(this@StatisticsFragment)
                viewModel.openByParam(this)
            }
        }
    }

    // Page start and finish toggle the overlay. Click events from the page are routed by type, and
    // types not listed are ignored.
    private fun setUpWebView() {
        binding.banner.dismissButton.setOnClickListener { dismissBanner(it) }
        binding.statisticsWebView.apply {
            onPageStarted = { _, _, _ ->
                ProgressOverlay.show(this@StatisticsFragment)
            }
            onPageFinished = { _, _ ->
                ProgressOverlay.hide(this@StatisticsFragment)
            }
            setClickEventHandler(
                { event ->
                    when(event.type) {
                        STATS_ROUND_EDIT_MENU -> {
                            // A missing or non-numeric id reaches editRound as null. For example,
                            // "42" gives 42L and "abc" gives null.
                            val roundId = event.data?.get("roundId") as? String
                            viewModel.editRound(roundId?.toLongOrNull())
                        }
                        STATS_PRACTICE_PRIORITY -> {
                            ProgressOverlay.show(this@StatisticsFragment)
                            // Like the round id above, a categoryId that is missing or not
                            // numeric gives null.
                            val categoryId = (event.data?.get("categoryId") as? String)?.toLongOrNull()
                            // Both values are passed on as strings, or as null when the key is
                            // missing or the value is not a String.
                            val areaSection = event.data?.get("appArea") as? String
                            val questionId = event.data?.get("param") as? String
                            viewModel.openPractice(
                                categoryId = categoryId,
                                areaSection = areaSection,
                                questionId = questionId
                            )
                        }
                        UPGRADE -> viewModel.onUpgrade()
                        PURCHASE_COMPLETE -> viewModel.onPurchaseComplete()
                        PLAY_CTA -> viewModel.onPlay()
                        CLEAR_CACHE -> viewModel.webCache().clear(true)
                        // The view?.run guards skip chrome changes when an event arrives while the
                        // fragment has no view.
                        HIDE_TOP_NAV -> view?.run {
                            binding.statisticsAppBar.visibility = View.GONE
                        }
                        SHOW_TOP_NAV -> view?.run {
                            binding.statisticsAppBar.visibility = VISIBLE
                        }
                        // The app-bar dimmer is shown only while the app bar is visible. A hidden
                        // bar keeps its dimmer state unchanged.
                        DIM_STATUS_BAR -> {
                            dimStatusBar(requireActivity(), AppColors.Sz_safe_background_dimmer)
                            view?.run {
                                if (binding.statisticsAppBar.visibility == VISIBLE)
                                    binding.statisticsAppBarDimmer.visibility = VISIBLE
                            }
                        }
                        UNDIM_STATUS_BAR -> {
                            undimStatusBar(requireActivity(), AppColors.S_safe_background)
                            view?.run {
                                if (binding.statisticsAppBar.visibility == VISIBLE)
                                    binding.statisticsAppBarDimmer.visibility = GONE
                            }
                        }
                        // The container belongs to the activity and is looked up by id. If it is
                        // absent, the event does nothing.
                        HIDE_BOTTOM_NAV -> view?.run {
                            requireActivity().findViewById<View>(AppIds.bottomNavigationContainer)?.visibility = GONE
                        }
                        SHOW_BOTTOM_NAV -> view?.run {
                            requireActivity().findViewById<View>(AppIds.bottomNavigationContainer)?.visibility = VISIBLE
                        }
                        else -> {}
                    }
                }
            )
        }
    }

    // Hides the error banner, then asks the view model to reload behind the overlay.
    private fun dismissBanner(view: View) {
        binding.banner.root.visibility = GONE
        ProgressOverlay.show(this)
        viewModel.reload()
    }

    // WebLoadState is mutated in place, so each state loads once. LiveData re-delivers its last
    // value to a new observer, and that same object then arrives with pending already false and is
    // skipped. The clearCache flag is reset the same way, so the cache is wiped at most once per
    // state.
    private fun loadWebContent(state: WebLoadState) {
        if (state.pending) {
            state.pending = false
            if (state.clearCache) {
                state.clearCache = false
                binding.statisticsWebView.clearCache(true)
            }
            // The load runs in the view lifecycle's scope and is cancelled with the view. A
            // failure shows the error background and the banner, whose dismiss button triggers a
            // reload. A success hides the error background. The overlay is hidden after either
            // outcome.
            viewLifecycleOwner.lifecycleScope.launch {
                binding.statisticsWebView.load(url = state.url).run {
                    when {
                        isFailure -> {
                            binding.errorBackground.visibility = VISIBLE
                            binding.banner.root.visibility = VISIBLE
                        }
                        isSuccess -> binding.errorBackground.visibility = GONE
                    }
                }
                ProgressOverlay.hide(this@StatisticsFragment)
            }
        }
    }

    private fun observeViewModel() {
        // Both observers stop with the view lifecycle, and null values are ignored.
        viewModel.webState.observe(viewLifecycleOwner) {
            if (it != null) loadWebContent(it)
        }
        viewModel.actions.observe(viewLifecycleOwner) {
            if (it != null) handleAction(it)
        }
    }

    // Each teardown of the view calls reload(), the same call the banner's dismiss button makes.
    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.reload()
    }

    // The overlay is shown first and hidden later by the page or load callbacks. The back callback
    // is registered before the tab observer starts toggling it. The web view handlers are set
    // before webState observation begins. On the rounds tab, the observer re-enables back
    // handling, undims the status bar and consumes navigation arguments. On any other tab it
    // disables back handling so presses go to other handlers.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ProgressOverlay.show(this)
        registerBackPressedCallback()
        BottomNavigationObserver.observe(this) {
            if(it == AppIds.P_ROUNDS) {
                backPressedCallback.isEnabled = true
                undimStatusBar(requireActivity(), safeBackgroundColor = AppColors.S_safe_background)
                consumeNavigationResult()
            }
            else backPressedCallback.isEnabled = false
        }
        setUpWebView()
        observeViewModel()
    }
}

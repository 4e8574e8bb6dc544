/*
 * Hosts the main screen: onCreate installs the splash screen, applies the theme, inflates the
 * layout and builds the navigation graph. It then wires up view model effects, connectivity,
 * subscription state and the default bottom banner. Banner states flow from bottomBannerSource
 * through handleState into upgradeController, and the banners it emits are attached to the bottom
 * container only while access is allowed. The upgrade subscription screen is added as a fragment
 * overlay, and upgradeVisible records whether it is open.
 */
package com.galtelio.activity.main

import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.splashscreen.SplashScreenViewProvider
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import aq.UpgradeSubscriptionFragment
import b9.MainActivityBinding
import bh.NavigationConfig
import bq.MainActions
import br.NavigationHelper
import com.zenrotor.R
import d9.DialogFactory
import d9.MainActivityComponents
import e9.ViewState
import er.ThemeHelper
import ji.AdsHost
import javax.inject.Inject
import jq.BottomBannerSource
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.minutes
import kq.BannerState
import mq.BannerAction
import mq.BannerContent
import mq.BottomBanner
import mq.Ready
import qa.BannerFactory
import sq.SystemBars
import uc.SessionCleaner

class MainActivity : BaseActivity(), MainActions, AdsHost {

    @Inject
    lateinit var mainActivityComponents: MainActivityComponents

    private lateinit var binding: MainActivityBinding

    private val viewModel: MainActivityViewModel by viewModels()

    /**
     * Set true when the upgrade overlay is added and false when its result returns; handleState
     * reads it to choose the loading flag.
     */
    private var upgradeVisible = false

    /**
     * Holds the running banner collection so that a new showBottomBanner call cancels the previous
     * one before starting its own.
     */
    private var bannerJob: Job? = null

    private val noInternetDialog: DialogFragment by lazy {
        DialogFactory.createNoInternetDialog(activity = this)
    }

    private fun handleEvent(event: ViewState.Effect) {
        when (event) {
            is ViewState.Effect.Ready -> {
                event.consume {
                    DialogFactory.show(this)
                }
            }
            is ViewState.Effect.NoInternet -> {
                event.consume {
                    // The dialog is created once and reused; the isAdded check keeps a second
                    // NoInternet effect from showing it again.
                    if (!noInternetDialog.isAdded) {
                        noInternetDialog.showNow(supportFragmentManager, "NoInternetConnectionAlert")
                    }
                }
            }
        }
    }

    private fun setupNavigation() {
        // Looks up R.id.nav_host, so it needs setContentView to have run first.
        val navController = NavigationHelper.findNavController(this, R.id.nav_host)
        navController.graph = NavigationConfig.create(navController)
    }

    private fun onUpgradeBackResult(
        doOnNavigatingBack: () -> Unit,
        s: String,
        bundle: Bundle,
    ) {
        doOnNavigatingBack()
        mainActivityComponents.upgradeController.setLoading(true)
        setUpgradeVisible(false)
        // If extras exist but lack "statusBarColor", getInt returns 0; the white fallback applies
        // only when extras are null.
        if (intent.extras?.getBoolean("isDarkStatusBar") == true) {
            SystemBars.setDarkStatusBar(this, intent.extras?.getInt("statusBarColor") ?: R.color.white)
        } else {
            SystemBars.setLightStatusBar(this, intent.extras?.getInt("statusBarColor") ?: R.color.white)
        }
        // Removing the listener makes the callback fire once per showUpgradeSubscription call, and
        // the next call registers it again.
        supportFragmentManager.clearFragmentResultListener("UpgradeSubscriptionFragment")
    }

    private fun removeSplashView(view: SplashScreenViewProvider) {
        view.remove()
    }

    private fun observeEvents() {
        // Only states carrying a non-null effect reach handleEvent; other updates are ignored
        // here.
        viewModel.state.observe(this) {
            if (it?.effect != null) {
                handleEvent(it.effect)
            }
        }
    }

    fun isUpgradeVisible() = upgradeVisible

    fun setUpgradeVisible(value: Boolean) {
        upgradeVisible = value
    }

    override fun showDefaultBanner() {
        val instructions = BannerFactory.createDefaultBanner(this, "YOUR_AD_UNIT_ID")
        showBottomBanner(instructions)
    }

    override fun observeSubscriptionState() {
        lifecycleScope.launch {
            if (viewModel.isAccessAllowed()) {
                // This sits inside the access check, so it passes true unless the second
                // isAccessAllowed call answers differently.
                mainActivityComponents.upgradeController.setLoading(viewModel.isAccessAllowed())
                mainActivityComponents.upgradeController.setState(Ready)
            }

            // collect suspends for as long as the controller emits, so this coroutine lives until
            // lifecycleScope is cancelled.
            mainActivityComponents.upgradeController.collect {
                collectState(it)
            }
        }
    }

    private fun collectState(item: BottomBanner) {
        // Each banner gets its own coroutine, which checks access again before attaching the
        // banner to bottomScreenContentContainer.
        lifecycleScope.launch {
            if (viewModel.isAccessAllowed()) {
                item.attachTo(binding.bottomScreenContentContainer)
            }
        }
    }

    override fun showUpgradeSubscription(doOnNavigatingBack: () -> Unit) {
        // The listener is bound to this activity's lifecycle and keyed by the same tag the
        // fragment is added under.
        supportFragmentManager.setFragmentResultListener("UpgradeSubscriptionFragment", this) { s, bundle -> onUpgradeBackResult(doOnNavigatingBack, s, bundle) }
        supportFragmentManager.commit {
            add(R.id.upgrade_screen_container, UpgradeSubscriptionFragment(), "UpgradeSubscriptionFragment")
        }
        setUpgradeVisible(true)
        mainActivityComponents.upgradeController.setLoading(false)
    }

    override fun showBottomBanner(bottomBannerInstructions: BottomBannerSource.Instructions) {
        bannerJob?.cancel()
        bannerJob = lifecycleScope.launch {
            // Without access the job ends right away: no banner states are collected and
            // upgradeController is left as it was.
            if (!viewModel.isAccessAllowed()) return@launch
            mainActivityComponents.bottomBannerSource
                .flowFor(lifecycle, bottomBannerInstructions)
                .collect { handleState(it, bottomBannerInstructions) }
        }
    }

    private fun handleState(state: BannerState, instructions: BottomBannerSource.Instructions) {
        when (state) {
            is BannerState.Visible -> {
                mainActivityComponents.upgradeController.setState(BannerContent(state.content))
                // Loading is the opposite of overlay visibility; for example, with the upgrade
                // screen open, setLoading(false) is called.
                mainActivityComponents.upgradeController.setLoading(!isUpgradeVisible())
            }
            is BannerState.Delayed -> {
                mainActivityComponents.upgradeController.setState(BannerAction { showUpgradeSubscription() })
                mainActivityComponents.upgradeController.setLoading(!isUpgradeVisible())
                // Try loading the banner again later.
                lifecycleScope.launch {
                    delay(2.minutes)
                    showBottomBanner(instructions)
                }
            }
            // Hidden only clears loading, and any other state falls through with no effect.
            BannerState.Hidden -> mainActivityComponents.upgradeController.setLoading(false)
            else -> Unit
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // The theme is reapplied on every configuration change, before the base class handles it.
        ThemeHelper.applyTheme(this)
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // installSplashScreen runs before super.onCreate, and the exit listener removes the splash
        // view at once, with no exit animation.
        installSplashScreen().setOnExitAnimationListener(this::removeSplashView)
        super.onCreate(savedInstanceState)
        ThemeHelper.applyTheme(this)
        binding = MainActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupNavigation()
        observeEvents()
        // The order matters: effects are observed before connection changes can produce a
        // NoInternet effect, and subscription state is observed before the default banner starts.
        viewModel.observeConnection(mainActivityComponents.connectionFlow)
        observeSubscriptionState()
        showDefaultBanner()
    }

    override fun onDestroy() {
        super.onDestroy()
        // SessionCleaner.clear runs on every destroy of this activity, after the base class has
        // finished.
        SessionCleaner.clear()
    }

    /** A banner that a screen asks for (EnterScoreFragment), in the bottom strip, under the strip's own gate. */
    override fun showBanner(banner: BottomBanner) = collectState(banner)
}

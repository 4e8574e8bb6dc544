/*
 * Fragments hand themselves to inject, which sets their navigator and property fields by screen
 * type. viewModels maps each ViewModel class to a builder, in the shape that
 * ApplicationComponent.viewModelFactory takes. Nothing is cached: each builder call makes new
 * repositories and helpers, so two ViewModels share an instance only where a single builder passes
 * it twice.
 */
package c9

import account.AccountRepository
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import cache.CacheCleaner
import com.galtelio.scenes.academy.drills.DrillsFragment
import com.galtelio.scenes.academy.drills.DrillsViewModel
import com.galtelio.scenes.application.home.HomeFragment
import com.galtelio.scenes.application.home.HomeViewModel
import cg.RoundRepository
import com.galtelio.scenes.game.round.edit.menu.EditRoundMenuViewModel
import com.galtelio.scenes.game.statistics.overview.StatisticsFragment
import com.galtelio.scenes.game.statistics.overview.StatisticsViewModel
import config.AppProperties
import og.ExcludeRoundFromHandicapCalculation
import og.GetFinishedRoundUseCase
import og.UpdateTeeForRound
import kotlinx.coroutines.Dispatchers
import scenes.SceneInitializer
import storage.HomeClearCacheActionSaver
import uf.AcademyRepository
import sxs.activities.SxsApplication
import upgrade.UpgradeSubscriptionNavigator
import vc.DataCenterInitializer

/**
 * The Home, Stats and Academy tabs' part of the dependency graph (see ApplicationComponent): the
 * members injection of their screens and the builders of their ViewModels.
 */
object HomeComponent {

    fun inject(fragment: Fragment) {
        // Fragments of any other type are left untouched, since the when has no else branch.
        when (fragment) {
            is HomeFragment -> {
                // A new AppProperties on each injection, as with every field set here.
                fragment.properties = AppProperties()
                // HomeFragment and StatisticsFragment get the upgrade package's navigator, while
                // DrillsFragment gets bq's; each is built over the fragment instance.
                fragment.upgradeSubscriptionNavigator = UpgradeSubscriptionNavigator(fragment)
            }
            is DrillsFragment -> fragment.upgradeSubscriptionNavigator = bq.UpgradeSubscriptionNavigator(fragment)
            is StatisticsFragment -> fragment.upgradeSubscriptionNavigator = UpgradeSubscriptionNavigator(fragment)
        }
    }

    /**
     * A getter, not a stored map: each read builds a new map of lambdas, and no ViewModel is made
     * until its lambda runs.
     */
    val viewModels: Map<Class<*>, () -> ViewModel>
        get() = mapOf<Class<*>, () -> ViewModel>(
            HomeViewModel::class.java to {
                // The web view base url is read from DataCenterInitializer.provider when the
                // ViewModel is built, not when the map is made.
                HomeViewModel(
                    Dispatchers.IO, AccountRepository(), CacheCleaner(), DataCenterInitializer.provider.webViewBaseUrl(),
                    HomeClearCacheActionSaver(SxsApplication.getInstance()), SceneInitializer()
                )
            },
            DrillsViewModel::class.java to { DrillsViewModel(Dispatchers.IO, ig.AccountRepository(), AcademyRepository(), yq.SceneInitializer()) },
            StatisticsViewModel::class.java to {
                // One RoundRepository feeds the three round use cases and the ViewModel itself, so
                // all of them work on the same instance.
                val rounds = RoundRepository()
                // The account repository here is ig's, while HomeViewModel takes the account
                // package's; the cache saver is li's, wrapping the storage one.
                StatisticsViewModel(
                    Dispatchers.IO, DataCenterInitializer.provider.webViewBaseUrl(), ig.AccountRepository(), AcademyRepository(),
                    GetFinishedRoundUseCase(rounds), UpdateTeeForRound(rounds), ExcludeRoundFromHandicapCalculation(rounds), rounds,
                    yq.SceneInitializer(), li.HomeClearCacheActionSaver(HomeClearCacheActionSaver(SxsApplication.getInstance()))
                )
            },
            EditRoundMenuViewModel::class.java to { EditRoundMenuViewModel(Dispatchers.IO, yq.SceneInitializer()) }
        )
}

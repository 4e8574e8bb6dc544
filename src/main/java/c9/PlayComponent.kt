/*
 * inject fills the fields of EnterScoreFragment and SelectCourseFragment by type and leaves other
 * fragments alone. viewModels maps each Play and round ViewModel class to a builder in the shape
 * ApplicationComponent.viewModelFactory takes. Every builder passes Dispatchers.IO first and a new
 * SceneInitializer last, and makes its repositories afresh on each call.
 */
package c9

import ag.CourseRepository
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.galtelio.scenes.game.play.menu.more.MoreGameOptionsViewModel
import com.galtelio.scenes.game.play.score.holeSummary.HoleSummaryViewModel
import com.galtelio.scenes.game.play.score.scorecard.ScorecardViewModel
import com.galtelio.scenes.game.play.score.set.fragments.EnterScoreFragment
import com.galtelio.scenes.game.play.start.StartGameViewModel
import jq.AdsManager
import com.galtelio.scenes.game.round.select.course.SelectCourseFragment
import com.galtelio.scenes.game.round.select.course.SelectCourseViewModel
import com.galtelio.scenes.game.round.select.handicap.SelectHandicapViewModel
import com.galtelio.scenes.game.round.select.scoring.SelectScoringViewModel
import com.galtelio.scenes.game.round.select.tees.SelectTeeForRoundViewModel
import com.galtelio.scenes.social.friends.select.SelectFriendViewModel
import eg.LocationRepository
import kotlinx.coroutines.Dispatchers
import og.GetRoundInProgressUseCase
import permissions.LocationPermissionChecker
import sc.GalteLioAnalytics
import sxs.activities.SxsApplication
import tracking.AnalyticsTracker
import yq.SceneInitializer

/**
 * The Play tab's and the round's part of the dependency graph (see ApplicationComponent): the
 * members injection of their screens and the builders of their ViewModels.
 */
object PlayComponent {

    fun inject(fragment: Fragment) {
        // AdsManager takes requireContext(), so EnterScoreFragment must be attached when inject
        // runs, or requireContext throws.
        when (fragment) {
            is EnterScoreFragment -> fragment.adsManager = AdsManager(fragment.requireContext())
            is SelectCourseFragment -> {
                // A new tracker per injection.
                fragment.analytics = AnalyticsTracker()
                // The permission checker is built over the application instance, not the
                // fragment's context.
                fragment.locationPermissionChecker = LocationPermissionChecker(SxsApplication.getInstance())
            }
        }
    }

    /**
     * Rebuilt on each read; a builder runs only when its ViewModel is asked for.
     */
    val viewModels: Map<Class<*>, () -> ViewModel>
        get() = mapOf<Class<*>, () -> ViewModel>(
            SelectCourseViewModel::class.java to {
                // One LocationRepository is shared by the course repository and the ViewModel, so
                // both read the same location source.
                val locationRepository = LocationRepository(SxsApplication.getInstance())
                // Analytics comes from GalteLioAnalytics.instance rather than a new object; the
                // round-in-progress use case is og's here and in ScorecardViewModel, while
                // MoreGameOptions and HoleSummary take usecase's.
                SelectCourseViewModel(
                    Dispatchers.IO, ig.AccountRepository(), CourseRepository(locationRepository), locationRepository,
                    GetRoundInProgressUseCase(), GalteLioAnalytics.instance, SceneInitializer()
                )
            },
            StartGameViewModel::class.java to { StartGameViewModel(Dispatchers.IO, SceneInitializer()) },
            MoreGameOptionsViewModel::class.java to { MoreGameOptionsViewModel(Dispatchers.IO, usecase.GetRoundInProgressUseCase(), SceneInitializer()) },
            ScorecardViewModel::class.java to { ScorecardViewModel(Dispatchers.IO, GetRoundInProgressUseCase(), SceneInitializer()) },
            HoleSummaryViewModel::class.java to { HoleSummaryViewModel(Dispatchers.IO, usecase.GetRoundInProgressUseCase(), SceneInitializer()) },
            SelectFriendViewModel::class.java to { SelectFriendViewModel(Dispatchers.IO, gg.FriendRepository(), SceneInitializer()) },
            SelectHandicapViewModel::class.java to { SelectHandicapViewModel(Dispatchers.IO, SceneInitializer()) },
            SelectScoringViewModel::class.java to { SelectScoringViewModel(Dispatchers.IO, SceneInitializer()) },
            SelectTeeForRoundViewModel::class.java to { SelectTeeForRoundViewModel(Dispatchers.IO, SceneInitializer()) }
        )
}

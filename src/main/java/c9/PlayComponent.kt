package c9

import ag.CourseRepository
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.galtelio.scenes.game.play.start.StartGameViewModel
import com.galtelio.scenes.game.round.select.course.SelectCourseFragment
import com.galtelio.scenes.game.round.select.course.SelectCourseViewModel
import eg.LocationRepository
import kotlinx.coroutines.Dispatchers
import og.GetRoundInProgressUseCase
import permissions.LocationPermissionChecker
import sc.GalteLioAnalytics
import sxs.activities.SxsApplication
import tracking.AnalyticsTracker
import yq.SceneInitializer

/**
 * The Play tab's and the round's part of the dependency graph (see ApplicationComponent): their
 * repositories, the members injection of their screens and the builders of their ViewModels.
 */
object PlayComponent {

    val locationRepository: LocationRepository by lazy { LocationRepository(SxsApplication.getInstance()) }

    val courseRepository: CourseRepository by lazy { CourseRepository(locationRepository) }

    fun inject(fragment: Fragment) {
        when (fragment) {
            is SelectCourseFragment -> {
                fragment.analytics = AnalyticsTracker()
                fragment.locationPermissionChecker = LocationPermissionChecker(SxsApplication.getInstance())
            }
        }
    }

    val viewModels: Map<Class<*>, () -> ViewModel>
        get() = mapOf(
            SelectCourseViewModel::class.java to {
                SelectCourseViewModel(
                    Dispatchers.IO, ig.AccountRepository(), courseRepository, locationRepository,
                    GetRoundInProgressUseCase(), GalteLioAnalytics.instance, SceneInitializer()
                )
            },
            StartGameViewModel::class.java to { StartGameViewModel(Dispatchers.IO, SceneInitializer()) }
        )
}

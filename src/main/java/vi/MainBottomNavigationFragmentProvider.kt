package vi

import androidx.fragment.app.Fragment

/**
 * The tabs' fragments, in the bottom navigation's order (Home, Play, Stats, Academy). The Home
 * tab's screen is HomeFragment, the Play tab's SelectCourseFragment and the Academy's
 * DrillsFragment; the Stats tab's screen (StatisticsFragment) is not in the build yet, so its page
 * is empty.
 */
class MainBottomNavigationFragmentProvider {

    suspend fun loadFragments(): List<() -> Fragment> = listOf(
        { com.galtelio.scenes.application.home.HomeFragment() },
        { com.galtelio.scenes.game.round.select.course.SelectCourseFragment() },
        { Fragment() },
        { com.galtelio.scenes.academy.drills.DrillsFragment() }
    )
}

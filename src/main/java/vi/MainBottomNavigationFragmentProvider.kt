package vi

import androidx.fragment.app.Fragment

/**
 * The tabs' fragments, in the bottom navigation's order (Home, Play, Stats, Academy): HomeFragment,
 * SelectCourseFragment, StatisticsFragment and DrillsFragment.
 */
class MainBottomNavigationFragmentProvider {

    /**
     * These are factories rather than fragments, so each invocation makes a new fragment; index i
     * is the i-th tab.
     */
    suspend fun loadFragments(): List<() -> Fragment> = listOf(
        { com.galtelio.scenes.application.home.HomeFragment() },
        { com.galtelio.scenes.game.round.select.course.SelectCourseFragment() },
        { com.galtelio.scenes.game.statistics.overview.StatisticsFragment() },
        { com.galtelio.scenes.academy.drills.DrillsFragment() }
    )
}

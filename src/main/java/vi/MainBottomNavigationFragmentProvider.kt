package vi

import androidx.fragment.app.Fragment

/**
 * The tabs' fragments, in the bottom navigation's order (Home, Play, Stats, Academy). The Home
 * tab's screen is HomeFragment and the Academy's DrillsFragment; the other tabs' screens
 * (SelectCourseFragment, StatisticsFragment) are not in the build yet, so their pages are empty.
 */
class MainBottomNavigationFragmentProvider {

    suspend fun loadFragments(): List<() -> Fragment> = listOf(
        { com.galtelio.scenes.application.home.HomeFragment() },
        { Fragment() },
        { Fragment() },
        { com.galtelio.scenes.academy.drills.DrillsFragment() }
    )
}

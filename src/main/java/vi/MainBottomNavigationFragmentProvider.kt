package vi

import androidx.fragment.app.Fragment

/**
 * The tabs' fragments, in the bottom navigation's order (Home, Play, Stats, Academy). The Play
 * tab's screen is SelectCourseFragment; the other tabs' screens (HomeFragment, StatisticsFragment,
 * DrillsFragment) are not in the build yet, so their pages are empty.
 */
class MainBottomNavigationFragmentProvider {

    suspend fun loadFragments(): List<() -> Fragment> = listOf(
        { Fragment() },
        { com.galtelio.scenes.game.round.select.course.SelectCourseFragment() },
        { Fragment() },
        { Fragment() }
    )
}

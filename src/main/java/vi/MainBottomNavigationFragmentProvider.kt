package vi

import androidx.fragment.app.Fragment

/**
 * The tabs' fragments, in the bottom navigation's order (Home, Play, Stats, Academy). The tabs'
 * screens (HomeFragment, SelectCourseFragment, StatisticsFragment, DrillsFragment) are not in the
 * build yet, so there are no pages to give.
 */
class MainBottomNavigationFragmentProvider {

    suspend fun loadFragments(): List<() -> Fragment> = listOf()
}

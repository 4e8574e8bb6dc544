package vi

import androidx.fragment.app.Fragment

/** The tabs' fragments, in the bottom navigation's order (Home, Play, Stats, Academy). */
class MainBottomNavigationFragmentProvider {

    suspend fun loadFragments(): List<() -> Fragment> = listOf()
}

package rh

import com.zenrotor.R

/** The app's ids: the four bottom navigation tabs (Home, Play, Stats, Academy). */
object AppIds {
    val bottomNavigationFirstItem = R.id.home
    val bottomNavigationSecondItem = R.id.playGolf
    val bottomNavigationThirdItem = R.id.stats
    val bottomNavigationFourthItem = R.id.academy
}

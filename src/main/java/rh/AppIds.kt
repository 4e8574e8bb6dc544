/*
 * Exposes generated R view ids under role names, read as plain properties of a singleton object.
 */
package rh

import com.zenrotor.R

/** The app's ids: the four bottom navigation tabs (Home, Play, Stats, Academy), the main app bar's views. */
object AppIds {
    /**
     * Ordinal names map by position: first to fourth are home, playGolf, stats and academy.
     */
    val bottomNavigationFirstItem = R.id.home
    val bottomNavigationSecondItem = R.id.playGolf
    val bottomNavigationThirdItem = R.id.stats
    val bottomNavigationFourthItem = R.id.academy
    val helpButton = R.id.helpButton
    val upgradeButton = R.id.upgradeButton
    val upgradeButtonText = R.id.upgradeButtonText
    val screenTitleLogo = R.id.screenTitleLogo
    val screenTitle = R.id.screenTitle
}

package roundsetup

import androidx.fragment.app.Fragment
import com.galtelio.scenes.application.main.components.MainBottomNavigationNavigator

/** The round set-up starts from the Play tab (the set-up screen itself is not in this build). */
fun showRoundSetupDialog(bottomNavigator: MainBottomNavigationNavigator, setup: Int, fragment: Fragment) {
    // setup is handed to the bottom navigator as the item to open.
    bottomNavigator.navigateTo(setup, true)
}

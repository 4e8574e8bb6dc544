package bh

import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.createGraph
import androidx.navigation.fragment.fragment
import ui.MainBottomNavigationFragment

/** The main activity's navigation graph, with string routes; it starts on the main screen's tabs. */
object NavigationConfig {
    const val MAIN = "application/main"

    fun create(navController: NavController): NavGraph =
        navController.createGraph(startDestination = MAIN) {
            fragment<MainBottomNavigationFragment>(MAIN)
            clubsDestinations()
            academyRoutes()
        }
}

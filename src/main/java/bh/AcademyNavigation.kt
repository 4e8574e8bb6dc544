package bh

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.activity
import di.NavGraph
import galtelio.activities.drillslessons.BrowseTopActivity

/** The Academy's routes: a drill is the lessons' videos of its category (BrowseTopActivity, extra categoryId). */
fun NavGraphBuilder.academyRoutes() {
    activity(NavGraph.DRILL) {
        activityClass = BrowseTopActivity::class
        // categoryId reaches BrowseTopActivity as a string extra, so callers pass it as text.
        argument("categoryId") { type = NavType.StringType }
    }
}

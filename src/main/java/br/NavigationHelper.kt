/*
 * Fetches the NavController from the NavHostFragment that the activity's support fragment manager
 * holds under the given id.
 */
package br

import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

/** Finds the NavController of an activity's NavHostFragment. */
object NavigationHelper {
    /**
     * Throws if that id holds no fragment or a fragment of another type.
     */
    fun findNavController(activity: FragmentActivity, navHostId: Int): NavController =
        (activity.supportFragmentManager.findFragmentById(navHostId) as NavHostFragment).navController
}

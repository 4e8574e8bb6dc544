/*
 * Registers the clubs screens as fragment destinations, so a route built elsewhere resolves only
 * if it matches one of these patterns.
 */
package bh

import androidx.navigation.NavGraphBuilder
import androidx.navigation.fragment.fragment
import com.galtelio.scenes.game.clubs.club.add.AddClubFragment
import com.galtelio.scenes.game.clubs.club.details.MyClubFragment
import com.galtelio.scenes.game.clubs.club.edit.EditMyClubFragment
import com.galtelio.scenes.game.clubs.club.type.SelectClubTypeFragment

/** The routes that the clubs screens build and navigate to. */
fun NavGraphBuilder.clubsDestinations() {
    // The braces mark selectedClubTypeValue as an argument taken from the navigated path.
    fragment<SelectClubTypeFragment>("selectClubType/{selectedClubTypeValue}")
    fragment<EditMyClubFragment>(EditMyClubFragment.editRoute)
    fragment<AddClubFragment>(AddClubFragment.route)
    fragment<MyClubFragment>(MyClubFragment.routeTemplate)
}

/*
 * Shows the view model's clubs as a three-column grid of cards. Tapping a card starts tracking and
 * opens the track-shots screen, or, when isChangingClub is true, swaps the club and goes back.
 * Data is collected with lifecycle awareness, so the grid redraws whenever the view model
 * publishes new data.
 */
package com.zenrotor.compose.scenes.square.clubs

import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.zenrotor.compose.components.cards.ClubCard
import com.zenrotor.compose.navigation.Destination
import com.zenrotor.compose.theme.WearGalteLioTheme
import com.zenrotor.compose.viewmodels.BaseViewModel

@Composable
fun ClubsScene(
    viewModel: BaseViewModel,
    navHostController: NavHostController,
    isChangingClub: Boolean,
) {
    WearGalteLioTheme {
        val data by viewModel.data.collectAsStateWithLifecycle()
        val clubs = data?.clubs

        // Nothing is drawn while the data or its club list is null.
        if (clubs != null) {
            LazyVerticalGrid(
                columns = GridCells.Fixed(3)
            ) {
                items(clubs.size) {
                    val club = clubs[it]
                    // A club with a null type gets no card and cannot be tapped.
                    club.type?.let { type ->
                        ClubCard(clubName = type) {
                            if (!isChangingClub) {
                                // A null clubId skips this call, but the club is still emitted and
                                // navigation still happens.
                                club.clubId?.let { id ->
                                    viewModel.startClubShotTracking(id)
                                }
                                viewModel.emitSelectedClub(type)
                                navHostController.navigate(Destination.TrackShots.route)
                            } else {
                                club.clubId?.let { id ->
                                    viewModel.changeClub(id)
                                }
                                viewModel.emitSelectedClub(type)
                                navHostController.popBackStack()
                            }
                        }
                    }
                }
            }
        }
    }
}

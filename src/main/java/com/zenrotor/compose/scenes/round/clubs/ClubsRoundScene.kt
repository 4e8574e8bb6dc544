/*
 * Shows a three-column grid of golf club cards on a Wear screen and acts on the tapped club. The
 * clubs come from the view model's round data when a round is present, otherwise from its locally
 * stored list. In normal mode a tap starts shot tracking for the club and moves forward to the
 * shot-tracking destination. With isChangingClub set, a tap swaps the club in place and returns to
 * the previous screen.
 */
package com.zenrotor.compose.scenes.round.clubs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.wear.compose.material.Scaffold
import androidx.wear.compose.material.TimeText

import com.zenrotor.compose.components.cards.ClubCard
import com.zenrotor.compose.navigation.Destination
import com.zenrotor.compose.theme.WearGalteLioTheme
import com.zenrotor.compose.viewmodels.BaseViewModel

@Composable
fun ClubsRoundScene(
    viewModel: BaseViewModel,
    navHostController: NavHostController,
    isChangingClub: Boolean = false,
) {
    WearGalteLioTheme {
        Scaffold(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .background(Color.Black),
            timeText = { TimeText() },
        ) {
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth()
                    .padding(
                        start = 5.dp,
                        end = 5.dp,
                    ),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // With no data flow, or before it emits (initial value null), roundData is null,
                // so the grid first shows local clubs.
                val roundData = viewModel.data?.collectAsState(null)?.value
                // remember keeps one flow instance across recompositions; recreating it each time
                // would resubscribe and briefly reset to the empty list.
                val localClubs = remember { viewModel.getLocalClubs() }.collectAsState(emptyList()).value
                // Prefer the round's clubs, falling back to the locally stored ones
                val clubs = roundData?.clubs ?: localClubs

                // Fixed at three per row, so seven clubs give three rows with one card in the
                // last.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(3),
                    modifier = Modifier
                        .padding(
                            start = 10.dp,
                            end = 10.dp,
                            top = 32.dp,
                            bottom = 40.dp,
                        )
                        .heightIn(min = 30.dp),
                    verticalArrangement = Arrangement.Center,
                ) {
                    // Clubs whose type is null get no card and leave no gap in the grid. A round
                    // whose clubs list is non-null but empty shows an empty grid, because the
                    // fallback applies only to null.
                    items(clubs) { club ->
                        if (club.type != null) {
                            ClubCard(
                                clubName = club.type,
                                shape = RoundedCornerShape(12.dp),
                                onClick = {
                                    if (!isChangingClub) {
                                        // A null clubId skips tracking, but the club is still
                                        // emitted and navigation still happens.
                                        club.clubId?.let { viewModel.startClubShotTracking(it) }
                                        viewModel.emitSelectedClub(club.type)
                                        navHostController.navigate(
                                            route = Destination.TrackShots.route,
                                        )
                                    } else {
                                        // As above, a null clubId leaves the club unchanged while
                                        // the selection is still emitted and the screen closes.
                                        club.clubId?.let { viewModel.changeClub(it) }
                                        viewModel.emitSelectedClub(club.type)
                                        navHostController.popBackStack()
                                    }
                                }
                            )
                        }
                    }
                }
            }
        }
    }
}

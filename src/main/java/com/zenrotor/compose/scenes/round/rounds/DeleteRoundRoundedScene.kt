/*
 * Shows a black full-screen watch prompt that asks the user to confirm permanently deleting the
 * round, with a red delete button and a plain cancel text. Both choices act through the
 * NavHostController: confirming first calls baseViewModel.deleteRound() and then opens Home, while
 * cancelling opens Round. Each navigation trims the back stack so that system back does not return
 * to this prompt.
 */
package com.zenrotor.compose.scenes.round.rounds

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.wear.compose.material.Scaffold
import androidx.wear.compose.material.TimeText

import com.zenrotor.R
import com.zenrotor.compose.components.buttons.RedButton
import com.zenrotor.compose.components.text.TextView400
import com.zenrotor.compose.navigation.Destination
import com.zenrotor.compose.theme.WearGalteLioTheme
import com.zenrotor.compose.viewmodels.BaseViewModel

@Composable
fun DeleteRoundRoundedScene(navHostController: NavHostController, baseViewModel: BaseViewModel) {

    WearGalteLioTheme {
        // The Scaffold paints the black background under everything and places the watch clock
        // (TimeText) at the top, over the centred column.
        Scaffold(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight().background(Color.Black),
            timeText = { TimeText() },
            content = {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .padding(start = 8.dp, end = 8.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {


                    TextView400(
                        text = stringResource(R.string.this_will_permanently_delete_your_round),
                        modifier = Modifier
                            .padding(top = 8.dp, start = 5.dp, end = 5.dp),
                    )

                    Spacer(Modifier.fillMaxWidth().height(8.dp))

                    // deleteRound() is called before navigate(), so the delete request is made
                    // before Home is composed.
                    RedButton(
                        null,
                        text = stringResource(R.string.delete),
                        shape = RoundedCornerShape(24.dp),
                        onButtonClicked = {
                            baseViewModel.deleteRound()
                            navHostController.navigate(Destination.Home.route) {
                                // With inclusive = true the existing Home entry and everything
                                // above it are removed before the new Home is pushed, so Home ends
                                // up alone on top rather than stacked twice.
                                popUpTo(Destination.Home.route) { inclusive = true }
                            }
                        }
                    )

                    Spacer(Modifier.fillMaxWidth().height(8.dp))

                    TextView400(
                        text = stringResource(R.string._cancel),
                        modifier = Modifier.clickable(enabled = true) {
                            // Cancel pushes a fresh Round entry instead of popping back to the
                            // previous one.
                            navHostController.navigate(route = Destination.Round.route) {
                                // Without inclusive, Home stays and only the entries above it are
                                // removed, leaving the stack as Home then Round.
                                popUpTo(Destination.Home.route)
                            }
                        }
                    )
                }
            }
        )
    }
}

/*
 * Builds the square-screen delete prompt: a header from ComposableSingletonsDeleteRoundKt.lambda1,
 * a warning text, a red Delete button and a Cancel button. Delete hands baseViewModel and the nav
 * controller to DeleteAndGoHome, and Cancel hands the controller to NavigateToRound. The screen
 * does no deleting or navigating itself.
 */
package com.zenrotor.compose.scenes.square.rounds

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.zenrotor.R
import com.zenrotor.compose.components.buttons.CancelButton
import com.zenrotor.compose.components.buttons.RedButton
import com.zenrotor.compose.components.text.TextView400
import com.zenrotor.compose.viewmodels.BaseViewModel

/**
 * Square-screen delete prompt: Delete wipes the round and opens a fresh Home; Cancel goes back to
 * the round.
 */
@Composable
fun DeleteRoundContent(navHostController: NavHostController, baseViewModel: BaseViewModel) {
    // The top padding is 4 dp, less than the 24 dp of the hole and recap screens.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = 8.dp, top = 4.dp, end = 8.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The header comes first, above the warning.
        ComposableSingletonsDeleteRoundKt.lambda1()
        // The 8 dp vertical padding separates the warning from the header above and the buttons
        // below.
        TextView400(
            text = stringResource(R.string.this_will_permanently_delete_your_round),
            modifier = Modifier.padding(vertical = 8.dp)
        )
        // The handler is built from the view model and the controller; a new one is made on each
        // recomposition.
        RedButton(
            text = stringResource(R.string.delete),
            onButtonClicked = DeleteAndGoHome(baseViewModel, navHostController)
        )
        // Cancel needs only the controller, not the view model.
        CancelButton(buttonClick = NavigateToRound(navHostController))
    }
}

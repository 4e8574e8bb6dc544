/*
 * Shows a watch end-of-round screen with two centred buttons: Delete goes to the delete-round
 * destination, and Save stores the round through the view model and then returns to Home. Private
 * factory functions build the click handlers by capturing the navigation controller and view
 * model, and the Save path uses shared options that pop the back stack.
 */
package com.zenrotor.compose.scenes.square.rounds

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import androidx.wear.compose.material.Button
import androidx.wear.compose.material.Scaffold
import androidx.wear.compose.material.Text
import androidx.wear.compose.material.TimeText
import com.zenrotor.compose.navigation.Destination
import com.zenrotor.compose.theme.WearGalteLioTheme
import com.zenrotor.compose.viewmodels.BaseViewModel

@Composable
fun EndRoundScene(navHostController: NavHostController, baseViewModel: BaseViewModel) {
    WearGalteLioTheme {
        Scaffold(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .background(Color.Black),
            timeText = { TimeText() }
        ) {
            // Both handlers are rebuilt on each recomposition of the scaffold content, and each
            // takes Unit, so the buttons call them with Unit.
            val onDelete = deleteRoundAction(navHostController)
            val onSave = saveAndGoHomeAction(navHostController, baseViewModel)
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Button(onClick = { onDelete(Unit) }) {
                    Text("Delete")
                }
                Button(onClick = { onSave(Unit) }) {
                    Text("Save")
                }
            }
        }
    }
}

/**
 * Setting inclusive makes popUpTo also remove the existing Home entry, so the navigation that
 * follows leaves one fresh Home rather than two.
 */
private val popUpToInclusive: PopUpToBuilder.() -> Unit = {
    inclusive = true
}

// Clears the back stack up to and including Home before showing Home again
private val popUpToHomeOptions: NavOptionsBuilder.() -> Unit = {
    popUpTo(Destination.Home.route, popUpToInclusive)
}

/**
 * There are no pop options, so this end-of-round screen stays on the back stack beneath the delete
 * destination.
 */
private fun deleteRoundAction(navHostController: NavHostController): (Unit) -> Unit = {
    navHostController.navigate(Destination.DeleteRound.route)
}

/**
 * saveRound is called before navigating, while this screen is still the current destination.
 */
private fun saveAndGoHomeAction(navHostController: NavHostController, baseViewModel: BaseViewModel): (Unit) -> Unit = {
    baseViewModel.saveRound()
    navHostController.navigate(Destination.Home.route, popUpToHomeOptions)
}

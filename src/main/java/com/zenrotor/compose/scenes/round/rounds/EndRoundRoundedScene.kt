/*
 * Shows the end-of-round screen: a black wear scaffold with the clock and two icon buttons, delete
 * and confirm. It keeps no state of its own; each button builds one of the two action objects
 * beside it and calls it, so navigation and saving happen there.
 */
package com.zenrotor.compose.scenes.round.rounds

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Delete
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavHostController
import androidx.wear.compose.material.Button
import androidx.wear.compose.material.Icon
import androidx.wear.compose.material.Scaffold
import androidx.wear.compose.material.TimeText

import com.zenrotor.compose.theme.WearGalteLioTheme
import com.zenrotor.compose.viewmodels.BaseViewModel

/**
 * Takes the navigation controller for both buttons and the view model only for the save action.
 */
@Composable
fun EndRoundRoundedScene(
    navHostController: NavHostController,
    baseViewModel: BaseViewModel,
) {
    WearGalteLioTheme {
        Scaffold(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .background(Color.Black),
            timeText = { TimeText() },
            content = {
                Row(
                    modifier = Modifier.fillMaxSize(),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A fresh action object is built on every click and invoked at once with Unit;
                    // this path only navigates to the delete-round route and saves nothing.
                    Button(onClick = { NavigateToDeleteRound(navHostController)(Unit) }) {
                        Icon(Icons.Default.Delete, contentDescription = null)
                    }
                    // Confirm path: the action saves first and then moves to Home, clearing the
                    // round screens from the back stack.
                    Button(onClick = { SaveRoundAndGoHome(baseViewModel, navHostController)(Unit) }) {
                        Icon(Icons.Default.Check, contentDescription = null)
                    }
                }
            }
        )
    }
}

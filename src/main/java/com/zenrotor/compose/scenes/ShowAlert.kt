/*
 * Shows the latest score errors from the view model's flow, with a button that closes the screen.
 * The flow is collected only while the lifecycle is at least started, and each new value
 * recomposes the text.
 */
package com.zenrotor.compose.scenes

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.wear.compose.material.Scaffold
import androidx.wear.compose.material.TimeText
import com.zenrotor.compose.components.buttons.CancelButton
import com.zenrotor.compose.components.text.TextView400
import com.zenrotor.compose.theme.WearGalteLioTheme
import com.zenrotor.compose.viewmodels.BaseViewModel

/**
 * Score-validation alert: shows the errors the phone reported for the last score; the button
 * closes it.
 */
@Composable
fun ShowAlert(baseViewModel: BaseViewModel, navController: NavHostController) {
    // Collection pauses when the screen goes to the background, so updates stop until it returns
    // to started.
    val errors by baseViewModel.scoreErrors.collectAsStateWithLifecycle()
    WearGalteLioTheme {
        Scaffold(timeText = { TimeText() }) {
            Column(
                modifier = Modifier.fillMaxSize().padding(12.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A null value is drawn as empty text, leaving just the button on screen.
                TextView400(text = errors ?: "", modifier = Modifier.padding(bottom = 8.dp))
                // Popping the back stack returns to whichever destination opened this alert.
                CancelButton(buttonClick = { navController.popBackStack() })
            }
        }
    }
}

/*
 * The Home destination's content, kept in an object as a composable lambda that the navigation
 * graph can register. The lambda ignores its back-stack entry and draws HomeContent. HomeContent
 * composes HomeScreen first, then a themed scaffold with the clock, the app logo, its name and a
 * centred waiting message.
 */
package com.zenrotor.compose.scenes

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.wear.compose.material.Scaffold
import androidx.wear.compose.material.Text
import androidx.wear.compose.material.TimeText
import com.zenrotor.R
import com.zenrotor.compose.theme.WearGalteLioTheme

/**
 * The Home destination: shown until a round started on the phone reaches the watch, which then
 * navigates to the round.
 */
internal object ComposableSingletonsWelcomeActivityKt {
    /**
     * The back-stack entry is not used, so this destination reads no navigation arguments.
     */
    val lambda_1: @Composable (NavBackStackEntry) -> Unit = { HomeContent() }
}

@Composable
private fun HomeContent() {
    // Composed outside WearGalteLioTheme and ahead of the scaffold, so it does not get the theme
    // set below.
    HomeScreen()
    WearGalteLioTheme {
        Scaffold(timeText = { TimeText() }) {
            Column(
                modifier = Modifier.fillMaxSize().padding(16.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A fixed 48 dp logo keeps the column short enough to sit centred on small round
                // screens.
                Image(
                    painter = painterResource(id = R.drawable.ic_galtelio_wear_os_logo),
                    contentDescription = "GalteLio",
                    modifier = Modifier.size(48.dp)
                )
                Text(text = "GalteLio", modifier = Modifier.padding(top = 8.dp))
                // Centred text so that a message wrapping over several lines stays symmetric on a
                // round face.
                Text(text = stringResource(R.string.wear_waiting_for_round), textAlign = TextAlign.Center)
            }
        }
    }
}

/*
 * Shows a full-screen, centered spinner inside the app theme, taking no inputs and holding no
 * state.
 */
package com.zenrotor.compose.scenes.round.shots

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.wear.compose.material.CircularProgressIndicator
import com.zenrotor.compose.theme.WearGalteLioTheme

@Composable
fun FindLocationRoundScene() {
    WearGalteLioTheme {
        Box(modifier = Modifier
            .fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            // Given no progress value, the indicator spins indefinitely until the scene is
            // replaced.
            CircularProgressIndicator()
        }
    }
}

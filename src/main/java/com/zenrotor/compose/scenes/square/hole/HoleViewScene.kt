/*
 * Renders the hole screen by collecting the view model's location, current hole and user flows as
 * Compose state. It pulls distances, elevation, wind, plays-like and club values out of the
 * location data, with fallbacks for missing values. It then passes them to HoleViewContent inside
 * a Scaffold whose time text shows the hole number. Any emission from a collected flow triggers
 * recomposition with the new values.
 */
package com.zenrotor.compose.scenes.square.hole

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.wear.compose.material.Scaffold

import com.zenrotor.compose.components.SquareDeviceTime
import com.zenrotor.compose.theme.WearGalteLioTheme
import com.zenrotor.compose.viewmodels.BaseViewModel

@Composable
fun HoleViewScene(
    viewModel: BaseViewModel,
    navHostController: NavHostController
) {
    WearGalteLioTheme {
        val locationData by viewModel.location.collectAsStateWithLifecycle()

        // Extract values from LocationData
        val frontDistance = locationData?.data?.frontDistance
        // The distance values stay null when the location or its data is null, so HoleViewContent
        // must accept nullable distances.
        val distance = locationData?.data?.distance
        val backDistance = locationData?.data?.backDistance
        val holeNumber by viewModel.getCurrentHole.collectAsStateWithLifecycle()
        // Missing values fall back to the "-" placeholder string; collectAsState here keeps
        // collecting regardless of lifecycle, unlike the lifecycle-aware collections above.
        val elevationData = viewModel.location.collectAsState().value?.data?.elevation ?: "-"
        val windSpeedData = viewModel.location.collectAsState().value?.data?.windSpeed ?: "-"
        val playsLikeData = viewModel.location.collectAsState().value?.data?.playsLike ?: "-"
        val recommendedClub = viewModel.location.collectAsState().value?.data?.recommendedClub ?: "-"
        // With the initial value null, subscription reads false until the user flow emits a user
        // whose subscription is true.
        val user = viewModel.user.collectAsStateWithLifecycle(null)
        val subscription = user.value?.subscription == true
        // Falls back to a fixed ARGB hex string when the location data supplies no color.
        val distanceColor =
            viewModel.location.collectAsStateWithLifecycle().value?.data?.distanceToGreenColor ?: "#FF54AE47"
        val elevation = viewModel.location.collectAsStateWithLifecycle().value?.data?.rawElevation
        // Defaults to 0.0, so the content always receives a numeric direction.
        val windDirection = locationData?.data?.windDirection ?: 0.0

        Scaffold(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(),
            timeText = {
                SquareDeviceTime(title = "Hole $holeNumber")
            }
        ) {
            // Arguments are positional, so their order must match HoleViewContent's parameter list
            // exactly.
            HoleViewContent(
                distance,
                distanceColor,
                backDistance,
                subscription,
                playsLikeData,
                frontDistance,
                recommendedClub,
                navHostController,
                elevationData,
                windDirection,
                windSpeedData
            )
        }

    }
}

@Preview(
    showBackground = true,
    backgroundColor = 0xff000000,
    showSystemUi = true,
    device = "id:wearos_large_round"
)
@Composable
fun HoleViewRoundPreviewScene() {
}

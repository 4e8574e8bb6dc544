/*
 * The hole page of the round-screen pager. It collects location, the current hole and the user
 * from the view model while the lifecycle is started. It then passes the location's distances and
 * conditions into the shared HoleViewContent, using fixed placeholders for any value that is still
 * missing.
 */
package com.zenrotor.compose.scenes.round.hole

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.zenrotor.compose.components.text.TextView500
import com.zenrotor.compose.scenes.square.hole.HoleViewContent
import com.zenrotor.compose.theme.WearGalteLioTheme
import com.zenrotor.compose.theme.mainGreen
import com.zenrotor.compose.viewmodels.BaseViewModel

/**
 * Hole page of the round-screen pager (which draws the time): the hole number over the same
 * distances as the square HoleViewScene.
 */
@Composable
fun HoleViewRoundScene(
    viewModel: BaseViewModel,
    navHostController: NavHostController
) {
    WearGalteLioTheme {
        // locationData and its data can both be null before the first fix arrives. The safe calls
        // below then fall back to the placeholders.
        val locationData by viewModel.location.collectAsStateWithLifecycle()
        val holeNumber by viewModel.getCurrentHole.collectAsStateWithLifecycle()
        // Starts at null, so subscription features stay off until a user value arrives.
        val user by viewModel.user.collectAsStateWithLifecycle(null)
        val data = locationData?.data
        Column(modifier = Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
            // Shows whatever the hole flow currently holds, including its first value before any
            // real hole is known.
            TextView500(text = "Hole $holeNumber", fontSize = 15.sp, color = mainGreen)
            // Missing numeric distances are passed as null. Missing text values become "-", the
            // colour falls back to a fixed ARGB string, and wind direction falls back to 0.0.
            HoleViewContent(
                data?.distance,
                data?.distanceToGreenColor ?: "#FF54AE47",
                data?.backDistance,
                user?.subscription == true,
                data?.playsLike ?: "-",
                data?.frontDistance,
                data?.recommendedClub ?: "-",
                navHostController,
                data?.elevation ?: "-",
                data?.windDirection ?: 0.0,
                data?.windSpeed ?: "-"
            )
        }
    }
}

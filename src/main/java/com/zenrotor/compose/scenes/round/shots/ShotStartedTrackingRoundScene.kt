/*
 * Shows a Wear OS screen while a club shot is being tracked, with the current shot distance and
 * unit, the selected club and a save button. Round data, club shot data and a shot-tracking flag
 * are collected from the view model on each recomposition. A flag latches once tracking is seen
 * active, and the screen pops back to the round route when tracking later reports inactive.
 * Tapping the distance or the club button opens club selection. Save ends tracking on the view
 * model, then pops back to the round route.
 */
package com.zenrotor.compose.scenes.round.shots

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.wear.compose.material.Scaffold
import androidx.wear.compose.material.TimeText
import androidx.wear.compose.navigation.rememberSwipeDismissableNavController

import com.zenrotor.R
import com.zenrotor.compose.components.buttons.CancelButton
import com.zenrotor.compose.components.buttons.GreenButton
import com.zenrotor.compose.components.text.TextView600
import com.zenrotor.compose.components.text.TextView700
import com.zenrotor.compose.navigation.Destination
import com.zenrotor.compose.theme.WearGalteLioTheme
import com.zenrotor.compose.viewmodels.BaseViewModel

import java.util.Locale

@Composable
fun ShotStartedTrackingRoundScene(viewModel: BaseViewModel, navController: NavController) {
    // Start navigating only when we see that shot tracking is true AND true goes to false
    var startNavigating by remember {
        // Remembered so the latch survives recompositions, which lets the true-then-false change
        // be seen across separate frames.
        mutableStateOf(false)
    }
    val roundData = viewModel.data.collectAsStateWithLifecycle()
    val clubShotData = viewModel.clubShot.collectAsStateWithLifecycle()
    // Falls back to 0 while there is no club shot or no data yet.
    val shotDistance = clubShotData.value?.data?.distance ?: 0
    val measurementType = roundData.value?.measurementType
    // Starts as null before the flow emits, so neither check below fires until a real value
    // arrives.
    val shotTrackingActive by viewModel.shotTrackingActive().collectAsState(null)

    // Latches the flag. It stays true through later recompositions even after tracking turns
    // false, which is what the next check needs.
    if (shotTrackingActive == true) {
        startNavigating = true
    }
    // The flag is cleared before popping so that another recomposition that still sees false does
    // not pop a second time. With false as the second argument, the round destination stays on the
    // stack and only the screens above it are removed.
    if (startNavigating && shotTrackingActive == false) {
        startNavigating = false
        navController.popBackStack(Destination.Round.route, false)
    }

    Scaffold(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(Color.Black),
        // todo handle correctly swipe end with a modal notifying that tracking has ended
        // might also need to handle different shot types like when using gmap shot tracking
        timeText = { TimeText() },
    ) {
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth()
                .padding(start = 8.dp, end = 8.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            TextView600(
                text = mutableStateOf(stringResource(R.string.tracking)),
                fontSize = 16.sp,
            )
            // The distance and unit are joined with no space, the unit lowercased in the default
            // locale. For example, distance 150 with measurement type "YARDS" shows "150yards". A
            // null measurement type shows just "150".
            TextView700(
                text = "${shotDistance}${measurementType?.lowercase(Locale.getDefault()) ?: ""}",
                fontSize = 40.sp,
                modifier = Modifier.clickable(enabled = true) { navController.navigate(Destination.ClubSelection.route) }
            )
            // Buttons
            Row(
                modifier = Modifier
                .fillMaxWidth()
                .padding(start = 5.dp, top = 5.dp, end = 5.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // Cancel button
                Row(
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // A null selected club gives an empty label, while the test argument gets
                    // "null" from toString. The click opens club selection through the route built
                    // with isChangingClub(true).
                    CancelButton(
                        modifier = Modifier,
                        test = viewModel.selectedClub.value.toString(),
                        text = mutableStateOf(viewModel.selectedClub.value ?: ""),
                        shape = RoundedCornerShape(16.dp),
                        buttonClick = { navController.navigate(Destination.ClubSelection.isChangingClub(true)) }
                    )
                }
                // Save button
                Row(
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Tracking is ended on the view model first, and only then does the screen pop
                    // back to the existing round destination, keeping that destination on the
                    // stack.
                    GreenButton(
                        text = stringResource(R.string.save),
                        shape = RoundedCornerShape(16.dp),
                        onButtonClicked = {
                            viewModel.endClubShotTracking()
                            navController.popBackStack(Destination.Round.route, false)

                        }
                    )
                }
            }
        }
    }
}

/*
 * Shows the shot-tracking screen for a watch, picking its layout by screen shape and by whether
 * tracking data has arrived. TrackingShotScene shows a location-finding scene while the view
 * model's data flow is null, then hands over to the round or square tracking scene.
 * ShotStartedTracking reads the tracking data and club shot flows to show a distance with its
 * unit. It offers cancel, change club and save, each of which calls the view model and then
 * navigates. It also watches the shot-active flow and returns to the Round destination when a shot
 * it saw as active ends.
 */
package com.zenrotor.compose.scenes.square.shots

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.wear.compose.material.Scaffold
import com.zenrotor.R
import com.zenrotor.compose.components.SquareDeviceTime
import com.zenrotor.compose.components.buttons.CancelButton
import com.zenrotor.compose.components.buttons.GreenButton
import com.zenrotor.compose.components.text.TextView600
import com.zenrotor.compose.components.text.TextView700
import com.zenrotor.compose.navigation.Destination
import com.zenrotor.compose.scenes.round.shots.FindLocationRoundScene
import com.zenrotor.compose.scenes.round.shots.ShotStartedTrackingRoundScene
import com.zenrotor.compose.theme.WearGalteLioTheme
import com.zenrotor.compose.theme.mainGreen
import com.zenrotor.compose.viewmodels.BaseViewModel
import java.util.Locale

@Composable
fun TrackingShotScene(viewModel: BaseViewModel, navController: NavController) {
    WearGalteLioTheme {
        val context = LocalContext.current
        // The null check below depends on this state, and collection runs only while the lifecycle
        // is at least STARTED.
        val dataTracking = viewModel.data.collectAsStateWithLifecycle()
        val config = context.resources.configuration

        when {
            // No data yet means there is no position to track from, so the location-finding scene
            // is shown in place of the tracking UI.
            dataTracking.value == null -> {
                if(config.isScreenRound) {
                    FindLocationRoundScene()
                } else {
                    FindLocationScene()
                }
            }
            else -> {
                if(config.isScreenRound) {
                    ShotStartedTrackingRoundScene(viewModel, navController)
                } else {
                    ShotStartedTracking(viewModel, navController)
                }
            }
        }
    }
}

/**
 * Both previews render the same square-style layout, so the round device shows how that layout
 * clips rather than the round scene.
 */
@Preview(
    group = "Square",
    device = Devices.WEAR_OS_SQUARE
)
@Preview(
    group = "Round",
    device = Devices.WEAR_OS_LARGE_ROUND
)
@Composable
fun RoundTracking() {
    WearGalteLioTheme {
        Scaffold(Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(Color.Black),
            null, null, null,
            {
                // status Bar
                SquareDeviceTime(
                    stringResource(R.string.cancel_shot),mainGreen,
                    {

                    },
                )
            },
            {
                // content
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .fillMaxWidth()
                        .padding(top = 20.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ){
                    // The text and distance here are literals and the click handlers are empty, so
                    // the preview needs no view model or navigation.
                    TextView600(mutableStateOf("Tracking Ball"), 16.sp)
                    TextView700(
                        text = "107m",
                        fontSize = 40.sp,
                        modifier = Modifier.clickable {
                        },
                    )
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 10.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top
                    ) {
                        // clubSelection
                        Row(
                            modifier = Modifier
                                .weight(1f),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top,
                        ){
                            val value = stringResource(R.string.change_club)
                            CancelButton(null, value, mutableStateOf(value)) {

                            }
                        }
                        // save
                        Row(
                            modifier = Modifier
                                .weight(1f),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            GreenButton(null, stringResource(R.string.save)) {

                            }
                        }
                    }
                }
            }
        )
    }
}

/**
 * Square-screen tracking view: it turns the view model's flows into a distance label and buttons,
 * and navigates away on cancel, save, or the end of an active shot.
 */
@Composable
fun ShotStartedTracking(viewModel: BaseViewModel, navController: NavController) {
    //////////////////// TOOLS ///////////////////////
    var selectedDuringShot: Boolean by remember { mutableStateOf(false) }
    //////////////////// DATA ///////////////////////
    val dataTracking = viewModel.data.collectAsStateWithLifecycle()
    // The distance comes from the club shot flow, while the unit comes from the tracking data
    // flow.
    val dataClub = viewModel.clubShot.collectAsStateWithLifecycle()
    val clubFlow = dataClub.value?.data
    // A null club shot gives 0. A present club shot with null data or distance gives null, which
    // the label later turns into 0.
    val distance = if (dataClub.value == null) {
        0
    } else{
        clubFlow?.distance
    }
    // For example, a club shot distance of 107 with measurementType "M" is shown as "107m".
    val measurementType = dataTracking.value?.measurementType
    //////////////////// NAVIGATION ///////////////////////
    // Leave the screen once a shot that was active during this screen has ended
    val shotLive = viewModel.shotTrackingActive().collectAsState(null)
    // This runs on every recomposition. The remembered flag becomes true only after an active
    // value is seen, so only a true-then-false sequence pops the screen. A screen opened while the
    // flow is false or null stays put. The initial null from collectAsState matches neither
    // branch.
    when {
        shotLive.value == true -> {
            selectedDuringShot = true
        }
        selectedDuringShot && shotLive.value == false -> {
            // Resetting the flag before popping means a later false value cannot trigger a second
            // pop.
            selectedDuringShot = false
            // inclusive = false keeps the Round destination on the stack and removes everything
            // above it, including this screen.
            navController.popBackStack(Destination.Round.route, inclusive = false)
        }
        else -> {

        }
    }


    ///////////////////////// SCAFFOLD UI /////////////////////////////////
    Scaffold(Modifier
        .fillMaxWidth()
        .fillMaxHeight()
        .background(Color.Black),
        null, null, null,
        {
            // status Bar
            SquareDeviceTime(stringResource(R.string.cancel_shot),mainGreen,
                {
                    // Tracking is cancelled in the view model before navigation, so the shot is
                    // stopped even though this screen leaves the composition right after.
                    viewModel.cancelShotTracking()
                    navController.popBackStack(Destination.Round.route, inclusive = false)
                })
        },
        {
            // content
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth()
                    .padding(top = 20.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ){
                TextView600(mutableStateOf(stringResource(R.string.tracking)), 16.sp)
                // With no measurementType the unit is empty, and the label shows only the number,
                // such as "0".
                val measure = measurementType?.lowercase(Locale.getDefault()) ?: ""
                TextView700(
                    text = "${distance ?: 0}$measure",
                    fontSize = 40.sp,
                    modifier = Modifier.clickable {
                        // Tapping the distance opens club selection through the plain route,
                        // unlike the club button below, which passes the changing-club flag.
                        navController.navigate(Destination.ClubSelection.route)
                    },
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 10.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // clubSelection
                    Row(
                        modifier = Modifier
                            .weight(1f),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ){
                        // The displayed club comes straight from selectedClub; the state holder
                        // gets an empty string when no club is selected.
                        CancelButton(null, "${viewModel.selectedClub.value}", mutableStateOf(viewModel.selectedClub.value ?: "")) {
                            // The route built with isChangingClub(true) lets club selection treat
                            // this as a change to the current shot rather than a new pick.
                            navController.navigate(Destination.ClubSelection.isChangingClub(true))
                        }
                    }
                    // save
                    Row(
                        modifier = Modifier
                            .weight(1f),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Saving is the only exit that ends club shot tracking rather than
                        // cancelling it.
                        GreenButton(null, stringResource(R.string.save)) {
                            // The shot is ended before popping, in the same order as the cancel
                            // path, so the view model finishes the shot before the Round screen is
                            // shown again.
                            viewModel.endClubShotTracking()
                            navController.popBackStack(Destination.Round.route, inclusive = false)
                        }
                    }

                }
            }
        }
    )
}

/*
 * Android Studio preview of the shot-tracking round scene on four Wear OS screen shapes. It builds
 * preview round and club-shot data and copies the club selection from one to the other. It then
 * makes the scene's view model from both and renders the scene with a nav controller remembered
 * for the preview.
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

/**
 * Each stacked Preview annotation renders the same composable once on its own device shape, so the
 * layout can be checked on small round, large round, rectangular and square watches together.
 */
@Preview(device = Devices.WEAR_OS_SMALL_ROUND, name = "RoundWatch1")
@Preview(device = Devices.WEAR_OS_LARGE_ROUND, name = "RoundWatch2")
@Preview(device = Devices.WEAR_OS_RECT, name = "RectWatch1")
@Preview(device = Devices.WEAR_OS_SQUARE, name = "SquareWatch1")
@Composable
fun RoundTracking() {
    WearGalteLioTheme {
        val data = previewRoundData()
        val clubShotData = previewClubShotData()
        // Copies the club before the model is built, so the round data and the club-shot data
        // start with the same selected club.
        data.selectedClub.value = clubShotData.selectedClub.value
        // The model is built inside the composable, so it is created again on each recomposition
        // of this preview.
        val model = ShotStartedTrackingRoundViewModel(
            data = data,
            clubShotData = clubShotData
        )
        // The remembered nav controller lets the scene be built without a running navigation host.
        val navController = rememberSwipeDismissableNavController()

        // The same entry point the real screen uses, so the preview shows the scene's actual
        // layout.
        ShotStartedTrackingRoundScene(model, navController)
    }
}

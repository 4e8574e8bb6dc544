/*
 * Shows a scrollable watch settings screen with two toggles, each with a short grey caption, and a
 * version label at the bottom. The screen reads three sources from the view model: the settings
 * flow, which drives the do-not-disturb toggle; the data state, which sets the starting value of
 * the advanced stats toggle; and the user state, which decides whether that toggle is enabled.
 * Each toggle change calls saveSettings with a Settings object that names only the one field being
 * changed.
 */
package com.zenrotor.compose.scenes.round.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.wear.compose.material.Scaffold
import androidx.wear.compose.material.TimeText
import com.zenrotor.R as BaseR
import com.zenrotor.compose.components.text.TextView400
import com.zenrotor.compose.components.toggle.BaseToggle
import com.zenrotor.compose.model.settings.Settings
import com.zenrotor.compose.theme.WearGalteLioTheme
import com.zenrotor.compose.theme.neutralGray500
import com.zenrotor.compose.viewmodels.BaseViewModel

@Composable
fun SettingsRoundScene(
    viewModel: BaseViewModel,
) = WearGalteLioTheme {
    Scaffold(
        modifier = Modifier
            .fillMaxHeight()
            .fillMaxWidth()
            .background(Color.Black)
            .verticalScroll(rememberScrollState()),
        timeText = { TimeText() },
    ) {
        // Collected with a null initial value, so before the flow emits, settings is null and the
        // do-not-disturb toggle shows off.
        val settings = viewModel.settings().collectAsState(null).value
        // Collected with the lifecycle-aware variant, so collection runs only while the lifecycle
        // is at least STARTED.
        val data = viewModel.data.collectAsStateWithLifecycle()
        val user = viewModel.user.collectAsStateWithLifecycle()

        // Falls back to false while data holds no value.
        var strokesGained = data.value?.strokesGained ?: false

        Column(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth()
                .padding(start = 8.dp, top = 48.dp, end = 8.dp)
        ) {
            Column(modifier = Modifier.fillMaxWidth()) {
                BaseToggle(
                    text = stringResource(BaseR.string.advanced_stats),
                    checked = strokesGained,
                    isEnabled = user.value?.subscription == true,
                    onChecked = {
                        it?.let {
                            strokesGained = it
                            // Only advancedStats is given; the other Settings fields take their
                            // declared defaults.
                            viewModel.saveSettings(
                                Settings(
                                    advancedStats = strokesGained
                                )
                            )
                            // Runs after saveSettings and receives the same new value.
                            viewModel.toggleStrokesGained(strokesGained)
                        }
                    },
                )
                TextView400(
                    modifier = Modifier.padding(start = 8.dp, end = 8.dp),
                    text = stringResource(BaseR.string.track_advanced_stats_to_calculate_strokes_gained),
                    fontSize = 12.sp,
                    color = neutralGray500,
                )
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(8.dp)
                )
            }

            // Its checked state comes from the settings flow, not a local variable; a null
            // settings reads as off.
            BaseToggle(
                text = stringResource(BaseR.string.don_t_disturb),
                checked = settings?.doNotDisturb ?: false,
                onChecked = {
                    viewModel.saveSettings(
                        Settings(
                            doNotDisturb = it
                        )
                    )
                }
            )

            TextView400(
                modifier = Modifier.padding(start = 8.dp, end = 8.dp),
                text = stringResource(BaseR.string.silence_notifications_on_your_watch_while_playing),
                fontSize = 12.sp,
                color = neutralGray500,
            )

            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(24.dp)
            )

            // A fixed version string, shown below a 24 dp gap.
            TextView400(
                text = "Version: (15844) 9.1.0"
            )

            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(24.dp)
            )
        }
    }
}

@Preview
@Composable
fun PreviewSettings() {
}

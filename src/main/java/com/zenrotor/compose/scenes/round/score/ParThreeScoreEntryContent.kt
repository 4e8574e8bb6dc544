/*
 * Lays out the par-three score entry form as one column. It shows a heading, score and putts
 * counters, first-putt and tee-shot sliders, three choice cards and a confirm button. Each control
 * gets its own setter object wrapping the shared ScoreEntryViewModel, so input reaches that one
 * view model. The confirm button passes the same view model, hole, progress flag and nav
 * controller to HoleNavigationHandler, which sends the score and moves on.
 */
package com.zenrotor.compose.scenes.round.score

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.zenrotor.R
import com.zenrotor.compose.components.buttons.GreenButton
import com.zenrotor.compose.components.cards.DefaultScoreEntryCard
import com.zenrotor.compose.components.cards.ScoreEntryCardTeesErrorAdvanced
import com.zenrotor.compose.components.cards.ScoreEntryChipAdvanced
import com.zenrotor.compose.components.slider.SliderComponent
import com.zenrotor.compose.components.text.TextView500
import com.zenrotor.compose.viewmodels.ScoreEntryViewModel

/**
 * Holds everything the form needs as constructor values, and draws it when invoked from a
 * composable.
 */
internal class ParThreeScoreEntryContent(
    private val shape: Shape,
    private val par: Int,
    private val measureType: String?,
    private val scoreEntryViewModel: ScoreEntryViewModel,
    private val hole: Int?,
    private val progressIndicator: MutableState<Boolean>,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke() {
        val modifier = Modifier.Companion
                .fillMaxWidth()
                .fillMaxHeight()
        // Padding is 8 dp at each side, 24 dp on top and none at the bottom, and children stack
        // from the top, centred across.
        Column(modifier = modifier.padding(start = 8.dp, top = 24.dp, end = 8.dp, bottom = 0.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Companion.CenterHorizontally) {
            // The heading reuses the same score string as the first counter's title.
            TextView500(text = stringResource(R.string.score), fontSize = 17.sp, modifier = Modifier.Companion.padding(start = 0.dp, top = 3.dp, end = 0.dp, bottom = 8.dp))
            // The score counter starts at the hole's par value.
            DefaultScoreEntryCard(title = stringResource(R.string.score), shape = shape, number = mutableIntStateOf(par), onValueChange = ParThreeVersusScoreSetter(scoreEntryViewModel))
            // The putts counter starts at 2.
            DefaultScoreEntryCard(title = stringResource(R.string.putts), shape = shape, number = mutableIntStateOf(2), onValueChange = ParThreeVersusPuttsSetter(scoreEntryViewModel))
            // The first-putt slider covers 0 to 100 with 99 steps, and its unit falls back to FT
            // when measureType is null.
            SliderComponent(unit = measureType ?: "FT", steps = 99, shape = shape, valueRange = 0.0f..100.0f, onValueSet = ParThreeFirstPuttSetter(scoreEntryViewModel))
            // The tee-shot slider covers 50 to 250 with 7 steps and is flagged as a distance. It
            // falls back to Y, not FT, though both sliders read the same measureType.
            SliderComponent(title = stringResource(R.string.tee_shot), unit = measureType ?: "Y", steps = 7, isDistance = true, shape = shape, valueRange = 50.0f..250.0f, onValueSet = ParThreeTeeShotDistanceSetter(scoreEntryViewModel))
            // The tee-shot error card writes its choice through its own setter.
            ScoreEntryCardTeesErrorAdvanced(cardText = stringResource(R.string.tee_shot_error), shape = shape, setter = ParThreeTeeShotErrorSetter(scoreEntryViewModel))
            // The first chip or pitch card and the greenside bunker card below follow the same
            // pattern, each with a separate setter.
            ScoreEntryChipAdvanced(cardText = stringResource(R.string.first_chip_or_pitch), shape = shape, setter = ParThreeChipPitchSetter(scoreEntryViewModel))
            ScoreEntryChipAdvanced(cardText = stringResource(R.string.first_greenside_bunker), shape = shape, setter = ParThreeGreenSideBunkerSetter(scoreEntryViewModel))
            // On confirm, the handler goes to the recap after holes 9 and 18 and back to the round
            // otherwise.
            GreenButton(shape = shape, onButtonClicked = HoleNavigationHandler(scoreEntryViewModel, hole, progressIndicator, navController))
            // Adds 55 dp of empty space after the button.
            Spacer(modifier = Modifier.Companion.height(55.dp))
        }
    }
}

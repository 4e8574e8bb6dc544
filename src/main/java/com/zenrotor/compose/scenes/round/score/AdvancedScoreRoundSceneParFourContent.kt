/*
 * Builds the advanced score-entry screen for a par-four hole as one scrolling-free vertical column
 * of counters, sliders, choice cards and a submit button. No input value is stored here: each
 * component gets a callback object wrapping the shared ScoreEntryViewModel, so every change goes
 * straight into the view model. The approachLie state comes from the caller and is handed both to
 * the tee-shot card's setter and to the approach lie card, so those two cards work on one shared
 * value. The submit button receives the hole, a local progress flag and the navigation controller.
 */
package com.zenrotor.compose.scenes.round.score

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import com.zenrotor.compose.components.cards.ScoreEntryApproachLieAdvanced
import com.zenrotor.compose.components.cards.ScoreEntryCardTeesAdvancedParFour
import com.zenrotor.compose.components.cards.ScoreEntryCardTeesErrorAdvanced
import com.zenrotor.compose.components.cards.ScoreEntryChipAdvanced
import com.zenrotor.compose.components.slider.SliderComponent
import com.zenrotor.compose.components.text.TextView500
import com.zenrotor.compose.enums.ApproachLie
import com.zenrotor.compose.viewmodels.ScoreEntryViewModel

/**
 * View for when par is four
 *
 * State and state changers passed to components.
 *
 * @param shape Shape
 * @param par par of the hole, used as the initial score
 * @param measureType unit shown on the approach slider, "YDS" when null
 * @param approachLie value for approach lie component
 * @param model view model for methods
 * @param hole hole passed to the submit handler
 * @param navController controller used after submitting
 */
@Composable
internal fun EnterAdvancedScoreRoundSceneParFour(
    shape: Shape,
    par: Int,
    measureType: String?,
    approachLie: MutableState<ApproachLie>,
    model: ScoreEntryViewModel,
    hole: Int?,
    navController: NavHostController
) {

    // Remembered so it survives recomposition; it starts false and is only handed to the submit
    // handler, since nothing else in this column reads it.
    val progressIndicator = remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .padding(start = 8.dp, top = 24.dp, end = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        TextView500(
            stringResource(id = R.string.score),
            17.sp,
            Modifier.padding(top = 3.dp, bottom = 8.dp)
        )

        // Keyed on par, so a different par rebuilds the counter at the new value; for par 4 the
        // card opens at 4. Changes reach setVersusScore through ParThreeVersusScoreSetter.
        DefaultScoreEntryCard(
            title = stringResource(id = R.string.score),
            shape = shape,
            number = remember(par) { mutableIntStateOf(par) },
            onValueChange = ParThreeVersusScoreSetter(model)
        )

        // Starts at two putts and, having no key, keeps the user's count across recompositions
        // while this composable stays on screen.
        DefaultScoreEntryCard(
            title = stringResource(id = R.string.putts),
            shape = shape,
            number = remember { mutableIntStateOf(2) },
            onValueChange = SetVersusPutts(model)
        )

        // If SliderComponent passes steps to a Material slider, 99 steps over 0..100 give 101
        // stops one foot apart.
        SliderComponent(
            unit = "FT",
            steps = 99,
            shape = shape,
            valueRange = 0f..100f,
            onValueSet = SetFirstPutt(model)
        )

        // Receives approachLie along with the model, so a tee-shot choice can act on the same
        // state the approach lie card below shows.
        ScoreEntryCardTeesAdvancedParFour(
            cardText = stringResource(id = R.string.tee_shot_results),
            shape = shape,
            setter = SetDriveLie(model, approachLie),
        )

        // Uses the caller's unit, falling back to yards; 7 steps over 50..250 would give nine
        // stops 25 apart (50, 75, ..., 250).
        SliderComponent(
            title = stringResource(id = R.string.approach),
            unit = measureType ?: "YDS",
            steps = 7,
            isDistance = true,
            shape = shape,
            valueRange = 50f..250f,
            onValueSet = SetTeeShotDistance(model)
        )
        // Displays and edits the shared approachLie state, while the setter forwards the chosen
        // lie to the model.
        ScoreEntryApproachLieAdvanced(
            cardText = stringResource(id = R.string.approach_lie),
            shape = shape,
            state = approachLie,
            setter = SetApproachLie(model)
        )
        ScoreEntryCardTeesErrorAdvanced(
            cardText = stringResource(id = R.string.approach_error),
            shape = shape,
            setter = SetTeeShotError(model)
        )
        // The same chip card is reused for two separate fields; only the title and setter differ.
        ScoreEntryChipAdvanced(
            cardText = stringResource(id = R.string.first_chip_or_pitch),
            shape = shape,
            setter = SetChipPitchResult(model)
        )
        ScoreEntryChipAdvanced(
            cardText = stringResource(id = R.string.first_greenside_bunker),
            shape = shape,
            setter = SetGreenSideBunker(model)
        )
        // Submission needs the hole, the progress flag and navController together, so all three
        // are captured here.
        GreenButton(
            shape = shape,
            onButtonClicked = SubmitVersusScore(model, hole, progressIndicator, navController)
        )

        Spacer(modifier = Modifier.height(55.dp))

    }
}

/*
 * Compose cards for entering a golf hole's score on a Wear OS watch. Each public card keeps its
 * selection in remembered state and reports changes through an optional callback. The click
 * handlers are built by factory functions that take that state and the callback. Every card is
 * drawn with the private ChoiceCard and ChoiceChip. A ChoiceCard is a base card holding an
 * optional title over an evenly spaced row. A ChoiceChip is a chip that turns green when its value
 * is the selected one. Splitting five or six options across two ChoiceCards keeps each row narrow
 * enough for a watch face.
 */
package com.zenrotor.compose.components.cards

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Chip
import androidx.wear.compose.material.ChipDefaults
import com.zenrotor.R
import com.zenrotor.compose.components.cards.base.BaseCard
import com.zenrotor.compose.components.text.TextView400
import com.zenrotor.compose.components.text.TextView600
import com.zenrotor.compose.enums.ApproachLie
import com.zenrotor.compose.enums.ChipOrPitch
import com.zenrotor.compose.enums.TeeShotError
import com.zenrotor.compose.enums.TeeShotResults
import com.zenrotor.compose.theme.mainGreen
import com.zenrotor.compose.theme.neutralGray500

/**
 * A counter card: title, the number, and - / + buttons. The number never goes below zero; each
 * change is handed to onValueChange.
 */
@Composable
fun DefaultScoreEntryCard(
    title: String,
    shape: Shape = RoundedCornerShape(8.dp),
    number: MutableIntState,
    onValueChange: ((Int) -> Unit)? = null
) {
    // remember keeps the first state object passed in. If the caller later passes a different
    // MutableIntState, this card still reads and changes the original one.
    val counter = remember { number }
    BaseCard(shape = shape) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1 lets the title take the space left over, which pushes the buttons and
            // number to the right edge.
            TextView400(text = title, fontSize = 13.sp, color = neutralGray500, modifier = Modifier.weight(1f))
            ChoiceChip("-", false, shape, DefaultScoreEntryCardDecrement(counter, onValueChange))
            // Reading counter.intValue here subscribes this composition, so a change from either
            // button recomposes and redraws the number. The wrapping state is created fresh on
            // each pass.
            TextView600(text = mutableStateOf("${counter.intValue}"), fontSize = 24.sp, modifier = Modifier.padding(horizontal = 4.dp))
            ChoiceChip("+", false, shape, DefaultScoreEntryCardIncrement(counter, onValueChange))
        }
    }
}

/**
 * Tee shot result of the basic entry: left, fairway, right, thin or fat.
 */
@Composable
fun ScoreEntryCardTees(
    title: String,
    shape: Shape = RoundedCornerShape(8.dp),
    onUpdatedValue: ((TeeShotResults) -> Unit)? = null
) {
    // Starts at NO_SHOT, and no chip shows that value, so all five chips start unselected until
    // the first tap.
    val result = remember { mutableStateOf(TeeShotResults.NO_SHOT) }
    ChoiceCard(title, shape) {
        ChoiceChip(stringResource(R.string.left), result.value == TeeShotResults.LEFT, shape, ScoreEntryCardTeesLeft(result, onUpdatedValue))
        ChoiceChip(stringResource(R.string.fairway), result.value == TeeShotResults.FAIRWAY, shape, ScoreEntryCardTeesFairway(result, onUpdatedValue))
        ChoiceChip(stringResource(R.string.right), result.value == TeeShotResults.RIGHT, shape, ScoreEntryCardTeesRight(result, onUpdatedValue))
    }
    // A card with no title continues the group above: LEFT, FAIRWAY and RIGHT sit on the first
    // row, THIN and FAT on the second.
    ChoiceCard(null, shape) {
        ChoiceChip(stringResource(R.string.wear_thin), result.value == TeeShotResults.THIN, shape, ScoreEntryCardTeesThin(result, onUpdatedValue))
        ChoiceChip(stringResource(R.string.wear_fat), result.value == TeeShotResults.FAT, shape, ScoreEntryCardTeesFat(result, onUpdatedValue))
    }
}

/**
 * Whether the player was in a bunker on this hole; each tap flips it.
 */
@Composable
fun ScoreEntrySand(
    shape: Shape = RoundedCornerShape(8.dp),
    onSandValueChanged: ((Boolean) -> Unit)? = null
) {
    // Starts false, so the card first shows a single "No" chip in secondary colours.
    val hit = remember { mutableStateOf(false) }
    ChoiceCard(stringResource(R.string.wear_sand), shape) {
        // One toggle: a tap on "No" reports true, a tap on "Yes" reports false.
        if (hit.value) {
            // While true, only the selected "Yes" chip is shown, drawn with the green primary
            // colours.
            ChoiceChip(stringResource(R.string.wear_yes), true, shape, SandToggleReportFalseClick(hit, onSandValueChanged))
        } else {
            ChoiceChip(stringResource(R.string.wear_no), false, shape, SandToggleReportTrueClick(hit, onSandValueChanged))
        }
    }
}

/**
 * Tee shot (par three) or approach error: none, big miss or penalty.
 */
@Composable
fun ScoreEntryCardTeesErrorAdvanced(
    cardText: String,
    shape: Shape = RoundedCornerShape(8.dp),
    setter: ((TeeShotError) -> Unit)? = null
) {
    // Starts at NONE, so the "None" chip is highlighted before any tap.
    val error = remember { mutableStateOf(TeeShotError.NONE) }
    ChoiceCard(cardText, shape) {
        ChoiceChip(stringResource(R.string.wear_none), error.value == TeeShotError.NONE, shape, TeesErrorNoneClick(error, setter))
        ChoiceChip(stringResource(R.string.wear_big_miss), error.value == TeeShotError.BIG_MISS, shape, TeesErrorBigMissClick(error, setter))
        ChoiceChip(stringResource(R.string.wear_penalty), error.value == TeeShotError.PENALTY, shape, TeesErrorPenaltyClick(error, setter))
    }
}

/**
 * Drive lie of a par four or five: fairway, good lie, bad lie; no shot, out of bounds, penalty.
 */
@Composable
fun ScoreEntryCardTeesAdvancedParFour(
    cardText: String,
    shape: Shape = RoundedCornerShape(8.dp),
    setter: ((TeeShotResults) -> Unit)? = null
) {
    // Starts at FAIRWAY, so the first chip is highlighted by default. The other five values are
    // reached only by a tap.
    val result = remember { mutableStateOf(TeeShotResults.FAIRWAY) }
    ChoiceCard(cardText, shape) {
        ChoiceChip(stringResource(R.string.fairway), result.value == TeeShotResults.FAIRWAY, shape, ScoreEntryCardTeesAdvancedParFourFairway(result, setter))
        ChoiceChip(stringResource(R.string.wear_good_lie), result.value == TeeShotResults.GOOD_LIE, shape, ScoreEntryCardTeesAdvancedParFourGoodLie(result, setter))
        ChoiceChip(stringResource(R.string.wear_bad_lie), result.value == TeeShotResults.BAD_LIE, shape, ScoreEntryCardTeesAdvancedParFourBadLie(result, setter))
    }
    // Second row for the three values that mean the drive was not played normally.
    ChoiceCard(null, shape) {
        ChoiceChip(stringResource(R.string.wear_no_shot), result.value == TeeShotResults.NO_SHOT, shape, TeesParFourNoShotClick(result, setter))
        ChoiceChip(stringResource(R.string.wear_out_of_bounds), result.value == TeeShotResults.OUT_OF_BOUNDS, shape, TeesParFourOutOfBoundsClick(result, setter))
        ChoiceChip(stringResource(R.string.wear_penalty), result.value == TeeShotResults.PENALTY, shape, TeesParFourPenaltyClick(result, setter))
    }
}

/**
 * First chip/pitch or greenside bunker shot: hit the green, missed it, or none.
 */
@Composable
fun ScoreEntryChipAdvanced(
    cardText: String,
    shape: Shape = RoundedCornerShape(8.dp),
    setter: ((ChipOrPitch) -> Unit)? = null
) {
    // Starts at N_A, so the last chip is the one highlighted at first.
    val result = remember { mutableStateOf(ChipOrPitch.N_A) }
    ChoiceCard(cardText, shape) {
        ChoiceChip(stringResource(R.string.wear_hit_green), result.value == ChipOrPitch.HIT_GREEN, shape, ChipHitGreenClick(result, setter))
        ChoiceChip(stringResource(R.string.wear_missed_green), result.value == ChipOrPitch.MISSED_GREEN, shape, ChipMissedGreenClick(result, setter))
        ChoiceChip(stringResource(R.string.wear_n_a), result.value == ChipOrPitch.N_A, shape, ChipNaClick(result, setter))
    }
}

/**
 * Lie of the approach shot. The state is the caller's, so the drive lie can preset it.
 */
@Composable
fun ScoreEntryApproachLieAdvanced(
    cardText: String,
    shape: Shape = RoundedCornerShape(8.dp),
    state: MutableState<ApproachLie>,
    setter: ((ApproachLie) -> Unit)? = null
) {
    // Wraps the caller's state object in a further remembered state, which is what the click
    // handlers receive.
    val lie = remember { mutableStateOf(state) }
    ChoiceCard(cardText, shape) {
        // Selection is read straight from the caller's state, so a value set outside this card
        // (for example from the drive lie) moves the highlight here too.
        ChoiceChip(stringResource(R.string.fairway), state.value == ApproachLie.FAIRWAY, shape, ScoreEntryApproachLieAdvancedFairway(setter, lie))
        ChoiceChip(stringResource(R.string.wear_rough), state.value == ApproachLie.ROUGH, shape, ScoreEntryApproachLieAdvancedRough(setter, lie))
        ChoiceChip(stringResource(R.string.wear_sand), state.value == ApproachLie.SAND, shape, ScoreEntryApproachLieAdvancedSand(setter, lie))
    }
}

/**
 * Shared layout for the choice cards. A null title leaves out the label line completely instead of
 * drawing an empty one.
 */
@Composable
private fun ChoiceCard(title: String?, shape: Shape, choices: @Composable RowScope.() -> Unit) {
    BaseCard(shape = shape) {
        title?.let { TextView400(text = it, fontSize = 13.sp, color = neutralGray500) }
        // SpaceEvenly gives the same gap between and around the chips whether the row holds two or
        // three of them.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically,
            content = choices
        )
    }
}

/**
 * One option button. selected only changes the colours, so a click always goes to onClick even on
 * a chip that is already selected.
 */
@Composable
private fun ChoiceChip(label: String, selected: Boolean, shape: Shape, onClick: () -> Unit) {
    Chip(
        onClick = onClick,
        label = { TextView400(text = label, fontSize = 11.sp, maxLines = 1) },
        shape = shape,
        colors = if (selected) ChipDefaults.primaryChipColors(backgroundColor = mainGreen) else ChipDefaults.secondaryChipColors(),
        modifier = Modifier.padding(2.dp)
    )
}

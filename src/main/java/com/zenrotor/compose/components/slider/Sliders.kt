/*
 * Shows a card with a title, a numeric readout with its unit, and a Material 3 slider below them.
 * The slider position is kept in remembered float state inside the composable. Each drag updates
 * that state, which recomposes the readout, and passes the whole-number value to the optional
 * callback. No parameter sets the position, so it starts at 0 when first composed.
 */
package com.zenrotor.compose.components.slider

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zenrotor.compose.components.cards.base.BaseCard
import com.zenrotor.compose.components.text.TextView400
import com.zenrotor.compose.components.text.TextView600
import com.zenrotor.compose.theme.mainGreen
import com.zenrotor.compose.theme.neutralGray500

@Preview
@Composable
fun SliderComponent(
    title: String = "First Putt",
    unit: String = "FT",
    steps: Int = 10,
    isDistance: Boolean = false,
    shape: Shape = RoundedCornerShape(8.dp),
    valueRange: ClosedFloatingPointRange<Float> = 0f..55f,
    onValueSet: ((Int) -> Unit)? = null,
) {

    // Remembered so the position survives recomposition, starting at 0f.
    val sliderPosition = remember { mutableFloatStateOf(0f) }

    BaseCard(
        shape = shape
    ) {
        Column(modifier = Modifier.fillMaxWidth().fillMaxHeight()) {

            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.CenterVertically) {
                TextView400(
                    text = title,
                    fontSize = 13.sp,
                    color = neutralGray500,
                    modifier = Modifier.weight(1f)
                )

                // The row's three children are all weighted 1, 0.5 and 1.5, so the title takes a
                // third of the width, this spacer a sixth and the readout row half.
                Spacer(modifier = Modifier.weight(0.5f))

                Row(modifier = Modifier.weight(1.5f), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.CenterVertically) {

                    // toInt truncates toward zero, so 12.7 reads "12". When isDistance is true a
                    // trailing "+" is added, as in "55+".
                    TextView600(
                        text = mutableStateOf(if (isDistance.not()) "${sliderPosition.floatValue.toInt()}" else "${sliderPosition.floatValue.toInt()}+"),
                        fontSize = 24.sp
                    )
                    TextView600(
                        text = mutableStateOf(unit),
                        fontSize = 13.sp,
                        color = neutralGray500,
                        modifier = Modifier.padding(start = 3.dp)
                    )
                }

            }
            // In Material 3, steps counts the stops between the two ends, so the default 10 over
            // 0..55 gives 12 evenly spaced values: 0, 5, 10 and so on up to 55. The callback runs
            // on every change during a drag, not only on release, and receives the same truncated
            // value the readout shows.
            Slider(
                value = sliderPosition.floatValue,
                onValueChange = { newValue ->
                    sliderPosition.floatValue = newValue
                    onValueSet?.invoke(sliderPosition.floatValue.toInt())
                },
                valueRange = valueRange,
                steps = steps,
                modifier = Modifier.fillMaxWidth().fillMaxHeight(),
                colors = SliderDefaults.colors(
                    thumbColor = Color.White,
                    activeTrackColor = mainGreen
                )
            )
        }
    }

}

@Preview
@Composable
fun PreviewSlider() {
    // Uses every default, so the preview shows "First Putt" in FT over 0..55.
    SliderComponent()
}

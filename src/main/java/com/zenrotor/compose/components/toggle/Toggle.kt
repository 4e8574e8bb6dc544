/*
 * Renders a settings-style row inside a BaseCard: a one-line label on the left, a weighted spacer,
 * and on the right either a Switch or a lock icon. The caller owns the checked state. The
 * composable only reports taps through onChecked, so the shown value changes only when the caller
 * recomposes it with a new checked. isEnabled chooses which trailing element appears rather than
 * greying out the switch.
 */
package com.zenrotor.compose.components.toggle

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.wear.compose.material.Switch
import androidx.wear.compose.material.SwitchDefaults
import com.zenrotor.R
import com.zenrotor.compose.components.cards.base.BaseCard
import com.zenrotor.compose.components.text.TextView400
import com.zenrotor.compose.theme.mainGreen
import com.zenrotor.compose.theme.neutralGray500

@Composable
fun BaseToggle(
    shape: Shape = RoundedCornerShape(24.dp),
    text: String = "Test",
    checked: Boolean = false,
    isEnabled: Boolean = true,
    onChecked: ((Boolean) -> Unit)? = null,

    ) {
    // The card always gets enabled = false, whatever isEnabled is; the locked state shows only
    // through the trailing icon below.
    BaseCard(shape = shape, enabled = false) {
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The label is capped at one line, and fillMaxHeight stretches it to the row's height
            // so it lines up with the trailing element.
            TextView400(
                text = text,
                align = TextAlign.Left,
                modifier = Modifier.fillMaxHeight(),
                maxLines = 1
            )
            // Create a weight between the text and the toggle switch
            Spacer(modifier = Modifier
                .fillMaxHeight()
                .weight(1f))

            // When isEnabled is false, the switch is replaced by the lock icon, so checked is
            // ignored and onChecked can never be called from this row.
            if (!isEnabled) {
                Image(painter = painterResource(id = R.drawable.ic_locked), contentDescription = "locked")
            } else {
                // The switch has no state of its own. A tap only forwards the requested value to
                // onChecked, and if onChecked is null, tapping changes nothing visible.
                Switch(
                    checked = checked,
                    onCheckedChange = { onChecked?.invoke(it) },
                    colors = SwitchDefaults.colors(Color.White, mainGreen, Color.White, neutralGray500)
                )
            }
        }
    }
}

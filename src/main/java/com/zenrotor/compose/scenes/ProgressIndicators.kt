/*
 * Draws four indeterminate circular progress indicators inside the app theme, using different
 * stroke widths and colors.
 */
package com.zenrotor.compose.scenes

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.wear.compose.material.CircularProgressIndicator
import androidx.wear.compose.material.MaterialTheme
import com.zenrotor.compose.theme.WearGalteLioTheme

@Composable
fun CircularIndicator() {
    WearGalteLioTheme {
        // With a transparent indicator color, the moving arc of this 4 dp indicator cannot be
        // seen.
        CircularProgressIndicator(modifier = Modifier, strokeWidth = 4.dp, indicatorColor = Color.Transparent)
        // The primary color is read from the surrounding theme, so it follows WearGalteLioTheme's
        // palette.
        CircularProgressIndicator(modifier = Modifier, strokeWidth = 4.dp, indicatorColor = MaterialTheme.colors.primary)
        // This indicator uses a thicker 8 dp stroke, and the next call repeats exactly the same
        // arguments.
        CircularProgressIndicator(modifier = Modifier, strokeWidth = 8.dp, indicatorColor = MaterialTheme.colors.primary)
        CircularProgressIndicator(modifier = Modifier, strokeWidth = 8.dp, indicatorColor = MaterialTheme.colors.primary)
    }
}

/*
 * Wraps content in Wear MaterialTheme using the app palette and the customized Typography.
 */
package com.zenrotor.compose.theme

import androidx.compose.runtime.Composable
import androidx.wear.compose.material.MaterialTheme

@Composable
fun WearGalteLioTheme(
    content: @Composable () -> Unit
) {
    MaterialTheme(
        colors = wearColorPalette,
        typography = Typography,
        content = content
    )
}

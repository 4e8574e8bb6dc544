/*
 * Composes the app theme around empty content, so nothing is drawn.
 */
package com.zenrotor.compose.scenes.square.shots

import androidx.compose.runtime.Composable

import com.zenrotor.compose.theme.WearGalteLioTheme

@Composable
fun FindLocationScene(
) {
    WearGalteLioTheme {
    }
}

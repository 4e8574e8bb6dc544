/*
 * Home screen composable that only applies the app theme around empty content.
 */
package com.zenrotor.compose.scenes

import androidx.compose.runtime.Composable
import com.zenrotor.compose.theme.WearGalteLioTheme

@Composable
fun HomeScreen() {
    WearGalteLioTheme {
    }
}

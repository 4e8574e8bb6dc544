/*
 * Shows the delete-round screen as a full-size, black Wear scaffold with the clock along its top
 * edge. It passes the navigation controller and the shared view model unchanged to
 * DeleteRoundContent, which fills the scaffold's content slot.
 */
package com.zenrotor.compose.scenes.square.rounds

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavHostController
import androidx.wear.compose.material.Scaffold
import androidx.wear.compose.material.TimeText

import com.zenrotor.compose.theme.WearGalteLioTheme
import com.zenrotor.compose.viewmodels.BaseViewModel

@Composable
fun DeleteRoundScene(navHostController: NavHostController, baseViewModel: BaseViewModel) {
    WearGalteLioTheme {
        // Filling both width and height before painting black makes the black background cover the
        // whole round screen behind the clock and content.
        Scaffold(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .background(Color.Black),
            timeText = {
                TimeText()
            },
            content = {
                DeleteRoundContent(
                    navHostController = navHostController,
                    baseViewModel = baseViewModel
                )
            }
        )
    }
}

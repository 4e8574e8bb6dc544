/*
 * Builds a three-page swipeable screen whose middle page switches between a hole view and a round
 * recap. Scorecard state is read from the view model's data flow and drives only that middle-page
 * choice. A row of dots pinned to the bottom mirrors the pager's current page.
 */
package com.zenrotor.compose.scenes.square.pager

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController

import com.zenrotor.compose.scenes.ActionsScene
import com.zenrotor.compose.scenes.square.hole.HoleRecapScene
import com.zenrotor.compose.scenes.square.hole.HoleViewScene
import com.zenrotor.compose.scenes.square.rounds.RoundsScene
import com.zenrotor.compose.theme.WearGalteLioTheme
import com.zenrotor.compose.viewmodels.BaseViewModel

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun InitPager(
    viewModel: BaseViewModel,
    navHostController: NavHostController
) {
    // Collection is lifecycle-aware, so while the screen is visible the pager recomposes each time
    // the view model emits new data.
    val state by viewModel.data.collectAsStateWithLifecycle()

    // With no state yet, hole 0 is used, which falls through to the hole view on the middle page.
    val holeNum = state?.holeNum ?: 0

    // Only the first scorecard's flag is consulted; when it is true the middle page shows the hole
    // view whatever the hole number.
    val isChangingHole = state?.scorecards?.first()?.holeChange ?: false

    WearGalteLioTheme {
        Box (
            modifier = Modifier.fillMaxWidth().fillMaxHeight()
        ){
            // Starts on the rounds page; the page count here and the repeat(3) dot count below
            // must stay equal or the indicator drifts from the pages.
            val pagerState = rememberPagerState(initialPage = 0, pageCount = { 3 })
            HorizontalPager(state = pagerState) { page ->
                when (page) {
                    0 -> RoundsScene(viewModel, navHostController)
                    // Example: holeNum 10 in a nine-hole round shows the recap, but 10 in an
                    // eighteen-hole round shows the hole view; 19 or more shows the recap for
                    // either length.
                    1 -> {
                        // for 9-hole finish the round or start a new round
                        if (
                            !isChangingHole &&
                            (holeNum == 10 && !(viewModel.willPlayEighteenHoles.value!!))
                        )
                        {
                            HoleRecapScene(viewModel, navHostController)
                        }
                        //for 18-hole finish the round or start a new round
                        else if (!isChangingHole && (holeNum >= 19)) {
                            HoleRecapScene(viewModel, navHostController)
                        } else {
                            HoleViewScene(viewModel, navHostController)
                        }
                    }
                    2 -> {
                        ActionsScene(navHostController, viewModel)
                    }
                }
            }
            // Placed after the pager inside the Box, so the dots draw on top of page content along
            // the bottom edge.
            Row(
                Modifier.height(10.dp)
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top,
            ) {
                // The highlighted dot is the one whose index equals the pager's current page, so
                // the two must use the same zero-based numbering.
                repeat(3) { iteration ->
                    val color = if (pagerState.currentPage == iteration) Color.DarkGray else Color.LightGray
                    Box(
                        modifier = Modifier
                            .padding(2.dp)
                            .clip(CircleShape)
                            .background(color)
                            .size(6.dp)
                    )
                }
            }
        }
    }
}

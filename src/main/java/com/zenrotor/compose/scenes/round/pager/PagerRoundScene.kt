/*
 * Builds the in-round screen as a three-page horizontal pager, with the clock at the top and page
 * dots at the bottom. Round data is collected from the view model's flow. The hole number,
 * starting page and hole-change flag are derived from it on each recomposition. Page 0 shows
 * rounds, page 2 shows actions, and page 1 switches between a hole view and a recap, with every
 * page sharing the same view model and navigation controller.
 */
package com.zenrotor.compose.scenes.round.pager

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.Row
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
import androidx.wear.compose.material.TimeText
import androidx.wear.compose.ui.tooling.preview.WearPreviewDevices

import com.zenrotor.compose.scenes.round.actions.ActionsRoundScene
import com.zenrotor.compose.scenes.round.hole.HoleViewRoundScene
import com.zenrotor.compose.scenes.round.hole.HoleRecapRoundScene
import com.zenrotor.compose.scenes.round.rounds.RoundsRoundScene
import com.zenrotor.compose.theme.WearGalteLioTheme
import com.zenrotor.compose.viewmodels.BaseViewModel

/**
 * Reads holeNum and scorecards from the view model's data flow and the eighteen-hole choice from
 * willPlayEighteenHoles.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun InitRoundPager(viewModel: BaseViewModel, navHostController: NavHostController) {
    WearGalteLioTheme {

        // Until the flow emits, state is null, so holeNum is 0, holeChange is false and the pager
        // starts on page 1.
        val state by viewModel.data.collectAsStateWithLifecycle(initialValue = null)
        val holeNum = state?.holeNum ?: 0
        // Starts on page 0 when at least one scorecard exists; empty or null scorecards both give
        // page 1.
        val initPage = if (state?.scorecards?.isNotEmpty() == true) 0 else 1
        // Only the first scorecard's holeChange is read; a null value or no scorecards gives
        // false.
        val holeChange = if (state?.scorecards?.isNotEmpty() == true) state?.scorecards?.first()?.holeChange ?: false else false

        Box(modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()) {

            // The initial page takes effect only when the pager state is first created, so later
            // changes to scorecards do not move the pager. The count of 3 must match the page
            // branches and the dots.
            val pagerState = rememberPagerState(
                initialPage = initPage,
                initialPageOffsetFraction = 0f
            ) { 3 }

            TimeText(modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .align(Alignment.TopCenter))

            // The 32 dp top padding keeps page content below the TimeText aligned at the top.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .padding(start = 14.dp, top = 32.dp, end = 14.dp)
            ) { page ->
                when (page) {
                    0 -> {
                        RoundsRoundScene(
                            viewModel = viewModel,
                            controller = navHostController
                        )
                    }
                    // With holeChange false, holeNum 10 and willPlayEighteenHoles false, the recap
                    // shows. With holeChange false and holeNum 19 or more, it shows for either
                    // round length. holeNum 10 in an eighteen-hole round, or holeChange true,
                    // shows the hole view.
                    1 -> {
                        // Recap after the front nine of a nine-hole round, or after the last hole
                        if (!holeChange && holeNum == 10 && !viewModel.willPlayEighteenHoles.value) {
                            HoleRecapRoundScene(
                                viewModel = viewModel,
                                navHostController = navHostController
                            )
                        } else if (!holeChange && holeNum >= 19) {
                            HoleRecapRoundScene(
                                viewModel = viewModel,
                                navHostController = navHostController
                            )
                        } else {
                            HoleViewRoundScene(
                                viewModel = viewModel,
                                navHostController = navHostController
                            )
                        }
                    }
                    2 -> {
                        ActionsRoundScene(
                            navHostController = navHostController,
                            baseViewModel = viewModel
                        )
                    }
                }
            }

            // Page indicator dots
            Row(
                Modifier
                    .height(10.dp)
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // Draws one dot per page, with the current page dark gray and the others light
                // gray.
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

@OptIn(ExperimentalFoundationApi::class)
@WearPreviewDevices
@Composable
fun PreviewPager() {
}

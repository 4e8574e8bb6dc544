/*
 * Two Wear OS score-entry screens that each read the current hole from the base view model's state
 * flow, look up its par, and seed the score view model with it once per hole-and-par change. Each
 * then draws a scrollable black Scaffold that hands par, measurement type, hole number, a shared
 * progress flag and navigation to the content composable, and shows a progress indicator while
 * that flag is set. The par-four screen also keeps an approach-lie choice that it passes to the
 * content.
 */
package com.zenrotor.compose.scenes.round.score

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.wear.compose.material.Scaffold
import androidx.wear.compose.material.TimeText
import com.zenrotor.compose.enums.ApproachLie
import com.zenrotor.compose.scenes.AdvancedScoreRoundContent
import com.zenrotor.compose.scenes.CircularIndicator
import com.zenrotor.compose.theme.WearGalteLioTheme
import com.zenrotor.compose.viewmodels.BaseViewModel
import com.zenrotor.compose.viewmodels.ScoreEntryViewModel

@Composable
fun EnterAdvancedScoreRoundSceneParThree(
    scoreEntryViewModel: ScoreEntryViewModel,
    baseViewModel: BaseViewModel,
    navController: NavHostController,
    shape: Shape = RoundedCornerShape(8.dp)
) {
    // Reading value here makes this composable recompose on every new emission, and collection
    // pauses while the lifecycle is below STARTED.
    val baseData = baseViewModel.data.collectAsStateWithLifecycle().value
    val holeNum = baseData?.holeNum
    val measureType = baseData?.measurementType
    // A null baseData or holes, or no hole numbered holeNum, falls back to par 0.
    val par = baseData?.holes?.firstOrNull { it.holeNum == holeNum }?.par ?: 0
    // The content can set this flag, and it survives recomposition but is lost when the screen
    // leaves composition.
    val showProgressIndicator = remember { mutableStateOf(false) }
    // Seed the score entry with the current hole's par
    LaunchedEffect(holeNum, par) {
        // Keying on holeNum and par means ordinary recompositions do not reset the score. For
        // example, par 3 calls setScore(3), while par 4 or the fallback 0 calls setVersusScore(4)
        // or setVersusScore(0).
        if (par != 3) scoreEntryViewModel.setVersusScore(par) else scoreEntryViewModel.setScore(par)
    }
    WearGalteLioTheme {
        Scaffold(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .verticalScroll(rememberScrollState())
                .background(Color.Black),
            timeText = { TimeText() },
            content = {
                AdvancedScoreRoundContent(
                    shape,
                    par,
                    measureType,
                    scoreEntryViewModel,
                    holeNum,
                    showProgressIndicator,
                    navController,
                )
            }
        )
        // Reading the flag here recomposes this scope whenever the content toggles it.
        if (showProgressIndicator.value) CircularIndicator()
    }
}

/**
 * Unlike the par-three screen, shape comes before navController here, so callers that rely on the
 * default shape must pass navController by name.
 */
@Composable
fun EnterAdvancedScoreRoundSceneParFour(
    scoreEntryViewModel: ScoreEntryViewModel,
    baseViewModel: BaseViewModel,
    shape: Shape = RoundedCornerShape(8.dp),
    navController: NavHostController,
) {
    val baseData = baseViewModel.data.collectAsStateWithLifecycle().value
    val holeNum = baseData?.holeNum
    val measureType = baseData?.measurementType
    // If several holes share holeNum, the first one in the list supplies the par.
    val par = baseData?.holes?.firstOrNull { it.holeNum == holeNum }?.par ?: 0
    val showProgressIndicator = remember { mutableStateOf(false) }
    // The lie starts at FAIRWAY and is not keyed to holeNum, so a choice made on one hole carries
    // over if the screen stays composed while the hole changes.
    val lie = remember { mutableStateOf(ApproachLie.FAIRWAY) }
    // Seed the score entry with the current hole's par
    LaunchedEffect(holeNum, par) {
        // The par branching here matches the par-three screen, so any par other than 3 goes to
        // setVersusScore.
        if (par != 3) scoreEntryViewModel.setVersusScore(par) else scoreEntryViewModel.setScore(par)
    }
    WearGalteLioTheme {
        Scaffold(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .verticalScroll(rememberScrollState())
                .background(Color.Black),
            timeText = { TimeText() },
            content = {
                AdvancedScoreRoundContent(
                    shape,
                    par,
                    measureType,
                    lie,
                    scoreEntryViewModel,
                    holeNum,
                    showProgressIndicator,
                    navController,
                )
            }
        )
        // This shows the overlay for the same shared flag that the content receives.
        if (showProgressIndicator.value) CircularIndicator()
    }
}

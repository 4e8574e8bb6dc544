package com.zenrotor.compose.scenes

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Shape
import androidx.navigation.NavHostController
import com.zenrotor.compose.enums.ApproachLie
import com.zenrotor.compose.scenes.round.score.EnterAdvancedScoreRoundSceneParFour
import com.zenrotor.compose.scenes.round.score.ParThreeScoreEntryContent
import com.zenrotor.compose.viewmodels.ScoreEntryViewModel

/**
 * Advanced ("versus") entry of a par three: tee shot instead of drive and approach.
 */
@Composable
fun AdvancedScoreRoundContent(
    shape: Shape,
    par: Int,
    measureType: String?,
    scoreEntryViewModel: ScoreEntryViewModel,
    hole: Int?,
    progressIndicator: MutableState<Boolean>,
    navController: NavHostController
) {
    // The trailing () invokes what ParThreeScoreEntryContent returns; without it nothing would be
    // drawn.
    ParThreeScoreEntryContent(shape, par, measureType, scoreEntryViewModel, hole, progressIndicator, navController)()
}

/**
 * Advanced ("versus") entry of a par four or five; the content keeps its own progress flag.
 */
@Composable
fun AdvancedScoreRoundContent(
    shape: Shape,
    par: Int,
    measureType: String?,
    approachLie: MutableState<ApproachLie>,
    scoreEntryViewModel: ScoreEntryViewModel,
    hole: Int?,
    progressIndicator: MutableState<Boolean>,
    navController: NavHostController
) {
    // The approachLie parameter is what sets this overload apart from the par-three one, and
    // progressIndicator is accepted but not passed on.
    EnterAdvancedScoreRoundSceneParFour(shape, par, measureType, approachLie, scoreEntryViewModel, hole, navController)
}

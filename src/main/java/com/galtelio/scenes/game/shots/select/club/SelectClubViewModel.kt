/*
 * Loads the round in progress once, when the view model is created, and publishes it as the
 * select-club state. It also turns a club tap into a SelectClub action that the fragment forwards
 * as its result.
 */
package com.galtelio.scenes.game.shots.select.club

import base.BaseViewModel
import base.SceneInitializer
import base.ViewModelContract
import concurrency.call
import entities.Club
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import model.SelectClubAction
import model.SelectClubState
import results.errorLogger
import results.handleFailure
import usecase.GetRoundInProgressUseCase

class SelectClubViewModel(
  dispatcher: CoroutineDispatcher,
  private val getRoundInProgressUseCase: GetRoundInProgressUseCase,
  private val sceneInitializer: SceneInitializer<SelectClubState, SelectClubAction>,
) : BaseViewModel<SelectClubState, SelectClubAction>(dispatcher),
  ViewModelContract<SelectClubState, SelectClubAction> by sceneInitializer.named("SelectClubViewModel") {

  init {
    scope.launch {
      call {
        // getOrThrow throws when the use case fails, so updateState runs only on success. The
        // failure is passed to errorLogger, and the empty block means success needs no further
        // work.
        val course = getRoundInProgressUseCase.execute().getOrThrow()
        updateState(SelectClubState(course))
        Result.success(Unit)
      }.handleFailure(errorLogger()) { }
    }
  }

  fun selectClub(club: Club) {
    scope.launch {
      call {
        // The fragment answers this action by returning the club's id and dismissing.
        sendAction(SelectClubAction.SelectClub(club))
        Result.success(Unit)
      }
    }
  }
}

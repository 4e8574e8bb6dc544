/*
 * Drives the club list screen by forwarding every contract member to a scene view model named
 * "MyClubsViewModel", and loads the player and their clubs as soon as it is built. Both public
 * operations launch in the base class scope and wrap their work in suspendRunCatching. Any failure
 * becomes a ShowError action on the same action stream the screen observes.
 */
package com.galtelio.scenes.game.clubs.myClubs

import androidx.lifecycle.MutableLiveData
import bg.PlayerRepository
import gx.EventFlow
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import ks.suspendRunCatching
import rq.handle
import rq.ignoreSuccess
import xj.ClubAction
import xj.ClubState
import yq.BaseViewModel2
import yq.SceneInitializer
import yq.ViewModelContract

class MyClubsViewModel(
  dispatcher: CoroutineDispatcher,
  private val playerRepository: PlayerRepository,
  private val sceneInitializer: SceneInitializer<ClubState, ClubAction>
) : BaseViewModel2(dispatcher), ViewModelContract<ClubState, ClubAction> {

  /**
   * Declared above init because property initializers and init blocks run in textual order. The
   * refreshClubs call in init reaches updateState, which reads this field.
   */
  private val sceneViewModel = sceneInitializer.createSceneViewModel("MyClubsViewModel")

  init {
    refreshClubs()
  }

  override val stateData: MutableLiveData<ClubState>
    get() = sceneViewModel.stateData

  override val actionData: MutableLiveData<ClubAction>
    get() = sceneViewModel.actionData

  override val events: EventFlow
    get() = sceneViewModel.events

  override fun dispatchAction(action: ClubAction) {
    sceneViewModel.dispatchAction(action)
  }

  override val channel: String
    get() = sceneViewModel.channel

  override fun updateState(state: ClubState) {
    sceneViewModel.updateState(state)
  }

  fun selectClub(clubId: Long) {
    scope.launch {
      suspendRunCatching {
        dispatchAction(ClubAction.SelectClub(clubId))
        Result.success(Unit)
      }.handle(ignoreSuccess()) {
        dispatchAction(ClubAction.ShowError("Error!", "Something went wrong", it))
      }
    }
  }

  /**
   * The player fetch and the club load must both succeed before the state is replaced, since
   * either getOrThrow aborts the block. The force flag is passed unchanged to loadClubs, and init
   * uses the default false.
   */
  fun refreshClubs(force: Boolean = false) {
    scope.launch {
      suspendRunCatching {
        val profile = playerRepository.fetchPlayer().getOrThrow()
        updateState(
          ClubState(
            player = profile,
            clubs = profile.loadClubs(force = force).getOrThrow()
          )
        )
        Result.success(Unit)
      }.handle(ignoreSuccess()) {
        dispatchAction(ClubAction.ShowError("Error!", "Something went wrong", it))
      }
    }
  }
}

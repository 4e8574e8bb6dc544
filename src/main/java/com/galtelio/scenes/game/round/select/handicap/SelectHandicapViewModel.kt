/*
 * Holds the state of the handicap selection screen and sends view events through the delegated
 * scene contract. initPlayers builds the state: a mutable map from player id to handicap, plus the
 * selected player. selectPlayer changes the selected player and sends that player's stored
 * handicap to the view. setHandicapType writes into the same map for the selected player.
 * currentPlayerHandicaps throws until a state has been published.
 */
package com.galtelio.scenes.game.round.select.handicap

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import ks.ViewModelCoroutines
import oe.RoundPlayer
import rq.ResultCallbacks
import um.Handicap
import um.HandicapEvent
import um.HandicapViewState
import um.toHandicap
import yq.BaseViewModel2
import yq.SceneInitializer
import yq.SceneStateContract
import androidx.lifecycle.viewModelScope

class SelectHandicapViewModel(
    dispatcher: CoroutineDispatcher,
    private val sceneInitializer: SceneInitializer<HandicapViewState, HandicapEvent>
) : BaseViewModel2(dispatcher),
    SceneStateContract<HandicapViewState, HandicapEvent> by sceneInitializer.createDelegate("SelectHandicapViewModel") {

    fun setHandicapType(type: Handicap) {
        viewModelScope.launch {
            val result = ViewModelCoroutines.runSafely {
                val state = currentState()
                val currentPlayer = checkNotNull(state.selectedPlayer) { "No selected player!" }
                // The map is changed in place and keyed by id, so setting a player's handicap
                // again overwrites the earlier value.
                state.handicaps[currentPlayer.id] = type
                // Publish an unchanged copy so observers pick up the updated handicap map
                setState(state.copy())
                Result.success(Unit)
            }
            // Failures caught by runSafely go to the default error handling, and success needs no
            // further action.
            ResultCallbacks.handle(result, ResultCallbacks.errorDefaults()) {}
        }
    }

    fun selectPlayer(roundPlayer: RoundPlayer) {
        viewModelScope.launch {
            val result = ViewModelCoroutines.runSafely {

                val state = currentState()

                // When the state cannot be edited, the selection is ignored and no event is sent.
                if (!state.canEdit()) return@runSafely Result.success(Unit)

                setState(state.copy(selectedPlayer = roundPlayer))
                val handicap = state.handicaps[roundPlayer.id]
                // A player with no map entry shows 0.0.
                sendEvent(HandicapEvent.SetHandicap(handicap?.value ?: 0.0))
                Result.success(Unit)
            }
            ResultCallbacks.handle(result, ResultCallbacks.errorDefaults()) { }
        }
    }

    fun currentPlayerHandicaps(): Map<RoundPlayer, Handicap> {
        val viewState = stateLiveData.value ?: throw IllegalStateException("No current state!")
        return viewState.handicaps.mapKeys {
            // first() throws if a map key has no matching player in roundPlayers.
            viewState.roundPlayers.first { player -> player.id == it.key }
        }
    }

    fun showHandicapHelp() {
        viewModelScope.launch {
            val result = ViewModelCoroutines.runSafely {
                sendEvent(HandicapEvent.OpenUrl(
                    "https://clubhouse.example/golf-101/understanding-your-handicap"
                ))
                Result.success(Unit)
            }
            ResultCallbacks.handle(result, ResultCallbacks.errorDefaults()) { }
        }
    }

    fun initPlayers(selectedPlayer: RoundPlayer?, roundPlayers: List<RoundPlayer>) {
        viewModelScope.launch {
            // A null selection defaults to the first listed player.
            val selected = selectedPlayer ?: roundPlayers.first()
            // If two players share an id, the later player's handicap wins. The map stays mutable
            // so setHandicapType can write into it.
            val playerHandicaps = roundPlayers.associate { it.id to it.handicapData.toHandicap() }.toMutableMap()
            setState(HandicapViewState(roundPlayers, playerHandicaps, selected))
            sendEvent(HandicapEvent.SetHandicap(playerHandicaps[selected.id]?.value ?: 0.0))
        }
    }
}

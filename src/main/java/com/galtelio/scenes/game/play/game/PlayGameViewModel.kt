/*
 * Drives a game screen's state from the round in progress: loadGame builds a fresh GameState
 * around the fetched game, and each location update passes through GameStateCollector into
 * applyGameState, which stores the new location and then starts the round timer or moves to the
 * next hole. pollGame collects the game's update flow and puts each newer game into the state's
 * info. Each step reads the current state with awaitState and writes a copy back, so info must be
 * set before applyGameState or pollGame run, or they throw IllegalStateException. Failures from
 * the use case are thrown through getOrThrow rather than returned as failed Results.
 */
package com.galtelio.scenes.game.play.game

import coroutines.runSafely
import kotlinx.coroutines.flow.FlowCollector
import location.GeoLocation
import playgame.GameEvent
import playgame.GameEvent.ErrorEvent
import playgame.GameState
import playgame.GameState.GameStateInfo
import playgame.GameState.PlayerPosition
import results.errorReporter
import results.handleResult
import rounds.GetRoundInProgressUseCase
import scorecard.Scorecard

class PlayGameViewModel(
    private val getRoundInProgressUseCase: GetRoundInProgressUseCase
) : BaseViewModel<GameState, GameEvent>(GameState()) {

    /**
     * Replaces the whole state, dropping any earlier position or status, so it suits only a first
     * load; a failed use case throws here instead of returning a failed Result.
     */
    private suspend fun loadGame(): Result<Unit> =
        getRoundInProgressUseCase().getOrThrow().let { game ->
            setState(GameState(info = GameStateInfo(game = game)))
            forwardLocation(game)
            // The configuration check runs on a refreshed game, while the state keeps the game as
            // it was fetched.
            if (!game.refresh().isConfigured()) {
                dispatchAction(GameEvent.RoundNotConfigured())
            }
            loadRoundStateOf()
            startRoundWatchOf()
            Result.success(Unit)
        }

    /**
     * Sends an ErrorEvent with a fixed title and message that carries the throwable;
     * LoadErrorCallback and ShowErrorHandler do the same.
     */
    private inner class LoadErrorHandler : (Throwable) -> Unit {
        override fun invoke(it: Throwable) = dispatchAction(
            ErrorEvent(
                title = "Error!",
                message = "Something went wrong!",
                error = it
            )
        )
    }

    /**
     * Returns early while no state value exists yet or while loading; otherwise a state with no
     * known position gets one built from lastLocation and the status RESUMED.
     */
    private suspend fun resumeGame(): Result<Unit> {
        if (currentState().value != null) {
            awaitState().let { state ->
                if (state.status == GameState.Status.LOADING) return Result.success(Unit)
                // A pending position on its own leaves position null and the status unchanged.
                if (state.position != null || state.pendingPosition != null) {
                    setState(state.copy(position = state.position?.copy()))
                } else {
                    setState(
                        state.copy(
                            position = PlayerPosition.from(
                                state.lastLocation
                            ),
                            status = GameState.Status.RESUMED
                        )
                    )
                }
            }
        }
        return Result.success(Unit)
    }

    /**
     * Only the first call made while ready is false sends Initialized; later calls just return
     * success.
     */
    private suspend fun checkGame(): Result<Unit> {
        if (!isReady()) {
            dispatchAction(GameEvent.Initialized())
            setReady(true)
        }
        return Result.success(Unit)
    }

    /**
     * Throws when info is null, so loadGame has to run first.
     */
    private suspend fun applyGameState(location: GeoLocation): Result<Unit> {
        val oldState = awaitState().info ?: throw IllegalStateException("Invalid state!")
        val game = getRoundInProgressUseCase().getOrThrow().refresh()
        game.updateLocation(location)
        // Nothing to update while the location has not moved
        if (oldState.location?.coordinates() == location.coordinates()) {
            loadRoundStateOf()
            return Result.success(Unit)
        }
        // Reads the state again instead of reusing the earlier read, so fields other than info
        // keep any newer values.
        setState(
            awaitState().copy(
                info = oldState.copy(game = game, location = location)
            )
        )
        // Outside AutoAdvance the timer starts on a tee or at a finished hole; in AutoAdvance a
        // finished hole selects the hole after the current number instead, and no timer starts.
        if (game.scorecardMode() != Scorecard.Mode.AutoAdvance) {
            if (game.isOnTee(location) || game.isHoleFinished(location)) startRoundTimer()
        } else if (game.isHoleFinished(location)) {
            val newSelectedHole = game.layout().holes().nextAfter(game.currentHoleNumber())
            onHoleSelected(newSelectedHole)
        }
        loadRoundStateOf()
        return Result.success(Unit)
    }

    /**
     * Each location update runs inside runSafely, and its result goes to handleResult with a
     * handler that does nothing with the error.
     */
    private inner class GameStateCollector : FlowCollector<GeoLocation> {
        override suspend fun emit(value: GeoLocation) {
            val result = runSafely { applyGameState(value) }
            handleResult(result, errorReporter(), IgnoreErrorHandler())
        }
    }

    /**
     * Each emission puts the latest game into the info as it is now; the info captured when
     * polling started stands in only while the state has none.
     */
    private inner class ProcessResultCollector(
        private val info: GameStateInfo
    ) : FlowCollector<Unit> {
        override suspend fun emit(value: Unit) {
            awaitState().let { state ->
                val newGame = getRoundInProgressUseCase().getOrThrow()
                setState(
                    state.copy(
                        info = (state.info ?: info).copy(game = newGame)
                    )
                )
            }
        }
    }

    private suspend fun pollGame(interval: Long): Result<Unit> {
        val info = awaitState().info ?: throw IllegalStateException("Invalid state!")
        val game = getRoundInProgressUseCase().getOrThrow().refresh()
        // Suspends until the update flow completes, and each emission replaces the game in state.
        // The write below then keeps the current info, which holds the latest game.
        game.observe(game.updates(interval)).collect(ProcessResultCollector(info))
        // The captured info comes back only when info has become null, and then it is paired with
        // the game fetched before polling.
        awaitState().let {
            setState(
                it.copy(
                    info = it.info ?: info.copy(game = game)
                )
            )
        }
        return Result.success(Unit)
    }

    private inner class LoadErrorCallback : (Throwable) -> Unit {
        override fun invoke(it: Throwable) = dispatchAction(
            ErrorEvent(
                title = "Error!",
                message = "Something went wrong!",
                error = it
            )
        )
    }

    /**
     * Swallows the error; NoOpErrorHandler does the same.
     */
    private inner class IgnoreErrorHandler : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {}
    }

    private inner class NoOpErrorHandler : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {}
    }

    private inner class ShowErrorHandler : (Throwable) -> Unit {
        override fun invoke(it: Throwable) = dispatchAction(
            ErrorEvent(
                title = "Error!",
                message = "Something went wrong!",
                error = it
            )
        )
    }

}

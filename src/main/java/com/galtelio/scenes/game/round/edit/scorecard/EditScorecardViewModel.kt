/*
 * Loads a finished round, picked by the "roundId" saved-state entry, into a ScorecardState, then
 * lets the screen check a requested round against it, revert every player's edits, or save them.
 * Each public method launches on scope, reads the current state through awaitState, and reports
 * its outcome by dispatching a ScorecardAction instead of returning it. The init block stores the
 * state that the other methods read. Per-player edits run as one async job per player, and all of
 * them are awaited before anything is reported.
 */
package com.galtelio.scenes.game.round.edit.scorecard

import androidx.lifecycle.SavedStateHandle
import af.ScoreEntry
import km.ScorecardAction
import km.ScorecardState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import ks.runSuspendCatching
import li.HomeClearCacheActionSaver
import og.GetFinishedRoundUseCase
import rq.errorHandler
import rq.handleFailure
import yq.BaseViewModel2
import yq.SceneInitializer
import yq.ViewModelContract

internal class EditScorecardViewModel(
    savedStateHandle: SavedStateHandle,
    dispatcher: CoroutineDispatcher,
    private val getFinishedRoundUseCase: GetFinishedRoundUseCase,
    private val sceneInitializer: SceneInitializer,
    private val homeClearCacheActionSaver: HomeClearCacheActionSaver,
) : BaseViewModel2(dispatcher),
    ViewModelContract<ScorecardState, ScorecardAction> by sceneInitializer.initialize("EditScorecardViewModel") {
    /**
     * Any failure here, including a missing "roundId", is reported as one Error action after its
     * stack trace is printed.
     */
    init {
        scope.launch {
            runSuspendCatching {
                // checkNotNull throws IllegalStateException with this message when the entry is
                // absent or null.
                val roundId: Long = checkNotNull(savedStateHandle["roundId"]) {
                    "Round id not found"
                }
                val round = getFinishedRoundUseCase.finish(roundId)
                // Scorecard and player both come from the same fetched round, so the stored state
                // describes one round.
                val scorecard = round.loadScorecard()
                val player = round.players.currentPlayer()
                updateState(
                    ScorecardState(
                        round = round,
                        scorecard = scorecard,
                        player = player,
                    ),
                )
                Result.success(Unit)
            }.handleFailure(errorHandler()) {
                it.printStackTrace()
                dispatchAction(ScorecardAction.Error("Error!", "Something went wrong!", it))
            }
        }
    }

    /**
     * Dispatches one of three actions. RoundMismatch is sent when roundId differs from the loaded
     * round. Otherwise PendingEntries is sent if the current player has any ScoreEntry.Pending,
     * else CompletedEntries. For example, a loaded round 7 and a request for 9 give RoundMismatch
     * with roundId = 9.
     */
    fun loadRound(roundId: Long, playerIndex: Int) {
        scope.launch {
            runSuspendCatching {
                val state = awaitState()
                val round = state.round
                if (round.roundId == roundId) {
                    // Only the current player's entries are checked, not those of the player at
                    // playerIndex.
                    if (round.players.currentPlayer().scoreEntries().any { it is ScoreEntry.Pending }) {
                        dispatchAction(ScorecardAction.PendingEntries(round, playerIndex))
                    } else {
                        dispatchAction(ScorecardAction.CompletedEntries(round, playerIndex))
                    }
                } else {
                    dispatchAction(
                        ScorecardAction.RoundMismatch(
                            round = round,
                            playerIndex = playerIndex,
                            roundId = roundId,
                        ),
                    )
                }
                Result.success(Unit)
            }.handleFailure(errorHandler()) {
                dispatchAction(ScorecardAction.Error("Error!", "Something went wrong!", it))
            }
        }
    }

    /**
     * Reverts every player's editor in parallel and waits for all of them. No failure handler is
     * attached here, so an error dispatches no action.
     */
    fun clearHomeCache() {
        scope.launch {
            runSuspendCatching {
                val state = awaitState()
                val deferreds = state.round.players.map {
                    scope.async {
                        it.editor().revert()
                    }
                }
                deferreds.forEach { it.await() }
                Result.success(Unit)
            }
        }
    }

    fun finishRound() {
        scope.launch {
            runSuspendCatching {
                val state = awaitState()
                val deferreds = state.round.players.map {
                    scope.async {
                        // A player whose save fails is reverted at once, while the other players'
                        // saves carry on.
                        it.editor().save(state.round).also { result ->
                            // Roll back the player's edits when saving them failed
                            if (result.isFailure) {
                                it.editor().revert()
                            }
                        }
                    }
                }
                // completed is true only when every save succeeded. For example, two successes out
                // of three give false.
                val results = deferreds.map {
                    it.await()
                }
                val completed = results.all { it.isSuccess }

                // The refreshed round is fetched and both home caches are flagged whether or not
                // every save succeeded.
                val round = getFinishedRoundUseCase.finish(state.round.id, refresh = true)
                homeClearCacheActionSaver.setClearRoundsCache(true)
                homeClearCacheActionSaver.setClearStatsCache(true)

                if (!completed) {
                    val scorecard = round.loadScorecard()
                    val player = round.players.currentPlayer()
                    updateState(
                        state = awaitState().copy(
                            round = round,
                            scorecard = scorecard,
                            player = player,
                        ),
                    )
                    // Only the first failure is reported. The fallback Throwable covers a failed
                    // result that holds no exception.
                    val error = results.firstOrNull { it.isFailure }
                        ?.exceptionOrNull() ?: Throwable("Can't find an error in the results")
                    dispatchAction(ScorecardAction.Error("Error!", "Something went wrong!", error))
                } else dispatchAction(ScorecardAction.Finished())
                Result.success(Unit)
            }.handleFailure(errorHandler()) {
                dispatchAction(ScorecardAction.Error("Error!", "Something went wrong!", it))
            }
        }
    }
}

/*
 * Loads a finished round and picks out one friend, hole and tee, using ids read from saved-state
 * arguments, into a ViewState when created. It then saves edited strokes and putts to that
 * friend's scorecard for the hole. Both paths run in scope inside suspendCatching, and any failure
 * is handed to handleFailure, whose block dispatches a ViewAction.Error. saveScorecard reads the
 * stored state back, so it depends on the init load having succeeded.
 */
package com.galtelio.scenes.game.round.edit.score.friend

import androidx.lifecycle.SavedStateHandle
import em.ViewAction
import em.ViewState
import ks.suspendCatching
import og.GetFinishedRoundUseCase
import rq.failureConfig
import rq.handleFailure
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import yq.BaseViewModel2
import yq.SceneInitializer
import yq.ViewModelContract

class EditFriendScoreViewModel(
    savedStateHandle: SavedStateHandle,
    dispatcher: CoroutineDispatcher,
    private val getFinishedRoundUseCase: GetFinishedRoundUseCase,
    private val sceneInitializer: SceneInitializer
): BaseViewModel2(dispatcher), ViewModelContract by sceneInitializer.named("EditFriendScoreViewModel") {

    init {
        scope.launch {
            suspendCatching {
                loadFriendCoroutine(savedStateHandle)
            }.handleFailure(failureConfig()) {
                dispatchAction(ViewAction.Error("Error!", "Something went wrong!", it))
            }
        }
    }

    fun dispatchAction(action: ViewAction) = sendAction(action)
    fun updateState(state: ViewState) = setState(state)

    /**
     * The save path uses this to get back the ViewState that loadFriendCoroutine stored.
     */
    suspend fun loadState() = loadState<ViewState>()

    fun saveScorecard(strokes: Int, putts: Int) {
        scope.launch {
            suspendCatching {
                saveScorecardCoroutine(strokes, putts)
            }.handleFailure(failureConfig()) {
                dispatchAction(ViewAction.Error("Error!", "Something went wrong!", it))
            }
        }
    }

    private suspend fun loadFriendCoroutine(savedStateHandle: SavedStateHandle): Result<Unit> {
        updateState(resolveFriendCoroutine(savedStateHandle))
        return Result.success(Unit)
    }

    private suspend fun resolveFriendCoroutine(savedStateHandle: SavedStateHandle): ViewState {
        // All three arguments must be present; a missing one throws, and the init block reports it
        // as an error action.
        val roundId = savedStateHandle.get<Long>("roundId") ?: throw IllegalStateException("Round id not found")
        val holeNumber = savedStateHandle.get<Int>("holeNumber") ?: throw IllegalStateException("Hole number not found")
        val friendId = savedStateHandle.get<Long>("friendId") ?: throw IllegalStateException("Friend id not found")

        val round = getFinishedRoundUseCase.execute(roundId).getOrThrow()
        // The first friend in the round with a matching id is used.
        val friend = round.friends().firstOrNull { it.id() == friendId } ?: throw IllegalStateException("Friend not found")
        val course = round.course()
        // The tee comes from the friend's own tee id, so two friends on the same hole can get
        // different tees.
        val tee = course.holes().hole(holeNumber).tees().tee(friend.teeId())
        return ViewState(
            round,
            friend,
            tee,
            holeNumber
        )
    }

    private suspend fun saveScorecardCoroutine(
        strokes: Int,
        putts: Int
    ): Result<Unit> {
        val state = loadState()
        // The scorecard is matched by the friend id of the stored state; if none matches, this
        // throws and saveScorecard reports an error.
        val scorecard = state.round.scorecards().firstOrNull { it.friendId() == state.friend.id() } ?: throw IllegalStateException("Scorecard not found")
        scorecard.edit {
            editHole(state.holeNumber) {
                setStrokes(strokes)
                setPutts(putts)
            }
        }

        // Sent only when the edit returns without throwing.
        dispatchAction(ViewAction.ScorecardSaved())
        return Result.success(Unit)
    }
}

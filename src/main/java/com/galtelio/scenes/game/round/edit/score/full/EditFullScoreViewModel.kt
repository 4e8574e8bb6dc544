/*
 * Loads a finished round from saved-state arguments, builds the screen state from the current
 * player's tee on the chosen hole, and later writes a hole score back through the scorecard
 * editor. State, actions and events all go through a scene delegate. Submitting waits on that
 * delegate's readiness, so it relies on the load in init having sent a state. Failures in either
 * path become an error action.
 */
package com.galtelio.scenes.game.round.edit.score.full

import androidx.lifecycle.SavedStateHandle
import background.safeCall
import editscore.ScreenAction
import editscore.ScreenState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import results.errorReporter
import results.handleFailure
import scenes.BaseViewModel2
import scenes.SceneInitializer
import scenes.ViewModelContract
import scoring.ScoreResults
import usecases.GetFinishedRoundUseCase

class EditFullScoreViewModel 
(
    savedStateHandle: SavedStateHandle,
    dispatcher: CoroutineDispatcher,
    private val getFinishedRoundUseCase: GetFinishedRoundUseCase,
    private val sceneInitializer: SceneInitializer
) : BaseViewModel2(dispatcher), ViewModelContract<ScreenState, ScreenAction>
{
    override fun getScreenName(): String = screenDelegate.getScreenName()

    private val screenDelegate = sceneInitializer.forScene("EditFullScoreViewModel")

    init
    {
        scope().launch {
            val roundResult = safeCall {
                // Both keys must be present in the saved state; a missing one throws inside
                // safeCall and ends as the error action below.
                val id = savedStateHandle.get<Long>("roundId") ?: error("Round id not found")
                val holeNumber = savedStateHandle.get<Int>("holeNumber") ?: error("Hole number not found")
                val round = getFinishedRoundUseCase.execute(id).getOrThrow()
                val current = round.players().currentPlayer()
                val course = round.loadCourse()
                // The tee comes from the hole numbered holeNumber, picked by the id of the tee the
                // current player uses.
                val tee = course.holes().hole(holeNumber).tees().byId(current.teeId())
                sendState(ScreenState(round, current, tee, holeNumber))
                Result.success(Unit)
            }

            handleFailure(roundResult, errorReporter()) {
                sendAction(ScreenAction.Error("Error!", "Something went wrong!", it))
            }
        }
    }

    override fun getStateLiveData() = screenDelegate.getStateLiveData()
    override fun getActionLiveData() = screenDelegate.getActionLiveData()
    override fun getEvents() = screenDelegate.getEvents()
    override fun sendAction(action: ScreenAction) = screenDelegate.sendAction(action)
    override fun sendState(state: ScreenState) = screenDelegate.sendState(state)
    override suspend fun awaitReady() = screenDelegate.awaitReady()

    // Runs on the view model scope and returns at once; the outcome arrives later as a Loading or
    // an Error action.
    fun submitHoleScore(score: Int, putts: Int, penalties: Int, driveResult: ScoreResults.Drive.DriveResult, isEdited: Boolean)
    {
        scope().launch {
            val roundResult = safeCall {

                // The cast assumes the awaited value is the ScreenState sent in init.
                val currentState = awaitReady() as ScreenState

                val data = currentState.round().scorecard().editor()
                data.edit {
                    editHole(currentState.holeNumber()) {
                        setScore(score)
                        setPutts(putts)

                        // Extra stats are only written when the scorecard keeps them
                        if (data.hasDetailedStats())
                        {
                            setPenalties(penalties)
                            setDriveResult(driveResult)
                            setEdited(isEdited)
                        }
                    }
                }

                // Loading is sent only after the edit block returns, so a failing edit yields the
                // error action instead.
                sendAction(ScreenAction.Loading())
                Result.success(Unit)
            }

            handleFailure(roundResult, errorReporter()) {
                sendAction(ScreenAction.Error("Error!", "Something went wrong!", it))
            }
        }
    }
}

/*
 * Builds and edits each player's tee choice for a round. selectTeeForPlayer must run first. It
 * fills RoundTeeState with the course, the shown tee, the current player and a mutable map from
 * player id to tee, seeded from each player's primary or secondary tee. selectTee writes into that
 * map for the current player, and confirmPlayerTee switches players and shows their stored tee.
 */
package com.galtelio.scenes.game.round.select.tees

import bo.BaseViewModel
import com.galtelio.domain.entities.game.course.hole.tees.Tee
import do_.ErrorMessage
import en.RoundTeeState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import ks.resultOf
import le.CourseDetails
import oe.RoundPlayer
import rq.handle
import rq.noOpSuccess
import com.galtelio.scenes.game.round.select.views.gender.Gender
import yq.SceneInitializer
import zd.Course

class SelectTeeForRoundViewModel 
    (
        dispatcher: CoroutineDispatcher,
        sceneInitializer: SceneInitializer<RoundTeeState, BaseViewModel.Action>
    ) : BaseViewModel(
        dispatcher,
        sceneInitializer
    )
{
    init {
        sceneInitializer.register("SelectTeeForRoundViewModel")
    }

    // Swaps each player-id key for the matching RoundPlayer in state; first throws if no player
    // has that id.
    val playerTees: Map<RoundPlayer, Tee.Id>
        get() = state().tees.mapKeys { (playerId, _) ->
            state().roundPlayers.first { it.id == playerId}
        }

    fun selectTeeForPlayer(
        player: CourseDetails,
        course: Course,
        teeId: Tee.Id?,
        preSelectedPlayer: RoundPlayer?,
        roundPlayers: List<RoundPlayer>,
        hasSecondaryTees: Boolean
    ) {
        // Without this early return, the tees[0] fallback below would fail on an empty list.
        // Instead an error is emitted and the state is not updated.
        if (course.teeStatistics.tees.isEmpty()) {
            return emitError(
                ErrorMessage.Error(
                    "Error!",
                    "Failed to set selected tee",
                    Throwable("TeeStatistics is empty")
                )
            )
        }

        // or take the tee for the preferred user gender, else the first tee
        val selectedTeeId = teeId
            ?: course.teeStatistics.find(player.user.profile.preferredGender)?.id
            ?: course.teeStatistics.tees[0].id

        // the gender only applies when the course has gender specific tees
        val gender = if(hasGenderSpecificTees(course.teeStatistics)) selectedTeeId.gender else null

        // Throws when no player is preselected and roundPlayers is empty.
        val playerToSet = preSelectedPlayer
            ?: roundPlayers.firstOrNull()
            ?: throw IllegalStateException("RoundPlayers is empty")

        // Seeds one entry per player id, and a duplicate id keeps the last player's tee. The map
        // is mutable because selectTee writes into it in place.
        val tees =
            roundPlayers.associate {
                // With secondary tees every player must already have one, or checkNotNull throws
                // IllegalStateException.
                val teeId = if (!hasSecondaryTees) {
                    it.teeId
                }
                else
                    checkNotNull(it.secondaryTeeId) { "SecondaryTeeId is null" }
                it.id to teeId
            }.toMutableMap()

        updateState(
            RoundTeeState(
                course,
                selectedTeeId,
                gender,
                player.user.account.userId,
                roundPlayers,
                playerToSet,
                tees
            )
        )
    }

    override fun setGender(gender: com.galtelio.scenes.game.round.select.views.gender.Gender) {
        updateState(state().copy(gender = gender))
    }

    // Store the tee for the current player and show it as selected
    override fun selectTee(teeId: Tee.Id) {
        // Writes into the map held in state; the copy below only changes which tee is shown.
        state().tees[state().roundPlayer.id] = teeId
        updateState(state().copy(teeId = teeId))
    }

    // Switch to the given player and show the tee stored for them
    fun confirmPlayerTee(roundPlayer: RoundPlayer) {
        scope().launch {
            resultOf<Unit> {
                val state = loadState()
                // A player with no entry in tees throws here instead of updating the state.
                val tee =
                    state.tees[roundPlayer.id]
                        ?: throw IllegalStateException("No tee selection for player(name=${roundPlayer.name}")

                // Changes the shown tee and the current player together, so a later selectTee
                // writes to this player's entry.
                updateState(state.copy(teeId = tee, roundPlayer = roundPlayer))
                Result.success(Unit)
            }.handle(
                noOpSuccess(),
                onFailure = {
                    emitError(ErrorMessage.Error("Error!", "Failed to select player", it))
                },
            )
        }
    }
}

/*
 * Lets the user choose which club types belong in the player's bag, then makes the bag match that
 * choice. On creation it loads the player's clubs and fills ClubsState with the full ordered list
 * of types, passing the bag's current types as both bagTypes and selectedTypes. toggleClub flips
 * one type in selectedTypes. saveClubs compares selectedTypes with bagTypes, then creates the
 * added clubs and deletes the removed ones. Each step runs in its own coroutine from scope() and
 * reports a failure as UiAction.Error.
 */
package com.galtelio.scenes.game.clubs.bag.selectClub

import bagselection.ClubsState
import bagselection.UiAction
import clubs.Club.ClubType
import clubs.ClubCreator
import coroutineutils.runSuspendCatching
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import player.PlayerRepository
import resulthandling.onResult
import resulthandling.successHandler
import viewmodel.BaseViewModel
import viewmodel.SceneInitializer
import viewmodel.ViewModelContract

/**
 * ViewModelContract calls are delegated to the scene initializer, tagged with this class name.
 */
class SelectClubForBagViewModel(
    dispatcher: CoroutineDispatcher,
    private val playerRepository: PlayerRepository,
    private val sceneInitializer: SceneInitializer<ClubsState, UiAction>
) : BaseViewModel(dispatcher),
    ViewModelContract<ClubsState, UiAction> by sceneInitializer.withTag("SelectClubForBagViewModel") {

    init {
        scope().launch {
            val result = runSuspendCatching {

                    // getOrThrow turns a failed lookup into an exception, which runSuspendCatching
                    // captures so it reaches the error handler below.
                    val course = playerRepository.getPlayer().getOrThrow()
                    val clubs = course.getClubs().getOrThrow()

                    val types = clubs.map {
                        it.details().model().type()
                    }

                    // Types are listed as Driver, woods, hybrids, irons, the five fixed wedges,
                    // then custom wedges. The bag's types are passed twice, so the screen starts
                    // with nothing to save.
                    setState(
                        ClubsState(
                            listOf(ClubType.Driver) +
                                    ClubType.woods() +
                                    ClubType.hybrids() +
                                    ClubType.irons() +
                                    listOf(
                                        ClubType.PitchingWedge,
                                        ClubType.ApproachWedge,
                                        ClubType.GapWedge,
                                        ClubType.SandWedge,
                                        ClubType.LobWedge
                                    ) +
                                    ClubType.customWedges(),
                            types,
                            types
                        )
                    )

            }

            result.onResult(successHandler(), { error ->
                sendAction(
                    UiAction.Error(
                        "Error",
                        "Error",
                        error
                    )
                )
            })
        }
    }

    fun saveClubs(confirmDeletion: Boolean) {


        scope().launch {

            val result = runSuspendCatching {

                    val state = currentState()

                    // Removing clubs from the bag needs an explicit confirmation first
                    if (!state.selectedTypes.containsAll(state.bagTypes) && !confirmDeletion) {
                        // The caller must call saveClubs again with confirmDeletion set to true to
                        // go on.
                        sendAction(UiAction.ConfirmationRequired())
                        // Leaves the block without an exception, so no Error action is sent and
                        // nothing is changed.
                        return@runSuspendCatching
                    }

                    val course = playerRepository.getPlayer().getOrThrow()

                    val clubs = course.getClubs().getOrThrow()

                    // Example: bag [Driver, SevenIron] and selected [Driver, PitchingWedge] give
                    // creations [PitchingWedge] and deletions [SevenIron].
                    val selectedKinds = state.selectedTypes.toMutableList()

                    selectedKinds.removeAll(state.bagTypes)

                    val kindsToDelete = state.bagTypes.toMutableList()

                    kindsToDelete.removeAll(state.selectedTypes)

                    val creations = selectedKinds.map { type ->
                        async {
                            // Each new club is named after its type, gets 0 for this argument, and
                            // uses the units from the player's preferences.
                            ClubCreator.create(
                                course.id(),
                                type.displayName(),
                                type,
                                0,
                                course.profile().preferences().units()
                            ).execute()
                        }
                    }

                    val deletions = kindsToDelete.map { type ->
                        async {

                            // Only the first club of a matching type is deleted. If none matches,
                            // the safe calls skip the deletion.
                            val clubToDelete = clubs.firstOrNull {
                                it.details().model().type() == type
                            }

                            clubToDelete?.deletion()?.execute()

                        }
                    }

                    // Creations are awaited before deletions, and Success is sent only after both
                    // finish. A failed await throws, so UiAction.Error is sent instead.
                    creations.forEach {
                        it.await()
                    }
                    deletions.forEach {
                        it.await()
                    }
                    sendAction(UiAction.Success())

            }

            result.onResult(successHandler(), { error ->
                sendAction(
                    UiAction.Error(
                        "Error",
                        "Error",
                        error
                    )
                )
            })
        }

    }

    fun toggleClub(type: ClubType) {
        scope().launch {
            val result = runSuspendCatching {
                val state = currentState()

                // A type present in the selection is removed and a missing one is added, so two
                // calls restore the original selection.
                val selected = state.selectedTypes.toMutableList()

                if (selected.contains(type)) {
                    selected.remove(type)
                } else {
                    selected.add(type)
                }

                setState(state.copy(selectedTypes = selected))

            }

            result.onResult(successHandler(), { error ->
                sendAction(
                    UiAction.Error(
                        "Error",
                        "Error",
                        error
                    )
                )
            })
        }
    }
}

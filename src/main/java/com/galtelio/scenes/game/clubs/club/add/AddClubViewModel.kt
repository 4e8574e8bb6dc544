/*
 * Backs a form for adding a club to the player's course. On creation it loads the course details,
 * seeds the state with the player's profile name and emits a fill event with the default club
 * type's value. The setters each await the current state and store a modified copy. submitClub
 * then reads that state, rejects a name that matches an existing club, and otherwise creates the
 * club and emits Saved. Every call launches its own coroutine and wraps its work in execute, and
 * any failure is turned into a ShowError event.
 */
package com.galtelio.scenes.game.clubs.club.add

import addclub.AddClubEvent
import addclub.AddClubState
import club.Club
import club.ClubCreator
import execution.execute
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import repository.PlayerRepository
import result.defaultValue
import result.onFailure
import scene.BaseViewModel2
import scene.SceneInitializer
import scene.ViewModelContract

/**
 * The ViewModelContract members are delegated with Kotlin's by to the instance that
 * sceneInitializer.createViewModel returns for the tag "AddClubViewModel".
 */
class AddClubViewModel(
    dispatcher: CoroutineDispatcher,
    private val playerRepository: PlayerRepository,
    private val sceneInitializer: SceneInitializer<AddClubState, AddClubEvent>
) : yq.BaseViewModel<AddClubState, AddClubEvent>(dispatcher),
    ViewModelContract<AddClubState, AddClubEvent> by sceneInitializer.createViewModel(tag = "AddClubViewModel") {

    init {
        scope().launch {
            execute {
                // getOrThrow turns a failed course lookup into a thrown error, which the onFailure
                // branch reports as ShowError, so no state is set in that case.
                val course = playerRepository.courseDetails().getOrThrow()
                updateStateAndSend(
                    AddClubState(
                        name = course.player().profile().name()
                    ), AddClubEvent.FillValue(
                        Club.ClubType.Kind.Default.value
                    )
                )
                // The block must end with a Result, so success is returned once the state and the
                // fill event have been sent.
                Result.success(Unit)
            }.onFailure(defaultValue()) { error ->
                sendAction(
                    AddClubEvent.ShowError(
                        "Error!",
                        "Something went wrong.",
                        error
                    )
                )
            }
        }
    }

    fun prefillClubName() {
        scope().launch {
            execute {
                // Before any state exists, stateOrNull yields null, and nothing is sent.
                stateOrNull()?.let { s ->
                    val name =
                        s.name.takeIf { it.isNotBlank() } ?: s.clubType.value
                    sendAction(AddClubEvent.FillValue(name))
                }
                Result.success(Unit)
            }.onFailure(defaultValue()) { error: Throwable ->
                sendAction(
                    AddClubEvent.ShowError(
                        "Error!",
                        "Something went wrong",
                        error
                    )
                )
            }
        }
    }

    fun submitClub() {
        scope().launch {
            execute {
                // awaitState suspends until a state is available, so submitting before init has
                // finished waits rather than failing.
                val state = awaitState()
                val course = playerRepository.courseDetails().getOrThrow()
                // A blank name falls back to the club type's value
                val newClubName =
                    state.name.takeIf { it.isNotBlank() } ?: state.clubType.value
                // clubs() is also a Result, and a failed lookup ends up in the generic ShowError
                // branch below.
                val existingClub = course.clubs().getOrThrow().find { club ->
                    club.info().name().value() == newClubName
                }

                if (existingClub != null) {
                    sendAction(
                        AddClubEvent.ShowError(
                            "Error!",
                            "This club name already exists.",
                            Throwable("This club name already exists.")
                        )
                    )
                    // Returning success here stops onFailure from sending a second, generic error
                    // on top of the duplicate message, and no club is created.
                    return@execute Result.success(Unit)
                }


                val club = ClubCreator.of(
                    course.owner(),
                    newClubName,
                    state.clubType,
                    state.courseId,
                    state.playerId
                )
                // If creation fails, getOrThrow throws, so Saved is sent only after a successful
                // create.
                club.create().getOrThrow()
                sendAction(AddClubEvent.Saved())
                Result.success(Unit)
            }.onFailure(defaultValue()) {
                sendAction(
                    AddClubEvent.ShowError(
                        "Error!",
                        "Something went wrong.",
                        it
                    )
                )
            }
        }
    }

    fun refreshClub() {
        scope().launch {
            execute {
                val clubType = awaitState().clubType
                // Re-emits the stored club type without changing the state.
                sendAction(AddClubEvent.ClubTypeChanged(clubType))
                Result.success(Unit)
            }.onFailure(defaultValue()) {
                sendAction(
                    AddClubEvent.ShowError(
                        "Error!",
                        "Something went wrong.",
                        it
                    )
                )
            }
        }
    }

    fun setAverageDistance(averageDistance: String) {
        scope().launch {
            execute {
                // Blank input keeps the previous averageDistance rather than clearing it.
                if (averageDistance.isBlank()) {
                    return@execute Result.success(Unit)
                }
                val state = awaitState()
                // For example, "150" is stored as 150, but "12a" makes toIntOrNull return null,
                // checkNotNull throws and the user sees ShowError.
                updateState(state.copy(averageDistance = checkNotNull(averageDistance.toIntOrNull()) { "Average distance is not a number!" }))
                Result.success(Unit)
            }.onFailure(defaultValue()) {
                sendAction(
                    AddClubEvent.ShowError(
                        "Error!",
                        "Something went wrong.",
                        it
                    )
                )
            }
        }
    }

    fun setClubName(clubName: String) {
        scope().launch {
            execute {
                val state = awaitState()
                // The typed name is the one the duplicate check reads and the club is saved under.
                updateState(state.copy(name = clubName))
                Result.success(Unit)
            }.onFailure(defaultValue()) {
                sendAction(
                    AddClubEvent.ShowError(
                        "Error!",
                        "Something went wrong.",
                        it
                    )
                )
            }
        }
    }

    fun setClubType(clubTypeValue: String) {
        scope().launch {
            execute {
                val state = awaitState()
                val newClubType = Club.Builder().fromValue(clubTypeValue)
                // The state change and the fill event are sent together. Because a blank name
                // falls back to the type's value, changing the type also changes the name a blank
                // entry would be saved under.
                updateStateAndSend(
                    state.copy(clubType = newClubType),
                    AddClubEvent.FillValue(newClubType.value)
                )
                Result.success(Unit)
            }.onFailure(defaultValue()) {
                sendAction(
                    AddClubEvent.ShowError(
                        "Error!",
                        "Something went wrong.",
                        it
                    )
                )
            }
        }
    }

}

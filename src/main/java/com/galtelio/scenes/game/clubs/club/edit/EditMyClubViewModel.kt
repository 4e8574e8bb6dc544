/*
 * Drives the edit screen for one club. On creation it reads the club id from saved state, loads
 * the course details, finds that club and publishes the first state together with a name and
 * distance event. Each public method launches a coroutine in the view model scope and wraps its
 * work in viewModelCoroutines, and any failure becomes a ShowError event. State is read with
 * getState and changed with updateState or applyState, so later calls see what earlier ones
 * stored. saveClub relies on the club loaded in init and on the -1 that setAverageDistance stores
 * for a cleared field.
 */
package com.galtelio.scenes.game.clubs.club.edit

import androidx.lifecycle.SavedStateHandle
import bg.PlayerRepository
import ef.Distance
import ef.Measurement
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import ks.viewModelCoroutines
import rj.ClubEditEvent
import rj.ClubEditState
import rq.ResultCallback
import rq.onFailure
import vd.Club
import wd.ClubUpdate
import yq.BaseViewModel
import yq.SceneInitializer
import yq.ViewModelContract

/**
 * ViewModelContract calls are delegated to the object that sceneInitializer creates under this
 * class's tag, while BaseViewModel receives the dispatcher.
 */
class EditMyClubViewModel(
    dispatcher: CoroutineDispatcher,
    savedStateHandle: SavedStateHandle,
    private val playerRepository: PlayerRepository,
    private val sceneInitializer: SceneInitializer<ClubEditState, ClubEditEvent>
) : BaseViewModel<ClubEditState, ClubEditEvent>(dispatcher), ViewModelContract<ClubEditState, ClubEditEvent> by sceneInitializer.create("EditMyClubViewModel") {

    init {
        scope().launch {
            viewModelCoroutines {
                // The id is kept as a String and parsed with toLong. A missing key fails through
                // error and a non-numeric one through NumberFormatException, and both end in the
                // ShowError below with finishAfterPress set.
                val clubId = savedStateHandle.get<String>(EditMyClubFragment.clubIdKey)?.toLong()
                    ?: error("Club id wasn't pass to the EditMyClub screen.")

                val courseDetails = playerRepository.getCourseDetails().getOrThrow()

                // Here the club list is read without fetch, unlike the duplicate check in
                // saveClub, which passes fetch = true.
                val parkedClubs = courseDetails.getClubs().getOrThrow()

                val club = parkedClubs.find { it.id == clubId }
                    ?: error("Club with id $clubId wasn't found.")

                // The state and the initial UpdateName event are applied together. The event's
                // distance is converted to the user's unit and truncated by toInt, so 152.7
                // becomes 152.
                applyStateAndAction(
                    ClubEditState(
                        club = club,
                        distanceUnit = courseDetails.settings.units.distanceUnit
                    ),
                    ClubEditEvent.UpdateName(
                        name = club.info.details.name,
                        averageDistance = with(club.stats.averageDistance.convertTo(courseDetails.settings.units.distanceUnit)) {
                            value
                        }.toInt()
                    )
                )

                Result.success(Unit)
            }.onFailure(ResultCallback()) {
                dispatchAction(
                    ClubEditEvent.ShowError(
                        title = "Error!",
                        message = "Something went wrong",
                        throwable = it,
                        finishAfterPress = true
                    )
                )
            }
        }
    }

    /**
     * Only the state changes here and no event is dispatched.
     */
    fun setName(name: String) {
        scope().launch {
            viewModelCoroutines {
                updateState { it.copy(name = name) }

                Result.success(Unit)
            }.onFailure(ResultCallback()) {
                dispatchAction(ClubEditEvent.ShowError("Error!", "Something went wrong", it))
            }
        }
    }

    fun setClubType(selectedClubTypeValue: String) {
        scope().launch {
            viewModelCoroutines {
                // An unknown value makes the parser throw, which ends in ShowError with the
                // previous type still in state.
                val selectedClubType = Club.TypeParser().parse(selectedClubTypeValue)

                updateState { it.copy(clubType = selectedClubType) }

                // A name still equal to the old type's title follows the new type
                val newName = getState().name.takeIf {
                    // The name is compared with the type of the club as loaded, not with the
                    // previously selected type. If the loaded type's title is Driver and the name
                    // is Driver, switching to a type titled Wood renames it to Wood. Switching
                    // again leaves Wood unchanged, because Wood no longer matches the loaded
                    // title.
                    it != getState().club.info.details.type.title
                } ?: selectedClubType.title

                dispatchAction(
                    ClubEditEvent.UpdateName(newName, getState().averageDistance)
                )

                Result.success(Unit)
            }.onFailure(ResultCallback()) {
                dispatchAction(ClubEditEvent.ShowError("Error!", "Something went wrong", it))
            }
        }
    }

    fun disbandClub() {
        scope().launch {
            viewModelCoroutines {
                val currentState = getState()

                // The club held in state is deleted, and a failed Result is rethrown so that it
                // reaches onFailure.
                currentState.club
                    .editor
                    .delete()
                    .getOrThrow()

                dispatchAction(ClubEditEvent.ClubDisbanded())

                Result.success(Unit)
            }.onFailure(ResultCallback()) {
                dispatchAction(ClubEditEvent.ShowError("Error!", "Something went wrong", it))
            }
        }
    }

    /**
     * Passing true skips the ConfirmDiscard prompt, so a cleared distance is saved as 0.
     */
    fun saveClub(
        changed: Boolean = false
    ) {
        scope().launch {
            viewModelCoroutines {
                val currentState = getState()

                // The average distance was cleared although the club has one: ask first unless forced
                if (currentState.averageDistance <= 0 && currentState.club.stats.averageDistance.distance.value != 0.0 && !changed) {
                    dispatchAction(ClubEditEvent.ConfirmDiscard())
                    return@viewModelCoroutines Result.success(Unit)
                }

                // A blank name falls back to the club's stored name.
                val clubName = currentState.name.let { clubName ->
                    if (clubName.isBlank()) currentState.club.info.details.name else clubName
                }

                // Only a changed name needs the duplicate check
                if (getState().isNameChanged) {
                    val courseDetails = playerRepository.getCourseDetails().getOrThrow()
                    val parkedClubs = courseDetails.getClubs(fetch = true).getOrThrow()

                    // Names are matched by exact, case-sensitive equality.
                    val existingClub = parkedClubs.find { it.info.details.name == clubName }

                    if (existingClub != null) {
                        dispatchAction(
                            ClubEditEvent.ShowError(
                                title = "Error!",
                                message = "This club name already exists.",
                                throwable = Throwable("This club name already exists.")
                            )
                        )

                        // Returning success keeps onFailure from sending a second, generic error
                        // after the duplicate-name message.
                        return@viewModelCoroutines Result.success(Unit)
                    }
                }

                // Only the average distance in stats is replaced. It is rebuilt in the unit shown
                // on screen (a cleared field, -1, as 0), and every other stat is copied from the
                // loaded club.
                currentState.club.editor.update(
                    ClubUpdate(
                        currentState.club.id,
                        Club.Details(clubName, currentState.clubType),
                        currentState.club.stats.copy(
                            averageDistance = Measurement.of(
                                Distance(currentState.averageDistance.coerceAtLeast(0), currentState.distanceUnit)
                            )
                        )
                    )
                ).getOrThrow()

                // ClubSaved is sent only after update's Result has succeeded.
                dispatchAction(ClubEditEvent.ClubSaved())

                Result.success(Unit)
            }.onFailure(ResultCallback()) {
                dispatchAction(ClubEditEvent.ShowError("Error!", "Something went wrong", it))
            }
        }
    }

    /**
     * This method only reads state and sends the selected club type in a Navigate event.
     */
    fun emitCurrentState() {
        scope().launch {
            viewModelCoroutines {
                val currentState = getState()

                dispatchAction(
                    ClubEditEvent.Navigate(currentState.clubType)
                )

                Result.success(Unit)
            }.onFailure(ResultCallback()) {
                dispatchAction(ClubEditEvent.ShowError("Error!", "Something went wrong", it))
            }
        }
    }

    fun setAverageDistance(averageDistance: String) {
        scope().launch {
            viewModelCoroutines {
                val currentState = getState()

                // A blank field is stored as -1, which saveClub reads as a cleared distance.
                if (averageDistance.isBlank()) {
                    applyState(
                        currentState.copy(averageDistance = -1)
                    )
                }
                else {
                    // Input such as 12.5 or abc fails here, and the earlier distance stays in
                    // state.
                    val value = averageDistance.toIntOrNull()
                        ?: error("Average distance is not a number!")


                    applyState(
                        currentState.copy(averageDistance = value)
                    )
                }

                Result.success(Unit)
            }.onFailure(ResultCallback()) {
                dispatchAction(ClubEditEvent.ShowError("Error!", "Something went wrong.", it))
            }
        }
    }
}

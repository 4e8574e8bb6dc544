/*
 * Loads a course by the id kept in the saved state, stores it as the setup state, then answers UI
 * requests by reading that state and dispatching SetupEvent actions. init should run first,
 * because every other method reads the course through the state it stores. Each method launches in
 * viewModelScope and wraps its work in runSafely, and on failure it logs the error and dispatches
 * an ErrorEvent. Only init passes true as the fourth argument of that event. resolveRoundSetup
 * reloads the course when the player's course id differs, while submitRound and applyCourseUpdate
 * work through the course's collectCourse block.
 */
package com.galtelio.scenes.game.round.setup

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import course.CourseLoader
import failure.errorLogger
import failure.handleFailure
import hole.Hole
import kotlinx.coroutines.launch
import player.PlayerRepository
import result.runSafely
import roundsetup.BoardHalf
import roundsetup.SetupEvent
import roundsetup.SetupState

class SetupRoundViewModel : BaseViewModel<SetupEvent, SetupState>() {
    /**
     * Used only by resolveRoundSetup, to read the player's current course id.
     */
    private val playerRepository: PlayerRepository by inject(PlayerRepository::class.java)

    fun init(savedStateHandle: SavedStateHandle) {
        viewModelScope.launch {
            runSafely {
                // A missing key makes error() throw, so the failure branch dispatches the
                // ErrorEvent instead of setting any state.
                val courseId = savedStateHandle.get<String>("courseId") ?: error("Course id is null")

                // toLong throws for a non-numeric id such as "12a", and getOrThrow turns a failed
                // load into an exception inside runSafely.
                val course = CourseLoader(courseId.toLong()).load().getOrThrow()

                updateState(SetupState(course))
                Result.success(Unit)
            }.handleFailure(errorLogger()) {
                dispatchAction(SetupEvent.ErrorEvent("Error", "Something went wrong!", it, true))
            }
        }
    }

    fun collectSelectedHoles() {
        viewModelScope.launch {
            runSafely {
                // Keeps only ScoredHole entries, so a course with 18 holes of which 9 are scored
                // yields 9 numbers. If none are scored, the event carries an empty list.
                val selectedHolesIds = awaitState().course.holes.filterIsInstance<Hole.ScoredHole>()
                    .map { it.hole().number() }

                dispatchAction(SetupEvent.HoleListEvent(selectedHolesIds))
                Result.success(Unit)
            }.handleFailure(errorLogger()) {
                dispatchAction(SetupEvent.ErrorEvent("Error", "Something went wrong!", it))
            }
        }
    }

    fun reportCourseInfo() {
        viewModelScope.launch {
            runSafely {
                val course = awaitState().course

                dispatchAction(SetupEvent.InfoEvent(course.info()))
                Result.success(Unit)
            }.handleFailure(errorLogger()) {
                dispatchAction(SetupEvent.ErrorEvent("Error", "Something went wrong!", it))
            }
        }
    }

    fun reportHoleCount() {
        viewModelScope.launch {
            runSafely {
                val course = awaitState().course

                // Counts every hole, scored or not, unlike the filtered list in
                // collectSelectedHoles.
                dispatchAction(SetupEvent.HoleCountEvent(course.name(), course.holes.size))
                Result.success(Unit)
            }.handleFailure(errorLogger()) {
                dispatchAction(SetupEvent.ErrorEvent("Error", "Something went wrong!", it))
            }
        }
    }

    // Reloads the course when the player's current course differs from the loaded one.
    fun resolveRoundSetup() {
        viewModelScope.launch {
            runSafely {
                // Returns early with success when no course is loaded yet, so no player lookup is
                // made.
                if (state().course == null) return@runSafely Result.success(Unit)

                val currentPlayerDetails = playerRepository.loadPlayers().getOrThrow()

                val activeCourseDetails = awaitState().course.details()

                // Equal summary ids mean the loaded course is already the player's, so no
                // ResolveEvent is sent and nothing reloads.
                if (currentPlayerDetails.info().summary().id() == activeCourseDetails.info().summary().id()) {
                    return@runSafely Result.success(Unit)
                }

                dispatchAction(SetupEvent.ResolveEvent(true))
                val oldState = awaitState()
                val state = awaitState()
                // Reloads by the player's course id, not by the id of the course already in state.
                val course = CourseLoader(currentPlayerDetails.info().summary().id()).load().getOrThrow()
                // copy keeps every other field of the earlier state, such as boardHalf, and swaps
                // only the course.
                updateState(oldState.copy(course = course))
                Result.success(Unit)
            }.handleFailure(errorLogger()) {
                dispatchAction(SetupEvent.ErrorEvent("Error", "Something went wrong!", it))
            }
        }
    }

    fun submitRound() {
        viewModelScope.launch {
            runSafely {
                val currentState = awaitState()
                // finish() runs inside the course's collectCourse block, before the state change
                // below.
                currentState.course.collectCourse {
                    finish()
                }

                // Builds on the snapshot read before collectCourse and sets the board back to the
                // front nine.
                updateState(currentState.copy(boardHalf = BoardHalf.FrontNine))
                Result.success(Unit)
            }.handleFailure(errorLogger()) {
                dispatchAction(SetupEvent.ErrorEvent("Error", "Something went wrong!", it))
            }
        }
    }

    fun applyCourseUpdate(hole: Hole) {
        viewModelScope.launch {
            runSafely {
                // This method never calls updateState, so the hole change is applied only through
                // collectCourse.
                awaitState().course.collectCourse {
                    updateHole(hole)
                }
                Result.success(Unit)
            }.handleFailure(errorLogger()) {
                dispatchAction(SetupEvent.ErrorEvent("Error", "Something went wrong!", it))
            }
        }
    }
}

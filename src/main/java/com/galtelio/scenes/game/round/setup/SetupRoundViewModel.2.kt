/*
 * Drives the round-setup screen: it restores saved setup data when created, then offers one method
 * per user action. Each method launches a coroutine on scope() and runs a repository call through
 * runCatchingSuspend and handleResult, so a failure goes to defaultErrorHandler instead of being
 * thrown. Load methods turn a fetched list into a SetupEvent for dispatchAction. Mutating methods
 * ignore a successful result. Navigation methods dispatch events with no repository call. Each
 * call starts its own coroutine, and nothing here makes one wait for another, including the
 * restore started at construction.
 */
package com.galtelio.scenes.game.round.setup

import androidx.lifecycle.SavedStateHandle
import com.galtelio.domain.entities.game.course.hole.tees.Tee
import roundsetup.RoundSetupRepository
import course.CourseRepository
import player.PlayerRepository
import green.GreenSpeed
import round.RoundPlayer
import setup.SetupEvent
import setup.SetupState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import results.defaultErrorHandler
import results.handleResult
import safecall.runCatchingSuspend
import scene.ViewModelContract
import scene.SceneInitializer
import scene.BaseViewModel

/**
 * SetupState and SetupEvent members of ViewModelContract are forwarded to the object that
 * sceneInitializer.createViewModel builds from the given name string, while BaseViewModel receives
 * the dispatcher.
 */
class SetupRoundViewModel(
    savedStateHandle: SavedStateHandle,
    dispatcher: CoroutineDispatcher,
    internal val courseRepository: CourseRepository,
    private val playerRepository: PlayerRepository,
    internal val roundSetupRepository: RoundSetupRepository,
    private val sceneInitializer: SceneInitializer
) : BaseViewModel<SetupState>(dispatcher),
    ViewModelContract<SetupState, SetupEvent>
        by sceneInitializer.createViewModel("SetupRoundViewModel") {
    init {
        // The restore runs asynchronously, so setup methods called right after construction are
        // not held back until it completes.
        scope().launch {
            roundSetupRepository.restore(savedStateHandle)
        }
    }

    fun loadCourses() {
        scope().launch {
            // On success the course list is wrapped in LoadCourses and dispatched. On failure
            // defaultErrorHandler handles it, and no event is dispatched.
            runCatchingSuspend { courseRepository.getCourses() }
                .handleResult(defaultErrorHandler()) { courseList ->
                    dispatchAction(SetupEvent.LoadCourses(courseList))
                }
        }
    }

    fun loadPlayers() {
        scope().launch {
            // Fetches the same data and dispatches the same LoadFriends event as loadFriends, so
            // calling both dispatches LoadFriends twice.
            runCatchingSuspend { playerRepository.getFriends() }
                .handleResult(defaultErrorHandler()) { playerList ->
                    dispatchAction(SetupEvent.LoadFriends(playerList))
                }
        }
    }

    fun loadTees() {
        scope().launch {
            runCatchingSuspend { courseRepository.getTees() }
                .handleResult(defaultErrorHandler()) { teeList ->
                    dispatchAction(SetupEvent.LoadTees(teeList))
                }
        }
    }

    fun loadFriends() {
        scope().launch {
            runCatchingSuspend { playerRepository.getFriends() }
                .handleResult(defaultErrorHandler()) { friends ->
                    dispatchAction(SetupEvent.LoadFriends(friends))
                }
        }
    }

    fun loadRoundSetup() {
        scope().launch {
            // No course is passed, so which course's holes are returned is up to courseRepository.
            // The result is dispatched as LoadRoundSetup.
            runCatchingSuspend { courseRepository.getHolesForCourse() }
                .handleResult(defaultErrorHandler()) { holeList ->
                    dispatchAction(SetupEvent.LoadRoundSetup(holeList))
                }
        }
    }

    fun updateRoundPlayer(roundPlayer: RoundPlayer) {
        scope().launch {
            // The empty success block drops the repository's return value, so only a failure has a
            // visible effect here, through defaultErrorHandler.
            runCatchingSuspend { roundSetupRepository.updateRoundPlayer(roundPlayer) }
                .handleResult(defaultErrorHandler()) { }
        }
    }

    fun startRound() {
        scope().launch {
            runCatchingSuspend { roundSetupRepository.startRound() }
                .handleResult(defaultErrorHandler()) { }
        }
    }

    fun finishRound() {
        scope().launch {
            runCatchingSuspend { roundSetupRepository.finishRound() }
                .handleResult(defaultErrorHandler()) { }
        }
    }

    fun selectRoundPlayer(roundPlayer: RoundPlayer) {
        scope().launch {
            runCatchingSuspend { roundSetupRepository.addRoundPlayer(roundPlayer) }
                .handleResult(defaultErrorHandler()) { }
        }
    }

    fun deselectRoundPlayer(roundPlayer: RoundPlayer) {
        scope().launch {
            runCatchingSuspend { roundSetupRepository.removeRoundPlayer(roundPlayer) }
                .handleResult(defaultErrorHandler()) { }
        }
    }

    fun setStartTime(time: Long) {
        scope().launch {
            runCatchingSuspend { roundSetupRepository.setStartTime(time) }
                .handleResult(defaultErrorHandler()) { }
        }
    }

    fun setGreenSpeed(greenSpeed: GreenSpeed) {
        scope().launch {
            runCatchingSuspend { roundSetupRepository.setGreenSpeed(greenSpeed) }
                .handleResult(defaultErrorHandler()) { }
        }
    }

    /**
     * Unlike createRound, which calls the repository's no-argument createRound, this calls the
     * four-argument overload, passing the settings in the order handicap, numberOfHoles,
     * startTime, groupCreator.
     */
    fun updateRoundSettings(
        handicap: Double,
        numberOfHoles: Int,
        startTime: Long,
        groupCreator: Boolean
    ) {
        scope().launch {
            runCatchingSuspend {
                roundSetupRepository.createRound(
                    handicap,
                    numberOfHoles,
                    startTime,
                    groupCreator
                )
            }.handleResult(defaultErrorHandler()) { }
        }
    }

    fun setNumberOfHoles(numberOfHoles: Int) {
        scope().launch {
            runCatchingSuspend { roundSetupRepository.setNumberOfHoles(numberOfHoles) }
                .handleResult(defaultErrorHandler()) { }
        }
    }

    fun setScorecardType(scorecardType: String) {
        scope().launch {
            runCatchingSuspend { roundSetupRepository.setScorecardType(scorecardType) }
                .handleResult(defaultErrorHandler()) { }
        }
    }

    /**
     * The list is star-projected, so its element type is not checked here before it reaches the
     * repository.
     */
    fun setSelectedFriends(selectedFriends: List<*>) {
        scope().launch {
            runCatchingSuspend { roundSetupRepository.setSelectedFriends(selectedFriends) }
                .handleResult(defaultErrorHandler()) { }
        }
    }

    fun selectTee(
        teeId: Tee.Id?,
        holeNumber: Long?
    ) {
        // A null teeId returns before any coroutine starts, so no repository call or error
        // handling happens. A null holeNumber is passed through unchanged.
        if (teeId == null) return
        scope().launch {
            runCatchingSuspend { roundSetupRepository.selectTee(teeId, holeNumber) }
                .handleResult(defaultErrorHandler()) { }
        }
    }

    fun resetSetup() {
        scope().launch {
            runCatchingSuspend { roundSetupRepository.resetSetup() }
                .handleResult(defaultErrorHandler()) { }
        }
    }

    fun setAllowGuests(allow: Boolean) {
        scope().launch {
            runCatchingSuspend { roundSetupRepository.setAllowGuests(allow) }
                .handleResult(defaultErrorHandler()) { }
        }
    }

    fun createRound() {
        scope().launch {
            runCatchingSuspend { roundSetupRepository.createRound() }
                .handleResult(defaultErrorHandler()) { }
        }
    }

    fun navigateBack() {
        scope().launch {
            // A new NavigateBack instance is created for every call, so two quick taps dispatch
            // two separate events.
            dispatchAction(SetupEvent.NavigateBack())
        }
    }

    fun navigateNext() {
        scope().launch {
            dispatchAction(SetupEvent.NavigateNext())
        }
    }

    fun saveSetup() {
        scope().launch {
            // Like the other mutating calls, a successful save produces no event, and only a
            // failure is reported.
            runCatchingSuspend { roundSetupRepository.saveSetup() }
                .handleResult(defaultErrorHandler()) { }
        }
    }
}

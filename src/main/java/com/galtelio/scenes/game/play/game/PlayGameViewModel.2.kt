/*
 * Runs the play-game scene: most public actions launch a coroutine on scope that calls the
 * wear-round service, elevationsOfCourse, the round-in-progress use case or the permission
 * checker, and many then call refreshRound to push the current round's course to the wear service.
 * Lifecycle hooks registered in init restart pollJob (connect, then syncRound) on start and cancel
 * both jobs on stop. roundActive is the shared state: seeded from the first round lookup, set by
 * activate, cleared by finishRound and endRound, and read by the location collector. Scene state
 * and events come from the object returned by sceneInitializer.withTag, which the class delegates
 * ViewModelContract to.
 */
package com.galtelio.scenes.game.play.game

import ae.ElevationsOfCourse
import com.google.android.gms.maps.model.LatLng
import dl.GameEvent
import dl.GameState2
import ed.WearRoundService
import fe.Hole2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ks.runCatchingSuspend
import ne.Course2
import og.GetRoundInProgressUseCase
import pg.GetLocationUpdates
import rq.defaultErrorHandlers
import rq.handleResult
import wf.PermissionChecker2
import yq.BaseViewModel2
import yq.BindingFactory
import yq.ViewModelContract
import zc.LocationUpdateMode
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * The dispatcher goes to BaseViewModel2, and ViewModelContract is delegated to the object
 * sceneInitializer.withTag returns for the tag "PlayViewModel".
 */
internal class PlayGameViewModel(
    dispatcher: CoroutineDispatcher,
    private val getLocationUpdates: GetLocationUpdates,
    internal val getRoundInProgressUseCase: GetRoundInProgressUseCase,
    private val featureFlagRepository: PermissionChecker2,
    private val courseBaseUrl: String,
    private val elevationsOfCourse: ElevationsOfCourse,
    internal val wearRoundService: WearRoundService,
    private val sceneInitializer: BindingFactory,
) : BaseViewModel2(dispatcher), ViewModelContract<GameState2, GameEvent> by sceneInitializer.withTag("PlayViewModel") {

    /**
     * Only setReady writes this and isReady reads it; no other code in this class uses it.
     */
    private var ready = false

    // Restarted whenever the scene starts, cancelled when it stops
    private var pollJob: Job? = null

    // Collects location updates every two seconds
    private var locationJob: Job? = null

    /**
     * Written inside result handlers of launched coroutines and read by the location collector.
     * Location updates reach elevationsOfCourse only while this is true.
     */
    private var roundActive = false

    init {
        scope.launch {
            // A null round means none is in progress, so roundActive starts false. On success,
            // refreshRound then runs a second lookup to send the course.
            runCatchingSuspend { getRoundInProgressUseCase() }
                .handleResult(defaultErrorHandlers()) { round ->
                    roundActive = round != null
                    refreshRound()
                }
        }

        // Each scene start replaces the poll job with a fresh one.
        sceneInitializer.onStart {
            startPollJob()
        }

        // The location job is started only by startLocationJob, so after a stop it stays cancelled
        // until that method is called again.
        sceneInitializer.onStop {
            cancelPollJob()
            cancelLocationJob()
        }
    }

    /**
     * Launched as its own coroutine, so the refreshRound coroutine that calls this does not wait
     * for sendCourse.
     */
    private fun handleCourse(course: Course2) {
        scope.launch {
            wearRoundService.sendCourse(course)
        }
    }

    /**
     * Re-reads the round in progress. A null round sends nothing, and otherwise only its course is
     * forwarded. Most actions below call this after they succeed.
     */
    private fun refreshRound() {
        scope.launch {
            runCatchingSuspend { getRoundInProgressUseCase() }
                .handleResult(defaultErrorHandlers()) { round ->
                    round?.let { handleCourse(it.course) }
                }
        }
    }

    private fun startPollJob() {
        // The old job is cancelled before the reference is replaced, so repeated starts do not
        // leave earlier poll jobs running.
        pollJob?.cancel()
        pollJob = scope.launch {
            // connect gets the launching coroutine's scope, so anything it launches there becomes
            // a child of pollJob and stops when cancelPollJob runs.
            runCatchingSuspend { wearRoundService.connect(this@launch) }
                .handleResult(defaultErrorHandlers()) {
                    // startRoundWatch launches on scope rather than inside pollJob, so cancelling
                    // pollJob does not cancel the sync it starts.
                    startRoundWatch()
                }
        }
    }

    private fun startRoundWatch() {
        scope.launch {
            // The result is handled with an empty handler list rather than defaultErrorHandlers.
            runCatchingSuspend { wearRoundService.syncRound() }
                .handleResult(emptyList()) {}
        }
    }

    private fun cancelPollJob() {
        pollJob?.cancel()
    }

    private fun cancelLocationJob() {
        locationJob?.cancel()
    }

    fun syncRound() {
        scope.launch {
            runCatchingSuspend { wearRoundService.sync() }
                .handleResult(defaultErrorHandlers()) {}
        }
    }

    fun onHoleInfo() {
        scope.launch {
            runCatchingSuspend { elevationsOfCourse.currentHole() }
                .handleResult(defaultErrorHandlers()) {
                    refreshRound()
                }
        }
    }

    fun onCourseTapped(it: LatLng) {
        scope.launch {
            runCatchingSuspend { elevationsOfCourse.distanceTo(it) }
                .handleResult(defaultErrorHandlers()) {
                    refreshRound()
                }
        }
    }

    /**
     * courseBaseUrl from the constructor is the only argument passed to resume.
     */
    fun resume() {
        scope.launch {
            runCatchingSuspend { wearRoundService.resume(courseBaseUrl) }
                .handleResult(defaultErrorHandlers()) {
                    refreshRound()
                }
        }
    }

    fun isReady(): Boolean {
        return ready
    }

    fun refresh() {
        scope.launch {
            runCatchingSuspend { getRoundInProgressUseCase() }
                .handleResult(defaultErrorHandlers()) {}
        }
    }

    fun load() {
        scope.launch {
            runCatchingSuspend { featureFlagRepository.isEnabled() }
                .handleResult(defaultErrorHandlers()) {}
        }
    }

    /**
     * roundActive becomes true only in the success path, so location forwarding starts after
     * startRound returns.
     */
    fun activate() {
        scope.launch {
            runCatchingSuspend { wearRoundService.startRound() }
                .handleResult(defaultErrorHandlers()) {
                    roundActive = true
                }
        }
    }

    /**
     * Clears roundActive, which stops location forwarding. endRound does the same, but
     * discardRound leaves the flag unchanged.
     */
    fun finishRound() {
        scope.launch {
            runCatchingSuspend { wearRoundService.finishRound() }
                .handleResult(defaultErrorHandlers()) {
                    roundActive = false
                }
        }
    }

    fun loadCourse() {
        scope.launch {
            runCatchingSuspend { featureFlagRepository.isCourseMapEnabled() }
                .handleResult(defaultErrorHandlers()) {
                    refreshRound()
                }
        }
    }

    fun loadScorecard() {
        scope.launch {
            runCatchingSuspend { getRoundInProgressUseCase() }
                .handleResult(defaultErrorHandlers()) {
                    refreshRound()
                }
        }
    }

    fun syncScores() {
        scope.launch {
            runCatchingSuspend { wearRoundService.syncScores() }
                .handleResult(defaultErrorHandlers()) {}
        }
    }

    fun sendRoundToWear() {
        scope.launch {
            runCatchingSuspend { wearRoundService.sendRound() }
                .handleResult(defaultErrorHandlers()) {}
        }
    }

    fun loadHoleDetails() {
        scope.launch {
            runCatchingSuspend { elevationsOfCourse.holeDetails() }
                .handleResult(defaultErrorHandlers()) {
                    refreshRound()
                }
        }
    }

    fun saveRound() {
        scope.launch {
            runCatchingSuspend { wearRoundService.saveRound() }
                .handleResult(defaultErrorHandlers()) {}
        }
    }

    fun endRound() {
        scope.launch {
            runCatchingSuspend { wearRoundService.endRound() }
                .handleResult(defaultErrorHandlers()) {
                    roundActive = false
                }
        }
    }

    fun discardRound() {
        scope.launch {
            runCatchingSuspend { wearRoundService.discardRound() }
                .handleResult(defaultErrorHandlers()) {}
        }
    }

    fun setReady(ready: Boolean) {
        this.ready = ready
    }

    /**
     * Passes the value straight to sceneInitializer.
     */
    fun setEnabled(value: Boolean) {
        sceneInitializer.setEnabled(value)
    }

    fun nextHole() {
        scope.launch {
            runCatchingSuspend { elevationsOfCourse.nextHole() }
                .handleResult(defaultErrorHandlers()) {
                    refreshRound()
                }
        }
    }

    fun onHoleSelected(hole: Hole2) {
        scope.launch {
            // elevationsOfCourse is called directly as a function with the selected hole.
            runCatchingSuspend { elevationsOfCourse(hole) }
                .handleResult(defaultErrorHandlers()) {
                    refreshRound()
                }
        }
    }

    fun saveLocation() {
        scope.launch {
            runCatchingSuspend { wearRoundService.saveLocation() }
                .handleResult(defaultErrorHandlers()) {}
        }
    }

    /**
     * Cancels any earlier collector first, so repeated calls keep one active collection from this
     * field. Updates use LocationUpdateMode.Default at a two-second interval.
     */
    fun startLocationJob() {
        locationJob?.cancel()
        locationJob = scope.launch {
            getLocationUpdates(LocationUpdateMode.Default, 2.toDuration(DurationUnit.SECONDS))
                .collect { location ->
                    if (roundActive) {
                        elevationsOfCourse.updateLocation(location)
                    }
                }
        }
    }

    fun selectRound(id: Long) {
        scope.launch {
            // Passes the id to the use case, and on success refreshRound runs its own lookup.
            runCatchingSuspend { getRoundInProgressUseCase(id) }
                .handleResult(defaultErrorHandlers()) {
                    refreshRound()
                }
        }
    }

    fun loadElevations() {
        scope.launch {
            runCatchingSuspend { elevationsOfCourse.load() }
                .handleResult(defaultErrorHandlers()) {
                    refreshRound()
                }
        }
    }

    /**
     * Selects the tee by id on elevationsOfCourse, then refreshes the round.
     */
    fun selectTee(id: Long) {
        scope.launch {
            runCatchingSuspend { elevationsOfCourse.selectTee(id) }
                .handleResult(defaultErrorHandlers()) {
                    refreshRound()
                }
        }
    }

    /**
     * Runs the same lookup-then-refresh sequence as loadScorecard.
     */
    fun reloadCourse() {
        scope.launch {
            runCatchingSuspend { getRoundInProgressUseCase() }
                .handleResult(defaultErrorHandlers()) {
                    refreshRound()
                }
        }
    }
}

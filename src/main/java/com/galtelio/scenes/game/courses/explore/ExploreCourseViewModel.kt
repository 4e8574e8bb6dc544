/*
 * Runs a course-exploring scene. It loads a course and the player when created, then keeps a
 * CourseState that is either LoadedState, used for browsing holes and tees, or ReadyState, which
 * holds a reservation and a location. Every public method except selectTee launches on scope(),
 * awaits the current state and acts only if that state is the subtype it expects; otherwise it
 * does nothing. loadState switches to ReadyState and keeps the LoadedState in a field, and
 * restoreState later puts that snapshot back. Any failure is logged and sent as an ErrorAction.
 */
package com.galtelio.scenes.game.courses.explore

import androidx.lifecycle.SavedStateHandle
import ag.CourseRepository
import bg.PlayerRepository
import com.google.android.gms.maps.model.LatLng
import com.galtelio.domain.entities.game.course.hole.tees.Tee
import fe.Hole
import gk.CourseState
import gk.ViewAction
import ks.resultOf
import ks.resultOfSuspend
import rq.errorLogger
import rq.onError
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import yq.BaseViewModel2
import yq.SceneInitializer
import yq.ViewModelContract
import zc.GeoLocation

/**
 * ViewModelContract is implemented by delegation to the object returned by
 * sceneInitializer.initialize, so calls to its members are forwarded to that object.
 */
class ExploreCourseViewModel(
    savedStateHandle: SavedStateHandle,
    dispatcher: CoroutineDispatcher,
    private val playerRepository: PlayerRepository,
    private val courseRepository: CourseRepository,
    private val sceneInitializer: SceneInitializer<CourseState, ViewAction>
) : BaseViewModel2<CourseState, ViewAction>(dispatcher),
    ViewModelContract<CourseState, ViewAction> by sceneInitializer.initialize("ExploreCourseViewModel") {
    init {
        scope().launch {
            resultOfSuspend {
                // A missing courseId becomes -1L and is still passed to getCourse. A failed Result
                // there throws through getOrThrow and ends in the error branch, which closes the
                // scene.
                val courseId = savedStateHandle.get<Long>("courseId") ?: -1L
                val datastore = courseRepository.getCourse(courseId).getOrThrow()
                val details = playerRepository.getPlayer().getOrThrow()
                // The first LoadedState is published before hole notes are requested, so the scene
                // can show hole 1 without waiting for the notes.
                updateState(
                    CourseState.LoadedState(datastore, datastore.holes.byNumber(1), profile = details.profile)
                )
                // If loading the notes fails, the LoadedState without notes is already published,
                // but the error branch still closes the scene.
                val holeNote = details.loadHoleNotes(datastore).getOrThrow()
                updateState(
                    CourseState.LoadedState(
                        datastore,
                        datastore.holes.byNumber(1),
                        profile = details.profile,
                        holeNotes = holeNote
                    )
                )
                Result.success(Unit)
            }.onError(errorLogger()) {
                // A failed initial load closes the scene
                sendAction(ViewAction.ErrorAction("Error!", "Something went wrong!", it, closeScene = true))
            }
        }
    }

    fun showCourseInfo() {
        scope().launch {
            resultOfSuspend {
                val value = awaitState()
                // Before the initial load publishes a LoadedState, and while the state is
                // ReadyState, this call sends nothing.
                if (value is CourseState.LoadedState) {
                    sendAction(
                        ViewAction.ShowCourseAction(
                            value.course.holes,
                            value.hole.number
                        )
                    )
                }
                Result.success(Unit)
            }.onError(errorLogger()) {
                // Unlike the error branch in init, this one leaves closeScene unset, so a failed
                // action reports the error and the scene stays open.
                sendAction(ViewAction.ErrorAction("Error!", "Something went wrong!", it))
            }
        }
    }

    fun showReviews() {
        scope().launch {
            resultOfSuspend {
                val value = awaitState()
                if (value is CourseState.LoadedState) {
                    // The player is fetched again here instead of being kept from init, so the
                    // action gets whatever the repository returns now.
                    val player = playerRepository.getPlayer().getOrThrow()
                    sendAction(
                        ViewAction.ShowReviewsAction(
                            player,
                            value.course,
                            value.profile.id
                        )
                    )
                }
                Result.success(Unit)
            }.onError(errorLogger()) {
                sendAction(ViewAction.ErrorAction("Error!", "Something went wrong!", it))
            }
        }
    }

    fun refreshState() {
        scope().launch {
            resultOfSuspend {
                val value = awaitState()
                // This only acts in ReadyState. It awaits the state a second time and republishes
                // whatever that second await returns.
                if (value is CourseState.ReadyState) {
                    updateState(awaitState())
                }
                Result.success(Unit)
            }.onError(errorLogger()) {
                sendAction(ViewAction.ErrorAction("Error!", "Something went wrong!", it))
            }
        }
    }

    fun selectHole(hole: Hole) {
        scope().launch {
            resultOfSuspend {
                val value = awaitState()
                if (value is CourseState.LoadedState) {
                    // The hole is looked up by number in the state's own course, so only the
                    // number of the passed Hole is used. For example, passing hole 5 selects
                    // course.holes.byNumber(5).
                    val newHole = value.course.holes.byNumber(hole.number)
                    // The selected tee is carried over by id to the tee with that id on the new
                    // hole; if no tee was selected, it stays null.
                    val newTee = value.selectedTee?.let {
                        newHole.tees.byId(it.id)
                    }
                    updateState(
                        value.copy(hole = newHole, selectedTee = newTee)
                    )
                }
                Result.success(Unit)
            }.onError(errorLogger()) {
                sendAction(ViewAction.ErrorAction("Error!", "Something went wrong!", it))
            }
        }
    }

    fun selectTee(teeId: Tee.Id?) {
        // A null teeId is ignored, so it never clears the current selection.
        if (teeId != null) {
            resultOf {
                // This runs at once on the caller's thread and reads currentState() without
                // suspending; a null state ends the call as a success with no change.
                val value = currentState() ?: return@resultOf Result.success(Unit)
                if (value is CourseState.LoadedState) {
                    val tee = value.hole.tees.byId(teeId)
                    updateState(
                        value.copy(selectedTee = tee)
                    )
                }
                Result.success(Unit)
            }.onError(errorLogger()) {
                sendAction(ViewAction.ErrorAction("Error!", "Something went wrong!", it))
            }
        }
    }

    /**
     * Snapshot written by loadState and read by restoreState. It stays null until loadState has
     * run while the state was LoadedState.
     */
    private var loadedState: CourseState.LoadedState? = null

    fun loadState() {
        scope().launch {
            resultOfSuspend {
                val state = awaitState()
                if (state is CourseState.LoadedState) {
                    loadedState = state
                    // Hole notes become the reservation. ReadyState is built without the profile,
                    // so the full LoadedState is kept in loadedState to go back to.
                    updateState(
                        CourseState.ReadyState(
                            course = state.course,
                            hole = state.hole,
                            selectedTee = state.selectedTee,
                            reservation = state.holeNotes
                        )
                    )
                }
                Result.success(Unit)
            }.onError(errorLogger()) {
                sendAction(ViewAction.ErrorAction("Error!", "Something went wrong!", it))
            }
        }
    }

    fun restoreState() {
        scope().launch {
            resultOfSuspend {
                val state = awaitState()
                if (state is CourseState.ReadyState) {
                    // This only acts in ReadyState. Restoring drops anything set while in
                    // ReadyState, such as location, and if no snapshot was stored, nothing
                    // changes.
                    loadedState?.let { updateState(it) }
                }
                Result.success(Unit)
            }.onError(errorLogger()) {
                sendAction(ViewAction.ErrorAction("Error!", "Something went wrong!", it))
            }
        }
    }

    fun updateLocation(latLng: LatLng) {
        scope().launch {
            resultOfSuspend {
                val value = awaitState()
                if (value is CourseState.ReadyState) {
                    // GeoLocation gets longitude as its first argument and latitude as its second.
                    updateState(
                        value.copy(location = GeoLocation(latLng.longitude, latLng.latitude))
                    )
                }
                Result.success(Unit)
            }.onError(errorLogger()) {
                sendAction(ViewAction.ErrorAction("Error!", "Something went wrong!", it))
            }
        }
    }

    fun refreshTee() {
        scope().launch {
            resultOfSuspend {
                val value = awaitState()
                if (value is CourseState.LoadedState) {
                    // This moves to whatever holes.next returns for the current hole number and
                    // re-matches the selected tee by id on that hole, as selectHole does.
                    val hole = value.course.holes.next(value.hole.number)
                    val tee = value.selectedTee?.let {
                        hole.tees.byId(it.id)
                    }
                    updateState(
                        value.copy(hole = hole, selectedTee = tee)
                    )
                }
                Result.success(Unit)
            }.onError(errorLogger()) {
                sendAction(ViewAction.ErrorAction("Error!", "Something went wrong!", it))
            }
        }
    }

    fun refreshCourse() {
        scope().launch {
            resultOfSuspend {
                val value = awaitState()
                if (value is CourseState.LoadedState) {
                    // This is the same as refreshTee, but it moves to holes.previous of the
                    // current hole number.
                    val hole = value.course.holes.previous(value.hole.number)
                    val tee = value.selectedTee?.let {
                        hole.tees.byId(it.id)
                    }
                    updateState(
                        value.copy(hole = hole, selectedTee = tee)
                    )
                }
                Result.success(Unit)
            }.onError(errorLogger()) {
                sendAction(ViewAction.ErrorAction("Error!", "Something went wrong!", it))
            }
        }
    }

    fun showScores() {
        scope().launch {
            resultOfSuspend {
                val state = awaitState()
                if (state is CourseState.LoadedState) {
                    // Sends the course and the hole currently shown; nothing is sent in
                    // ReadyState.
                    sendAction(
                        ViewAction.ShowInfoAction(
                            state.course,
                            state.hole
                        )
                    )
                }
                Result.success(Unit)
            }.onError(errorLogger()) {
                sendAction(ViewAction.ErrorAction("Error!", "Something went wrong!", it))
            }
        }
    }
}

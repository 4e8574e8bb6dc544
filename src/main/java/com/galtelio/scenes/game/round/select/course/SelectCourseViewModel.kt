/*
 * Runs the course-selection screen. On creation it loads the player profile into state, then
 * fetches courses, while a separate coroutine copies every course list the repository emits into
 * the state's locations. The favorites filter triggers a one-off favorites fetch into state. The
 * nearby filter starts a location collector that matches each location to a course and dispatches
 * a selection. All state and actions go through one scene built by the initializer, so every
 * coroutine here reads and writes the same state, and the init and refresh paths report failures
 * by replacing the state and dispatching an error action.
 */
package com.galtelio.scenes.game.round.select.course

import androidx.lifecycle.MutableLiveData
import java.util.concurrent.atomic.AtomicBoolean
import ag.CourseRepository
import eg.LocationRepository
import gx.EventFlow
import ig.AccountRepository
import ks.safeCall
import ne.Round
import og.GetRoundInProgressUseCase
import qm.CourseSelectionAction
import qm.CourseSelectionState
import rq.handle
import rq.noOp
import sc.GalteLioAnalytics
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import yq.BaseViewModel2
import yq.SceneInitializer
import yq.StateActionContract
import zc.GeoLocation
import zd.Course
import zd.CourseMatcher
import com.galtelio.scenes.game.round.select.course.views.CourseFilterSelectionView.CourseFilterState

class SelectCourseViewModel(
    dispatcher: CoroutineDispatcher,
    private val accountRepository: AccountRepository,
    private val courseRepository: CourseRepository,
    private val locationRepository: LocationRepository,
    private val getRoundInProgressUseCase: GetRoundInProgressUseCase,
    private val galteLioAnalytics: GalteLioAnalytics,
    private val sceneInitializer: SceneInitializer<CourseSelectionState, CourseSelectionAction>,
) : BaseViewModel2(dispatcher),
    StateActionContract<CourseSelectionState, CourseSelectionAction> {

    // All state and action handling is forwarded to this scene
    private val scene = sceneInitializer.create("SelectCourseViewModel")

    fun onCourseClicked(course: Course) {
        dispatch(CourseSelectionAction.CourseClicked(course))
    }

    /**
     * Only setBusy and isBusy touch this flag; nothing else in this class reads it.
     */
    private var busy = false
    fun setBusy(busy: Boolean) {
        this.busy = busy
    }

    fun isBusy() = busy

    /**
     * The profile must be set before awaitState and loadCourses run. If loading the profile fails,
     * the error branch replaces the whole state, so no profile is kept.
     */
    init {
        scope.launch {
            safeCall {
                val profile = accountRepository.loadPlayerProfile().getOrThrow()
                setState(
                    CourseSelectionState(
                        loading = false, playerProfile = profile
                    )
                )
                awaitState()
                loadCourses()
                Result.success(Unit)
            }.handle(noOp()) {
                setStateAndDispatch(
                    CourseSelectionState(loading = false), CourseSelectionAction.ErrorShown(
                        title = "Error!",
                        message = "Something went wrong.",
                        exception = it
                    )
                )
            }
        }
        // Called outside the launched block, so observing courses starts at once rather than after
        // the profile load.
        observeCourses()
    }

    fun setFilter(filter: CourseFilterState, enabled: Boolean = false) {
        // Example: with nearBy = true and favorites = false, setFilter(FAVORITE, true) gives
        // nearBy = true, favorites = true and filter = FAVORITE, and only refreshFavorites runs.
        // Because enabled defaults to false, setFilter(NEAR_BY) clears nearBy and starts no
        // refresh.
        val state = currentState()

        // Only the flag of the passed filter changes; the other flag keeps whatever value the
        // state already had.
        setState(
            state.copy(
                nearBy = if (filter == CourseFilterState.NEAR_BY) enabled else state.nearBy,
                favorites = if (filter == CourseFilterState.FAVORITE) enabled else state.favorites,
                filter = filter
            )
        )


        // Only the refresh matching the passed filter runs, and only when enabled is true.
        refreshFavorites(enabled && filter == CourseFilterState.FAVORITE)
        refreshNearby(enabled && filter == CourseFilterState.NEAR_BY)

    }

    private fun refreshFavorites(enabled: Boolean) {
        if (!enabled) return
        scope.launch {
            safeCall {
                val course = courseRepository.getFavorites().getOrThrow()
                // On success the favorites flag is cleared again and the fetched value is stored
                // as course. The other fields are kept because updateState copies the current
                // state.
                updateState {
                    it.copy(
                        favorites = false,
                        course = course,
                    )
                }
                Result.success(Unit)
            }.handle(noOp()) {
                setStateAndDispatch(
                    CourseSelectionState(loading = false), CourseSelectionAction.ErrorShown(
                        title = "Error!",
                        message = "Something went wrong.",
                        exception = it
                    )
                )

            }

        }
    }


    private fun refreshNearby(enabled: Boolean) {
        // Each enabled call goes through collectLocation, but the collectingLocation guard lets
        // only one location collector run at a time.
        if (enabled) {
            scope.launch {
                safeCall {
                    collectLocation()
                    Result.success(Unit)
                }.handle(noOp()) {
                    setStateAndDispatch(
                        CourseSelectionState(loading = false), CourseSelectionAction.ErrorShown(
                            title = "Error!",
                            message = "Something went wrong.",
                            exception = it
                        )
                    )
                }
            }
        }
    }

    private fun loadCourses() {
        scope.launch(Dispatchers.IO) {
            safeCall {
                // The fetched list is discarded here; only a failure changes the state.
                courseRepository.getCourses().getOrThrow()
                Result.success(Unit)
            }.handle(noOp()) {
                setStateAndDispatch(
                    CourseSelectionState(loading = false), CourseSelectionAction.ErrorShown(
                        title = "Error!",
                        message = "Something went wrong.",
                        exception = it
                    )
                )

            }
        }
    }

    /**
     * Set while a collector runs and reset in its finally block, so a later nearby refresh can
     * start a new collector after the previous one ends or is cancelled.
     */
    private val collectingLocation = AtomicBoolean(false)

    private fun collectLocation() {
        scope.launch(Dispatchers.IO) {
            // Location updates are collected in the scope of this launch
            val collectScope = this
            safeCall {
                // The matcher is built once from the course list fetched here; courses added later
                // are not matched while the running collector keeps collecting.
                val matcher = CourseMatcher(courseLocations = courseRepository.getCourses().getOrThrow())

                // This child is not awaited: safeCall returns right after launching it. The outer
                // launch stays active until collection ends, and safeCall only covers the course
                // fetch and the launch call.
                collectScope.launch {
                    // When another collector is already running, this one exits at once and the
                    // matcher just built is dropped.
                    if (!collectingLocation.compareAndSet(false, true)) return@launch
                    try {
                        locationRepository.observe()
                            .collect { location ->
                                selectCourse(location, matcher)
                            }
                    } finally {
                        collectingLocation.set(false)
                    }
                }
                Result.success(Unit)
            }.handle(noOp()) {
                setStateAndDispatch(
                    CourseSelectionState(loading = false), CourseSelectionAction.ErrorShown(
                        title = "Error!",
                        message = "Something went wrong.",
                        exception = it
                    )
                )
            }

        }

    }

    private fun selectCourse(location: GeoLocation, matcher: CourseMatcher) {
        // No dispatch happens when the location matches no course. Each matching update dispatches
        // a selection, even if it is the same course as the last one.
        matcher.findCourse(location)?.apply {
            dispatch(CourseSelectionAction.CourseSelected(this))
        }
    }

    private suspend fun isRoundInProgress(): Boolean {
        // A failed lookup counts as no round in progress. The result is true only for a round
        // whose status is InProgress.
        val round = getRoundInProgressUseCase().getOrNull()

        return round != null && round.status == Round.Status.InProgress
    }

    private fun observeCourses() {
        scope.launch {
            val courses = courseRepository.observeCourses()
            // Each emitted list replaces only the locations field; the rest of the state is kept.
            courses.collect { locations ->
                updateState { it.copy(locations = locations) }
            }
        }
    }


    // Reports a round that is already in progress, with loading cleared
    fun resetState() {
        scope.launch {
            safeCall {
                // When no round is in progress, the state is left unchanged and no action is sent.
                if (isRoundInProgress()) {
                    setStateAndDispatch(
                        awaitState().copy(loading = false),
                        CourseSelectionAction.RoundInProgress()
                    )
                }
                Result.success(Unit)
            }
        }
    }


    fun setLoading(loading: Boolean) {
        // Launched because updateState suspends. Only the loading field changes.
        scope.launch {
            safeCall {
                updateState { it.copy(loading = loading) }
                Result.success(Unit)
            }
        }
    }

    override fun stateLiveData(): MutableLiveData<CourseSelectionState> = scene.stateLiveData()

    override fun actionLiveData(): MutableLiveData<CourseSelectionAction> = scene.actionLiveData()

    override fun events(): EventFlow = scene.events()

    /**
     * Replaces the scene's whole state, as the error branches do. Fields not passed to
     * CourseSelectionState take that type's defaults.
     */
    override fun setState(state: CourseSelectionState) {
        scene.setState(state)
    }

    override fun setStateAndDispatch(state: CourseSelectionState, action: CourseSelectionAction) {
        scene.setStateAndDispatch(state, action)
    }

    override fun dispatch(action: CourseSelectionAction) {
        scene.dispatch(action)
    }

    override suspend fun awaitState(): CourseSelectionState = scene.awaitState()

    override fun currentState(): CourseSelectionState = scene.currentState()

    /**
     * Unlike setState, the scene receives a function applied to the current state. The refresh and
     * observe paths use this to change single fields without dropping the others.
     */
    override suspend fun updateState(copyAction: (CourseSelectionState) -> CourseSelectionState) =
        scene.updateState(copyAction)

    override fun tag(): String = scene.tag()
}

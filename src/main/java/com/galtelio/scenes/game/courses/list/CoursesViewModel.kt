/*
 * Backs a courses screen with two sections: the full course list and a search result around the
 * device's location. Both live in a CoursesState held by a scene from SceneInitializer, and every
 * state read, write and dispatch in the class goes through that scene. Construction loads the
 * account profile and starts listening to course repository updates. refresh and applyFilter then
 * start loaders, each in its own coroutine, which raise loading flags, call the repositories and
 * write results or errors back. Each write copies the state read just before it and changes only
 * its own fields. Failures are either stored as ShowError values in the state or dispatched as
 * ShowError actions.
 */
package com.galtelio.scenes.game.courses.list

import ag.CourseRepository
import eg.LocationRepository
import ig.AccountRepository
import ks.suspendRunCatching
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import lk.CourseFilter
import lk.CoursesAction
import lk.CoursesState
import rq.defaultFailureHandler
import rq.handleFailure
import wf.PermissionChecker
import xc.PermissionType
import yq.BaseViewModel
import yq.SceneInitializer
import yq.ViewModelContract
import zd.Course
import zd.CourseDetail
import zd.CourseList
import fe.SearchOptions
import kotlin.time.Duration.Companion.minutes

/**
 * The dispatcher goes only to BaseViewModel, and the permission checker is used only by
 * isFeatureDisabled.
 */
internal class CoursesViewModel(
    dispatcher: CoroutineDispatcher,
    private val accountRepository: AccountRepository,
    private val courseRepository: CourseRepository,
    private val locationRepository: LocationRepository,
    private val featureFlagRepository: PermissionChecker,
    private val sceneInitializer: SceneInitializer
) : BaseViewModel<CoursesAction, CoursesState>(dispatcher), ViewModelContract<CoursesAction, CoursesState> {

    /**
     * Owns the state, current action, messages, navigation and event flow; the overrides at the
     * end of the class forward to it, so this tag is what tag returns.
     */
    private val scene = sceneInitializer.createScene<CoursesAction, CoursesState>("CoursesViewModel")

    init {
        scope().launch {
            suspendRunCatching {
                val profile = accountRepository.getProfile().getOrThrow()

                // Replaces the whole state with a new CoursesState carrying only the profile, so
                // every other field starts at its CoursesState default; a failed profile load
                // leaves the state untouched and dispatches ShowError instead.
                setState(
                    CoursesState(
                        profile = profile
                    )
                )

                Result.success(Unit)
            }.handleFailure(defaultFailureHandler()) {
                dispatchAction(CoursesAction.ShowError("Error!", "Something went wrong.", it))
            }
        }

        // Starts the update listener at once, without waiting for the profile coroutine to finish.
        observeCourses()
    }

    /**
     * Loads the courses from getCourses(true) into courses, and does nothing unless reset is true.
     * Errors are kept in coursesError rather than dispatched, and coursesLoading is cleared either
     * way, undoing the flag applyFilter raised.
     */
    private fun loadFavorites(reset: Boolean) {
        if (reset.not()) return

        scope().launch {
            suspendRunCatching {
                val courses = courseRepository.getCourses(true).getOrThrow()

                setState(awaitState().copy(
                    coursesLoading = false,
                    courses = courses
                ))

                Result.success(Unit)
            }.handleFailure(defaultFailureHandler()) {
                setState(
                    getState().copy(
                        coursesLoading = false,
                        coursesError = CoursesAction.ShowError(
                            title = "Error",
                            message = "Something went wrong.",
                            throwable = it
                        )
                    )
                )
            }
        }
    }

    /**
     * Uses a fresh location from getLocation, not the last known one, and searches with forecast
     * on. Success stores the result in courseDetail and its geoLocation in location, failure
     * stores nearbyError; it is a no-op when reset is false.
     */
    private fun loadNearby(reset: Boolean) {
        if (reset.not()) return

        scope().launch {
            suspendRunCatching {
                val location = locationRepository.getLocation().getOrThrow()

                val nearbyCourses = courseRepository.searchCourses(
                    latLng = location,
                    properties = SearchOptions.DEFAULT,
                    forecast = true
                ).getOrThrow()

                setState(awaitState().copy(
                    nearbyLoading = false,
                    courseDetail = nearbyCourses,
                    location = location.geoLocation()
                ))

                Result.success(Unit)
            }.handleFailure(defaultFailureHandler()) {
                setState(
                    getState().copy(
                        nearbyLoading = false,
                        nearbyError = CoursesAction.ShowError(
                            title = "Error!",
                            message = "Something went wrong.",
                            throwable = it
                        )
                    )
                )
            }
        }
    }

    /**
     * Raises coursesLoading, loads getCourses(false) into courses on the IO dispatcher and clears
     * the flag on success or failure, keeping any error in coursesError.
     */
    private fun loadNearbyCourses() {
        scope().launch(Dispatchers.IO) {
            suspendRunCatching {
                setState(awaitState().copy(coursesLoading = true))

                val courses = courseRepository.getCourses(false).getOrThrow()

                setState(awaitState().copy(
                    coursesLoading = false,
                    courses = courses
                ))

                Result.success(Unit)
            }.handleFailure(defaultFailureHandler()) {
                setState(
                    getState().copy(
                        coursesLoading = false,
                        coursesError = CoursesAction.ShowError(
                            title = "Error!",
                            message = "Something went wrong",
                            throwable = it
                        )
                    )
                )
            }
        }
    }

    /**
     * Fills the nearby section, preferring a search around the last known location and falling
     * back to a new search around the current one. Both lookups start together, so the current
     * location is already being fetched while the last-location result is judged.
     */
    private fun loadCourses() {
        scope().launch(Dispatchers.IO) {
            suspendRunCatching {
                setState(awaitState().copy(nearbyLoading = true))

                // Yields null only when there is no last location; a failed search still gives a
                // CourseDetail for that location with an empty course list, so non-null does not
                // mean courses were found.
                val locationFetchJob = async {
                    val lastLocation = locationRepository.getLastLocation().getOrNull() ?: return@async null

                    courseRepository.searchCourses(
                        latLng = lastLocation,
                        properties = SearchOptions.DEFAULT,
                        forecast = false
                    ).getOrNull() ?: CourseDetail(lastLocation, SearchOptions.DEFAULT, CourseList(ArrayList()))
                }

                // A failed getLocation becomes null here rather than an exception.
                val safeLocationJob = async {
                    locationRepository.getLocation().getOrNull()
                }

                val fetchJob = locationFetchJob.await()

                // A result for the last known location that is under five minutes old is shown as is
                if (fetchJob != null && fetchJob.course?.isOlderThan(5.minutes) == false) {
                    // Example: a result 3 minutes old is shown here without a new search; a result
                    // with no course makes the check null == false, which fails, so it goes on to
                    // the when below.
                    setState(
                        awaitState().copy(
                            nearbyLoading = false,
                            courseDetail = fetchJob,
                            location = fetchJob.course?.geoLocation()
                        )
                    )

                    // The current location is still awaited before returning, though its value is
                    // not used.
                    safeLocationJob.await()

                    return@suspendRunCatching Result.success(Unit)
                }

                val location = safeLocationJob.await()

                // Example: a result 10 minutes old is still shown when the current location's
                // geoLocation equals its own; if they differ a new search runs.
                when {
                    // A last-location result but no current fix: an error is set while the
                    // last-location point is kept in location.
                    fetchJob != null && location == null -> {
                        setState(
                            awaitState().copy(
                                nearbyLoading = false,
                                nearbyError = CoursesAction.ShowError(
                                    title = "Error!",
                                    message = "Something went wrong.",
                                    throwable = IllegalStateException("No location data found.")
                                ),
                                location = fetchJob.course?.geoLocation()
                            )
                        )
                    }

                    fetchJob != null && location != null && location.geoLocation() == fetchJob.course?.geoLocation() -> {
                        setState(
                            awaitState().copy(
                                nearbyLoading = false,
                                courseDetail = fetchJob,
                                location = location.geoLocation()
                            )
                        )
                    }

                    // Reached when the current location differs from the last one or there was no
                    // last-location result; only this branch searches again.
                    location != null -> {
                        courseRepository.searchCourses(
                            latLng = location,
                            properties = SearchOptions.DEFAULT,
                            forecast = false
                        ).getOrNull()?.also { detail ->
                            setState(
                                awaitState().copy(
                                    nearbyLoading = false,
                                    courseDetail = detail,
                                    location = location.geoLocation()
                                )
                            )
                        } ?: run {
                            setState(
                                awaitState().copy(
                                    nearbyLoading = false,
                                    nearbyError = CoursesAction.ShowError(
                                        title = "Error!",
                                        message = "Something went wrong.",
                                        throwable = IllegalStateException("No nearby courses found.")
                                    ),
                                    location = location.geoLocation()
                                )
                            )
                        }
                    }

                    else -> {
                        // Neither a last nor a current location: nearbyError is set and location
                        // is left as it was.
                        setState(
                            awaitState().copy(
                                nearbyLoading = false,
                                nearbyError = CoursesAction.ShowError(
                                    title = "Error!",
                                    message = "Something went wrong.",
                                    throwable = IllegalStateException("No location data found.")
                                )
                            )
                        )
                    }
                }

                Result.success(Unit)
            }.handleFailure(defaultFailureHandler()) {
                // When getCurrentAction returns non-null, nearbyLoading is cleared together with
                // the dispatch; otherwise only the error is dispatched and nearbyLoading keeps its
                // current value.
                if (getCurrentAction() != null) {
                    setStateAndDispatch(
                        getState().copy(nearbyLoading = false),
                        CoursesAction.ShowError(
                            title = "Error!",
                            message = "Something went wrong.",
                            throwable = it
                        )
                    )
                } else {
                    dispatchAction(
                        CoursesAction.ShowError(
                            title = "Error!",
                            message = "Something went wrong.",
                            throwable = it
                        )
                    )
                }
            }
        }
    }

    /**
     * Each emission from updates launches its own coroutine, so a slow reload does not hold up
     * collection and several reloads can overlap.
     */
    private fun observeCourses() {
        scope().launch {
            courseRepository.updates().collect {
                scope().launch {
                    suspendRunCatching {
                        // Update Nearby
                        val awaitState = awaitState()

                        // Reloads the full list on every update; a failure here ends this update
                        // before any state is written.
                        val allCourses = courseRepository.getCourses(false).getOrThrow()

                        // The last location is looked up only when the state already has a
                        // location. The written location comes from this lookup, so it becomes
                        // null when the lookup fails, even though courseDetail then keeps its old
                        // value.
                        val location = when (awaitState.location) {
                            null -> null
                            else -> locationRepository.getLastLocation().getOrNull()
                        }

                        // With no location the old courseDetail is kept, as it is when the new
                        // search fails.
                        val courseDetail = when (location) {
                            null -> awaitState.courseDetail

                            else -> courseRepository.searchCourses(
                                latLng = location,
                                properties = SearchOptions.DEFAULT,
                                forecast = false
                            ).getOrNull() ?: awaitState.courseDetail
                        }

                        // The results are applied to the state as it is after the repository
                        // calls.
                        setState(
                            this@CoursesViewModel.awaitState().copy(
                                courseDetail = courseDetail,
                                courses = allCourses,
                                location = location?.geoLocation()
                            )
                        )

                        Result.success(Unit)
                    }
                }
            }
        }
    }

    /**
     * With reset, starts loadCourses and loadNearbyCourses, each in its own IO coroutine, so
     * refresh does not wait for either. Without reset, it clears nearbyLoading and location,
     * dispatches Reload and reloads only the full list; with location null, observeCourses also
     * skips its nearby search.
     */
    fun refresh(reset: Boolean) {
        scope().launch {
            suspendRunCatching {
                when (reset) {
                    true -> {
                        loadCourses()
                        loadNearbyCourses()
                    }
                    else -> {
                        setState(
                            awaitState().copy(
                                nearbyLoading = false,
                                location = null
                            )
                        )

                        dispatchAction(CoursesAction.Reload())

                        loadNearbyCourses()
                    }
                }

                Result.success(Unit)
            }
        }
    }

    fun selectCourse(course: Course) {
        dispatchAction(
            CoursesAction.SelectCourse(
                course = course
            )
        )
    }

    /**
     * Returns false only when the COURSES_LIST check succeeds with true; a failed check counts as
     * disabled.
     */
    suspend fun isFeatureDisabled(): Boolean {
        return (featureFlagRepository.isAllowed(PermissionType.COURSES_LIST).getOrNull() ?: false).not()
    }

    override fun getState(): CoursesState {
        return scene.getState()
    }

    override fun isLoading(): Boolean {
        return scene.isLoading()
    }

    /**
     * Loading flags are ORed with their current values, so this method can raise a flag but never
     * clears one; only the loaders clear them. Example: Nearby with reset false leaves
     * nearbyLoading as it was and starts no load, while Nearby with reset true raises it and calls
     * loadNearby. Any other filter only updates filter.
     */
    fun applyFilter(filter: CourseFilter, reset: Boolean = false) {
        val viewState = getState()

        val nearbyLoading = getState().nearbyLoading || (filter == CourseFilter.Nearby && reset)
        val coursesLoading = getState().coursesLoading || (filter == CourseFilter.Favorite && reset)

        setState(
            viewState.copy(
                nearbyLoading = nearbyLoading,
                coursesLoading = coursesLoading,
                filter = filter
            )
        )

        when (filter) {
            CourseFilter.Favorite -> loadFavorites(reset)
            CourseFilter.Nearby -> loadNearby(reset)
            else -> {

            }
        }
    }

    override suspend fun awaitState(): CoursesState {
        return scene.awaitState()
    }

    /**
     * Returns a CoursesState, not an action; loadCourses' error handler only checks it for null.
     */
    override fun getCurrentAction(): CoursesState? {
        return scene.getCurrentAction()
    }

    override fun messages() = scene.messages()

    override fun navigation() = scene.navigation()

    override fun eventFlow(): gx.a_2 {
        return scene.eventFlow()
    }

    override fun tag(): String {
        return scene.tag()
    }

    override fun dispatchAction(action: CoursesAction) {
        scene.dispatch(action)
    }

    override fun setState(state: CoursesState) {
        scene.setState(state)
    }

    /**
     * Writes the state and dispatches the action in one scene call, where the other overrides do
     * one or the other.
     */
    override fun setStateAndDispatch(state: CoursesState, action: CoursesAction) {
        scene.setStateAndDispatch(state, action)
    }
}

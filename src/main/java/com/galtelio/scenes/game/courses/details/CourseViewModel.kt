/*
 * Runs a course detail screen. On creation it reads a course id from saved state, fetches that
 * course along with an optional profile and location, publishes them as the screen state, and
 * fetches the course again if it is only partly loaded. Each public method launches a coroutine in
 * scope, reads the latest state through fetchCurrentState, and then either emits a one-off
 * CourseAction for the UI or writes back a changed copy of the state. State, actions, events and
 * tag are all held by the scene object, so the view model only forwards to it. Failures in the
 * guarded blocks go through handle(createDefault()) and become a CourseAction.Error.
 */
package com.galtelio.scenes.game.courses.details

import ag.CourseRepository
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import dk.CourseAction
import dk.CourseState
import eg.LocationRepository
import gx.EventFlow
import ig.AccountRepository
import kg.AuthRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import ks.suspendRunCatching
import rq.createDefault
import rq.handle
import yq.BaseViewModel2
import yq.SceneInitializer
import yq.ViewModelContract

/**
 * The dispatcher is handed to the base class, which supplies scope. The account and location
 * repositories are used only while initialising, and the auth repository is used only by
 * requestEdit.
 */
class CourseViewModel(
    savedStateHandle: SavedStateHandle,
    dispatcher: CoroutineDispatcher,
    private val accountRepository: AccountRepository,
    private val locationRepository: LocationRepository,
    private val courseRepository: CourseRepository,
    private val authRepository: AuthRepository,
    private val sceneInitializer: SceneInitializer
) : BaseViewModel2(dispatcher), ViewModelContract<CourseState, CourseAction> {

    /**
     * This is declared before the init block because Kotlin runs property initializers and init
     * blocks in source order. The coroutine started in init already calls updateState and
     * dispatchAction, which forward to scene.
     */
    private val scene: SceneInitializer = sceneInitializer.createViewModel("CourseViewModel")

    init {
        scope.launch {
            suspendRunCatching {
                // If the "courseId" key is missing, this throws and the handler below turns it
                // into an Error action. In that case no state is ever published.
                val courseId = savedStateHandle.get<Long>("courseId")
                    ?: throw IllegalStateException("Course id is null!")

                // getOrThrow lets a failed course fetch abort the whole start-up path. A missing
                // profile or location, by contrast, only leaves that field null.
                val course = courseRepository.getCourse(
                    courseId = courseId
                ).getOrThrow()

                val profile = accountRepository.getProfile().getOrNull()
                val location = locationRepository.getLocation().getOrNull()

                // Only the location's name is kept. locked starts as the same course, so later
                // calls to checkCourseAccess see it as non-null and keep it updated.
                updateState(
                    CourseState(
                        course = course,
                        location = location?.name,
                        ownerProfile = profile,
                        locked = course
                    )
                )

                // Fetch the full course when only a partial one is available
                if (!course.isLoaded()) {
                    // loadCourse starts its own coroutine and reads the state through
                    // fetchCurrentState. It therefore depends on the updateState call above having
                    // already stored a state.
                    loadCourse()
                }
                Result.success(Unit)
            }.handle(createDefault()) {
                // This is the only Error in the class built with cancelable = true. The other
                // handlers leave that parameter at its default.
                dispatchAction(
                    CourseAction.Error(
                        "Error",
                        "Something went wrong!",
                        it,
                        cancelable = true
                    )
                )
            }
        }
    }

    /**
     * This and the three members below hold nothing themselves; every read returns the scene's
     * object.
     */
    override val stateLiveData: MutableLiveData<CourseState>
        get() = scene.stateLiveData

    override val actionLiveData: MutableLiveData<CourseAction>
        get() = scene.actionLiveData

    override val events: EventFlow
        get() = scene.events

    override val tag: String
        get() = scene.tag

    override fun dispatchAction(action: CourseAction) {
        scene.dispatchAction(action)
    }

    override fun updateState(state: CourseState) {
        scene.updateState(state)
    }

    /**
     * The action methods call this on every run instead of keeping a copy, so each one works on
     * whatever state was stored most recently.
     */
    suspend fun fetchCurrentState(): CourseState = scene.fetchCurrentState()

    fun loadCourseInfo() {
        scope.launch {
            suspendRunCatching {
                val course = fetchCurrentState().course

                // Only the first tag is sent. For example, tags ["intro", "math"] give "intro",
                // and an empty list gives "".
                val tag = course.info.tags.firstOrNull() ?: ""
                dispatchAction(
                    CourseAction.CourseInfoLoaded(
                        tag = tag,
                        name = course.info.name,
                        difficulty = course.info.difficulty,
                        duration = course.info.duration,
                        rating = course.info.rating
                    )
                )
                Result.success(Unit)
            }.handle(createDefault()) {
                dispatchAction(
                    CourseAction.Error(
                        title = "Error",
                        message = "Something went wrong!",
                        throwable = it
                    )
                )
            }
        }
    }

    fun loadCourseOverview() {
        scope.launch {
            suspendRunCatching {
                val course = fetchCurrentState().course
                dispatchAction(
                    CourseAction.CourseOverviewLoaded(
                        course = course
                    )
                )
                Result.success(Unit)
            }.handle(createDefault()) {
                dispatchAction(
                    CourseAction.Error(
                        title = "Error",
                        message = "Something went wrong!",
                        throwable = it
                    )
                )
            }
        }
    }

    fun loadCourseSettings() {
        scope.launch {
            suspendRunCatching {
                val course = fetchCurrentState().course
                dispatchAction(
                    CourseAction.CourseSettingsLoaded(
                        settings = course.settings
                    )
                )
                Result.success(Unit)
            }.handle(createDefault()) {
                dispatchAction(
                    CourseAction.Error(
                        title = "Error",
                        message = "Something went wrong!",
                        throwable = it
                    )
                )
            }
        }
    }

    /**
     * This builds the same fields as loadCourseInfo but also includes course.info.id.
     */
    fun loadCourseMetadata() {
        scope.launch {
            suspendRunCatching {
                val course = fetchCurrentState().course

                val tag = course.info.tags.firstOrNull() ?: ""
                dispatchAction(
                    CourseAction.CourseMetadataLoaded(
                        courseId = course.info.id,
                        tag = tag,
                        name = course.info.name,
                        difficulty = course.info.difficulty,
                        duration = course.info.duration,
                        rating = course.info.rating
                    )
                )
                Result.success(Unit)
            }.handle(createDefault()) {
                dispatchAction(
                    CourseAction.Error(
                        title = "Error",
                        message = "Something went wrong!",
                        throwable = it
                    )
                )
            }
        }
    }

    fun checkCourseAccess() {
        scope.launch {
            suspendRunCatching {
                val currentState = fetchCurrentState()
                val course = currentState.course

                // A locked course is sent to unlock() and any other course to checkAccess().
                // Either call returns a Result whose value replaces the course.
                val result = if (course.isLocked()) {
                    course.unlock()
                } else {
                    course.checkAccess()
                }

                if (result.isSuccess) {
                    val locked = result.getOrThrow()
                    // locked is refreshed only when it was already set. If the state held locked =
                    // null, it stays null, while course is always replaced.
                    updateState(
                        currentState.copy(
                            course = locked,
                            locked = if (currentState.locked != null) locked else null
                        )
                    )
                }

                // Returning result instead of Result.success(Unit) sends a failed unlock or access
                // check to the handler as an Error. The state is left unchanged in that case.
                result
            }.handle(createDefault()) {
                dispatchAction(
                    CourseAction.Error(
                        title = "Error",
                        message = "Something went wrong!",
                        throwable = it
                    )
                )
            }
        }
    }

    /**
     * The profile sent here is course.info.ownerName, not the ownerProfile that init stored in the
     * state.
     */
    fun loadProfile() {
        scope.launch {
            suspendRunCatching {
                val course = fetchCurrentState().course

                dispatchAction(
                    CourseAction.ProfileLoaded(profile = course.info.ownerName)
                )
                Result.success(Unit)
            }.handle(createDefault()) {
                dispatchAction(
                    CourseAction.Error(
                        title = "Error",
                        message = "Something went wrong!",
                        throwable = it
                    )
                )
            }
        }
    }


    fun requestEdit() {
        scope.launch {
            suspendRunCatching {
                val course = fetchCurrentState().course

                // Without a token this throws, so no edit action is dispatched and the user sees
                // the Error action instead.
                val accessToken = authRepository.accessToken()
                    ?: throw IllegalStateException("Access token is null!")

                // The action carries the course title, an edit-request address built from the
                // course id and the access token, and the course itself.
                dispatchAction(
                    CourseAction.RequestEdit(
                        course.title,
                        "https://courses.example/courses/${course.id}/edit/request-edit?access_token=$accessToken",
                        course = course
                    )
                )
                Result.success(Unit)
            }.handle(createDefault()) {
                dispatchAction(
                    CourseAction.Error(
                        title = "Error",
                        message = "Something went wrong!",
                        throwable = it
                    )
                )
            }
        }
    }

    fun openCourse() {
        scope.launch {
            suspendRunCatching {
                val course = fetchCurrentState().course
                dispatchAction(
                    CourseAction.OpenCourse(course)
                )
                Result.success(Unit)
            }.handle(createDefault()) {
                dispatchAction(
                    CourseAction.Error(
                        title = "Error",
                        message = "Something went wrong!",
                        throwable = it
                    )
                )
            }
        }
    }

    /**
     * forceRefresh is passed straight to the repository. The call from init uses the default
     * value, false.
     */
    fun loadCourse(forceRefresh: Boolean = false) {
        scope.launch {
            // Unlike the other methods, this body is not wrapped in suspendRunCatching. Only a
            // failed Result from getCourse reaches the handler below; anything thrown here goes to
            // the coroutine scope.
            val currentState = fetchCurrentState()
            val course = currentState.course

            val result = courseRepository.getCourse(
                courseId = course.id,
                forceRefresh = forceRefresh
            )

            if (result.isSuccess) {
                // Both course and locked are replaced with the fetched course.
                val loaded = result.getOrThrow()
                // This differs from checkCourseAccess, which updates locked only when it was
                // already non-null.
                updateState(
                    currentState.copy(
                        course = loaded,
                        locked = loaded
                    )
                )
            }

            // handle is called on the result whatever its outcome. On failure, its lambda builds
            // an Error action from the throwable.
            result.handle(createDefault()) {
                dispatchAction(
                    CourseAction.Error(
                        title = "Error",
                        message = "Something went wrong!",
                        throwable = it
                    )
                )
            }
        }
    }
}

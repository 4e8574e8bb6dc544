/*
 * Backs the screen that lists courses for one address. The address query arrives as JSON in the
 * saved state under "address" and goes into the state at once. A coroutine then fetches the
 * location, profile and course lookup and merges them into that state with copy. Contract members
 * forward to a scene view model named "CoursesByAddressViewModel", and a failed fetch becomes a
 * ShowError action.
 */
package com.galtelio.scenes.game.courses.address

import ag.CourseRepository
import ak.CourseAction
import ak.CourseState
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import df.AddressQuery
import eg.LocationRepository
import gx.EventFlow
import ig.AccountRepository
import ke.CourseLookup
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import ks.suspendRunCatching
import ls.json
import rq.defaultFailureHandler
import rq.handleFailure
import yq.BaseViewModel2
import yq.SceneInitializer
import yq.ViewModelContract
import zd.Course

class CoursesByAddressViewModel(
  savedStateHandle: SavedStateHandle,
  dispatcher: CoroutineDispatcher,
  private val courseRepository: CourseRepository,
  private val locationRepository: LocationRepository,
  private val accountRepository: AccountRepository,
  private val sceneInitializer: SceneInitializer<CourseState, CourseAction>
) : BaseViewModel2(dispatcher), ViewModelContract<CourseState, CourseAction> {

  /**
   * Must stay above init, because init calls updateState synchronously. Placed below, this field
   * would still be unset at that call.
   */
  private val sceneViewModel = sceneInitializer.createSceneViewModel("CoursesByAddressViewModel")

  init {

    val encodedAddressQuery = savedStateHandle.get<String>("address") ?: ""
    // The decoded query is used twice: as forAddress in the first state, and as the key into
    // coursesByAddress after the lookup.
    val query = json.decodeFromString<AddressQuery>(encodedAddressQuery)
    // Initialize state with default values
    updateState(CourseState(forAddress = query))

    // Launch a coroutine to fetch data and update state
    scope.launch {
      suspendRunCatching {
        // Location and profile use getOrNull, so if either fails that field stays null instead of
        // aborting. Only the course fetch can end the block.
        val currentLocation = locationRepository.currentLocation().getOrNull()
        val profile = accountRepository.fetchProfile().getOrNull()
        // Any lookup result other than Loaded fails the cast here: the state keeps only the
        // query, and the error is shown.
        val loadedCourse = courseRepository.fetchCourses(query).getOrThrow() as CourseLookup.Loaded
        // A Loaded lookup with no entry for this exact query gives an empty course list, not an
        // error.
        val coursesForAddress = loadedCourse.coursesByAddress[query] ?: emptyList()
        // Copying the awaited state keeps fields not named here, such as the forAddress set before
        // the coroutine started.
        updateState(
          awaitState().copy(
            courses = coursesForAddress,
            location = currentLocation?.geoLocation(),
            profile = profile
          )
        )
        Result.success(Unit)
      }.handleFailure(defaultFailureHandler()) {
        dispatchAction(CourseAction.ShowError("Error!", "Something went wrong.", it))
      }
    }
  }

  override val stateData: MutableLiveData<CourseState>
    get() = sceneViewModel.stateData

  override val actionData: MutableLiveData<CourseAction>
    get() = sceneViewModel.actionData

  override val events: EventFlow
    get() = sceneViewModel.events

  override fun dispatchAction(action: CourseAction) {
    sceneViewModel.dispatchAction(action)
  }

  override val channel: String
    get() = sceneViewModel.channel

  override fun updateState(state: CourseState) {
    sceneViewModel.updateState(state)
  }

  suspend fun awaitState() = sceneViewModel.awaitState()

  fun selectCourse(course: Course) {
    scope.launch {
      dispatchAction(CourseAction.SelectCourse(course))
    }
  }
}

/*
 * Loads courses for the select-course screen from two lookups started together in the given scope:
 * courses for the current location, and the last known location. The course job yields null only
 * when no current location is obtained; a failed fetch falls back to an empty remotely fetched
 * list for that location. Fresh fetched courses are applied at once, and otherwise the last
 * location chooses between confirming, refetching or a no-location state.
 */
package com.galtelio.scenes.game.round.select.course

import fe.CourseSource
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import zd.CourseList
import zd.CourseResult

internal class LoadCoursesFlow(private val model: SelectCourseViewModel) {
	suspend fun launch(scope: CoroutineScope): Result<Unit> = with(model) {
		reduceState(LoadingHiddenReducer)

		val getCourses = scope.async {
			locationRepository.currentLocation()
				.getOrNull()
				?.let { location ->
					courseRepository.fetchCourses(location, null, false)
						.getOrNull() ?: CourseResult(
						location,
						CourseSource.FetchedRemotely,
						CourseList(ArrayList())
					)
				}
		}
		val getLocation = scope.async {
			locationRepository.lastLocation()
				.getOrNull()
		}

		// Only the course job is awaited here; the last-location job keeps running until it is
		// needed.
		val fetchedCourses = getCourses
			.await()
		// Reuse the first courses unless their location is missing or older than five minutes.
		val location =
			if (
				null == fetchedCourses
				|| null == fetchedCourses.location
				|| fetchedCourses.location?.isOlderThan(5.minutes) == true
			) {
				getLocation.await()
			} else {
				// Course selection is handled only when the model does not already treat its
				// location as current.
				if (!isLocationCurrent()) {
					handleCourseSelection(
						checkNotNull(fetchedCourses.location?.geoLocation) {
							"Location is null"
						},
						fetchedCourses
					)
				}

				reduceState(
					NearbyCourseReducer(fetchedCourses)
				)

				// The value is unused, but the job is awaited so it finishes before success is
				// returned.
				getLocation.await()

				return@with Result.success(Unit)
			}

		when {
			null != fetchedCourses -> when {
				null == location -> reduceState(
					NoLocationFailureReducer(fetchedCourses)
				)

				// The last location matches the fetched coordinates, so those courses are
				// confirmed without a second fetch.
				location.geoLocation == fetchedCourses.location?.geoLocation -> {
					if (!isLocationCurrent()) {
						handleCourseSelection(location.geoLocation, fetchedCourses)
					}

					reduceState(CourseConfirmedReducer(fetchedCourses, location))
				}

				else -> {
					// The location has moved, so courses are fetched again for the new fix.
					val result = courseRepository.fetchCourses(location, CourseSource.FetchedRemotely, false)
					val courses = result.getOrNull()

					if (null == courses) {
						reduceState(RefreshFailedReducer(result, location, model))
					} else {
						if (!isLocationCurrent()) {
							handleCourseSelection(location.geoLocation, courses)
						}

						reduceState(CourseSetReducer(courses, location))
					}
				}
			}

			// Neither courses nor any location could be obtained.
			null == location -> reduceState(NoLocationErrorReducer)

			else -> {
				val result = courseRepository.fetchCourses(location, CourseSource.FetchedRemotely, false)
				val courses = result.getOrNull()

				if (null == courses) {
					reduceState(NoCoursesErrorReducer(result, location, model))
				} else {
					reduceState(CourseChosenReducer(courses, location))
				}
			}
		}

		Result.success(Unit)
	}

}

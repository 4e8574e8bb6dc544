package ag

import eg.LocationRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import sxs.models.helpers.Spring.SxsCourseSpringHelper
import zd.Course

/**
 * Courses from the phone app's back end: the courses near the phone's last known position (none
 * while it knows none), kept for observeCourses, and the player's favourites.
 */
class CourseRepository(private val locationRepository: LocationRepository) {
    private val courses = MutableStateFlow<List<Course>?>(null)

    suspend fun getCourses(): Result<List<Course>> = runCatching {
        val location = locationRepository.lastLocation()
        // With no known position, no back-end call is made and the list is empty.
        val nearby = if (location == null) emptyList()
        else SxsCourseSpringHelper.getNearbyCoursesFromSpring(location.latitude, location.longitude, false).map(Course::of)
        // Stored before returning so that observeCourses emits it; a failed call leaves the
        // previous list in place.
        courses.value = nearby
        nearby
    }

    /**
     * The initial null is filtered out, so nothing is emitted until a getCourses call succeeds.
     */
    fun observeCourses(): Flow<List<Course>> = courses.filterNotNull()

    suspend fun getFavorites(): Result<List<Course>> = runCatching {
        SxsCourseSpringHelper.getFavoriteCoursesFromSpring().map(Course::of)
    }
}

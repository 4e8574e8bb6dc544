package zd

import sxs.models.SxsCourseModel
import zc.GeoLocation

/** A golf course, from the phone app's course model. */
data class Course(val id: Int, val name: String, val city: String?, val location: GeoLocation) {
    companion object {
        fun of(model: SxsCourseModel) = Course(model.courseId, model.name, model.city, GeoLocation(model.lat, model.lng))
    }
}

/** Finds the course that a location stands on: the nearest one within 700 m (as Find & Play does). */
class CourseMatcher(private val courseLocations: List<Course>) {
    fun findCourse(location: GeoLocation): Course? =
        courseLocations.map { it to it.location.distanceTo(location) }
            .filter { it.second < MATCH_METRES }
            .minByOrNull { it.second }?.first

    private companion object {
        const val MATCH_METRES = 700f
    }
}

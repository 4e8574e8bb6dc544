package zd

import com.galtelio.domain.entities.game.course.hole.tees.Tee
import com.galtelio.scenes.game.round.select.views.gender.Gender
import sxs.models.SxsCourseModel
import zc.GeoLocation

/** A golf course, from the phone app's course model, with its tees. */
data class Course(val id: Int, val name: String, val city: String?, val location: GeoLocation, val teeStatistics: TeeStatistics) {
    companion object {
        fun of(model: SxsCourseModel) =
            Course(model.courseId, model.name, model.city, GeoLocation(model.lat, model.lng), TeeStatistics.of(model.stats))
    }
}

/** A course's tees: one per tee of its stats, named by its colour; those of type men or women for that gender. */
class TeeStatistics(val tees: List<Tee>) {
    /**
     * Returns the first tee of that gender in stats order. Tees of a null gender never match.
     */
    fun find(gender: Gender): Tee? = tees.firstOrNull { it.id.gender == gender }

    companion object {
        fun of(stats: List<Map<String, Any?>>) = TeeStatistics(stats.map {
            // Matching is case-insensitive. A missing or other teeType gives a null gender.
            val type = it["teeType"]?.toString().orEmpty()
            val gender = when (type.lowercase()) {
                "men" -> Gender.MALE
                "women" -> Gender.FEMALE
                else -> null
            }
            // teeTypeId must be present and a Number, or the cast throws. A missing colour becomes
            // "".
            Tee(Tee.Id((it["teeTypeId"] as Number).toInt(), gender), it["teeColorType"]?.toString().orEmpty())
        })
    }
}

/** Finds the course that a location stands on: the nearest one within 700 m (as Find & Play does). */
class CourseMatcher(private val courseLocations: List<Course>) {
    /**
     * The distance must be strictly under 700 m. For courses at 300 m and 650 m the 300 m one
     * wins; one at exactly 700 m is left out. Ties go to the earlier course, and an empty list
     * gives null.
     */
    fun findCourse(location: GeoLocation): Course? =
        courseLocations.map { it to it.location.distanceTo(location) }
            .filter { it.second < MATCH_METRES }
            .minByOrNull { it.second }?.first

    private companion object {
        const val MATCH_METRES = 700f
    }
}

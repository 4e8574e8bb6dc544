package club

import sxs.models.SxsClubModel
import yf.ClubRepository

/** A club type for the add-club screen, over vd.Club.Type. */
class Club {
    class ClubType(val type: vd.Club.Type) {
        val value: String get() = type.value

        object Kind {
            object Default {
                val value: String = vd.Club.Type.DEFAULT.value
            }
        }
    }

    class Builder {
        /**
         * The vd parser decides how a value maps to a type.
         */
        fun fromValue(value: String) = ClubType(vd.Club.Parser().fromValue(value))
    }
}

/** Adds a club to the player's bag through the phone app's club facade. */
class ClubCreator private constructor(private val owner: ClubRepository, private val name: String, private val type: Club.ClubType) {

    /**
     * Only name and type go into the model, and the outcome is whatever the repository's save
     * returns.
     */
    suspend fun create(): Result<SxsClubModel> =
        owner.save(SxsClubModel(hashMapOf<String, Any>("clubName" to name, "clubType" to type.value)))

    companion object {
        fun of(owner: ClubRepository, name: String, type: Club.ClubType, courseId: Long, playerId: Long) = ClubCreator(owner, name, type)
    }
}

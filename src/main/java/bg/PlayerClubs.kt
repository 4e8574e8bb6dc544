package bg

import sxs.models.SxsClubModel
import sxs.models.SxsClubShotModel
import yf.ClubRepository

/** The player's clubs for the club screen, over the phone app's data layer. */
class PlayerClubs(private val clubs: List<SxsClubModel>, private val clubRepository: ClubRepository) {
    /**
     * Every club starts with no shots; details.fetch loads them.
     */
    fun getClubs(membership: Boolean = false): List<MyClub> = clubs.map { MyClub(it, clubRepository, emptyList()) }
}

/** A club with its tracked shots (fetched by details.fetch from the back end). */
class MyClub(private val model: SxsClubModel, private val clubRepository: ClubRepository, shots: List<SxsClubShotModel>) {
    val id: Long get() = model.clubId.toLong()
    /**
     * Same value as id.
     */
    val clubId: Long get() = id
    val name: String get() = model.clubName.orEmpty()
    val type: String get() = model.clubType.orEmpty()
    /**
     * A club with no average reads as 0 yards.
     */
    val averageYards: Int get() = model.averageYards ?: 0

    class Shot(val model: SxsClubShotModel) {
        class Info(val id: Long)
        val info = Info(model.clubShotId.toLong())
    }

    class Statistics(val shots: List<Shot>)

    val statistics = Statistics(shots.map(::Shot))

    inner class Details {
        /**
         * Returns a new MyClub with the fetched shots and leaves this one unchanged. A failed
         * fetch throws.
         */
        suspend fun fetch(membership: Boolean = false): MyClub =
            MyClub(model, clubRepository, clubRepository.shots(model.clubId).getOrThrow())
    }

    val details = Details()
}

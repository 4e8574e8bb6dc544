package repository

import sxs.models.SxsClubModel
import sxs.models.SxsPlayerModel
import yf.ClubRepository

/** The signed-in player and the clubs of the bag, for the add-club screen, over the phone app's data layer. */
class PlayerRepository(private val clubRepository: ClubRepository) {

    /**
     * A failed player read passes through as failure; Details is built only on success.
     */
    suspend fun courseDetails(): Result<Details> = clubRepository.player().map { Details(it) }

    inner class Details(private val player: SxsPlayerModel) {
        fun player() = Player(player)
        /**
         * An exception while mapping the clubs becomes a failure rather than a throw.
         */
        fun clubs(): Result<List<ClubItem>> = runCatching { player.sbsClubModels.map(::ClubItem) }
        fun owner(): ClubRepository = clubRepository
    }

    class Player(private val player: SxsPlayerModel) {
        fun profile() = this
        /**
         * A null display name gives an empty string.
         */
        fun name(): String = player.nameDisplay.orEmpty()
    }

    class ClubItem(private val club: SxsClubModel) {
        fun info() = this
        fun name() = this
        fun value(): String? = club.clubName
    }
}

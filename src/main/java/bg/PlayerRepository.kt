package bg

import ef.Distance
import ef.DistanceUnit
import ef.Measurement
import sxs.models.SxsClubModel
import sxs.models.SxsPlayerModel
import vd.Club
import wd.ClubEditor
import yf.ClubRepository

/** The signed-in player, over the phone app's data layer. */
class PlayerRepository(private val clubRepository: ClubRepository) {

    /**
     * A failed player fetch passes through as a failed Result.
     */
    suspend fun getCourseDetails(): Result<PlayerDetails> = clubRepository.player().map { PlayerDetails(it, clubRepository) }

    /** The player's clubs as the back end has them now. */
    suspend fun loadCourses(): PlayerClubs = PlayerClubs(clubRepository.clubs().getOrThrow(), clubRepository)
}

/** The player's settings and clubs. */
class PlayerDetails(player: SxsPlayerModel, private val clubRepository: ClubRepository) {

    class Units(val distanceUnit: DistanceUnit)

    class Settings(val units: Units)

    /**
     * measurementTypeId 1 means metres; every other value means yards.
     */
    val settings = Settings(Units(if (player.measurementTypeId == 1) DistanceUnit.METERS else DistanceUnit.YARDS))

    private val clubs: List<SxsClubModel> = player.sbsClubModels

    /** The clubs; fetch: as the back end has them now. */
    suspend fun getClubs(fetch: Boolean = false): Result<List<Club>> =
        (if (fetch) clubRepository.clubs() else Result.success(clubs)).mapCatching { models -> models.map(::club) }

    private fun club(model: SxsClubModel): Club {
        // Each club gets its own editor, tied to its id.
        val editor = ClubEditor(clubRepository, model.clubId.toLong())
        // Yards win when present; otherwise metres are used, and 0 m when neither is set.
        val average = model.averageYards?.let { Distance(it, DistanceUnit.YARDS) }
            ?: Distance(model.averageMeters ?: 0, DistanceUnit.METERS)
        return Club(
            model.clubId.toLong(),
            Club.Info(Club.Details(model.clubName.orEmpty(), Club.Parser().fromValue(model.clubType.orEmpty()))),
            Club.Stats(Measurement.of(average)),
            editor
        )
    }
}

package wd

import ef.DistanceUnit
import sxs.models.SxsClubModel
import sxs.models.helpers.Utility.SxsMathHelper
import vd.Club
import yf.ClubRepository
import kotlin.math.roundToInt

/** A club's new name, type and statistics. */
class ClubUpdate(val id: Long, val details: Club.Details, val stats: Club.Stats)

/** Saves or deletes a club through the phone app's club facade (the average in both units, as its clubs screen saves it). */
class ClubEditor(private val clubRepository: ClubRepository, private val clubId: Long) {

    suspend fun update(update: ClubUpdate): Result<SxsClubModel> {
        val average = update.stats.averageDistance
        val data = HashMap<String, Any>()
        // The facade takes Int ids, so toInt truncates a Long id outside the Int range.
        data["clubId"] = update.id.toInt()
        data["clubType"] = update.details.type.value
        data["clubName"] = update.details.name
        // Both units are rounded from the one measurement; for example, 150 m is saved as 150 m
        // and 164 yd.
        data["averageMeters"] = average.convertTo(DistanceUnit.METERS).value.roundToInt()
        data["averageYards"] = average.convertTo(DistanceUnit.YARDS).value.roundToInt()
        return clubRepository.save(SxsClubModel(data))
    }

    /**
     * Deletes the editor's own clubId, not the id of any update.
     */
    suspend fun delete(): Result<Void?> = clubRepository.delete(clubId.toInt())
}

package wearsending

import android.content.Context
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wearable.Wearable
import geo.Location
import sxs.activities.SxsApplication
import sxs.activities.helpers.output.SxsWearOutputHelper
import sxs.models.SxsClubShotModel
import sxs.models.SxsRoundModel
import sxs.models.helpers.Facades.SxsScorecardFacade
import sxs.models.helpers.ORMLite.SxsClubShotORMLiteHelper
import sxs.models.helpers.Utility.SxsJsonHelper

/**
 * Sends the watch what it reads on /wear/message ({ "path", "method", "data" }, as SxsWearOutputHelper
 * writes them): the player on http://wear/user, the round on http://wear/round (strokesGained as the
 * player's card has it), the location on http://wear/location and the tracked shot on
 * http://wear/club-shot, to every connected node.
 * Blocks on the Data Layer, so it runs off the main thread.
 */
class WearLocationMessageSender(private val context: Context) {

    fun send(round: SxsRoundModel, location: Location) {
        val application = SxsApplication.getInstance()
        val runtime = application.sbsRuntimeModel
        val player = application.currentPlayer
        // User, round and location go as three separate messages, in this order.
        send("http://wear/user", SxsJsonHelper.toString(mapOf("userId" to player.playerId, "name" to player.firstName,
            "email" to player.email, "measurementType" to player.measurementType,
            "measurementTypeId" to player.measurementTypeId, "subscription" to player.isLooper)))
        val roundJson = SxsJsonHelper.toMap(SxsWearOutputHelper.getRoundJsonString(player, SxsClubShotORMLiteHelper.getFromORMLite(),
            SxsScorecardFacade.getLocalSbsScorecardModels(), runtime.currentCourseForRound))
        // Set after the helper's JSON is built, so it replaces any roundId the helper wrote.
        roundJson["roundId"] = round.roundId
        // False both when the player has no card and when versus is off.
        roundJson["strokesGained"] = SxsScorecardFacade.getLocalSbsScorecardModel(player.playerId)?.shouldUseVersus() == true
        send("http://wear/round", SxsJsonHelper.toString(roundJson))
        // Rebuilt as an android.location.Location with the provider name "watch" for
        // getLocationJsonString.
        val fix = android.location.Location("watch").apply {
            latitude = location.location.latitude
            longitude = location.location.longitude
            altitude = location.location.altitude
            accuracy = location.location.accuracy
            // The time comes from the wrapper's timestamp, not from the inner location.
            time = location.timestamp
        }
        send("http://wear/location", SxsWearOutputHelper.getLocationJsonString(fix, runtime.locationAccuracyType, player, runtime.openClubShotModel))
    }

    /** The shot just started (it has gone no distance yet), or none (data null) once it is ended or dropped. */
    fun sendClubShot(shot: SxsClubShotModel?) {
        val player = SxsApplication.getInstance().currentPlayer
        // The literal "null" makes the envelope read data: null, which is still valid JSON.
        send("http://wear/club-shot", if (shot == null) "null" else SxsJsonHelper.toString(mapOf("club" to player.getSbsClubModel(shot.clubId)?.clubType,
            "clubShotId" to shot.clubShotId, "distance" to 0)))
    }

    private fun send(path: String, data: String?) {
        // data is inserted as raw JSON text without quotes; the method is always GET.
        val message = String.format("{ \"path\": \"%s\", \"method\": \"%s\", \"data\": %s }", path, "GET", data).toByteArray(Charsets.UTF_8)
        // Blocks until each node's send completes, and sends nothing when no node is connected.
        // Tasks.await throws if called on the main thread.
        for (node in Tasks.await(Wearable.getNodeClient(context).connectedNodes)) {
            Tasks.await(Wearable.getMessageClient(context).sendMessage(node.id, "/wear/message", message))
        }
    }
}

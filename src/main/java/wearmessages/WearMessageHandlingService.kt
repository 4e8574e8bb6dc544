/*
 * Turns each watch message into phone-side work, chosen by the last segment of its path. Location
 * requests start a service from the calling thread. Every other request runs on a prompt thread,
 * where any Throwable goes to SxsErrorHelper. Shot requests change the open club shot through the
 * application, then answer the watch with the shot or with null.
 */
package wearmessages

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.galtelio.wear.services.WearLocationRequestingService
import com.galtelio.wear.services.WearRoundInProgressRequestingService
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import sxs.activities.SxsApplication
import sxs.activities.helpers.SxsErrorHelper
import sxs.activities.helpers.input.SxsWearInputHelper
import sxs.activities.round.endround.EndRoundFragment
import sxs.models.SxsStrokesGainedModel
import sxs.models.helpers.Facades.SxsClubShotFacade
import sxs.models.helpers.Facades.SxsRoundFacade
import sxs.models.helpers.Facades.SxsScorecardFacade
import sxs.models.helpers.Facades.SxsStrokesGainedFacade
import sxs.models.helpers.Utility.SxsJsonHelper
import sxs.threading.SxsThreadHelper
import wearsending.WearLocationMessageSender

/**
 * Carries out the watch's requests (path http://api/v1/round/<request>) on the phone: location
 * requests start or stop the two wear services (the action and the watch's location are in the
 * data), scores, the tracked shot, End round ("save"), Delete ("delete") and the strokes-gained
 * toggle ("settings") go to the phone's data layer off the main thread, and the tracked shot is
 * answered on http://wear/club-shot.
 */
class WearMessageHandlingService(private val context: Context, private val sender: WearLocationMessageSender) {

    fun handle(message: WearMessage) {
        when (val request = message.path.substringAfterLast('/')) {
            "request_location" -> start(WearLocationRequestingService::class.java, message)
            "location" -> start(WearRoundInProgressRequestingService::class.java, message)
            else -> SxsThreadHelper.startPromptThread {
                try {
                    handleOnPhone(request, message)
                } catch (t: Throwable) {
                    // This also catches the NullPointerException that !! throws when clubId or
                    // toggle is missing, so a bad request is reported instead of ending the
                    // thread.
                    SxsErrorHelper.handleError(t)
                }
            }
        }
    }

    private fun start(service: Class<*>, message: WearMessage) {
        // The action is data.action's text or null, and EXTRA_DATA is the location element as JSON
        // text or null. A non-primitive action throws here, outside handle's catch.
        context.startService(Intent(context, service).setAction(message.data["action"]?.jsonPrimitive?.content)
            .putExtra("EXTRA_DATA", message.data["location"]?.toString()))
    }

    private fun handleOnPhone(request: String, message: WearMessage) {
        val application = SxsApplication.getInstance()
        // A request not listed below matches no branch and gets no answer.
        when (request) {
            "scorecards" -> {
                val data = SxsJsonHelper.toMap(message.data.toString())
                SxsScorecardFacade.handleWearRequest(Uri.parse(message.path), message.method, data)
                // This runs only after the facade returns, so a throw there skips both the sync
                // and the next-hole check.
                application.sbsRoundSyncHelper.syncForScorecardDataChanged()
                SxsWearInputHelper.showNextHoleIfCurrentScored(data)
            }
            "start-shot" -> {
                // clubId is read as a Long and narrowed to Int, and startClubShot's result is sent
                // back.
                sender.sendClubShot(application.startClubShot(message.data["clubId"]!!.jsonPrimitive.long.toInt()))
            }
            "end-open-shot" -> {
                application.endOpenClubShot()
                sender.sendClubShot(null)
            }
            "change-club" -> application.sbsRuntimeModel.openClubShotModel?.let { shot ->
                shot.setJsonMapValue("clubId", message.data["clubId"]!!.jsonPrimitive.long.toInt())
                // With no open shot the let is skipped and the watch gets no reply. Otherwise the
                // shot is marked dirty, saved without callbacks, then sent back.
                shot.isDirty = true
                SxsClubShotFacade.saveSbsClubShotModel(shot, null, null)
                sender.sendClubShot(shot)
            }
            "cancel-tracking" -> {
                application.deleteOpenClubShot()
                sender.sendClubShot(null)
            }
            "save" -> EndRoundFragment.finishRound()
            "delete" -> EndRoundFragment.dropRound {}
            "settings" -> {
                // As the round settings screen's strokes-gained (versus) choice: the player's card
                // turns it off at any time, and on only for a looper (a paid player).
                val on = message.data["toggle"]!!.jsonPrimitive.boolean
                val player = application.currentPlayer
                val card = SxsScorecardFacade.getLocalSbsScorecardModel(player.playerId)
                // This acts only on an allowed change. True while the card already uses versus
                // does nothing, and true for a non-looper does nothing. False while the card uses
                // versus turns it off for anyone.
                if (on != card.shouldUseVersus() && (!on || application.isLooper)) {
                    application.sbsRuntimeModel.setScorecardDepth(player.playerId, if (on) "versus" else "full")
                    card.scorecardConfig = card.scorecardConfig.apply { put("shouldUseVersus", on) }
                    if (on) {
                        val round = SxsRoundFacade.getLocalSbsRoundModel()
                        SxsStrokesGainedFacade.saveLocalSxsStrokesGainedModel(SxsStrokesGainedModel.createSxsStrokesGainedModel(
                            mutableMapOf<String, Any>("courseId" to round.courseId, "courseSecondaryId" to round.courseSecondaryId, "playerId" to player.playerId)))
                    } else {
                        SxsStrokesGainedFacade.deleteLocalSxsStrokesGainedModel()
                    }
                    // The card is saved last, after the strokes-gained model is stored or removed.
                    SxsScorecardFacade.saveLocalSbsScorecardModel(card)
                }
            }
        }
    }
}

package usecase

import android.content.Context
import sxs.activities.SxsApplication
import sxs.models.SxsRoundModel
import sxs.models.helpers.Facades.SxsRoundFacade

/**
 * The round in progress on this phone (the phone app's local round), with the in-round options
 * that the menu sets: score to par shown and GPS mode, kept in the app's preferences.
 */
class GetRoundInProgressUseCase {

    class RoundInProgress(val round: SxsRoundModel) {
        private val options = SxsApplication.getInstance().getSharedPreferences("galtelio_round_options", Context.MODE_PRIVATE)
        private val key = round.roundId.toString()

        fun isOptionEnabled(): Boolean = options.getBoolean("$key.scoreToPar", false)

        fun isGpsMode(): Boolean = options.getBoolean("$key.gps", true)

        /** Whether the player's subscription unlocks the round's paid features. */
        fun isUnlocked(): Boolean = SxsApplication.getInstance().currentPlayer?.isProLooper == true

        internal fun save(optionEnabled: Boolean, gpsMode: Boolean) {
            options.edit().putBoolean("$key.scoreToPar", optionEnabled).putBoolean("$key.gps", gpsMode).apply()
        }

        /** Ends the round on this phone. */
        fun end() = SxsRoundFacade.deleteLocalSbsRoundModel()

        /** The hole being played. */
        fun currentHoleId(): Long = round.currentHole.toLong()

        /** Whether the round has ended on this phone. */
        val isFinished: Boolean get() = SxsRoundFacade.getLocalSbsRoundModel() == null

        /** Finishes the round: it ends on this phone. */
        fun finish() = end()
    }

    /** Fails while no round is in progress. */
    suspend operator fun invoke(): RoundInProgress =
        RoundInProgress(checkNotNull(SxsRoundFacade.getLocalSbsRoundModel()) { "No round in progress" })
}

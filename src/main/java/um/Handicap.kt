package um

import com.galtelio.domain.entities.game.round.components.RoundPlayer
import com.galtelio.scenes.game.round.select.handicap.views.HandicapTypeView.HandicapType
import kotlin.math.abs

/** A player's handicap as the round stores it: the value and the type's number (0 off, 1 adjusted, 2 unadjusted). */
data class HandicapData(val value: Double, val type: Int)

/** The handicap that a round applies to a player. */
sealed class Handicap(val value: Double, val type: Int) {
    /**
     * The type numbers match HandicapData: 0 is off, 1 adjusted, 2 unadjusted.
     */
    class Off(value: Double) : Handicap(value, 0)
    class Adjusted(value: Double) : Handicap(value, 1)
    class Unadjusted(value: Double) : Handicap(value, 2)
}

fun createHandicap(type: HandicapType, value: Double): Handicap = when (type) {
    HandicapType.OFF -> Handicap.Off(value)
    HandicapType.ADJUSTED -> Handicap.Adjusted(value)
    HandicapType.UNADJUSTED -> Handicap.Unadjusted(value)
}

/**
 * Any number but 0 or 1, unknown ones included, reads as Unadjusted.
 */
fun HandicapData.toHandicap(): Handicap = when (type) {
    0 -> Handicap.Off(value)
    1 -> Handicap.Adjusted(value)
    else -> Handicap.Unadjusted(value)
}

/** The handicap pick: each player's handicap by id, and the player being set. */
data class HandicapViewState(
    val roundPlayers: List<RoundPlayer>,
    val handicaps: MutableMap<Long, Handicap>,
    val selectedPlayer: RoundPlayer?
) {
    val players: List<RoundPlayer> get() = roundPlayers
    /**
     * The player list is shown only with two or more players.
     */
    val isPlayersVisible: Boolean get() = roundPlayers.size > 1
    /**
     * With no selected player, or one without an entry, the handicap reads as Off at 0.0.
     */
    val handicap: Handicap get() = handicaps[selectedPlayer?.id] ?: Handicap.Off(0.0)
    val selectedType: HandicapType
        get() = when (handicap) {
            is Handicap.Off -> HandicapType.OFF
            is Handicap.Adjusted -> HandicapType.ADJUSTED
            is Handicap.Unadjusted -> HandicapType.UNADJUSTED
        }

    /** Every handicap within what the keypad takes (0 to 54 either way). */
    val isConfirmEnabled: Boolean get() = handicaps.values.all { abs(it.value) <= 54 }

    /** The player being set may change only when there are several. */
    fun canEdit(): Boolean = isPlayersVisible
}

/** What the handicap pick asks its screen to do; each is done once. */
abstract class HandicapEvent {
    /**
     * The flag is kept per event instance, so an event delivered again does nothing.
     */
    private var performed = false

    fun perform(block: () -> Unit) {
        if (!performed) {
            performed = true
            block()
        }
    }

    class ShowToast(val message: String) : HandicapEvent()
    open class SetHandicapValue(val value: Double) : HandicapEvent()
    /**
     * SetHandicap is a SetHandicapValue, so a check for SetHandicapValue matches both.
     */
    class SetHandicap(value: Double) : SetHandicapValue(value)
    class OpenUrl(val url: String) : HandicapEvent()
}

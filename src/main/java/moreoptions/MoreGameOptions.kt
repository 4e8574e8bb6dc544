/*
 * Reads the in-round menu's unlock flag, GPS mode and option toggle from the round in progress,
 * and models each menu request as an action object run at most once through perform. Open parents
 * group related actions: Help under OpenHelpAndSupport; Back, Close and GpsModeUnchanged under
 * Dismiss; OptionToggled under ShowScoreToPar; GpsModeChanged under ChangeMapMode. A handler that
 * checks the parent type therefore also handles the child.
 */
package moreoptions

import com.galtelio.scenes.game.play.menu.more.views.GPSModeSwitchView
import usecase.GetRoundInProgressUseCase.RoundInProgress

/** The in-round menu's state, read from the round in progress. */
class MoreGameOptionsState(round: RoundInProgress) {
    /**
     * Read once at construction, so a later change to the round needs a new state object.
     */
    val isUnlocked: Boolean = round.isUnlocked()
    /**
     * Only two modes: Gps when the round is in GPS mode, None otherwise.
     */
    val gpsMode: GPSModeSwitchView.Mode = if (round.isGpsMode()) GPSModeSwitchView.Mode.Gps else GPSModeSwitchView.Mode.None
    val currentState: Boolean = round.isOptionEnabled()
}

/** What the in-round menu asks its sheet to do; each is done once. */
abstract class MoreGameOptionsAction {
    private var performed = false

    /**
     * The flag belongs to the action instance: a replayed instance does nothing, but a new
     * instance of the same class runs again.
     */
    fun perform(block: () -> Unit) {
        if (!performed) {
            performed = true
            block()
        }
    }

    class PauseGame : MoreGameOptionsAction()
    open class OpenHelpAndSupport : MoreGameOptionsAction()
    class OpenAccountSettings : MoreGameOptionsAction()
    class EndGame : MoreGameOptionsAction()
    class Unlock : MoreGameOptionsAction()
    open class ChangeMapMode : MoreGameOptionsAction()
    class OpenScorecard : MoreGameOptionsAction()
    class ShareRound : MoreGameOptionsAction()
    class RoundSettings : MoreGameOptionsAction()
    open class ShowScoreToPar(val value: Boolean) : MoreGameOptionsAction()
    open class Dismiss : MoreGameOptionsAction()

    class Help : OpenHelpAndSupport()
    class Back : Dismiss()
    class Close : Dismiss()
    class OptionToggled(value: Boolean) : ShowScoreToPar(value)
    class GpsModeChanged : ChangeMapMode()
    class GpsModeUnchanged : Dismiss()
    class Sound : MoreGameOptionsAction()
    class Language : MoreGameOptionsAction()
    class Privacy : MoreGameOptionsAction()
    class Rate : MoreGameOptionsAction()
    class Logout : MoreGameOptionsAction()
}

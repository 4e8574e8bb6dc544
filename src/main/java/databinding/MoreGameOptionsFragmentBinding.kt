/*
 * Binds the more-options layout, whose root must be a LinearLayout, to its two switches and eight
 * buttons. inflate inflates, attaches the root if asked, and passes it to bind. bind casts the
 * root and builds the binding, which looks up every view once.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.galtelio.scenes.game.play.menu.more.views.GPSModeSwitchView
import com.galtelio.ui.views.custom.GalteLioSwitchView
import com.zenrotor.R

/** ViewBinding of layout more_game_options_fragment, written by hand in the generated form. */
class MoreGameOptionsFragmentBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    /**
     * button() can be used in initialisers because rootView, a constructor property, is set before
     * them.
     */
    val unlockButton: Button = button(R.id.unlockButton)
    /**
     * GPS mode switch, typed as its custom view.
     */
    val gpsModeSwitch: GPSModeSwitchView = rootView.findViewById<GPSModeSwitchView>(R.id.gpsModeSwitch)!!
    /**
     * Option toggle, typed as its custom switch view.
     */
    val optionToggle: GalteLioSwitchView = rootView.findViewById<GalteLioSwitchView>(R.id.optionToggle)!!
    val privacyButton: Button = button(R.id.privacyButton)
    val rateButton: Button = button(R.id.rateButton)
    val soundButton: Button = button(R.id.soundButton)
    val languageButton: Button = button(R.id.languageButton)
    val closeButton: Button = button(R.id.closeButton)
    val backButton: Button = button(R.id.backButton)
    val logoutButton: Button = button(R.id.logoutButton)

    /**
     * Shared lookup for the eight buttons; !! throws at once on a missing id.
     */
    private fun button(id: Int): Button = rootView.findViewById<Button>(id)!!

    /**
     * Returns LinearLayout rather than View, narrowing the interface's type.
     */
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): MoreGameOptionsFragmentBinding {
            // attachToRoot is false, so root is always the layout's own view and never the parent.
            val root = inflater.inflate(R.layout.more_game_options_fragment, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Throws ClassCastException if the root view is not a LinearLayout.
         */
        fun bind(view: View): MoreGameOptionsFragmentBinding = MoreGameOptionsFragmentBinding(view as LinearLayout)
    }
}

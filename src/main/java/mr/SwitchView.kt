/*
 * A LinearLayout that inflates the galtelio_mode_switch layout into itself and reaches its two
 * buttons through a binding. setPosition gives the selected colour to noneButton for Position One
 * or gpsButton for Position Two, and the unselected colour to the other button.
 */
package mr

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.zenrotor.R

/** A two-position switch of two buttons; the button of the position set stands out. */
abstract class SwitchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    enum class Position { One, Two }

    /** ViewBinding of layout galtelio_mode_switch, written by hand in the generated form. */
    class SwitchViewBinding(private val rootView: View) : ViewBinding {
        /**
         * The !! throws at construction if the inflated layout has no view with this id.
         */
        val noneButton: Button = rootView.findViewById<Button>(R.id.noneButton)!!
        val gpsButton: Button = rootView.findViewById<Button>(R.id.gpsButton)!!
        override fun getRoot(): View = rootView
    }

    /**
     * Inflated with attachToRoot true, so inflate returns this view itself and the binding's root
     * is the switch.
     */
    private val binding = SwitchViewBinding(LayoutInflater.from(context).inflate(R.layout.galtelio_mode_switch, this, true))

    fun getBinding(): SwitchViewBinding = binding

    fun setPosition(position: Position) {
        val selected = context.getColor(R.color.galtelio_tab_selected)
        val unselected = context.getColor(R.color.galtelio_unselected)
        binding.noneButton.setBackgroundColor(if (position == Position.One) selected else unselected)
        binding.gpsButton.setBackgroundColor(if (position == Position.Two) selected else unselected)
        // Text stays black in both positions; only the background shows the selection.
        binding.noneButton.setTextColor(Color.BLACK)
        binding.gpsButton.setTextColor(Color.BLACK)
    }
}

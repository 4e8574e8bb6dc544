/*
 * Inflates the three-option layout into this LinearLayout and paints one option with the selected
 * colour. No selection is stored: selectOption repaints all three each time, so only the last call
 * decides which one stands out.
 */
package widgets

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.zenrotor.R

/** Three options side by side; the one selected stands out. */
abstract class ThreeOptionSelectorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    enum class Option { One, Two, Three }

    /** ViewBinding of layout galtelio_three_options, written by hand in the generated form. */
    class ThreeOptionsBinding(private val rootView: View) : ViewBinding {
        /**
         * The !! makes construction fail with a NullPointerException if the inflated layout lacks
         * this id.
         */
        val optionOne: TextView = rootView.findViewById<TextView>(R.id.optionOne)!!
        val optionTwo: TextView = rootView.findViewById<TextView>(R.id.optionTwo)!!
        val optionThree: TextView = rootView.findViewById<TextView>(R.id.optionThree)!!
        override fun getRoot(): View = rootView
    }

    /**
     * With attachToRoot true, inflate returns this view, so the binding's root is the selector
     * itself.
     */
    val binding = ThreeOptionsBinding(LayoutInflater.from(context).inflate(R.layout.galtelio_three_options, this, true))

    fun selectOption(option: Option) {
        val selected = context.getColor(R.color.galtelio_tab_selected)
        binding.optionOne.setBackgroundColor(if (option == Option.One) selected else Color.WHITE)
        binding.optionTwo.setBackgroundColor(if (option == Option.Two) selected else Color.WHITE)
        binding.optionThree.setBackgroundColor(if (option == Option.Three) selected else Color.WHITE)
    }
}

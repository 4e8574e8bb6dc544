/*
 * Binds the handicap keypad layout to the value card and text, clear and confirm buttons, key list
 * and disabled overlay. Each field is looked up once, in declaration order, while the binding is
 * built. A missing id fails in inflate itself.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.card.MaterialCardView
import com.zenrotor.R

/** ViewBinding of layout handicap_input, written by hand in the generated form. */
class HandicapInputBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * Card that holds the entered value.
     */
    val valueCard: MaterialCardView = rootView.findViewById<MaterialCardView>(R.id.valueCard)!!
    val valueText: TextView = rootView.findViewById<TextView>(R.id.valueText)!!
    /**
     * The property names differ from the ids: clearButton is keypadClearButton.
     */
    val clearButton: Button = rootView.findViewById<Button>(R.id.keypadClearButton)!!
    /**
     * recyclerView is keypadRecyclerView.
     */
    val recyclerView: RecyclerView = rootView.findViewById<RecyclerView>(R.id.keypadRecyclerView)!!
    /**
     * confirmButton is keypadConfirmButton.
     */
    val confirmButton: Button = rootView.findViewById<Button>(R.id.keypadConfirmButton)!!
    /**
     * Overlay view over the keypad.
     */
    val disabledOverlay: View = rootView.findViewById<View>(R.id.disabledOverlay)!!

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): HandicapInputBinding {
            // attachToRoot is false here; the root is added by hand below when asked.
            val root = inflater.inflate(R.layout.handicap_input, parent, false)
            // With a null parent, nothing is added.
            if (attachToParent) parent?.addView(root)
            return HandicapInputBinding(root)
        }
    }
}

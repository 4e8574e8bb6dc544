/*
 * Binds the galtelio_chip layout: a ConstraintLayout root that holds the chip TextView.
 */
package at

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.zenrotor.R

/** ViewBinding of layout galtelio_chip, written by hand in the generated form. */
class ChipBinding private constructor(
    private val rootView: ConstraintLayout,
    @JvmField val chip: TextView
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ChipBinding {
            // The view is inflated unattached and added by hand, so bind always gets the layout's
            // own root. With a null parent nothing is attached.
            val root = inflater.inflate(R.layout.galtelio_chip, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        fun bind(view: View): ChipBinding = ChipBinding(view as ConstraintLayout, view.findViewById<TextView>(R.id.chip)!!)
    }
}

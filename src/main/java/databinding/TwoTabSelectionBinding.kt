/*
 * Binds a two-tab layout whose root must be a MotionLayout. inflate attaches the root if asked,
 * then passes it to bind, which casts it. The tab views are getters, so each read looks the view
 * up again and a missing id fails on first read, not at construction.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.viewbinding.ViewBinding
import com.zenrotor.R

/** ViewBinding of layout two_tab_selection, written by hand in the generated form. */
class TwoTabSelectionBinding private constructor(private val rootView: MotionLayout) : ViewBinding {

    /**
     * Returns MotionLayout, so callers can use its transitions without a cast.
     */
    override fun getRoot(): MotionLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TwoTabSelectionBinding {
            val root = inflater.inflate(R.layout.two_tab_selection, parent, false)
            if (attachToParent) parent?.addView(root)
            // bind casts the root; a root that is not a MotionLayout throws ClassCastException.
            return bind(root)
        }

        fun bind(view: View): TwoTabSelectionBinding = TwoTabSelectionBinding(view as MotionLayout)
    }

    // The two tabs and their labels.
    val firstTab: View get() = rootView.findViewById<View>(R.id.firstTab)!!
    /**
     * Looked up on every read rather than stored.
     */
    val secondTab: View get() = rootView.findViewById<View>(R.id.secondTab)!!
    /**
     * Label of the first tab.
     */
    val firstTabText: android.widget.TextView get() = rootView.findViewById<android.widget.TextView>(R.id.firstTabText)!!
    /**
     * Label of the second tab, also found again on each read.
     */
    val secondTabText: android.widget.TextView get() = rootView.findViewById<android.widget.TextView>(R.id.secondTabText)!!
}

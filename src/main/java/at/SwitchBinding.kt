/*
 * Binds the galtelio_switch layout, a MotionLayout root that holds a track view. inflate builds
 * the layout unattached and adds it to parent only when attachToParent is true, so bind always
 * receives the layout's own root.
 */
package at

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.viewbinding.ViewBinding
import com.zenrotor.R

/** ViewBinding of layout galtelio_switch, written by hand in the generated form. */
class SwitchBinding private constructor(
    private val rootView: MotionLayout,
    @JvmField val track: View
) : ViewBinding {

    override fun getRoot(): MotionLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SwitchBinding {
            val root = inflater.inflate(R.layout.galtelio_switch, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The cast throws if the view is not a MotionLayout.
         */
        fun bind(view: View): SwitchBinding = SwitchBinding(view as MotionLayout, view.findViewById<View>(R.id.track)!!)
    }
}

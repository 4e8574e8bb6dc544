/*
 * Wraps an inflated bottom_nav_item view whose root is a FrameLayout, finding its container and
 * icon frames by id. bind throws if the root is of another type or if either id is missing.
 */
package at

import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.zenrotor.R

/** ViewBinding of layout bottom_nav_item, written by hand in the generated form. */
class BottomNavItemBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val container: FrameLayout,
    @JvmField val icon: FrameLayout
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        fun bind(view: View): BottomNavItemBinding =
            BottomNavItemBinding(view as FrameLayout, view.findViewById<FrameLayout>(R.id.container)!!, view.findViewById<FrameLayout>(R.id.icon)!!)
    }
}

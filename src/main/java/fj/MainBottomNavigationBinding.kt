/*
 * Binds the main bottom navigation layout, whose root must be a LinearLayout holding a ViewPager2
 * and the bottom navigation view. inflate passes the inflated view to bind, which casts it and
 * looks up both children; bind also works on a view that already exists.
 */
package fj

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.galtelio.ui.views.bottomNavigation.GalteLioBottomNavigationView
import com.zenrotor.R

/** ViewBinding of layout main_bottom_navigation, written by hand in the generated form. */
class MainBottomNavigationBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val viewPager: ViewPager2,
    @JvmField val bottomNavigation: GalteLioBottomNavigationView
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): MainBottomNavigationBinding =
            bind(inflater.inflate(R.layout.main_bottom_navigation, parent, attachToParent))

        /**
         * The cast throws ClassCastException if the root is not a LinearLayout, and the !! throws
         * if either id is missing.
         */
        fun bind(view: View): MainBottomNavigationBinding =
            MainBottomNavigationBinding(view as LinearLayout, view.findViewById<ViewPager2>(R.id.viewPager)!!, view.findViewById<GalteLioBottomNavigationView>(R.id.bottomNavigation)!!)
    }
}

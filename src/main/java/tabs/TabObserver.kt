/*
 * Reports the selected bottom item id to a page inside MainBottomNavigationFragment: a pager
 * callback maps each page position to its menu item, fires once for the current page, and is
 * unregistered when the page's view is destroyed.
 */
package tabs

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2
import fj.MainBottomNavigationBinding
import ui.MainBottomNavigationFragment

/** Tells a tab's page the bottom item selected, now and on each change, while its view lives. */
object TabObserver {
    fun observe(fragment: Fragment, onTab: (Int) -> Unit) {
        // Outside the main screen it returns quietly, and onTab is never called.
        val main = fragment.parentFragment as? MainBottomNavigationFragment ?: return
        val binding = main.binding as MainBottomNavigationBinding
        val callback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                onTab(binding.bottomNavigation.menu.getItem(position).itemId)
            }
        }
        binding.viewPager.registerOnPageChangeCallback(callback)
        callback.onPageSelected(binding.viewPager.currentItem)
        // This must run while the fragment has a view, because viewLifecycleOwner is read here.
        fragment.viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                binding.viewPager.unregisterOnPageChangeCallback(callback)
            }
        })
    }
}

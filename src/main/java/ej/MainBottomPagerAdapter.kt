package ej

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/** The main screen's pages: one fragment a tab, in the bottom navigation's order. */
class MainBottomPagerAdapter(fragment: Fragment, private val fragments: List<() -> Fragment>) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = fragments.size

    /**
     * Calls the factory each time, so every page creation gets a new fragment.
     */
    override fun createFragment(position: Int): Fragment = fragments[position]()
}

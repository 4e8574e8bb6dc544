/*
 * Passes a fragment's bottom-navigation selections to onSelected through
 * observeNavigationSelection.
 */
package bottomnav

import androidx.fragment.app.Fragment
import navigation.observeNavigationSelection

object BottomNavigationObserver {
    fun observe(fragment: Fragment, onSelected: (Int) -> Unit) = observeNavigationSelection(fragment, onSelected)
}

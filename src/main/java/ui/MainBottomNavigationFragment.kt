/*
 * Hosts the tab pager and the bottom navigation. The navigator is shared at activity scope; it
 * receives this fragment in onViewCreated and is reset when the view is torn down.
 */
package ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import com.galtelio.scenes.application.main.components.MainBottomNavigationNavigator
import fj.MainBottomNavigationBinding

/** The main screen: the four tabs' pager over the bottom navigation, driven by MainBottomNavigationNavigator. */
class MainBottomNavigationFragment : Fragment() {

    private val navigator: MainBottomNavigationNavigator by activityViewModels()

    private var viewBinding: MainBottomNavigationBinding? = null

    val binding: ViewBinding
        get() = viewBinding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = MainBottomNavigationBinding.inflate(inflater, container, false)
        viewBinding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding as MainBottomNavigationBinding) {
            // The user cannot swipe between pages, so each page change starts with a bottom bar
            // tap passed to navigator.navigateTo.
            viewPager.isUserInputEnabled = false
            bottomNavigation.setOnItemSelectedListener { item ->
                navigator.navigateTo(item.itemId)
                // Returning true marks the tapped item as selected.
                true
            }
        }
        navigator.bindFragment(this)
    }

    override fun onDestroyView() {
        // The navigator is reset while the binding still exists, before it is cleared.
        navigator.reset()
        viewBinding = null
        super.onDestroyView()
    }
}

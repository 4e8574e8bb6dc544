package navigation

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import com.galtelio.scenes.application.main.components.MainBottomNavigationNavigator

/** Tells a tab's screen the selected tab each time its page comes to the front (the pager resumes only the shown page). */
fun observeNavigationSelection(fragment: Fragment, onSelected: (Int) -> Unit) {
    // Scoped to the activity, so every tab's screen reads the same navigator.
    val navigator = ViewModelProvider(fragment.requireActivity())[MainBottomNavigationNavigator::class.java]
    // Tied to the view's lifecycle, so the observer ends with the view and is added again for a
    // new one.
    fragment.viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) = onSelected(navigator.selectedItemId)
    })
}

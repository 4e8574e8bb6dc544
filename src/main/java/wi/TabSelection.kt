package wi

import androidx.fragment.app.Fragment
import navigation.observeNavigationSelection

/** The selected bottom tab, each time this tab's page comes to the front. */
fun Fragment.observeResult(onSelected: (Int) -> Unit) = observeNavigationSelection(this, onSelected)

/*
 * Top-level shortcuts to ProgressOverlay's spinner for a fragment.
 */
package progress

import androidx.fragment.app.Fragment

fun showProgress(fragment: Fragment) = ProgressOverlay.setLoading(fragment)

fun hideProgress(fragment: Fragment) = ProgressOverlay.dismiss(fragment)

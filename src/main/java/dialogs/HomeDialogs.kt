/*
 * Two helpers that build and show an AlertDialog on the fragment's context with an OK button that
 * only closes it; showErrorDialog adds OK before running the caller's setUp, so setUp can still
 * replace that button.
 */
package dialogs

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

fun showInfoDialog(fragment: Fragment, icon: Int, title: String, message: String): AlertDialog =
    AlertDialog.Builder(fragment.requireContext()).setIcon(icon).setTitle(title).setMessage(message)
        .setPositiveButton(android.R.string.ok, null).show()

fun showErrorDialog(fragment: Fragment, setUp: (AlertDialog.Builder) -> Unit): AlertDialog =
    AlertDialog.Builder(fragment.requireContext()).setPositiveButton(android.R.string.ok, null).also(setUp).show()

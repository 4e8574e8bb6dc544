package fq

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

/** A message with an OK button over the screen. */
fun Fragment.showDialog(type: Int, title: String, message: String) {
    // requireContext throws IllegalStateException when the fragment is not attached. The OK button
    // has no listener, so tapping it only dismisses the dialog.
    AlertDialog.Builder(requireContext()).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, null).show()
}

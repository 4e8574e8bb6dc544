package alerts

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

/** A message with an OK button, over a screen. */
object AlertDialogs {
    /**
     * The fragment must be attached or requireContext throws. OK has no listener and only
     * dismisses.
     */
    fun show(fragment: Fragment, type: Int, title: String, message: String): AlertDialog =
        AlertDialog.Builder(fragment.requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
}

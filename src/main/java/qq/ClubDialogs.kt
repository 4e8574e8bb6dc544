package qq

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

/** What an error dialog of the clubs screens shows; finishAfterPress: its OK closes the screen. */
interface DialogContent {
    val message: String
    val finishAfterPress: Boolean get() = false
}

/** An error dialog: title, the content's message and OK (which closes the screen when the closing content asks). */
fun Fragment.show(title: String, content: DialogContent, closing: DialogContent) {
    AlertDialog.Builder(requireContext())
        .setTitle(title)
        .setMessage(content.message)
        .setPositiveButton(android.R.string.ok) { dialog, _ ->
            dialog.dismiss()
            // Closes the screen as Back would, after the dialog is dismissed.
            if (closing.finishAfterPress) requireActivity().onBackPressed()
        }
        .show()
}

/** A message dialog: the content's message and OK (which closes the screen when the closing content asks). */
fun Fragment.showMessageDialog(message: String, content: DialogContent, closing: DialogContent) =
    show(getString(com.zenrotor.R.string.galtelio_error_title), object : DialogContent {
        override val message = message
    }, closing)

/** The add-club screen's dialogs. */
object ClubDialogs {
    fun show(fragment: Fragment, title: String, content: DialogContent, closing: DialogContent) = fragment.show(title, content, closing)
}

/*
 * Wraps AlertDialog.Builder for a fragment. showConfirmationDialog creates it, runs the caller's
 * configure block, then shows it. The icon, title and message go straight to the builder. The
 * confirm text is only read in show, so it must be set before then. dismiss only acts after show
 * has stored the dialog.
 */
package confirmation

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

/** A question with a confirm and a dismiss button, over a screen. */
class ConfirmationDialog(private val fragment: Fragment) {
    /**
     * requireContext throws IllegalStateException if the fragment is not attached when the dialog
     * is built.
     */
    private val builder = AlertDialog.Builder(fragment.requireContext())
    /**
     * The default is the platform's OK label.
     */
    private var confirmText: String = fragment.getString(android.R.string.ok)
    private var onConfirm: () -> Unit = {}
    private var onDismiss: () -> Unit = {}
    private var dialog: AlertDialog? = null

    fun setIcon(icon: Int) { builder.setIcon(icon) }
    fun setTitle(title: String) { builder.setTitle(title) }
    fun setMessage(message: String) { builder.setMessage(message) }
    fun setConfirmText(text: String) { confirmText = text }
    fun onConfirm(action: () -> Unit) { onConfirm = action }
    fun onDismiss(action: () -> Unit) { onDismiss = action }
    fun dismiss() { dialog?.dismiss() }

    /**
     * The buttons are added only here.
     */
    internal fun show() {
        // The click lambdas read onConfirm and onDismiss when clicked, so a callback set after
        // show still takes effect.
        dialog = builder.setPositiveButton(confirmText) { _, _ -> onConfirm() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> onDismiss() }
            .show()
    }
}

/**
 * also runs configure on the new dialog before show, so settings given there are in place.
 */
fun Fragment.showConfirmationDialog(configure: (ConfirmationDialog) -> Unit) =
    ConfirmationDialog(this).also(configure).show()

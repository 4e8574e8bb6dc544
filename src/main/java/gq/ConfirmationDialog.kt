/*
 * Builds and shows an AlertDialog through a set-up lambda: showConfirmationDialog wraps a new
 * builder, gives it a default OK label, lets the caller set icon, title, message, label and
 * handlers, then shows it. Both handlers default to dismissing the dialog, and each button looks
 * up its handler only when pressed.
 */
package gq

import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

/** A confirmation dialog (icon, title, message, confirm and cancel), set up by the caller. */
class ConfirmationDialog internal constructor(private val builder: AlertDialog.Builder) {
    private var confirm: (ConfirmationDialog) -> Unit = { it.dismiss() }
    private var cancel: (ConfirmationDialog) -> Unit = { it.dismiss() }
    private var dialog: AlertDialog? = null

    fun icon(@DrawableRes icon: Int) { builder.setIcon(icon) }
    fun title(title: String) { builder.setTitle(title) }
    fun message(message: String) { builder.setMessage(message) }
    /**
     * The click reads confirm when pressed, so onConfirm may be called before or after this.
     */
    fun confirmLabel(label: String) { builder.setPositiveButton(label) { _, _ -> confirm(this) } }
    fun onConfirm(block: (ConfirmationDialog) -> Unit) { confirm = block }
    fun onCancel(block: (ConfirmationDialog) -> Unit) { cancel = block }
    fun dismiss() { dialog?.dismiss() }

    // The club screen's names for the same parts.
    fun setIcon(@DrawableRes icon: Int) = icon(icon)
    fun setTitle(title: String) = title(title)
    fun setMessage(message: String) = message(message)
    fun setConfirmText(label: String) = confirmLabel(label)

    internal fun show() {
        builder.setNegativeButton(android.R.string.cancel) { _, _ -> cancel(this) }
        // Kept so dismiss can close it; before show, dismiss does nothing.
        dialog = builder.show()
    }
}

fun Fragment.showConfirmationDialog(setUp: (ConfirmationDialog) -> Unit) {
    val dialog = ConfirmationDialog(AlertDialog.Builder(requireContext()))
    // Set before setUp, so a caller's own confirmLabel replaces this positive button.
    dialog.confirmLabel(getString(android.R.string.ok))
    setUp(dialog)
    dialog.show()
}

fun Fragment.showConfirmation(setUp: (ConfirmationDialog) -> Unit) = showConfirmationDialog(setUp)

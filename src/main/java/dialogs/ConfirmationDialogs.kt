/*
 * Builds a two-button AlertDialog from a ConfirmationDialog that the caller's setUp lambda fills
 * in. show creates the holder, runs setUp on it, then reads the title, message and button texts
 * once to build and show the dialog. The holder keeps the shown dialog so that dismiss can close
 * it later.
 */
package dialogs

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

/** A question with a cancel and a confirm button, set up by the caller. */
object ConfirmationDialogs {

    class ConfirmationDialog {
        var type: Int = 0
        var title: String = ""
        var message: String = ""
        var cancelText: String = ""
        var confirmText: String = ""
        internal var cancel: () -> Unit = {}
        internal var confirm: () -> Unit = {}
        /**
         * Stays null until show assigns it, so calling dismiss before show does nothing.
         */
        internal var shown: AlertDialog? = null

        fun onCancel(block: () -> Unit) { cancel = block }
        fun onConfirm(block: () -> Unit) { confirm = block }
        fun dismiss() { shown?.dismiss() }
    }

    fun show(fragment: Fragment, setUp: (ConfirmationDialog) -> Unit): ConfirmationDialog {
        val dialog = ConfirmationDialog().also(setUp)
        // The button listeners call dialog.cancel() and dialog.confirm() only when clicked, so
        // handlers set with onCancel or onConfirm after show still take effect.
        dialog.shown = AlertDialog.Builder(fragment.requireContext())
            .setTitle(dialog.title)
            .setMessage(dialog.message)
            .setNegativeButton(dialog.cancelText) { _, _ -> dialog.cancel() }
            .setPositiveButton(dialog.confirmText) { _, _ -> dialog.confirm() }
            .show()
        return dialog
    }
}

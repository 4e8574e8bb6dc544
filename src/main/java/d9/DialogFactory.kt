/*
 * Shows one no-internet alert per activity. The fragment tag finds any copy already in the
 * fragment manager. show reuses that copy or makes a new NoInternetDialog, and shows it only when
 * it is not added, so repeated calls don't stack alerts.
 */
package d9

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.zenrotor.R

/** The main activity's no-internet notice. */
object DialogFactory {
    private const val TAG = "NoInternetConnectionAlert"

    /**
     * A fragment under the tag that is not a DialogFragment yields a new dialog.
     */
    fun createNoInternetDialog(activity: FragmentActivity): DialogFragment =
        activity.supportFragmentManager.findFragmentByTag(TAG) as? DialogFragment ?: NoInternetDialog()

    /** Shows the notice unless it is showing. */
    fun show(activity: FragmentActivity) {
        val dialog = createNoInternetDialog(activity)
        // A new instance is never added, so it is shown; a found one that is already added is left
        // alone.
        if (!dialog.isAdded) {
            dialog.show(activity.supportFragmentManager, TAG)
        }
    }

    class NoInternetDialog : DialogFragment() {
        /**
         * OK has a null listener, so it only closes the alert.
         */
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.galtelio_no_internet_title)
                .setMessage(R.string.galtelio_no_internet_message)
                .setPositiveButton(android.R.string.ok, null)
                .create()
    }
}

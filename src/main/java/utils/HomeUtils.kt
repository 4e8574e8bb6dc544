/*
 * Small Activity helpers: open a URI with ACTION_VIEW, set the status bar from a color resource,
 * and show a short toast.
 */
package utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.core.content.ContextCompat

fun openUri(activity: Activity, uri: Uri?) {
    // A null URI is ignored.
    uri?.let { activity.startActivity(Intent(Intent.ACTION_VIEW, it)) }
}

fun setStatusBarColor(activity: Activity, colorRes: Int) {
    activity.window.statusBarColor = ContextCompat.getColor(activity, colorRes)
}

fun showToast(activity: Activity, message: String) {
    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
}

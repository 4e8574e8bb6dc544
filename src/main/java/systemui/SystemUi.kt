/*
 * Forwards deep links and status bar dimming to the utils helpers; both status bar calls take a
 * color resource id.
 */
package systemui

import android.app.Activity
import android.net.Uri
import utils.openUri
import utils.setStatusBarColor

fun Activity.deepLink(uri: Uri) = openUri(this, uri)

fun dimStatusBar(activity: Activity, dimmerColor: Int) = setStatusBarColor(activity, dimmerColor)

fun undimStatusBar(activity: Activity, safeBackgroundColor: Int) = setStatusBarColor(activity, safeBackgroundColor)

/*
 * Tells whether the app holds fine location permission.
 */
package permissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/** Whether the app may read the phone's position. */
class LocationPermissionChecker(private val context: Context) {
    /**
     * A coarse-only grant gives false, since only ACCESS_FINE_LOCATION is checked.
     */
    suspend fun check(request: Boolean): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
}

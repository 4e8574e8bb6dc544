/*
 * Adapts the activity-bound permission helpers to the injectable PermissionChecker interface: each
 * call builds a fresh Checker from the arguments and passes it to Permissions, which prompts only
 * when asked.
 */
package com.zenrotor.helpers.permissions.checker

import android.app.Activity
import androidx.activity.ComponentActivity
import com.zenrotor.helpers.permissions.manager.Checker
import com.zenrotor.helpers.permissions.manager.Permissions
import javax.inject.Inject

class PermissionCheckerImpl @Inject constructor(
    activity: Activity
): PermissionChecker {

    /**
     * Throws ClassCastException unless the injected activity is a ComponentActivity.
     */
    private val appCompatActivity = activity as ComponentActivity

    /**
     * Built eagerly because constructing it registers an activity result launcher.
     */
    private val permissions = Permissions(appCompatActivity)

    override suspend fun check(listOfPermissions: List<String>, requestIfNotAccepted: Boolean): Map<String, Boolean> {
        return permissions.invoke {
            Checker.Builder(appCompatActivity).invoke {
                    this.permissions = listOfPermissions
                    this.requestPermissions = requestIfNotAccepted
                }.build().check()
        }
    }

}

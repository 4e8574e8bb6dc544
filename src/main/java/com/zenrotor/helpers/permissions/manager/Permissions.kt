/*
 * Runs a check action and, when its results ask for it, hands them to PermissionRequester to
 * prompt for denied entries; otherwise it returns them unchanged.
 */
package com.zenrotor.helpers.permissions.manager

import androidx.activity.ComponentActivity

class Permissions(activity: ComponentActivity) {

    private val permissionRequester = PermissionRequester(activity)

    suspend operator fun invoke(action: suspend () -> CheckerResults): Map<String, Boolean> {
        val (results, shouldRequest) = action()
        return if (!shouldRequest) results
        else permissionRequester.requestPermissions(results)

    }

}

/*
 * Prompts for denied permissions one at a time through a single RequestPermission launcher,
 * suspending on a deferred that the launcher callback completes.
 */
package com.zenrotor.helpers.permissions.manager

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import kotlinx.coroutines.CompletableDeferred

class PermissionRequester(activity: ComponentActivity) {

    /**
     * Shared between the launcher callback and runRequestPermission, and replaced after each
     * completion so every prompt awaits its own result.
     */
    private var completableDeferred: CompletableDeferred<Boolean> = CompletableDeferred()

    private val permissionRequest: ActivityResultLauncher<String> = activity.registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        completableDeferred.complete(isGranted)
    }

    suspend fun requestPermissions(permissionsResults: Map<String, Boolean>): Map<String, Boolean> {
        // Keeps input order, and granted entries stay true without a prompt; for example, {A=true,
        // B=false} prompts only for B.
        return LinkedHashMap<String, Boolean>().apply {
            permissionsResults.forEach { (permission, granted) ->
                if (!granted) {
                    put(permission, runRequestPermission(permission))
                } else {
                    put(permission, true)
                }
            }
        }
    }

    private suspend fun runRequestPermission(permission: String): Boolean {
        if(completableDeferred.isCompleted) completableDeferred = CompletableDeferred()
        permissionRequest.launch(permission)
        return completableDeferred.await()
    }
}

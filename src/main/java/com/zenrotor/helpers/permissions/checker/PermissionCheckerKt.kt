/*
 * Callback bridge for non-coroutine callers: it launches the suspend check on the main dispatcher
 * and delivers the results there.
 */
package com.zenrotor.helpers.permissions.checker

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun PermissionChecker.check(listOfPermissions: List<String>, requestIfNotAccepted: Boolean, callback: (Map<String, Boolean>) -> Unit) {
    CoroutineScope(Dispatchers.Main).launch {
        val results = this@check.check(listOfPermissions, requestIfNotAccepted)
        return@launch callback(results)
    }
}

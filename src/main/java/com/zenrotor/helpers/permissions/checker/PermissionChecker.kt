/*
 * Contract for checking permissions and optionally requesting denied ones.
 */
package com.zenrotor.helpers.permissions.checker

interface PermissionChecker {
    suspend fun check(listOfPermissions: List<String>, requestIfNotAccepted: Boolean): Map<String, Boolean>
}

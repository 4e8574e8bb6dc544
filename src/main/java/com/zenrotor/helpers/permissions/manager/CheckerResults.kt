/*
 * Grant state per permission, plus whether denied ones should be requested.
 */
package com.zenrotor.helpers.permissions.manager

data class CheckerResults(
    val permissionResults: Map<String, Boolean>,
    val shouldRequestForNotGranted: Boolean
)

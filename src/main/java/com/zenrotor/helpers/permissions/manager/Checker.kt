/*
 * Reads the current grant state of permissions and records whether denied ones should be
 * requested; Builder gathers these settings through a receiver lambda before build creates the
 * Checker.
 */
package com.zenrotor.helpers.permissions.manager

import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat

class Checker(
    private val activity: ComponentActivity,
    private val permissions: List<String>,
    private val requestPermission: Boolean = false
) {

    /**
     * Maps each permission to whether checkSelfPermission reports PERMISSION_GRANTED, so
     * duplicates collapse into one key and insertion order is kept.
     */
    fun check(): CheckerResults {
        return CheckerResults(
            permissions.associateWith { ContextCompat.checkSelfPermission(
                activity,
                it
            ) == android.content.pm.PackageManager.PERMISSION_GRANTED },
            requestPermission
        )
    }

    class Builder(val activity: ComponentActivity) {

        var permission: String? = null
        var permissions: List<String> = listOf()
        var requestPermissions: Boolean = false

        fun invoke(builder: Builder.() -> Unit): Builder {
            builder()
            return this
        }

        fun build(): Checker {
            // A non-empty list wins; otherwise the single permission is used, and if that is null
            // too, build throws IllegalStateException.
            val permissions = permissions.ifEmpty {
                listOf(permission ?: error("No permission set to check"))
            }
            return Checker(activity, permissions, requestPermissions)
        }

    }
}

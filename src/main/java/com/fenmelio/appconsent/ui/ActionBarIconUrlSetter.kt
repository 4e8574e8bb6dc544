/*
 * Copies a given icon URL into the shared theme's action bar field.
 */
package com.fenmelio.appconsent.ui

internal class ActionBarIconUrlSetter(
    private val theme: AppConsentTheme,
) : (String) -> Unit {
    override fun invoke(url: String) {
        theme.actionBarIconUrl = url
    }
}

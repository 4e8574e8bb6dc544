package com.fenmelio.appconsent.core

import com.fenmelio.appconsent.core.model.RemoteTheme

/**
 * Theme handler with an empty body, so every theme passed in is ignored.
 */
internal object RemoteThemeOnNext : (RemoteTheme) -> Unit {
    override fun invoke(it: RemoteTheme) {

    }
}

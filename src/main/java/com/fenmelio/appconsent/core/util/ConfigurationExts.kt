/*
 * Exposes the theme carried by a Configuration, unchanged.
 */
package com.fenmelio.appconsent.core.util

import com.fenmelio.appconsent.core.model.RemoteTheme
import com.fenmelio.appconsent.core.model.api.proto.Configuration

fun Configuration.toRemoteTheme(): RemoteTheme = theme

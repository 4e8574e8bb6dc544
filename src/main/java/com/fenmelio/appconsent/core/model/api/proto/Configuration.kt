package com.fenmelio.appconsent.core.model.api.proto

import com.fenmelio.appconsent.core.model.Notice
import com.fenmelio.appconsent.core.model.RemoteTheme
import kotlinx.serialization.Serializable

/**
 * What the consent server answers for an app key: the notice, its theme, the hash that changes
 * with them, and whether the user is subject to the GDPR.
 */
@Serializable
data class Configuration(
    val cmpHash: String = "",
    val subjectToGDPR: Boolean = false,
    val cmpId: Int = 0,
    val vendorListVersion: Int = 0,
    val notice: Notice = Notice(),
    val theme: RemoteTheme = RemoteTheme()
)

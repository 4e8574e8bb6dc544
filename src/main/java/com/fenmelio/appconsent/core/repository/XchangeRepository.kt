/*
 * Posts location fixes and user data to the xchange endpoints of AppConsentService, each as a cold
 * flow that emits true once the post returns.
 */
package com.fenmelio.appconsent.core.repository

import android.location.Location
import com.fenmelio.appconsent.core.api.AppConsentService
import com.fenmelio.appconsent.core.model.api.XChangeUserData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Sends the location and the user data the host app allowed to share to the consent server.
 */
class XchangeRepository(private val service: AppConsentService) {

    /**
     * Set by the caller before sendUserData; while it is null, an all-null XChangeUserData is
     * sent.
     */
    var userData: XChangeUserData? = null

    fun sendLocation(appKey: String, userId: String, location: Location): Flow<Boolean> = flow {
        service.post("xchange/location?appKey=$appKey&userId=$userId",
            "{\"latitude\":${location.latitude},\"longitude\":${location.longitude},\"time\":${location.time}}")
        emit(true)
    }

    fun sendUserData(appKey: String, userId: String): Flow<Boolean> = flow {
        val data = userData ?: XChangeUserData()
        service.post("xchange/userdata?appKey=$appKey&userId=$userId", service.json.encodeToString(XChangeUserData.serializer(), data))
        emit(true)
    }
}

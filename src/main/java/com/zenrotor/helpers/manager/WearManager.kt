/*
 * Contract for linking to a Wear node, checking whether one is linked, and sending a map as a
 * message, while also receiving data and capability change callbacks.
 */
package com.zenrotor.helpers.manager

import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.DataClient

interface WearManager: DataClient.OnDataChangedListener, CapabilityClient.OnCapabilityChangedListener {
    suspend fun connect(): Result<Unit>
    suspend fun disconnect()
    fun isConnected(): Boolean
    suspend fun sendMessage(settings: Map<String, Any?>, messagePath: String = "scorecards"): Result<Unit>
}

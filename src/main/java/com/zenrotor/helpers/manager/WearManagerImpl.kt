/*
 * Finds a reachable node that advertises the "message_sending" capability, stores its id, and
 * sends JSON-wrapped POST request payloads to it through the Wearable message API. connect must
 * succeed before sendMessage can work, because both isConnected and the send depend on the stored
 * node id. Each suspending method turns Play services Task callbacks into a Result: a
 * CompletableDeferred is completed by the success or failure listener, and the method then awaits
 * it.
 */
package com.zenrotor.helpers.manager

import android.content.Context
import android.util.Log
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.CapabilityInfo
import com.google.android.gms.wearable.DataEventBuffer
import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.Wearable
import dagger.hilt.android.qualifiers.ApplicationContext
import java.nio.charset.Charset
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CompletableDeferred
import org.json.JSONObject

@Singleton
class WearManagerImpl @Inject constructor(@ApplicationContext private val applicationContext: Context):
    WearManager {

    /**
     * Only connect sets this. Null means no node has been picked, so isConnected returns false and
     * sendMessage fails.
     */
    private var _nodeId: String? = null

    override suspend fun connect(): Result<Unit> {
        // Completed once, by exactly one of the capability query's success or failure listeners;
        // await suspends until that happens.
        val result = CompletableDeferred<Result<Unit>>()
        Wearable.getDataClient(applicationContext).addListener(this)
        Wearable.getCapabilityClient(applicationContext)
            .addListener(this, "message_sending")
        // FILTER_REACHABLE limits the query to nodes that are reachable now, so an empty set means
        // no capable node is available at the moment.
        Wearable.getCapabilityClient(applicationContext)
            .getCapability("message_sending", CapabilityClient.FILTER_REACHABLE)
            .addOnSuccessListener { capabilityInfo ->
                val capableNodes = capabilityInfo.nodes
                // With no capable node the deferred completes with a failure.
                if (capableNodes.isNotEmpty()) {
                    // capableNodes is non-empty here, so pickBestNodeId returns a non-null id.
                    _nodeId = pickBestNodeId(capableNodes)
                    result.complete(Result.success(Unit))
                } else {
                    result.complete(Result.failure(IllegalStateException("No reachable node")))
                }
            }.addOnFailureListener {
                it.message?.let { it1 -> Log.d("NotConnected", it1) }
                result.complete(Result.failure(it))
            }

        Wearable.getNodeClient(applicationContext).connectedNodes.addOnSuccessListener { }
            .addOnFailureListener {
                it.message?.let { it1 -> Log.d("NotConnected", it1) }
            }
        return result.await()
    }

    /**
     * Removes this same instance as a listener from the clients that connect registered it with.
     */
    override suspend fun disconnect() {
        Wearable.getDataClient(applicationContext).removeListener(this)
        Wearable.getCapabilityClient(applicationContext).removeListener(this)
    }

    override fun onDataChanged(dataEvents: DataEventBuffer) {}

    override fun onCapabilityChanged(capabilityInfo: CapabilityInfo) {}

    override fun isConnected(): Boolean {
        return _nodeId != null
    }

    override suspend fun sendMessage(newScore: Map<String, Any?>, path: String): Result<Unit>  {
        val result = CompletableDeferred<Result<Unit>>()
        // When no node has been picked, the deferred completes with a failure.
        if(isConnected()){
            // The payload has three keys: path, method and data, where data holds the caller's
            // map. JSONObject serializes that map as a nested JSON object.
            val resMap = hashMapOf<String, Any>()
            resMap["path"] = "http://api/v1/round/$path"
            resMap["method"] = "POST"
            resMap["data"] = newScore
            val jsonScore = JSONObject(resMap.toMap()).toString()

            // The non-null assertion rests on the isConnected check just above. The JSON text is
            // sent to "/wear/message" as UTF-8 bytes.
            Wearable.getMessageClient(applicationContext).sendMessage(
                _nodeId!!,
                "/wear/message",
                jsonScore.toByteArray(Charset.forName("UTF-8"))
            ).addOnSuccessListener {
                result.complete(Result.success(Unit))
            }.addOnFailureListener {
                result.complete(Result.failure(it))
            }
        } else {
            result.complete(Result.failure(IllegalStateException("No node selected")))
        }
        return result.await()
    }
    /**
     * Returns the id of the first nearby node in iteration order, or else the id of the last node
     * visited. For example, {A far, B near, C far} gives B, {A far, C far} gives C, and an empty
     * set gives null.
     */
    private fun pickBestNodeId(nodes: Set<Node>): String? {
        var bestNodeId: String? = null
        // Find a nearby node or pick one arbitrarily
        for (node in nodes) {
            if (node.isNearby) {
                return node.id
            }
            bestNodeId = node.id
        }
        return bestNodeId
    }
}

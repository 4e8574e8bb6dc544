/*
 * Tracks device connectivity for the main activity by registering a ConnectivityManager callback
 * for networks with internet capability. Each callback goes through computeStatus, which stores
 * the new status in an atomic reference and returns the previous and current values to pass to
 * subscribers. A lost network notifies subscribers only if it was the connected one and the status
 * still reads as disconnected three seconds later. getStatus and isConnected re-read the active
 * network on every call, which refreshes the stored status without notifying anyone. The callback
 * is unregistered when the activity is destroyed.
 */
package com.galtelio.components.connection

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.galtelio.activity.main.MainActivity
import ix.Clock
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds
import pd.FlagState
import qd.FlagKey
import uc.ConnectionModel.ConnectionEvent
import uc.ConnectionModel.ConnectionStatus
import uc.ConnectionModel.StatusChange
import uc.ConnectionModel.Subscriber
import uc.InternetConnectionManager
import uc.NetworkModel.NetworkTransport
import xf.FlagRepository

class ActivityInternetConnectionManager(context: Context, private val coroutineScope: CoroutineScope, private val flagRepository: FlagRepository) : InternetConnectionManager {
    /**
     * Insertion-ordered set, so a subscriber added twice is notified once per change, and
     * subscribers are notified in the order they were added.
     */
    private val subscribers = mutableSetOf<Subscriber>()
    private val status = AtomicReference<ConnectionStatus>()
    /**
     * The context must be a MainActivity; any other context fails this cast with
     * ClassCastException during construction.
     */
    private val activity = context as MainActivity
    private val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    init {
        coroutineScope.launch {
            flagRepository.setFlag(FlagState(FlagKey.Connectivity, false))
        }
        // Starts as an unknown disconnected state so that computeStatus has a previous value
        // before the first callback arrives.
        status.set(ConnectionStatus.Disconnected(null, isUnknown = true, Clock.current.now()))
    }

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            val event = computeStatus(network, connectivityManager.getNetworkCapabilities(network))
            notifySubscribers(event)
        }

        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
            val event = computeStatus(network, networkCapabilities)
            notifySubscribers(event)
        }

        override fun onLost(network: Network) {
            // Null capabilities store a Disconnected status at once, but subscribers only hear of
            // it through the delayed check below.
            val event = computeStatus(network, null)
            when (val status = event.previous) {
                // If the current connected interface goes away and stays away
                // for more than a few seconds, assume we have no connectivity.
                is ConnectionStatus.Connected -> {
                    if (status.transport.handle == network.networkHandle) {
                        coroutineScope.launch {
                            delay(3.seconds)
                            // readStatus stores a fresh status if another network became active
                            // meanwhile, so subscribers are notified only when no network is
                            // active or the active one lacks internet capability.
                            if (readStatus() is ConnectionStatus.Disconnected) {
                                notifySubscribers(event)
                            }
                        }
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Must follow networkCallback, because Kotlin runs property initializers and init blocks in
     * textual order; placed above it, this block would register a null callback.
     */
    init {
        connectivityManager.registerNetworkCallback(NetworkRequest.Builder().addCapability(
            NetworkCapabilities.NET_CAPABILITY_INTERNET).build(),
                networkCallback)
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                connectivityManager.unregisterNetworkCallback(networkCallback)
            }
        })
    }

    private fun notifySubscribers(event: StatusChange) {
        for (subscriber in subscribers) {
            subscriber.onStatusChange(event)
        }
    }

    private fun computeStatus(network: Network, networkCapabilities: NetworkCapabilities?): StatusChange {
        val previous = status.get()
        val current = when {
            // Switching to a disconnected status
            networkCapabilities == null -> ConnectionStatus.Disconnected(transport = (previous as? ConnectionStatus.Connected)?.transport
                    ?: NetworkTransport.Unknown, timestamp = Clock.current.now())
            // Connection has internet capability, but we can't be sure there's internet connectivity unless VALIDATED set
            networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) -> {
                // Connected in terms of interface and internet capability.
                val hasInternet = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                // Example: a wifi network with INTERNET but not VALIDATED gives Connected(Wifi,
                // hasInternet = false), while a network with neither wifi nor cellular transport
                // gives Unknown.
                val transport = when {
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkTransport.Wifi(
                            handle = network.networkHandle,
                            bandwidth = NetworkTransport.Bandwidth.fromKbps(networkCapabilities.linkDownstreamBandwidthKbps))

                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ->
                        NetworkTransport.Cellular(
                                handle = network.networkHandle,
                                bandwidth = NetworkTransport.Bandwidth.fromKbps(networkCapabilities.linkDownstreamBandwidthKbps))

                    else -> NetworkTransport.Unknown
                }
                ConnectionStatus.Connected(transport, hasInternet, Clock.current.now())
            }
            else -> {
                // Unlike the null-capabilities case, this branch yields a null transport rather
                // than NetworkTransport.Unknown when the previous status was not Connected.
                ConnectionStatus.Disconnected(transport = (previous as? ConnectionStatus.Connected)?.transport,
                        timestamp = Clock.current.now())
            }
        }
        // Every call overwrites the stored status, including calls from readStatus, so the next
        // callback's previous value reflects the last query.
        status.set(current)
        return StatusChange(previous, current)
    }

    private fun readStatus(): ConnectionStatus {
        val currentNetwork = connectivityManager.activeNetwork
        if (currentNetwork == null) {
            // No active network: report a disconnected status without updating the stored one
            val previous = status.get()
            // Keeps the transport only when the stored status is already Disconnected; a stored
            // Connected status is reported here with Unknown transport.
            return ConnectionStatus.Disconnected(
                    if (previous is ConnectionStatus.Disconnected) previous.transport else NetworkTransport.Unknown,
                    timestamp = Clock.current.now()
            )
        }
        // This stores the freshly computed status and returns it.
        return computeStatus(currentNetwork, connectivityManager.getNetworkCapabilities(currentNetwork)).current
    }

    override fun publishEvent(event: ConnectionEvent) {
        for (subscriber in subscribers) {
            subscriber.onEvent(event)
        }
    }

    override fun addSubscriber(subscriber: Subscriber) {
        subscribers.add(subscriber)
    }

    /**
     * Each query consults ConnectivityManager directly and stores the result, but never notifies
     * subscribers.
     */
    override fun getStatus(): ConnectionStatus {
        return readStatus()
    }

    override fun isConnected(): Boolean {
        return readStatus().hasInternet()
    }
}

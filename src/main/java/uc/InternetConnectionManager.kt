/*
 * Contract for the connection watcher: callers read the status, publish events, and register
 * subscribers, either as Subscriber objects or as a single lambda.
 */
package uc

import uc.ConnectionModel.ConnectionEvent
import uc.ConnectionModel.ConnectionStatus
import uc.ConnectionModel.StatusChange
import uc.ConnectionModel.Subscriber

/** Watches the connection and tells its subscribers. */
interface InternetConnectionManager {
    fun publishEvent(event: ConnectionEvent)
    fun addSubscriber(subscriber: Subscriber)
    fun getStatus(): ConnectionStatus
    fun isConnected(): Boolean

    /** Hears every event, status changes as ConnectionEvent.Changed. */
    fun subscribe(listener: (ConnectionEvent) -> Unit) {
        addSubscriber(object : Subscriber {
            // Wraps each StatusChange in ConnectionEvent.Changed, so the lambda receives status
            // changes and all other events through one type.
            override fun onStatusChange(change: StatusChange) = listener(ConnectionEvent.Changed(change))
            override fun onEvent(event: ConnectionEvent) = listener(event)
        })
    }
}

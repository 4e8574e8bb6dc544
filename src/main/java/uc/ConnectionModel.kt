/*
 * Defines the connection types that the manager and its subscribers share. A status is Connected
 * or Disconnected, with a transport and a timestamp; a StatusChange pairs the previous status with
 * the current one; an event is either a change or the Lost failure.
 */
package uc

import uc.NetworkModel.NetworkTransport

/** The connection's status, its changes and the events that subscribers hear. */
object ConnectionModel {

    sealed class ConnectionStatus {
        abstract val transport: NetworkTransport?
        abstract val timestamp: Long
        abstract fun hasInternet(): Boolean

        /**
         * A Connected status reports internet only when internet is true, so a connection can
         * exist without it.
         */
        data class Connected(override val transport: NetworkTransport, val internet: Boolean, override val timestamp: Long) : ConnectionStatus() {
            override fun hasInternet() = internet
        }

        data class Disconnected(override val transport: NetworkTransport?, val isUnknown: Boolean = false, override val timestamp: Long) : ConnectionStatus() {
            override fun hasInternet() = false
        }
    }

    data class StatusChange(val previous: ConnectionStatus, val current: ConnectionStatus)

    sealed class ConnectionEvent {
        /** The status changed: connected with internet, or limited (no validated internet). */
        data class Changed(val change: StatusChange) : ConnectionEvent() {
            fun isConnected() = change.current.hasInternet()
            /**
             * For any change, exactly one of isConnected and isLimited is true, and only the
             * current status decides which.
             */
            fun isLimited() = !change.current.hasInternet()
        }

        sealed class Failure : ConnectionEvent() {
            object Lost : Failure()
        }
    }

    interface Subscriber {
        fun onStatusChange(change: StatusChange)
        fun onEvent(event: ConnectionEvent)
    }
}

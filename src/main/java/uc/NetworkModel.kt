/*
 * Models the transports: Wifi and Cellular each carry a Long handle and a Bandwidth in kbps, while
 * the Unknown object keeps the default null handle and has no bandwidth.
 */
package uc

/** The network a connection runs over. */
object NetworkModel {
    sealed class NetworkTransport {
        open val handle: Long? = null

        data class Wifi(override val handle: Long, val bandwidth: Bandwidth) : NetworkTransport()
        data class Cellular(override val handle: Long, val bandwidth: Bandwidth) : NetworkTransport()
        object Unknown : NetworkTransport()

        /** Downstream bandwidth. */
        data class Bandwidth(val kbps: Int) {
            companion object {
                fun fromKbps(kbps: Int) = Bandwidth(kbps)
            }
        }
    }
}

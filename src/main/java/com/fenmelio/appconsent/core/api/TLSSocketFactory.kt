/*
 * Builds every socket through the platform's default TLS socket factory, then narrows the
 * protocols that socket may use. Each createSocket overload delegates to the same factory and
 * passes its result through enableTls. The cipher-suite queries go straight to the delegate.
 */
package com.fenmelio.appconsent.core.api

import java.net.InetAddress
import java.net.Socket
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

/**
 * The platform's socket factory with TLS 1.2 (and 1.3 where present) switched on, which older
 * Android versions support but leave off.
 */
internal class TLSSocketFactory : SSLSocketFactory() {

    /**
     * Passing null key managers, trust managers and random source makes the context use the
     * platform defaults for each.
     */
    private val delegate: SSLSocketFactory = SSLContext.getInstance("TLS").apply { init(null, null, null) }.socketFactory

    /**
     * A socket that is not an SSLSocket is returned untouched.
     */
    private fun Socket.enableTls(): Socket = apply {
        if (this is SSLSocket) {
            // Only TLSv1.2 and TLSv1.3 stay enabled, and only if the socket supports them. Older
            // protocols are switched off even when supported. If neither protocol is supported,
            // the enabled list becomes empty.
            enabledProtocols = supportedProtocols.filter { it == "TLSv1.2" || it == "TLSv1.3" }.toTypedArray()
        }
    }

    override fun getDefaultCipherSuites(): Array<String> = delegate.defaultCipherSuites

    override fun getSupportedCipherSuites(): Array<String> = delegate.supportedCipherSuites

    override fun createSocket(s: Socket, host: String, port: Int, autoClose: Boolean): Socket =
        delegate.createSocket(s, host, port, autoClose).enableTls()

    override fun createSocket(host: String, port: Int): Socket = delegate.createSocket(host, port).enableTls()

    override fun createSocket(host: String, port: Int, localHost: InetAddress, localPort: Int): Socket =
        delegate.createSocket(host, port, localHost, localPort).enableTls()

    override fun createSocket(host: InetAddress, port: Int): Socket = delegate.createSocket(host, port).enableTls()

    override fun createSocket(address: InetAddress, port: Int, localAddress: InetAddress, localPort: Int): Socket =
        delegate.createSocket(address, port, localAddress, localPort).enableTls()
}

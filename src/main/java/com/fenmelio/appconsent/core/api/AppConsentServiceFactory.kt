/*
 * Builds the Ktor client for network calls: Android engine, logging installed but silent, a user
 * agent from Utils, five-second limits, and a custom TLS socket factory on HTTPS.
 */
package com.fenmelio.appconsent.core.api

import com.fenmelio.appconsent.core.util.Utils
import io.ktor.client.HttpClient
import io.ktor.client.engine.android.Android
import io.ktor.client.features.HttpTimeout
import io.ktor.client.features.UserAgent
import io.ktor.client.features.logging.DEFAULT
import io.ktor.client.features.logging.LogLevel
import io.ktor.client.features.logging.Logger
import io.ktor.client.features.logging.Logging
import javax.net.ssl.HttpsURLConnection

internal object AppConsentServiceFactory {

    /**
     * Each call builds a new client, which the caller holds and should close.
     */
    fun createClient(): HttpClient {
        return HttpClient(Android) {
            install(Logging) {
                logger = Logger.DEFAULT
                // NONE keeps the plugin installed but prints nothing.
                level = LogLevel.NONE
            }
            install(UserAgent) {
                agent = Utils.getUserAgent()
            }
            install(HttpTimeout) {
                // At 5000 ms each, a stalled connect, read gap or whole request fails after five
                // seconds.
                requestTimeoutMillis = 5000
                connectTimeoutMillis = 5000
                socketTimeoutMillis = 5000
            }
            engine {
                // Every HTTPS connection uses the custom TLS socket factory
                sslManager = { connection: HttpsURLConnection -> connection.sslSocketFactory = TLSSocketFactory() }
            }
        }
    }
}

/*
 * Sends the two kinds of request the core makes to the consent server over a shared Ktor client.
 * getConfiguration reads the notice configuration for an app key and user and decodes the JSON
 * response. post sends a JSON body to a v1 path and returns the raw response text.
 */
package com.fenmelio.appconsent.core.api

import com.fenmelio.appconsent.core.model.api.proto.Configuration
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.content.TextContent
import io.ktor.http.ContentType
import kotlinx.serialization.json.Json

/**
 * Calls to the consent server. Its address is the system property appconsent.api.url, by default
 * the AppConsent host.
 */
class AppConsentService(private val client: HttpClient, val json: Json) {

    /**
     * Read again on every request, so a changed system property applies to the next call. Trailing
     * slashes are trimmed so that "/v1" joins with exactly one slash.
     */
    private val baseUrl: String
        get() = System.getProperty(URL_PROPERTY, DEFAULT_URL)!!.trimEnd('/')

    suspend fun getConfiguration(appKey: String, userId: String): Configuration {
        val text = client.get<String>("$baseUrl/v1/notice") {
            parameter("appKey", appKey)
            parameter("userId", userId)
        }
        // A response that does not parse as Configuration makes decodeFromString throw out of this
        // suspend call.
        return json.decodeFromString(Configuration.serializer(), text)
    }

    suspend fun post(path: String, body: String): String =
        client.post("$baseUrl/v1/$path") {
            this.body = TextContent(body, ContentType.Application.Json)
        }

    companion object {
        const val URL_PROPERTY = "appconsent.api.url"
        const val DEFAULT_URL = "https://api.appconsent.example"
    }
}

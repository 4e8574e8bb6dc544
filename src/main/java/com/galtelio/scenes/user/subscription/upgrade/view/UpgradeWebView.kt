/*
 * Hosts an in-app upgrade web page and turns its script messages and certain link clicks into
 * typed events on a shared flow. Page scripts call postMessage on the bridge registered as
 * "Android". Each JSON message is parsed in a main-thread coroutine and mapped to an UpgradeEvent.
 * Market-scheme links and links carrying target=_blank are emitted as events instead of being
 * loaded. resolveUpgradeUrl loads a URL, then checks the resulting page's query parameters and
 * returns a typed failure when a required one is missing.
 */
package com.galtelio.scenes.user.subscription.upgrade.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.widget.Toast
import com.galtelio.ui.views.webview.GalteLioWebView
import coroutines.execute
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import org.json.JSONObject

class UpgradeWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : GalteLioWebView(context, attrs, defStyleAttr) {
    /**
     * UpgradeError extends Throwable so its cases can be carried in Result.failure, as
     * resolveUpgradeUrl does.
     */
    sealed class UpgradeError : Throwable() {
        object EmailMissingError: UpgradeError()
        object ProductSkuMissingError: UpgradeError()
        data class Unknown(
            val messageText: String = "Something went wrong. Please try again."
        ) : UpgradeError()
    }

    sealed class UpgradeEvent() {
        object WebViewReady: UpgradeEvent()
        data class HandleError(val error: UpgradeError): UpgradeEvent()
        object CloseWebView: UpgradeEvent()
        data class MakeSubscription(val productId: String) : UpgradeEvent()
        data class OpenStore(val url: String?) : UpgradeEvent()
        object PurchaseComplete : UpgradeEvent()
        data class OpenUrl(val url: String) : UpgradeEvent()
    }

    inner class JsBridge {
        @JavascriptInterface
        fun postMessage(message: String) {
            // JavascriptInterface methods are called off the UI thread, so launching on the Main
            // scope moves parsing, the toast and emission onto the main thread.
            scope.launch {
                // A message that is not a JSON object with an "event" string throws here, and
                // nothing is emitted for it.
                val obj = JSONObject(message)

                // Unrecognised event names produce the same generic error as "webview_error".
                when (obj.getString("event")) {
                    "webview_error" -> eventChannel.emit(UpgradeEvent.HandleError(UpgradeError.Unknown()))
                    "webview_ready" -> eventChannel.emit(UpgradeEvent.WebViewReady)
                    "purchase_iap" -> {
                        val data = obj.getJSONObject("data")
                        // For example, {"event":"purchase_iap","data":{"productID":"abc"}} emits
                        // MakeSubscription("abc").
                        val productId = data.getString("productID")
                        eventChannel.emit(UpgradeEvent.MakeSubscription(productId))
                    }

                    "close_webview_with_alert" -> {
                        // Show the alert message as a toast
                        val alertMessage = obj.getJSONObject("data").getString("message")
                        // The toast is shown before CloseWebView is emitted, so the message is
                        // still visible while the collector closes the view.
                        Toast.makeText(context, alertMessage, Toast.LENGTH_LONG).show()
                        eventChannel.emit(UpgradeEvent.CloseWebView)
                    }
                    "purchase_complete" -> {
                        eventChannel.emit(UpgradeEvent.PurchaseComplete)
                    }
                    "open_subscription_manager" -> eventChannel.emit(UpgradeEvent.OpenStore(null))
                    "close_webview" -> eventChannel.emit(UpgradeEvent.CloseWebView)
                    else -> eventChannel.emit(UpgradeEvent.HandleError(UpgradeError.Unknown()))
                }
            }
        }
    }

    private val scope = CoroutineScope(Dispatchers.Main)
    // Buffered so that tryEmit from the URL callback reaches active collectors
    private val eventChannel = MutableSharedFlow<UpgradeEvent>(extraBufferCapacity = 1)
    val events: SharedFlow<UpgradeEvent> = eventChannel

    init {
        settings.apply {
            cacheMode = WebSettings.LOAD_NO_CACHE
        }

        setupUrlHandling()

        setLayerType(View.LAYER_TYPE_HARDWARE, null)
        // Injected objects only become visible to page scripts after the next load, so this is
        // registered during construction, before any URL is loaded.
        addJavascriptInterface(JsBridge(), "Android")
    }

    private fun setupUrlHandling() {
        shouldOverrideUrlLoading = { _, request ->
            val uri = request?.url
            if (uri?.scheme == "market") {
                // Returning true keeps the WebView from navigating to the market link itself.
                eventChannel.tryEmit(UpgradeEvent.OpenStore(uri.toString()))

                true
            } else {
                // Handle link correctly when it trys to open in new window
                val match = uri?.getQueryParameter("target") == "_blank"

                // For example, ".../page?target=_blank" emits OpenUrl and the WebView stays put. A
                // URL without the parameter yields null, no match, and false, so it loads
                // normally.
                if (match) {
                    eventChannel.tryEmit(UpgradeEvent.OpenUrl(uri.toString()))
                    true
                } else {
                    false
                }
            }
        }
    }

    suspend fun resolveUpgradeUrl(url: String): Result<Unit> = execute {
        // getOrThrow rethrows a failed load's exception out of the execute block.
        val webView = load(url).getOrThrow()
        // Reads the WebView's current URL rather than the requested one, so the URL it ended up on
        // after a redirect is the one checked.
        val uri = Uri.parse(webView.url)

        // Only URLs containing this path are validated, and any other URL succeeds. Email is
        // checked first, so a URL missing both parameters reports EmailMissingError.
        if (uri.toString().contains("checkout.example/in-app-upgrade")) {
            val email = uri.getQueryParameter("email")
            if (email.isNullOrBlank()) {
                return@execute Result.failure(UpgradeError.EmailMissingError)
            }

            val productId = uri.getQueryParameter("product_sku")
            if (productId.isNullOrBlank()) {
                return@execute Result.failure(UpgradeError.ProductSkuMissingError)
            }
        }

        return@execute Result.success(Unit)
    }
}

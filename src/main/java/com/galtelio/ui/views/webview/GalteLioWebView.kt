/*
 * Wraps WebView so a page load can be awaited from a coroutine. load resets the JsChannel,
 * requests the URL with an optional access-token header, then suspends until the channel reports a
 * result. The inner WebClient, installed in init, forwards resource, finish and error callbacks to
 * the channel. It also invokes the optional lambdas callers set to hook URL overriding, page start
 * and page finish. Reset is called before loadUrl on every load, so the channel is cleared before
 * the new request begins.
 */
package com.galtelio.ui.views.webview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import bridge.JsChannel
import locator.SwingUServiceLocatorProvider

@SuppressLint("SetJavaScriptEnabled", "ViewConstructor")
open class GalteLioWebView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, themeId: Int = 0) :
    WebView(context, attrs, themeId) {

    private val jsChannel = JsChannel()

    // Suspends until the channel reports the outcome of the page load.
    suspend fun load(url: String, includeAuthHeader: Boolean = true): Result<Data> {
        jsChannel.reset()

        val headers = mutableMapOf<String, String>()
        if (includeAuthHeader) {
            // A missing token becomes an empty header value rather than dropping the header, so
            // the header is sent whenever includeAuthHeader is true.
            headers["accessToken"] =
                SwingUServiceLocatorProvider.instance().sessionManager().accessToken().orEmpty()
        }

        loadUrl(url, headers)

        return jsChannel.awaitPageLoad()
    }

    // When null, WebClient falls back to the superclass decision for the request.
    var shouldOverrideUrlLoading: ((WebView?, WebResourceRequest?) -> Boolean)? = null
    var onPageFinished: ((WebView?, String?) -> Unit)? = null
    var onPageStarted: ((WebView?, String?, Bitmap?) -> Unit)? = null

    // Always reporting a text editor lets the soft keyboard connect to input fields inside the
    // page.
    override fun onCheckIsTextEditor(): Boolean = true

    inner class WebClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?,
        ): Boolean =
            this@GalteLioWebView.shouldOverrideUrlLoading?.invoke(view, request)
                ?: super.shouldOverrideUrlLoading(view, request)

        override fun onLoadResource(view: WebView?, url: String?) {
            super.onLoadResource(view, url)
            jsChannel.onLoadResource(view, url)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // The caller's hook runs before the channel is told the page finished.
            this@GalteLioWebView.onPageFinished?.invoke(view, url)
            jsChannel.onPageFinished(view, url)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            this@GalteLioWebView.onPageStarted?.invoke(view, url, favicon)
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            jsChannel.onReceivedError(view, request, error)
        }
    }

    data class Data(
        val url: String,
    )

    // A Throwable, so the failed request and its error can travel inside a Result failure.
    data class Error(
        val request: WebResourceRequest?,
        val error: WebResourceError?,
    ) : Throwable()

    init {
        webViewClient = WebClient()
        settings.javaScriptEnabled = true
        /**
         * Cached content is used whenever present, even if expired, and the network only on a
         * cache miss.
         */
        settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
    }
}

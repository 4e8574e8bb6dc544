/*
 * Page loads wait on one deferred result: the first page finish or main-frame error completes it,
 * later ones are ignored, and reset gives the next load a fresh deferred.
 */
package bridge

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.galtelio.ui.views.webview.GalteLioWebView
import kotlinx.coroutines.CompletableDeferred

/** Tells a waiting page load how it ended: the page finished, or the main frame failed. */
class JsChannel {
    private var outcome = CompletableDeferred<Result<GalteLioWebView.Data>>()

    /**
     * A caller already suspended in awaitPageLoad keeps waiting on the old deferred.
     */
    fun reset() {
        outcome = CompletableDeferred()
    }

    suspend fun awaitPageLoad(): Result<GalteLioWebView.Data> = outcome.await()

    fun onLoadResource(view: WebView?, url: String?) = Unit

    fun onPageFinished(view: WebView?, url: String?) {
        outcome.complete(Result.success(GalteLioWebView.Data(url.orEmpty())))
    }

    fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        // A null request counts as the main frame.
        if (request?.isForMainFrame != false) {
            outcome.complete(Result.failure(GalteLioWebView.Error(request, error)))
        }
    }
}

/*
 * Hosts the home-screen web content and routes its links and script messages back to native code.
 * Every link the page follows passes through the interceptor installed at construction.
 * UrlAction.parse turns app-scheme links into Upgrade, ShareLink or RestartApp and hands them to
 * the handler set by setUrlActionHandler; every other link opens in a Chrome custom tab through
 * ChromeTabsConnection. Script on the page posts JSON strings to the bridge registered as Android,
 * which maps each event name to a HomeEvent for the click handler. Both handlers start as defaults
 * (a URL handler returning false, a click handler doing nothing) until callers replace them.
 */
package com.galtelio.scenes.application.home.views

import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest

import androidx.browser.customtabs.CustomTabsCallback
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import androidx.browser.customtabs.CustomTabsSessionToken
import androidx.browser.customtabs.PostMessageService
import androidx.browser.customtabs.PostMessageServiceConnection
import androidx.core.content.ContextCompat

import com.safedk.android.utils.Logger
import com.galtelio.scenes.application.home.views.HomeWebView.HomeEvent.EventType
import com.galtelio.ui.views.webview.GalteLioWebView

import org.json.JSONObject

import rh.AppDrawables

class HomeWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    themeId: Int = 0
) : GalteLioWebView(context, attrs, themeId) {

    /**
     * Native actions a link can ask for; only links with the app scheme produce one.
     */
    sealed class UrlAction {
        object Upgrade : UrlAction()
        data class RestartApp(val url: String?): UrlAction()
        data class ShareLink(val link: String?) : UrlAction()

        companion object {
            /**
             * Determines url action from webview request object.
             *
             * @return [UrlAction] if it should be overriden by the app or null in case Chrome Custom Tab should be opened.
             */
            fun parse(request: WebResourceRequest?): UrlAction? {
                // A missing request or URL yields null, the same result as an ordinary web link.
                val uri = request?.url ?: return null
                if (uri.scheme == "app") {
                    return when(uri.host) {
                        "upgrade" -> Upgrade
                        "share" -> {
                            val url = uri.getQueryParameter("url")
                            ShareLink(url)
                        }
                        else -> {
                            RestartApp(uri.host)
                        }
                    }
                }

                // Links with schemes such as https fall through here, and the interceptor opens
                // them in a custom tab.
                return null
            }
        }
    }

    private val jsBridge = JsBridge()
    /**
     * Defaults to a handler that rejects every action, so app-scheme links go back to the WebView
     * until setUrlActionHandler is called.
     */
    private var urlActionHandler: (UrlAction) -> Boolean = RejectAllUrlFilter

    /**
     * Runs on every construction, so the interceptor and the bridge exist before any page loads.
     */
    init {
        installUrlInterceptor()
        registerJsBridge()
    }

    private fun registerJsBridge() {
        addJavascriptInterface(jsBridge, "Android")
    }

    private fun installUrlInterceptor() {
        // The returned Boolean follows the WebView convention: true means the app took the
        // navigation and the WebView must not load it, false lets the WebView load it.
        shouldOverrideUrlLoading = { _, request ->
            if (request?.url == null) {
                false
            } else {
                when (val action = UrlAction.parse(request)) {
                    null -> {
                        // The WebView never loads web links itself; each one starts a fresh bind
                        // to the custom tabs service.
                        openInChromeTabs(request)
                        true
                    }

                    else -> {
                        // The handler's result decides whether the WebView also loads the
                        // app-scheme URL; the default returns false, so the WebView attempts it.
                        urlActionHandler(action)
                    }
                }
            }
        }
    }

    private fun openInChromeTabs(request: WebResourceRequest) {
        // Binding is asynchronous: the tab is launched later in onCustomTabsServiceConnected, not
        // before this call returns.
        CustomTabsClient.bindCustomTabsService(
            context,
            "com.android.chrome",
            ChromeTabsConnection(request, this)
        )
    }

    /**
     * Replaces the current handler; it is called for each app-scheme navigation.
     */
    fun setUrlActionHandler(actionHandler: (UrlAction) -> Boolean) {
        urlActionHandler = actionHandler
    }

    /**
     * The handler receives events parsed from page script messages.
     */
    fun setClickEventHandler(clickEventHandler: (HomeEvent) -> Unit) {
        jsBridge.setClickEvent(clickEventHandler)
    }

    /**
     * data is set only for the event types whose messages must carry a JSON object under "data".
     */
    class HomeEvent(val type: EventType, val data: JSONObject? = null) {

        enum class EventType(val value: String) {
            LAST_ROUND("home_last_round_tap"),
            PLAY_GOLF("home_play_tap"),
            HOME_VIDEO("home_video_tap"),
            HOME_ADVANCED_STATS("home_advanced_stats_tap"),
            HOME_BASIC_STATS("home_basic_stats_tap"),
            HOME_PRACTICE_PRIORITY("home_practice_priority_tap"),
            HOME_HANDICAP_HELP("home_handicap_help_tap"),
            UPGRADE("home_upgrade_tap"),
            WEB_VIEW_ERROR("home_webview_error"),
            PURCHASE_COMPLETED("purchase_complete"),
            /**
             * Used for any event name that matches no entry, so unrecognised messages still reach
             * the click handler.
             */
            UNKNOWN("")
        }
    }

    /**
     * Exposed to page script as window.Android; JavaScript-interface methods are called on a
     * WebView background thread, not the UI thread.
     */
    inner class JsBridge {

        /**
         * Starts as a no-op, so messages arriving before setClickEvent are dropped.
         */
        private var clickHandler: (HomeEvent) -> Unit = { }

        fun setClickEvent(clickEvent: (HomeEvent) -> Unit) {
            clickHandler = clickEvent
        }

        @JavascriptInterface
        fun postMessage(message: String) {
            try {
                val jsonData = JSONObject(message)
                if (jsonData.has("event")) {
                    // The event value is read as a string, so the comparison below matches only
                    // the exact event names.
                    val action = jsonData.get("event").toString()
                    val data = when (action) {
                        // For events that need data, a missing "data" key makes get throw and the
                        // catch below swallows it, while a non-object value yields null; in both
                        // cases nothing is dispatched.
                        EventType.LAST_ROUND.value -> {
                            (jsonData.get("data") as? JSONObject)?.let {
                                HomeEvent(EventType.LAST_ROUND, it)
                            }
                        }

                        EventType.PLAY_GOLF.value -> HomeEvent(EventType.PLAY_GOLF)
                        EventType.HOME_ADVANCED_STATS.value -> HomeEvent(EventType.HOME_ADVANCED_STATS)
                        EventType.HOME_BASIC_STATS.value -> HomeEvent(EventType.HOME_BASIC_STATS)
                        EventType.UPGRADE.value -> HomeEvent(EventType.UPGRADE)
                        EventType.HOME_HANDICAP_HELP.value -> {
                            (jsonData.get("data") as? JSONObject)?.let {
                                HomeEvent(EventType.HOME_HANDICAP_HELP, it)
                            }
                        }

                        EventType.HOME_PRACTICE_PRIORITY.value -> {
                            (jsonData.get("data") as? JSONObject)?.let {
                                HomeEvent(EventType.HOME_PRACTICE_PRIORITY, it)
                            }
                        }

                        EventType.HOME_VIDEO.value -> {
                            (jsonData.get("data") as? JSONObject)?.let {
                                HomeEvent(EventType.HOME_VIDEO, it)
                            }
                        }

                        EventType.WEB_VIEW_ERROR.value -> {
                            (jsonData.get("data") as? JSONObject)?.let {
                                HomeEvent(EventType.WEB_VIEW_ERROR, it)
                            }
                        }

                        // Events without a data branch ignore any "data" the message carries.
                        EventType.PURCHASE_COMPLETED.value -> HomeEvent(EventType.PURCHASE_COMPLETED)
                        else -> HomeEvent(EventType.UNKNOWN)
                    }
                    // Skipped when an event that needs data came without a JSON object.
                    data?.let {
                        clickHandler(it)
                    }
                }
            } catch (e: Exception) {
                // Invalid JSON or a missing key only prints the trace; the page is given no error
                // back.
                e.printStackTrace()
            }
        }
    }

    /**
     * Opens one request in a custom tab and then unbinds itself, so each instance serves a single
     * navigation.
     */
    class ChromeTabsConnection(
        private val request: WebResourceRequest,
        private val view: HomeWebView
    ) : CustomTabsServiceConnection() {

        class TabsCallback : CustomTabsCallback() {
            override fun onPostMessage(message: String, bundle: Bundle?) {
                super.onPostMessage(message, bundle)
            }
        }

        class PostMessageConnection(token: CustomTabsSessionToken) : PostMessageServiceConnection(token) {
            public override fun onPostMessageServiceConnected() {
                super.onPostMessageServiceConnected()
            }

            public override fun bindSessionToPostMessageService(context: Context, packageName: String): Boolean {
                return super.bindSessionToPostMessageService(context, packageName)
            }
        }

        override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
            // Warmup and mayLaunchUrl are hints that let the browser prepare before launchUrl is
            // called.
            client.warmup(0)
            val tabsSession: CustomTabsSession? = client.newSession(TabsCallback())
            // Without a session there is nothing to launch, so the service is released and the
            // link is not opened.
            if (tabsSession == null) {
                view.context.unbindService(this)
                return
            }
            tabsSession.mayLaunchUrl(request.url, null, null)

            val intent = CustomTabsIntent.Builder(tabsSession)
                .setToolbarColor(
                    ContextCompat.getColor(
                        view.context,
                        AppDrawables.customTabColor
                    )
                )
                .setShowTitle(true)
                .build()

            // The tab is launched before the post-message setup, so a failure to get the token
            // below still leaves the page open.
            launchCustomTab(intent, view.context, request.url)

            // This second intent exists only to carry the session so its token can be read back
            // from it.
            val postMsgIntent = CustomTabsIntent.Builder()
                .setSession(tabsSession)
                .build()

            val token =
                CustomTabsSessionToken.getSessionTokenFromIntent(postMsgIntent.intent) ?: run {
                    view.context.unbindService(this)
                    return
                }

            val connection = PostMessageConnection(token)
            // The class's qualified name is passed where a package name is expected; the result of
            // the bind is ignored.
            connection.bindSessionToPostMessageService(
                view.context,
                PostMessageService::class.qualifiedName!!
            )
            // The tab keeps running after the unbind, since it was already launched above.
            view.context.unbindService(this)
        }

        override fun onServiceDisconnected(name: ComponentName) = Unit

        companion object {
            @JvmStatic
            fun launchCustomTab(
                intent: androidx.browser.customtabs.CustomTabsIntent,
                context: android.content.Context,
                url: android.net.Uri?
            ) {
                Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/browser/customtabs/CustomTabsIntent;->launchUrl(Landroid/content/Context;Landroid/net/Uri;)V");
                // The log line is written even when the URL is null and no tab opens.
                if (url == null) {
                    return
                }

                intent.launchUrl(context, url)
            }
        }
    }

    /**
     * The default URL handler: returning false for every action lets the WebView load app-scheme
     * links itself.
     */
    private object RejectAllUrlFilter : (UrlAction) -> Boolean {
        override fun invoke(action: UrlAction): Boolean {
            return false
        }
    }
}

/*
 * Lets the page's JavaScript send JSON messages to the app through an object registered under the
 * name "Android". JsBridge.postMessage reads the message's "event" string, turns it into a
 * ClickEvent, and posts it to the view's UI thread. There it goes to the single handler set
 * through setClickEventHandler. The web view also turns off caching when it is built.
 */
package com.galtelio.scenes.academy.drills.webview.views

import android.content.Context
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import com.galtelio.scenes.academy.drills.webview.views.DrillsWebView.ClickEvent.ClickEventType
import com.galtelio.ui.views.webview.GalteLioWebView
import org.json.JSONObject

class DrillsWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    themeId: Int = 0
) : GalteLioWebView(context, attrs, themeId) {

    /**
     * Kotlin runs initializers in declaration order, so this field exists before the init block
     * registers it.
     */
    private val clickBridge = JsBridge()

    data class ClickEvent(
        val type: ClickEventType,
        val data: JSONObject? = null
    ) {
        // The message's "event" string is compared with wireName. A name that matches no other
        // entry becomes DEFAULT.
        enum class ClickEventType(val wireName: String) {
            APP_ROUTE("app_route"),
            UPGRADE("upgrade_tap"),
            PURCHASE_COMPLETE("purchase_complete"),
            WEBVIEW_ERROR("webview_error"),
            HIDE_TOP_NAV("hide_top_nav"),
            SHOW_TOP_NAV("show_top_nav"),
            DIM_STATUS_BAR("dim_status_bar"),
            UNDIM_STATUS_BAR("undim_status_bar"),
            HIDE_BOTTOM_NAV("hide_bottom_nav"),
            SHOW_BOTTOM_NAV("show_bottom_nav"),
            ENTER_FULLSCREEN("enter_full_screen"),
            EXIT_FULLSCREEN("exit_full_screen"),
            DEFAULT("")
        }
    }

    init {
        installBridge()
        // Pages are always fetched from the network rather than served from the WebView cache.
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
    }

    /**
     * Replaces any earlier handler, so only one handler receives events at a time.
     */
    fun setClickEventHandler(clickEventHandler: (ClickEvent) -> Unit) {
        clickBridge.setClickHandler(clickEventHandler)
    }

    private fun installBridge() {
        addJavascriptInterface(clickBridge, "Android")
    }

    // Exposed to the page's JavaScript as "Android"; parses posted messages into click events.
    inner class JsBridge {
        /**
         * Starts as a no-op, so events that arrive before setClickEventHandler is called are
         * dropped.
         */
        private var clickHandler: (ClickEvent) -> Unit = { }

        private fun dispatch(clickEvent: ClickEvent) {
            clickHandler(clickEvent)
        }

        fun setClickHandler(clickEvent: ((ClickEvent) -> Unit)) {
            clickHandler = clickEvent
        }

        /**
         * The annotation is what makes this method callable from page JavaScript. WebView calls it
         * on a background thread, not the UI thread.
         */
        @JavascriptInterface
        fun postMessage(message: String) {
            try {
                val json = JSONObject(message)
                // A message without an "event" key is ignored without any notice.
                if (!json.has("event")) return
                val eventStr = json["event"].toString()
                // Only app_route, webview_error and upgrade_tap need an object under "data". With
                // {"event":"app_route","data":"x"} the cast gives null and the event is dropped.
                // With no "data" key at all, json["data"] throws and the catch handles it. The
                // other names ignore "data".
                val event = when {
                    eventStr == ClickEventType.APP_ROUTE.wireName -> {
                        val data = json["data"] as? JSONObject
                        if (data != null) ClickEvent(ClickEventType.APP_ROUTE, data) else null
                    }
                    eventStr == ClickEventType.WEBVIEW_ERROR.wireName -> {
                        val data = json["data"] as? JSONObject
                        if (data != null) ClickEvent(ClickEventType.WEBVIEW_ERROR, data) else null
                    }
                    eventStr == ClickEventType.UPGRADE.wireName -> {
                        val data = json["data"] as? JSONObject
                        if (data != null) ClickEvent(ClickEventType.UPGRADE, data) else null
                    }
                    eventStr == ClickEventType.PURCHASE_COMPLETE.wireName ->
                        ClickEvent(ClickEventType.PURCHASE_COMPLETE)
                    eventStr == ClickEventType.HIDE_TOP_NAV.wireName ->
                        ClickEvent(ClickEventType.HIDE_TOP_NAV)
                    eventStr == ClickEventType.SHOW_TOP_NAV.wireName ->
                        ClickEvent(ClickEventType.SHOW_TOP_NAV)
                    eventStr == ClickEventType.DIM_STATUS_BAR.wireName ->
                        ClickEvent(ClickEventType.DIM_STATUS_BAR)
                    eventStr == ClickEventType.UNDIM_STATUS_BAR.wireName ->
                        ClickEvent(ClickEventType.UNDIM_STATUS_BAR)
                    eventStr == ClickEventType.HIDE_BOTTOM_NAV.wireName ->
                        ClickEvent(ClickEventType.HIDE_BOTTOM_NAV)
                    eventStr == ClickEventType.SHOW_BOTTOM_NAV.wireName ->
                        ClickEvent(ClickEventType.SHOW_BOTTOM_NAV)
                    eventStr == ClickEventType.ENTER_FULLSCREEN.wireName ->
                        ClickEvent(ClickEventType.ENTER_FULLSCREEN)
                    eventStr == ClickEventType.EXIT_FULLSCREEN.wireName ->
                        ClickEvent(ClickEventType.EXIT_FULLSCREEN)
                    else -> ClickEvent(ClickEventType.DEFAULT)
                }
                // post moves the handler call onto the UI thread.
                if (event != null) post { dispatch(event) }
            } catch (e: Exception) {
                // Malformed JSON and missing keys are only printed, never thrown back to the page.
                e.printStackTrace()
            }
        }
    }
}

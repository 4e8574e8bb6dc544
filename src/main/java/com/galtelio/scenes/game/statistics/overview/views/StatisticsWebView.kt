/*
 * Receives JSON strings from page script through an object registered as "Android", maps each
 * message's "event" string to a ClickEventType, and hands the resulting ClickEvent to a
 * host-supplied handler via the view's post. The bridge starts with a no-op handler, so events
 * that arrive before setClickEventHandler is called are dropped. Page caching is disabled when the
 * view is built.
 */
package com.galtelio.scenes.game.statistics.overview.views

import android.content.Context
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import com.galtelio.scenes.game.statistics.overview.views.StatisticsWebView.ClickEvent.ClickEventType
import com.galtelio.ui.views.webview.GalteLioWebView
import org.json.JSONObject

class StatisticsWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    themeId: Int = 0
) : GalteLioWebView(context, attrs, themeId) {

    /**
     * This is declared above the init block, so it is already constructed when registerJsBridge
     * runs there.
     */
    private val jsBridge = JsBridge()

    init {
        registerJsBridge()
        // Always fetch fresh content from the network
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
    }

    private fun registerJsBridge() {
        // Page script reaches the bridge as window.Android, and only its @JavascriptInterface
        // method postMessage is callable from there.
        addJavascriptInterface(jsBridge, "Android")
    }

    // Expose a setter so the host can provide the click event handler
    fun setClickEventHandler(clickEventHandler: (ClickEvent) -> Unit) {
        // Only the latest handler is kept; each call replaces the previous one.
        jsBridge.setHandler(clickEventHandler)
    }

    // MARK: - Data Classes
    data class ClickEvent(
        val type: ClickEventType,
        val data: JSONObject? = null
    ) {
        /**
         * Each eventName must equal the "event" string the page sends, since postMessage matches
         * against these values exactly.
         */
        enum class ClickEventType(val eventName: String) {
            STATS_PRACTICE_PRIORITY("stats_practice_priority_tap"),
            STATS_ROUND_EDIT_MENU("stats_round_edit_menu_tap"),
            UPGRADE("upgrade_tap"),
            PURCHASE_COMPLETE("purchase_complete"),
            PLAY_CTA("play_cta_tap"),
            CLEAR_CACHE("clear_cache"),
            HIDE_TOP_NAV("hide_top_nav"),
            SHOW_TOP_NAV("show_top_nav"),
            DIM_STATUS_BAR("dim_status_bar"),
            UNDIM_STATUS_BAR("undim_status_bar"),
            HIDE_BOTTOM_NAV("hide_bottom_nav"),
            SHOW_BOTTOM_NAV("show_bottom_nav")
        }
    }

    // MARK: - JavaScript Bridge
    inner class JsBridge {
        // default no-op
        private var handler: (ClickEvent) -> Unit = {}

        fun setHandler(clickEvent: (ClickEvent) -> Unit) {
            this.handler = clickEvent
        }

        /**
         * Called only from the runnable queued by postMessage.
         */
        private fun deliverEvent(event: ClickEvent) { handler(event) }

        @JavascriptInterface
        fun postMessage(message: String) {
            try {
                val json = JSONObject(message)
                // A message without an "event" key is ignored and nothing is delivered.
                if (json.has("event")) {
                    // toString lets non-string values through, so a numeric event 5 becomes "5"
                    // and falls to the else branch.
                    val eventName = json.get("event").toString()

                    val clickEvent = when (eventName) {
                        ClickEventType.STATS_PRACTICE_PRIORITY.eventName -> {
                            // A missing "data" key makes get throw, which is caught below; a
                            // "data" that is present but not an object, such as an array, casts to
                            // null, and nothing is delivered.
                            val data = json.get("data") as? JSONObject
                            if (data != null) {
                                ClickEvent(
                                    type = ClickEventType.STATS_PRACTICE_PRIORITY,
                                    data = data
                                )
                            } else null
                        }
                        ClickEventType.STATS_ROUND_EDIT_MENU.eventName -> {
                            val data = json.get("data") as? JSONObject
                            if (data != null) {
                                ClickEvent(
                                    type = ClickEventType.STATS_ROUND_EDIT_MENU,
                                    data = data
                                )
                            } else null
                        }
                        ClickEventType.UPGRADE.eventName -> {
                            ClickEvent(type = ClickEventType.UPGRADE)
                        }
                        ClickEventType.PURCHASE_COMPLETE.eventName -> {
                            ClickEvent(type = ClickEventType.PURCHASE_COMPLETE)
                        }
                        ClickEventType.PLAY_CTA.eventName -> {
                            ClickEvent(type = ClickEventType.PLAY_CTA)
                        }
                        ClickEventType.CLEAR_CACHE.eventName -> {
                            ClickEvent(type = ClickEventType.CLEAR_CACHE)
                        }
                        ClickEventType.HIDE_TOP_NAV.eventName -> {
                            ClickEvent(type = ClickEventType.HIDE_TOP_NAV)
                        }
                        ClickEventType.SHOW_TOP_NAV.eventName -> {
                            ClickEvent(type = ClickEventType.SHOW_TOP_NAV)
                        }
                        ClickEventType.DIM_STATUS_BAR.eventName -> {
                            ClickEvent(type = ClickEventType.DIM_STATUS_BAR)
                        }
                        ClickEventType.UNDIM_STATUS_BAR.eventName -> {
                            ClickEvent(type = ClickEventType.UNDIM_STATUS_BAR)
                        }
                        ClickEventType.HIDE_BOTTOM_NAV.eventName -> {
                            ClickEvent(type = ClickEventType.HIDE_BOTTOM_NAV)
                        }
                        ClickEventType.SHOW_BOTTOM_NAV.eventName -> {
                            ClickEvent(type = ClickEventType.SHOW_BOTTOM_NAV)
                        }
                        else -> {
                            // Any unrecognised name, such as "foo_tap", is delivered as UPGRADE
                            // with no data.
                            ClickEvent(type = ClickEventType.UPGRADE)
                        }
                    }

                    // Post delivery to the main thread using the handler/callback
                    clickEvent?.let { clickEvent ->
                        post {
                            deliverEvent(clickEvent)
                        }
                    }
                }
            } catch (e: Exception) {
                // Malformed JSON and a missing "data" end up here, where the message is dropped
                // after printing. Exceptions thrown by the handler are not caught here, because it
                // runs later inside post.
                e.printStackTrace()
            }
        }
    }
}

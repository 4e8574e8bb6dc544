/*
 * A web view that never loads links itself but opens each requested URL in a Custom Tab built with
 * the theme's web background colour.
 */
package com.galtelio.scenes.social.clubhouse.views

import android.content.Context
import android.util.AttributeSet
import androidx.browser.customtabs.CustomTabsIntent
import com.galtelio.ui.views.webview.GalteLioWebView
import theme.AppDrawables

class ClubHouseWebView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : GalteLioWebView(context, attrs, defStyleAttr) {

    /**
     * Kotlin default arguments alone do not give a Java (Context, AttributeSet) constructor, and
     * layout inflation needs one.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        // Links open in a Custom Tab instead of inside this view
        shouldOverrideUrlLoading = { _, request ->
            val customTabsIntent = CustomTabsIntent.Builder()
                .n(resources.getColor(AppDrawables.webBackground))
                .l(true)
                .build()
            customTabsIntent.launchUrl(context, request!!.url)
            true
        }
    }
}

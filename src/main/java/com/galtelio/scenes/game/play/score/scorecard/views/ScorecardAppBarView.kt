/*
 * Scorecard screen app bar. It applies the shared app bar background, inflates the scorecard
 * center layout, and exposes the cancel text and help icon through the base class's view cache.
 */
package com.galtelio.scenes.game.play.score.scorecard.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.google.android.material.textview.MaterialTextView
import com.galtelio.ui.views.appBar.GalteLioAppBarView
import rh.AppDrawables
import rh.AppIds
import rh.AppLayouts

class ScorecardAppBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
): GalteLioAppBarView(context, attrs, defStyleAttr) {

    init {
        setBackgroundResource(AppDrawables.appBarBackground)
        setCenterView(AppLayouts.scorecardAppBarCenter)
    }

    /**
     * Each read looks the view up again and casts it. If the view under that id is not a
     * MaterialTextView, the cast throws ClassCastException.
     */
    val cancel: MaterialTextView
        get() = getCachedView(AppIds.cancel) as MaterialTextView

    val help: ImageView
        get() = getCachedView(AppIds.help) as ImageView
}

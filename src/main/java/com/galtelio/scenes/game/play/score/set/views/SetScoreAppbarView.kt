/*
 * Set-score screen app bar. It applies the shared background, inflates the set-score center
 * layout, and exposes back and settings icons plus title and description texts. Each view is
 * fetched from the base class's cache on every property read.
 */
package com.galtelio.scenes.game.play.score.set.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.google.android.material.textview.MaterialTextView
import com.galtelio.ui.views.appBar.GalteLioAppBarView
import rh.AppDrawables
import rh.AppIds
import rh.AppLayouts

class SetScoreAppbarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : GalteLioAppBarView(context, attrs, defStyleAttr) {

    init {
        setBackgroundResource(AppDrawables.appBarBackground)
        setCenterView(AppLayouts.setScoreAppBarCenter)
    }

    /**
     * Every getter casts to its declared type. A view of another type under that id throws
     * ClassCastException.
     */
    val back: ImageView
        get() = getCachedView(AppIds.back) as ImageView

    val settings: ImageView
        get() = getCachedView(AppIds.settings) as ImageView

    val title: MaterialTextView
        get() = getCachedView(AppIds.title) as MaterialTextView

    val description: MaterialTextView
        get() = getCachedView(AppIds.description) as MaterialTextView
}

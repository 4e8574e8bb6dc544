/*
 * An app bar view that sets the common app bar background and the title center layout in its
 * initializer. It gives callers typed access to the title, description and back views through id
 * lookups.
 */
package com.galtelio.scenes.game.round.edit.score.strokesGained.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.google.android.material.textview.MaterialTextView
import com.galtelio.ui.views.appBar.GalteLioAppBarView
import rh.AppDrawables
import rh.AppIds
import rh.AppLayouts

internal class EditStrokesGainedAppBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : GalteLioAppBarView(context, attrs, defStyleAttr) {

    /**
     * A computed property, evaluated on every access. The cast to MaterialTextView or ImageView
     * fails with ClassCastException if the view found for the id has another type.
     */
    val title get() = getCachedView(AppIds.title) as MaterialTextView

    val description get() = getCachedView(AppIds.description) as MaterialTextView

    val back get() = getCachedView(AppIds.back) as ImageView

    init {
        setBackgroundResource(AppDrawables.appBarBackground)
        setCenterView(AppLayouts.appBarTitleCenter)
    }
}

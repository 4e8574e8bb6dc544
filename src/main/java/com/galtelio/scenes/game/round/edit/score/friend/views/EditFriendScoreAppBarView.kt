/*
 * An app bar that sets its own background and center layout when it is built, then hands out typed
 * views from that layout, each found by its id.
 */
package com.galtelio.scenes.game.round.edit.score.friend.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.google.android.material.textview.MaterialTextView
import com.galtelio.ui.views.appBar.GalteLioAppBarView
import resources.AppDrawables
import resources.AppIds
import resources.AppLayouts

class EditFriendScoreAppBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : GalteLioAppBarView(context, attrs, defStyleAttr)
{
    init
    {
        setBackgroundResource(AppDrawables.editScoreAppBarBackground)
        setCenterView(AppLayouts.editFriendScoreAppBarCenter)
    }

    /**
     * Each getter looks the view up and casts it on every access, so these ids must exist in the
     * center layout set in init.
     */
    val back get() = getCachedView(AppIds.back) as ImageView
    val title get() = getCachedView(AppIds.title) as MaterialTextView
    val description get() = getCachedView(AppIds.description) as MaterialTextView
}

/*
 * Shows the play game app bar with its own background and centre layout. Its back and label views
 * are always shown or hidden together.
 */
package com.galtelio.scenes.game.play.game.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.google.android.material.textview.MaterialTextView
import com.galtelio.ui.views.appBar.GalteLioAppBarView
import rh.AppDrawables
import rh.AppIds
import rh.AppLayouts

class PlayGameAppBarView  @JvmOverloads constructor(context: Context,
                                                    attrs: AttributeSet? = null,
                                                    defStyleAttr: Int = 0)
    : GalteLioAppBarView(context, attrs, defStyleAttr) {

    init {
        setBackgroundResource(AppDrawables.playGameAppBarBackground)

        setCenterView(AppLayouts.playGameAppBarCenter)
        // The controls start hidden, so callers must call showControls to reveal them.
        hideControls()
    }


    fun showControls() {
        back.visibility = View.VISIBLE
        label.visibility = View.VISIBLE
    }

    fun hideControls() {
        // GONE, not INVISIBLE, so hidden controls take no layout space.
        back.visibility = View.GONE
        label.visibility = View.GONE
    }

    /**
     * The view is looked up through getCachedView on each access, and the cast throws if that id's
     * view is not an ImageView.
     */
    val back : ImageView
        get() = getCachedView(AppIds.back) as ImageView

    val label : MaterialTextView
        get() = getCachedView(AppIds.label) as MaterialTextView
}

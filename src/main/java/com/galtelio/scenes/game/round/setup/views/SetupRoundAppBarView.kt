/*
 * App bar for round setup that paints itself white, fills its centre slot with the setup layout
 * and hands out the course name text view found in that layout.
 */
package com.galtelio.scenes.game.round.setup.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import appresources.AppIds
import appresources.AppLayouts
import com.google.android.material.textview.MaterialTextView
import com.galtelio.ui.views.appBar.GalteLioAppBarView

class SetupRoundAppBarView : GalteLioAppBarView {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // setup views
        setBackgroundColor(Color.WHITE)
        setCenterView(AppLayouts.setup_round_app_bar_center)
    }

    /**
     * The as cast is unchecked, so this throws if the view found under that id is not a
     * MaterialTextView.
     */
    fun getCourseNameTextView(): MaterialTextView =
        findChildView(AppIds.course_name_text_view) as MaterialTextView
}

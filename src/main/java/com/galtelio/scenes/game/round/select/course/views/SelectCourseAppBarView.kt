/*
 * This app bar for course selection has a white background and a custom center layout that holds
 * the course filter switch.
 */
package com.galtelio.scenes.game.round.select.course.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import com.galtelio.ui.views.appBar.GalteLioAppBarView
import resources.AppIds
import resources.AppLayouts

class SelectCourseAppBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : GalteLioAppBarView(context, attrs, defStyleAttr) {

    /**
     * The view is resolved on every access. The cast fails unless the center layout holds a
     * CourseFilterSelectionView under this id.
     */
    val playCourseFilterSelectionView: CourseFilterSelectionView get() = getCachedView(AppIds.playCourseFilterSelectionView) as CourseFilterSelectionView

    init {
        setBackgroundColor(Color.WHITE)
        setCenterView(AppLayouts.selectCourseAppBarCenter)
    }
}

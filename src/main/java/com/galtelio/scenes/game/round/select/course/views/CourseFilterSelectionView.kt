/*
 * This two-tab switch chooses between nearby and favorite courses. Setting the state animates the
 * motion layout to the matching end. Callers attach tab click handlers separately.
 */
package com.galtelio.scenes.game.round.select.course.views

import android.content.Context
import android.util.AttributeSet
import com.galtelio.ui.views.selection.TwoTabSelectionView
import resources.StringResources

class CourseFilterSelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : TwoTabSelectionView(context, attrs, defStyleAttr) {

    /**
     * The setter animates and then stores the value. The tab listeners never change it, so callers
     * must assign it themselves.
     */
    var currentState: CourseFilterState = CourseFilterState.NEAR_BY
        set(value) {
            when (value) {
                // Nearby maps to the transition's start, and favorite maps to its end.
                CourseFilterState.NEAR_BY -> motionLayout.transitionToStart()
                CourseFilterState.FAVORITE -> motionLayout.transitionToEnd()
            }

            field = value
        }

    init {
        viewBinding.firstTabText.text = context.getString(StringResources.courseFilterNearBy)
        viewBinding.secondTabText.text = context.getString(StringResources.courseFilterFavorite)
    }

    fun setOnFavoriteClickListener(onFavoriteClickListener: () -> Unit) {
        viewBinding.secondTab.setOnClickListener { onFavoriteClickListener() }
    }

    fun setOnNearByClickListener(onNearByClickListener: () -> Unit) {
        viewBinding.firstTab.setOnClickListener { onNearByClickListener() }
    }

    enum class CourseFilterState {
        NEAR_BY,
        FAVORITE
    }
}

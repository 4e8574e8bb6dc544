/*
 * Two-tab toggle between male and female, with the first tab labelled male and the second female
 * in init. Setting currentState moves motionLayout to its start for MALE or its end for FEMALE,
 * then stores the value. The tab click handlers only call the supplied callback and leave
 * currentState unchanged, so the caller must set it.
 */
package com.galtelio.scenes.game.round.select.views.gender

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.galtelio.ui.views.selection.TwoTabSelectionView
import rh.StringResources

/**
 * Two tab selection view for male/female selection
 */
class GenderSelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TwoTabSelectionView(
    context,
    attrs,
    defStyleAttr
) {
    /**
     * The initializer assigns the field directly without running the setter, so no transition runs
     * on construction.
     */
    var currentState: Selection = Selection.MALE
        set(value) {
            when (value) {
                Selection.MALE -> motionLayout.transitionToStart()
                Selection.FEMALE -> motionLayout.transitionToEnd()
            }
            field = value
        }

    fun setOnFemaleClickListener(onFemaleClickListener: () -> Unit) {
        viewBinding.secondTab.setOnClickListener { notifyFemaleClick(onFemaleClickListener, it) }
    }

    fun setOnMaleClickListener(onMaleClickListener: () -> Unit) {
        viewBinding.firstTab.setOnClickListener { notifyMaleClick(onMaleClickListener, it) }
    }

    private fun notifyFemaleClick(onFemaleClickListener: () -> Unit, it: View?) {
        onFemaleClickListener()
    }

    private fun notifyMaleClick(onMaleClickListener: () -> Unit, it: View?) {
        onMaleClickListener()
    }

    init {
        viewBinding.firstTabText.text = context.getString(StringResources.genderMale)
        viewBinding.secondTabText.text = context.getString(StringResources.genderFemale)
    }

    enum class Selection {
        MALE,
        FEMALE
    }
}

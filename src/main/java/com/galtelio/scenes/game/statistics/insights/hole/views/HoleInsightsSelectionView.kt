/*
 * A two-tab selector for a hole's stats and notes, built on TwoTabSelectionView's view binding and
 * motion layout. Assigning currentState calls a motion layout method and records the tab. The
 * click setters only forward taps to the caller's lambdas and never change currentState, so the
 * host must assign it in response.
 */
package com.galtelio.scenes.game.statistics.insights.hole.views

import android.content.Context
import android.util.AttributeSet
import com.galtelio.ui.views.selection.TwoTabSelectionView

class HoleInsightsSelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TwoTabSelectionView(context, attrs, defStyleAttr) {

    enum class InsightsTab {
        HOLE,
        NOTES
    }

    var currentState: InsightsTab = InsightsTab.HOLE
        set(value) {
            // Each branch calls a different motionLayout method before storing the value, and this
            // runs on every assignment, even one that repeats the current tab; the HOLE
            // initializer is written straight to the field, so neither call runs at construction.
            field = when (value) {
                InsightsTab.HOLE -> {
                    motionLayout.G0()
                    InsightsTab.HOLE
                }
                InsightsTab.NOTES -> {
                    motionLayout.E0()
                    InsightsTab.NOTES
                }
            }
        }

    fun setHoleNumber(holeNum: Int) {
        // For example, holeNum 7 gives "Hole 7 Stats" and "Hole 7 Notes"; no range check is made,
        // so 0 or negatives are shown as they are.
        viewBinding.firstTabLabel.text = "Hole $holeNum Stats"
        viewBinding.secondTabLabel.text = "Hole $holeNum Notes"
    }

    fun setOnHoleStatsClickListener(onHoleStatsClickListener: () -> Unit) {
        // Each call replaces any listener previously set on this button.
        viewBinding.firstTabButton.setOnClickListener { onHoleStatsClickListener() }
    }

    fun setOnHoleNotesClickListener(onHoleNotesClickListener: () -> Unit) {
        viewBinding.secondTabButton.setOnClickListener { onHoleNotesClickListener() }
    }
}

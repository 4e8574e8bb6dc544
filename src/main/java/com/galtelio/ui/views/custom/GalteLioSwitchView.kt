/*
 * Wraps a MotionLayout switch and drives it from a boolean: false animates to the start state and
 * tints the track with the off colour, while true animates to the end state with the on colour.
 */
package com.galtelio.ui.views.custom

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.constraintlayout.motion.widget.MotionLayout
import at.SwitchBinding

class GalteLioSwitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    val viewBinding = SwitchBinding.inflate(LayoutInflater.from(context), this, true)

    val motionLayout: MotionLayout = viewBinding.root

    /**
     * This class only runs the transition and sets the tint; it does not store the state.
     */
    fun setCurrentState(state: Boolean) {
        if (!state) {
            motionLayout.transitionToStart()
            viewBinding.track.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#D9E1E8"))
        } else if (state) {
            motionLayout.transitionToEnd()
            viewBinding.track.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#49BB54"))
        }
    }
}

/*
 * Inflates a tab-selection layout into this FrameLayout and exposes its binding and root
 * MotionLayout to subclasses, which can drive the layout's transitions from there.
 */
package com.galtelio.ui.views.selection

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.constraintlayout.motion.widget.MotionLayout
import databinding.TwoTabSelectionBinding

open class TwoTabSelectionView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    // Inflated with attachToParent true, so the layout is added as a child of this view during
    // construction.
    val binding = TwoTabSelectionBinding.inflate(LayoutInflater.from(context), this, true)
    protected val viewBinding: TwoTabSelectionBinding
        get() = binding

    protected val motionLayout: MotionLayout = binding.root
}

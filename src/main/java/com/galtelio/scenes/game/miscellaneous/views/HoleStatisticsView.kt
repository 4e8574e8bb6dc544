/*
 * Frame layout that inflates the hole statistics layout into itself and exposes the resulting
 * binding.
 */
package com.galtelio.scenes.game.miscellaneous.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import fj.HoleStatisticsBinding

class HoleStatisticsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Passing true attaches the inflated views to this layout.
     */
    val binding = HoleStatisticsBinding.inflate(
        LayoutInflater.from(context), this, true
    )
}

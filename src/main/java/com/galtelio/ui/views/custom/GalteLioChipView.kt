/*
 * Wraps an inflated chip layout in a ConstraintLayout and copies this view's selected state onto
 * it.
 */
package com.galtelio.ui.views.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import at.ChipBinding

class GalteLioChipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding = ChipBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Selection is copied to both the binding root and the chip so their state-based drawables
     * follow the outer view.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        binding.root.isSelected = selected
        binding.chip.isSelected = selected
    }
}

/*
 * Picker item layout that stores one selection and one deselection callback, which the picker
 * runs; both start as no-op objects, and each setter replaces the previous callback.
 */
package com.galtelio.ui.views.picker.base

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

class GalteLioPickerItemContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private var selectionListener: Function0<Unit> = SelectionNoOp

    private var deselectionListener: Function0<Unit> = DeselectionNoOp

    /**
     * The picker calls this on every draw of the item, so it may run many times in a row.
     */
    fun notifySelection() {
        selectionListener.invoke()
    }

    fun notifyDeselection() {
        deselectionListener.invoke()
    }

    fun setDeselectionListener(listener: Function0<Unit>) {
        deselectionListener = listener
    }

    fun setSelectionListener(listener: Function0<Unit>) {
        selectionListener = listener
    }
}

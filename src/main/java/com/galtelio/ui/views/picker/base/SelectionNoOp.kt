/*
 * Empty callback that leaves a picker item's selection hook doing nothing until a real one is set.
 */
package com.galtelio.ui.views.picker.base

/**
 * The default [GalteLioPickerItemContainer.selectionListener]
 */
internal object SelectionNoOp : Function0<Unit> {
    override fun invoke() {}
}

/*
 * Empty callback that leaves a picker item's deselection hook doing nothing until a real one is
 * set.
 */
package com.galtelio.ui.views.picker.base

/**
 * The default [GalteLioPickerItemContainer.deselectionListener]
 */
internal object DeselectionNoOp : Function0<Unit> {
    override fun invoke() {}
}

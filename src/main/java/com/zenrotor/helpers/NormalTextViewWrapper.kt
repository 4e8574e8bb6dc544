/*
 * Adapts a plain TextView to TextViewWrapper, passing text through unchanged.
 */
package com.zenrotor.helpers

import android.widget.TextView

class NormalTextViewWrapper(
    override val view: TextView
) : TextViewWrapper {

    override var text: CharSequence?
        get() = view.text
        set(value) {
            view.text = value
        }

    override var textColor: Int
        get() = view.currentTextColor
        set(value) {
            // This replaces any color state list with a single color for all states.
            view.setTextColor(value)
        }

}

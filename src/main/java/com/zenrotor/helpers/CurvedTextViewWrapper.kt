/*
 * Adapts a CurvedTextView to TextViewWrapper, and passes the text color straight through.
 */
package com.zenrotor.helpers

import androidx.wear.widget.CurvedTextView

class CurvedTextViewWrapper(
    override val view: CurvedTextView
) : TextViewWrapper {

    override var text: CharSequence?
        get() = view.text
        set(value) {
            // Text is flattened to a String, which drops any spans, and null is stored as empty
            // text.
            view.text = value?.toString().orEmpty()
        }

    override var textColor: Int
        get() = view.textColor
        set(value) {
            view.textColor = value
        }
}

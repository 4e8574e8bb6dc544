/*
 * Lets callers set text and color on different text view types uniformly.
 */
package com.zenrotor.helpers

import android.view.View

sealed interface TextViewWrapper {
    val view: View

    var text: CharSequence?

    var textColor: Int
}

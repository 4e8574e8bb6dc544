/*
 * Styles buttons and fills them in: initButton sets the text color, a stroked rectangle background
 * and side-only padding, and setButtonValues shows the button, sets its label and sets its click
 * listener.
 */
package com.fenmelio.appconsent.ui.util

import android.view.View
import android.widget.Button
import androidx.annotation.ColorInt
import androidx.annotation.Px

internal fun Button.initButton(
    @ColorInt buttonTextColor: Int,
    @ColorInt buttonEnabledColor: Int,
    @ColorInt buttonBackgroundColor: Int,
    @Px buttonSidePadding: Int
) {
    this.setTextColor(buttonTextColor)
    // A zero inset makes the background fill the whole button.
    this.background =
        getBackgroundSolidStrokeRectangle(
            buttonBackgroundColor,
            buttonEnabledColor,
            0
        )
    this.setPadding(
        buttonSidePadding,
        0,
        buttonSidePadding,
        0
    )
}

internal fun Button.setButtonValues(text: String, listener: View.OnClickListener) {
    visibility = View.VISIBLE
    this.text = text
    setOnClickListener(listener)
}

/*
 * Builds rectangle background drawables for views and converts dp arguments to pixels with the
 * view's context; getBackgroundSolidStrokeRectangle delegates to getBackground with a fixed 2 dp
 * corner radius and the same inset on every side.
 */
package com.fenmelio.appconsent.ui.util

import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt

internal fun View.getBackground(
    @ColorInt solidColor: Int,
    @ColorInt strokeColor: Int,
    cornerRadius: Int,
    paddingLeft: Int,
    paddingTop: Int,
    paddingRight: Int,
    paddingBottom : Int
): Drawable {
    val shape = GradientDrawable()
    shape.shape = GradientDrawable.RECTANGLE
    shape.cornerRadius = cornerRadius.toFloat().dpToPx(context).toFloat()
    shape.setColor(solidColor)
    // The stroke is always 1 dp wide, for example 3 px at density 3.
    shape.setStroke(1.0f.dpToPx(context), strokeColor)
    // Insets are given in dp, so padding 4 at density 2 leaves 8 px between the view edge and the
    // shape.
    return InsetDrawable(shape,paddingLeft.toFloat().dpToPx(context),paddingTop.toFloat().dpToPx(context),paddingRight.toFloat().dpToPx(context),paddingBottom.toFloat().dpToPx(context))
}

internal fun View.getBackgroundSolid(
    @ColorInt solidColor: Int,
    cornerRadius: Int
): Drawable {
    val shape = GradientDrawable()
    // A radius of zero or less leaves the corners square.
    if (cornerRadius > 0) {
        shape.cornerRadius = cornerRadius.toFloat().dpToPx(context).toFloat()
    }
    shape.setColor(solidColor)
    return shape
}

internal fun View.getBackgroundSolidStrokeRectangle(
    @ColorInt solidColor: Int,
    @ColorInt strokeColor: Int,
    padding: Int
): Drawable {

    return getBackground(solidColor, strokeColor, 2, padding, padding, padding, padding)
}

fun TextView.underline() {
    // OR-ing keeps the existing paint flags and adds the underline.
    this.paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
}

/*
 * Tints a drawable with one color and returns the tinted result, choosing the tinting call by API
 * level; mutate() runs first so the tint does not spread to other drawables that share the same
 * constant state.
 */
package com.fenmelio.appconsent.ui.util

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.annotation.ColorInt
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.graphics.drawable.DrawableCompat

fun Drawable.applyTint(@ColorInt color: Int): Drawable {
    val outputDrawable = mutate()
    when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> {
            // On API 21 and newer, tinting goes through DrawableCompat.
            DrawableCompat.setTint(outputDrawable, color)
        }
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
            outputDrawable.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                color, BlendModeCompat.SRC_IN
            )
        }
        else -> {
            // Below API 21, an SRC_IN color filter keeps the drawable's alpha and replaces its
            // colors.
            outputDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        }
    }
    return outputDrawable
}

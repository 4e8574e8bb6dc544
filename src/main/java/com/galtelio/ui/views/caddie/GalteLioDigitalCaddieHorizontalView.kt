/*
 * Draws a four-quadrant caddie panel on a canvas. The padded area is split into equal quarters,
 * and each shows a label above its centre and either a value below it or, when isLocked is true, a
 * lock icon. Offsets for labels, values and the icon come from styled XML attributes read once in
 * init, while the shown strings, wind direction and flags are public delegated properties. Each
 * draw call rebuilds the quadrant rectangles from the current size and padding before placing
 * anything, so layoutQuadrants must run before the quadrant fields are read. The wind quadrant can
 * also show an arrow, rotated by windDirection, beside the wind value.
 */
package com.galtelio.ui.views.caddie

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.res.ResourcesCompat
import ar.PropertyDelegates
import zs.DrawableRes
import zs.FontRes
import zs.StringRes
import zs.StyleableRes

// Klasa Digital Caddie View
class GalteLioDigitalCaddieHorizontalView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // Postavke varijabli i konstanti
    private var labelOffset = 0f
    /**
     * Vertical shifts in pixels from each quadrant's centre: labels use labelOffset and values use
     * valueOffset, both filled from XML in init.
     */
    private var valueOffset = 0f

    /**
     * The displayed strings default to "--" until assigned; these and the flags below are backed
     * by PropertyDelegates.viewProperty and are read on every draw.
     */
    var playsLikeValue by PropertyDelegates.viewProperty(this, "--")
    var recommendedClubValue by PropertyDelegates.viewProperty(this, "--")
    var windValue by PropertyDelegates.viewProperty(this, "--")
    var elevationValue by PropertyDelegates.viewProperty(this, "--")
    /**
     * Degrees passed to canvas.rotate around the arrow's centre, so positive values turn it
     * clockwise on screen.
     */
    var windDirection by PropertyDelegates.viewProperty(this, 0f)
    /**
     * When true, every quadrant shows the lock icon instead of its value, but the labels are still
     * drawn.
     */
    var isLocked by PropertyDelegates.viewProperty(this, false)
    /**
     * Hiding the arrow also sets its width to zero in draw, which moves the wind value back toward
     * the quadrant centre.
     */
    var isWindDirectionVisible by PropertyDelegates.viewProperty(this, true)
    /**
     * Vertical shift in pixels for the lock icon bounds, set from XML in init.
     */
    private var iconOffset = 0f

    // Stringovi
    private val playsLikeLabel = context.getString(StringRes.playsLikeLabel)
    private val recommendedClubLabel = context.getString(StringRes.recommendedClubLabel)
    private val windLabel = context.getString(StringRes.windLabel)
    private val elevationLabel = context.getString(StringRes.elevationLabel)

    // Drawables
    private val windArrow = AppCompatResources.b(context, DrawableRes.windArrow)
    /**
     * Both drawables may be null, so draw uses safe calls on them and falls back to a zero size.
     */
    private val lockIcon = AppCompatResources.b(context, DrawableRes.lockIcon)

    // Rectovi
    private var topLeftRect = Rect()
    private var topRightRect = Rect()
    private var bottomLeftRect = Rect()
    private var bottomRightRect = Rect()

    // Paintovi
    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        typeface = ResourcesCompat.g(context, FontRes.labelFont)
        color = Color.parseColor("#253139") // Default boja paint labela
        // Sizes are given in sp and converted to pixels so text follows the user's font scale;
        // valuePaint's textSize also sets the arrow's vertical placement.
        textSize = spToPx(12f)
        textAlign = Paint.Align.CENTER
    }

    private val valuePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        typeface = ResourcesCompat.g(context, FontRes.valueFont)
        color = Color.parseColor("#253139") // Default boja paint valuesa
        textSize = spToPx(22f)
        textAlign = Paint.Align.CENTER
    }

    // InicijaliziranjeXML atributa
    init {
        context.theme.obtainStyledAttributes(
            attrs,
            StyleableRes.caddieHorizontalView,
            defStyleAttr,
            0
        ).apply {
            try {
                // The defaults are raw pixels, not dp: labels sit 20 px above each quadrant
                // centre, and values and icons 20 px below, unless XML overrides them.
                labelOffset = getDimensionPixelSize(StyleableRes.labelOffset, -20).toFloat()
                valueOffset = getDimensionPixelSize(StyleableRes.valueOffset, 20).toFloat()
                iconOffset = getDimensionPixelSize(StyleableRes.iconOffset, 20).toFloat()
            } finally {
                // recycle sits in finally so the TypedArray is returned even if reading an
                // attribute throws.
                recycle()
            }
        }
    }

    // Helpers
    private fun spToPx(sp: Float): Float {
        // Scales sp by the display metrics; for example, 12 sp with a density and font scale of
        // 2.0 becomes 24 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.resources.displayMetrics)
    }

    /**
     * Height left inside the vertical padding; it is zero or negative when the padding fills the
     * view.
     */
    private val heightWithPadding: Int
        get() = height - paddingTop - paddingBottom

    private val widthWithPadding: Int
        get() = width - paddingLeft - paddingRight

    // Kvadranti
    fun layoutQuadrants(totalRect: Rect) {
        // Midpoints use integer division on the summed edges, so an odd span rounds down: left 10
        // and right 311 give 160, which leaves the right quadrants one pixel wider.
        val halfWidth = (totalRect.left + totalRect.right) / 2
        val halfHeight = (totalRect.top + totalRect.bottom) / 2

        // Each call replaces the four fields with new Rect objects rather than changing the old
        // ones.
        topLeftRect = Rect(totalRect.left, totalRect.top, halfWidth, halfHeight)
        topRightRect = Rect(halfWidth, totalRect.top, totalRect.right, halfHeight)
        bottomLeftRect = Rect(totalRect.left, halfHeight, halfWidth, totalRect.bottom)
        bottomRightRect = Rect(halfWidth, halfHeight, totalRect.right, totalRect.bottom)
    }

    override fun draw(canvas: Canvas) {
        // super.draw runs first so the background is painted under the text and icons.
        super.draw(canvas)

        // The right and bottom edges lie the right and bottom padding in from width and height,
        // so the quadrants split the area inside all four paddings.
        val totalRect = Rect(paddingLeft, paddingTop, paddingLeft + widthWithPadding, paddingTop + heightWithPadding)
        // The quadrants are rebuilt on every draw, so changes to size or padding apply without a
        // separate layout step.
        layoutQuadrants(totalRect)

        // Crtanje labela
        canvas.drawText(playsLikeLabel, topLeftRect.exactCenterX(), topLeftRect.exactCenterY() + labelOffset, labelPaint)
        canvas.drawText(recommendedClubLabel, topRightRect.exactCenterX(), topRightRect.exactCenterY() + labelOffset, labelPaint)
        canvas.drawText(windLabel, bottomLeftRect.exactCenterX(), bottomLeftRect.exactCenterY() + labelOffset, labelPaint)
        canvas.drawText(elevationLabel, bottomRightRect.exactCenterX(), bottomRightRect.exactCenterY() + labelOffset, labelPaint)

        // Crtanje value-a
        if (isLocked) {
            // Kada je isLocked true (kljuc se vidi u svim kvadrantima)

            // Dimenzije kljuca
            val iconWidth = lockIcon?.intrinsicWidth ?: 0
            // A missing icon gives a zero size; halving uses integer division, so a 25 px icon
            // gets bounds 24 px wide.
            val iconHeight = lockIcon?.intrinsicHeight ?: 0

            // Crtanje ikone u gornjem lijevom kvadrantu
            lockIcon?.setBounds(
                topLeftRect.exactCenterX().toInt() - (iconWidth / 2),
                topLeftRect.exactCenterY().toInt() - (iconHeight / 2) + iconOffset.toInt(),
                topLeftRect.exactCenterX().toInt() + (iconWidth / 2),
                topLeftRect.exactCenterY().toInt() + (iconHeight / 2) + iconOffset.toInt()
            )
            // The one drawable is given new bounds before each draw, so each call paints it in the
            // quadrant just set.
            lockIcon?.draw(canvas)

            // Crtanje ikone u gornjem desnom kvadrantu
            lockIcon?.setBounds(
                topRightRect.exactCenterX().toInt() - (iconWidth / 2),
                topRightRect.exactCenterY().toInt() - (iconHeight / 2) + iconOffset.toInt(),
                topRightRect.exactCenterX().toInt() + (iconWidth / 2),
                topRightRect.exactCenterY().toInt() + (iconHeight / 2) + iconOffset.toInt()
            )
            lockIcon?.draw(canvas)

            // Crtanje ikone u donjem lijevom kvadrantu
            lockIcon?.setBounds(
                bottomLeftRect.exactCenterX().toInt() - (iconWidth / 2),
                bottomLeftRect.exactCenterY().toInt() - (iconHeight / 2) + iconOffset.toInt(),
                bottomLeftRect.exactCenterX().toInt() + (iconWidth / 2),
                bottomLeftRect.exactCenterY().toInt() + (iconHeight / 2) + iconOffset.toInt()
            )
            lockIcon?.draw(canvas)

            // Crtanje ikone u donjem desnom kvadrantu
            lockIcon?.setBounds(
                bottomRightRect.exactCenterX().toInt() - (iconWidth / 2),
                bottomRightRect.exactCenterY().toInt() - (iconHeight / 2) + iconOffset.toInt(),
                bottomRightRect.exactCenterX().toInt() + (iconWidth / 2),
                bottomRightRect.exactCenterY().toInt() + (iconHeight / 2) + iconOffset.toInt()
            )
            lockIcon?.draw(canvas)

        } else {

            // Crtanje nezakljucanog ekrana s podacima
            canvas.drawText(playsLikeValue, topLeftRect.exactCenterX(), topLeftRect.exactCenterY() + valueOffset, valuePaint)
            canvas.drawText(recommendedClubValue, topRightRect.exactCenterX(), topRightRect.exactCenterY() + valueOffset, valuePaint)

            // Velicina strelice
            val arrowWidth = if (isWindDirectionVisible) windArrow?.intrinsicWidth ?: 0 else 0

            // Half the wind text's measured width, used to keep the arrow clear of the centred
            // text.
            val textWidth = valuePaint.measureText(windValue).toInt() / 2
            // Pixel gap between the arrow and the text; it is not scaled by density.
            val gap = 4

            if (isWindDirectionVisible) {
                // The arrow bounds are square, using the intrinsic width on both axes. They are
                // centred at the quadrant centre minus half the text width minus the gap, and
                // raised by textSize/2.8 from the value baseline to line up roughly with the
                // text's middle. For example, a 24 px arrow and text 60 px wide put the arrow
                // centre 34 px left of the quadrant centre.
                windArrow?.let { arrow ->
                    arrow.setBounds(
                        bottomLeftRect.exactCenterX().toInt() - (arrowWidth / 2) - textWidth - gap,
                        bottomLeftRect.exactCenterY().toInt() + valueOffset.toInt() - (arrowWidth / 2) - (valuePaint.textSize / 2.8).toInt(),
                        bottomLeftRect.exactCenterX().toInt() + (arrowWidth / 2) - textWidth - gap,
                        bottomLeftRect.exactCenterY().toInt() + valueOffset.toInt() + (arrowWidth / 2) - (valuePaint.textSize / 2.8).toInt()
                    )
                    canvas.save()
                    // save and restore keep the rotation to the arrow, so the drawText calls after
                    // it are not rotated.
                    canvas.rotate(windDirection, arrow.bounds.exactCenterX(), arrow.bounds.exactCenterY())
                    arrow.draw(canvas)
                    canvas.restore()
                }
            }

            // The value shifts right by half the arrow width plus the gap. With that 24 px arrow
            // and 60 px text, its centre is 16 px right of the quadrant centre and it spans from
            // 14 px left to 46 px right, 8 px clear of the arrow's right edge at 22 px left. When
            // the arrow is hidden, arrowWidth is 0 and the text still moves right by the gap
            // alone.
            canvas.drawText(windValue, bottomLeftRect.exactCenterX() + (arrowWidth / 2) + gap, bottomLeftRect.exactCenterY() + valueOffset, valuePaint)
            canvas.drawText(elevationValue, bottomRightRect.exactCenterX(), bottomRightRect.exactCenterY() + valueOffset, valuePaint)
        }
    }
}

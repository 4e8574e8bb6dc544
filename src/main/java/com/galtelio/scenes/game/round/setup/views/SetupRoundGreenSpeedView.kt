/*
 * Three-button green-speed selector built on SpeedSelectorView. The constructor applies an
 * optional android:textSize to all three buttons, labels them, wires their clicks and starts the
 * selection at Two. Each click assigns selectedType, whose setter pushes the matching SpeedLevel
 * to the base view, and then passes the new value to the single registered listener. Assigning
 * selectedType from code updates the display but does not call the listener.
 */
package com.galtelio.scenes.game.round.setup.views

import android.content.Context
import android.util.AttributeSet
import appresources.StringResources
import greenspeed.GreenSpeed
import selectors.SpeedSelectorView
import selectors.SpeedSelectorView.SpeedLevel

class SetupRoundGreenSpeedView : SpeedSelectorView {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // customize font size, if provided
        attrs?.getAttributeValue("http://schemas.android.com/apk/res/android", "textSize")?.let {
            // Only an "sp" suffix is stripped; anything else, such as "14dp" or a resource
            // reference, is skipped.
            val textSize = it.replace("sp", "").toFloatOrNull()
            // TextView's textSize setter takes scaled pixels, so "18sp" gives each button 18 sp,
            // while a value that does not parse leaves the button sizes unchanged.
            if (textSize != null) {
                binding.oneSpeedButton.textSize = textSize
                binding.twoSpeedButton.textSize = textSize
                binding.threeSpeedButton.textSize = textSize
            }

        }

        // set titles and click handlers
        binding.threeSpeedButton.text = context.getString(StringResources.green_speed_three)
        binding.threeSpeedButton.setOnClickListener { onThreeSelected() }

        binding.twoSpeedButton.text = context.getString(StringResources.green_speed_two)
        binding.twoSpeedButton.setOnClickListener { onTwoSelected() }

        binding.oneSpeedButton.text = context.getString(StringResources.green_speed_one)
        binding.oneSpeedButton.setOnClickListener { onOneSelected() }

        // set initial selected type
        selectedType = GreenSpeed.Two
    }

    // Public
    //==============================================================================================
    var selectedType: GreenSpeed = GreenSpeed.Two
        set(value) {
            // The property initializer stores Two in the field without running this setter, which
            // is why the constructor assigns Two again: that second assignment is what makes the
            // base view show the starting level.
            field = value
            setSpeedLevel(value.toSpeedLevel())
        }

    /**
     * The when has no else branch, so adding a GreenSpeed value will not compile until it is
     * mapped to a SpeedLevel here.
     */
    fun GreenSpeed.toSpeedLevel(): SpeedLevel =
        when (this) {
            GreenSpeed.Three -> SpeedLevel.Three
            GreenSpeed.Two -> SpeedLevel.Two
            GreenSpeed.One -> SpeedLevel.One
        }

    // Click handlers
    //==============================================================================================
    private var selectListener: ((GreenSpeed) -> Unit)? = null

    private fun onThreeSelected() {
        selectedType = GreenSpeed.Three
        // The listener runs after the setter, so by the time it is called the display already
        // shows the new level; with no listener set, a click only changes the selection.
        selectListener?.invoke(selectedType)
    }

    private fun onTwoSelected() {
        selectedType = GreenSpeed.Two
        selectListener?.invoke(selectedType)
    }

    private fun onOneSelected() {
        selectedType = GreenSpeed.One
        selectListener?.invoke(selectedType)
    }

    /**
     * Holds a single listener, so each call replaces the previous one.
     */
    fun setOnSelectType(onSelectType: (GreenSpeed) -> Unit) {
        selectListener = onSelectType
    }
}

/*
 * A two-button switch that chooses between no GPS mode and GPS mode. Clicking a button sets
 * selectedType, whose setter moves the switch through setPosition. The new mode is then passed to
 * the callback registered with setOnSelectType. The text size of both buttons can come from the
 * android:textSize attribute in the layout XML.
 */
package com.galtelio.scenes.game.play.menu.more.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import mr.SwitchView
import rh.AppStrings

class GPSModeSwitchView @JvmOverloads constructor( context: Context,
                                                   attrs: AttributeSet? = null,
                                                   defStyleAttr: Int = 0)
    : SwitchView(context, attrs, defStyleAttr) {

    init {
        // Apply the android:textSize attribute, given in "sp", to both buttons
        val textSize = attrs?.getAttributeValue("http://schemas.android.com/apk/res/android", "textSize")
        if (textSize != null) {
            // Only a literal like "14sp" parses; anything else, such as "14dp" or a resource
            // reference, is skipped. The number is applied as the button's text size.
            val size = textSize.replace("sp", "").toFloatOrNull()
            if (size != null) {
                getBinding().noneButton.textSize = size
                getBinding().gpsButton.textSize = size
            }
        }

        getBinding().noneButton.text = context.getString(AppStrings.gpsModeNone)
        getBinding().noneButton.setOnClickListener { selectNone(it) }

        getBinding().gpsButton.text = context.getString(AppStrings.gpsModeGps)
        getBinding().gpsButton.setOnClickListener { selectGps(it) }
    }

    private fun selectNone(view: View) {
        selectedType = Mode.None
        // The callback receives the mode after the switch has already moved.
        onSelectType?.invoke(selectedType)
    }

    private fun selectGps(view: View) {
        selectedType = Mode.Gps
        onSelectType?.invoke(selectedType)
    }

    /**
     * The toString overrides give the readable names "None" and "GPS".
     */
    sealed class Mode {
        data object None : Mode() {
            override fun toString(): String = "None"
        }

        data object Gps : Mode() {
            override fun toString(): String = "GPS"
        }
    }

    /**
     * This stays null until setOnSelectType is called; clicks before then still update
     * selectedType.
     */
    private var onSelectType: ((Mode) -> Unit)? = null

    /**
     * The initial Gps value is stored without running the setter, so setPosition is not called for
     * it.
     */
    var selectedType: Mode = Mode.Gps
        set(value) {
            field = value
            val pos = toModeValue(value)
            setPosition(pos)
        }

    fun toModeValue(mode: Mode): Position {
        return when(mode) {
            // None maps to the first position and Gps to the second.
            Mode.None -> Position.One
            Mode.Gps -> Position.Two
        }
    }

    fun setOnSelectType(onSelectType: (Mode) -> Unit) {
        this.onSelectType = onSelectType
    }
}

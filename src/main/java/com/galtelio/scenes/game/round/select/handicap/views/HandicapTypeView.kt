/*
 * Three-option selector for the handicap type. Clicking an option stores the matching HandicapType
 * and reports it to the registered listener, and the selectedType setter highlights the option
 * chosen by toDisplayType. Setting selectedType from code only updates the highlight and does not
 * call the listener.
 */
package com.galtelio.scenes.game.round.select.handicap.views

import android.content.Context
import android.util.AttributeSet
import resources.StringResources
import widgets.ThreeOptionSelectorView

class HandicapTypeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ThreeOptionSelectorView(context, attrs, defStyleAttr) {

    var selectedType: HandicapType = HandicapType.UNADJUSTED
        set(value) {
            field = value
            selectOption(value.toDisplayType())
        }

    private var onSelectType: ((HandicapType) -> Unit)? = null

    init {
        binding.optionThree.text = context.getString(StringResources.handicapTypeOff)
        binding.optionThree.setOnClickListener { selectedType = HandicapType.OFF; onSelectType?.invoke(selectedType) }
        binding.optionTwo.text = context.getString(StringResources.handicapTypeUnadjusted)
        binding.optionTwo.setOnClickListener { selectedType = HandicapType.UNADJUSTED; onSelectType?.invoke(selectedType) }
        binding.optionOne.text = context.getString(StringResources.handicapTypeAdjusted)
        binding.optionOne.setOnClickListener { selectedType = HandicapType.ADJUSTED; onSelectType?.invoke(selectedType) }
        // Reassigning the default runs the setter once, so option Two, for UNADJUSTED, starts
        // highlighted.
        selectedType = selectedType
    }

    fun setOnSelectTypeListener(onSelectType: (HandicapType) -> Unit) {
        this.onSelectType = onSelectType
    }

    enum class HandicapType {
        OFF, ADJUSTED, UNADJUSTED;

        /**
         * Maps ADJUSTED, UNADJUSTED and OFF to options One, Two and Three, matching the labels set
         * in init.
         */
        fun toDisplayType(): ThreeOptionSelectorView.Option {
            return when (this) {
                OFF -> ThreeOptionSelectorView.Option.Three
                ADJUSTED -> ThreeOptionSelectorView.Option.One
                UNADJUSTED -> ThreeOptionSelectorView.Option.Two
            }
        }
    }
}

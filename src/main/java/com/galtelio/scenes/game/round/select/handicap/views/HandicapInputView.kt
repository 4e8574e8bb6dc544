/*
 * Keypad view for entering a handicap of up to two whole digits and one tenths digit, optionally
 * marked with a plus. Grid key taps reach addCharacter, which feeds HandicapInputBuffer, notifies
 * the listener, rechecks validity and redraws the text. The handicapValue setter fills the same
 * buffer from a number through setParts and does not call the listener.
 */
package com.galtelio.scenes.game.round.select.handicap.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import databinding.HandicapInputBinding
import kotlin.math.abs
import kotlin.math.roundToInt

class HandicapInputView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Comma and Plus carry -1, so the buffer tells control keys from digits by value alone.
     */
    sealed class Input(val symbol: String, val value: Int) {
        data object Comma : Input(".", -1)
        data object Plus : Input("+", -1)
        data object Zero : Input("0", 0)
        data object One : Input("1", 1)
        data object Two : Input("2", 2)
        data object Three : Input("3", 3)
        data object Four : Input("4", 4)
        data object Five : Input("5", 5)
        data object Six : Input("6", 6)
        data object Seven : Input("7", 7)
        data object Eight : Input("8", 8)
        data object Nine : Input("9", 9)

        companion object {
            /**
             * The order fills the three-column grid row by row as 1 2 3, 4 5 6, 7 8 9, . 0 +, and
             * setParts relies on One through Nine sitting at indices 0 to 8.
             */
            val keys = listOf(
                One,
                Two,
                Three,
                Four,
                Five,
                Six,
                Seven,
                Eight,
                Nine,
                Comma,
                Zero,
                Plus
            )
        }
    }

    private val buffer = HandicapInputBuffer()
    internal class HandicapInputBuffer {
        private var tens: Input? = null
        private var ones: Input? = null
        private var tenths: Input? = null
        private var negative = false
        private var hasDecimal = false

        fun add(input: Input) {
            if (input.value != -1) {
                appendDigit(input)
            } else {
                applySpecialKey(input)
            }
        }

        // Digits shift in from the right: typing 1 then 2 gives tens 1 and ones 2, which is 12. A
        // third whole digit is dropped, and after the comma each digit replaces the single tenths
        // place.
        private fun appendDigit(input: Input) {
            when {
                hasDecimal -> tenths = input
                ones == null -> ones = input
                tens == null -> {
                    tens = ones
                    ones = input
                }
            }
        }

        private fun applySpecialKey(input: Input) {
            // '+' marks a plus handicap, which is kept as a negative value
            if (input is Input.Plus) {
                negative = true
            }
            if (input is Input.Comma) {
                // A comma before any whole digit inserts a zero, so the text reads 0. rather than
                // a bare point.
                if (ones == null) ones = Input.Zero
                hasDecimal = true
            }
        }

        fun clear() {
            tens = null
            ones = null
            tenths = null
            negative = false
            hasDecimal = false
        }

        fun getValue(): Double {
            // Missing places count as zero. For example, tens 1, ones 2 and tenths 5 give 12.5, or
            // -12.5 when the plus flag is set.
            val digitValue = ((tens?.value ?: 0) * 10) + (ones?.value ?: 0) + ((tenths?.value ?: 0) * 0.1)
            return if (negative) digitValue * -1 else digitValue
        }

        fun toText(): String {
            // The plus flag renders as a leading + sign, so -12.5 shows as +12.5. With nothing
            // entered, the result is an empty string.
            return (if (negative) "+" else "") + (tens?.symbol ?: "") + (ones?.symbol ?: "") + (if (hasDecimal) "." else "") + (tenths?.symbol ?: "")
        }

        // Zero digits stay unset unless needed: 10.0 gets an explicit ones zero, 0.5 gets a ones
        // zero before its tenths, and 0.0 leaves every place empty.
        fun setParts(tensDigit: Int, onesDigit: Int, tenthsDigit: Int, isNegative: Boolean) {
            if (tensDigit != 0) tens = Input.keys[tensDigit - 1]
            if (onesDigit != 0) ones = Input.keys[onesDigit - 1]
            else if (tensDigit != 0) ones = Input.Zero

            if (tenthsDigit != 0) {
                if (ones == null) ones = Input.Zero
                tenths = Input.keys[tenthsDigit - 1]
                hasDecimal = true
            }

            negative = isNegative
        }
    }

    val binding = HandicapInputBinding.inflate(LayoutInflater.from(context), this, true)
    private val adapter = InputAdapter(::addCharacter)

    private var onValueChange: ((value: Double) -> Unit)? = null

    var disabled = false
        set(value) {
            field = value
            binding.disabledOverlay.visibility = if (value) View.VISIBLE else View.GONE
        }

    init {
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = GridLayoutManager(context, 3)

        binding.valueText.text = "0"
        binding.clearButton.setOnClickListener {
            buffer.clear()
            refreshValidity()
            onValueChange?.invoke(buffer.getValue())
            binding.valueText.text = "0"
        }
        adapter.submit(Input.keys.map { InputAdapter.InputItem(it) })
        // An empty listener makes the overlay clickable, so while it is visible it takes taps
        // instead of the keypad underneath.
        binding.disabledOverlay.setOnClickListener {}
    }

    /**
     * The listener receives the new value before validity and text are refreshed.
     */
    private fun addCharacter(input: Input) {
        buffer.add(input)
        onValueChange?.invoke(buffer.getValue())
        refreshValidity()
        binding.valueText.text = buffer.toText()
    }

    private fun refreshValidity() {
        // A value is valid when its absolute value is at most 54. The result sets both the card
        // stroke color and whether confirm is enabled.
        val isValid = 0.0 <= abs(buffer.getValue()) && abs(buffer.getValue()) <= 54
        binding.valueCard.strokeColor = Color.parseColor(if (isValid) "#D9E1E8" else "#FF4E6E")
        binding.confirmButton.isEnabled = isValid
    }

    fun setOnValueChangeListener(onValueChange: (value: Double) -> Unit) {
        this.onValueChange = onValueChange
    }

    var handicapValue: Double
        get() = buffer.getValue()
        set(value) {
            buffer.clear()
            // An out-of-range value leaves the buffer cleared, so the getter then returns 0.
            if (0.0 <= abs(value) && abs(value) <= 54) {
                val isNegative = value < 0
                val tens = (abs(value) / 10).toInt()
                val onesWithFraction = abs(value) - (tens * 10)
                val ones = onesWithFraction.toInt()
                // For example, 12.5 splits into tens 1, ones 2 and tenths 5. Rounding the tenths
                // absorbs floating-point error left by the subtraction.
                val tenths = ((onesWithFraction - ones) * 10).roundToInt()

                buffer.setParts(tens, ones, tenths, isNegative)
                // Zero needs a literal 0, because setParts leaves the buffer empty and its text
                // blank.
                binding.valueText.text = if (abs(value) == 0.0) "0" else buffer.toText()
            }
            refreshValidity()
        }

}

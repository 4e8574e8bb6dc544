/*
 * Builds a labelled text field. The layout is inflated into this container, its first
 * TextInputEditText child becomes input, and a watcher toggles the clear button and passes each
 * text change to onTextChange. The label text, hint and inputType are read from XML attributes
 * during init.
 */
package com.galtelio.ui.views.custom

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import at.EditTextBinding
import com.google.android.material.textfield.TextInputEditText
import zs.LayoutRes
import zs.StyleableRes

class GalteLioEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Read on every text change, so assigning it after construction takes effect for later edits.
     */
    var onTextChange: (String) -> Unit = {}

    val binding: EditTextBinding
    val input: TextInputEditText

    init {
        inflate(context, LayoutRes.editText, this)
        binding = EditTextBinding.bind(this)
        // Throws if the layout's root has no direct TextInputEditText child, because a null from
        // firstOrNull is cast to a non-null type.
        input = (binding.root as ViewGroup)
            .children
            .firstOrNull { it is TextInputEditText } as TextInputEditText
        input.id = id

        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                // Blank text, including text that is only whitespace, hides the clear button.
                binding.clearAction.visibility = if (editable.isNullOrBlank()) GONE else VISIBLE
                editable?.toString()?.let(onTextChange::invoke)
            }
        })

        binding.clearAction.setOnClickListener(this::clearInput)

        context.theme.obtainStyledAttributes(
            attrs,
            StyleableRes.editText,
            0, 0
        ).apply {
            try {
                getString(StyleableRes.text)
                    ?.let(binding.label::setText)

                getString(StyleableRes.hint)
                    ?.let(input::setHint)
            } finally {
                recycle()
            }
        }

        // Read only when attrs exist; index 0 refers to inputType, the only entry in the array,
        // and the default is plain text without suggestions.
        attrs?.let {
            context.obtainStyledAttributes(
                it,
                intArrayOf(android.R.attr.inputType)
            ).apply {
                try {
                    input.inputType = getInt(
                        0,
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                    )
                } finally {
                    recycle()
                }
            }
        }
    }

    private fun clearInput(view: View) {
        // Clearing triggers the watcher, which hides the clear button and passes an empty string
        // to onTextChange.
        input.text?.clear()
    }
}

/*
 * A text-input row that inflates its layout into itself and forwards every edit of the inner field
 * to onTextChange. The clear button is shown only while the text is not blank. Tapping it empties
 * the field, which fires the watcher again: the button hides and an empty string is reported.
 */
package com.galtelio.scenes.user.settings.changePassword.views

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import fj.ChangePasswordInputBinding
import gr.setVisible
import rh.AppLayouts

class ChangePasswordInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): ConstraintLayout(context, attrs, defStyleAttr) {

    val binding: ChangePasswordInputBinding

    /**
     * Defaults to a no-op, so edits made before a caller assigns it are dropped.
     */
    var onTextChange: (String) -> Unit = { }

    init {
        inflate(context, AppLayouts.CHANGE_PASSWORD_INPUT, this)
        binding = ChangePasswordInputBinding.bind(this)

        binding.input.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                // isNullOrBlank also treats whitespace-only text such as "  " as blank, so the
                // clear button stays hidden for it.
                binding.clearAction.setVisible(!s.isNullOrBlank())
                s?.toString()?.let(onTextChange)
            }
        })

        binding.clearAction.setOnClickListener { binding.input.text?.clear() }
    }
}

/*
 * Wraps a text input and a clear button in one layout. A text watcher shows the clear button only
 * while the text is non-blank and passes each new text to onTextChange. Clearing the input fires
 * the watcher again, so listeners also see the empty text.
 */
package com.galtelio.scenes.social.friends.views

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import fj.FriendDataInputBinding
import gr.isVisible
import rh.AppLayouts

class FriendDataInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding: FriendDataInputBinding = View.inflate(context, AppLayouts.friend_data_input_view, this)
        .let { FriendDataInputBinding.bind(it) }

    /**
     * The default does nothing, so edits made before a caller assigns this are not reported.
     */
    var onTextChange: (String) -> Unit = {}

    init {
        binding.input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Text made only of spaces counts as blank and hides the button.
                binding.clearAction.isVisible = s?.isNotBlank() == true
                s?.let { onTextChange(it.toString()) }
            }

        })

        binding.clearAction.setOnClickListener {
            binding.input.text?.clear()
        }
    }

}

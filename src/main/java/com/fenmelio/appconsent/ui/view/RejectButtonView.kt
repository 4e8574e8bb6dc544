/*
 * Acts as a two-state reject toggle backed by two radio buttons, radioButton and
 * radioButtonInvisible. A click anywhere on the view checks whichever of the two is unchecked and
 * then reports radioButton's state to the listener. The reject method sets the state from code
 * without notifying the listener.
 */
package com.fenmelio.appconsent.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat

import com.fenmelio.appconsent.ui.databinding.ViewRejectButtonBinding

class RejectButtonView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : LinearLayoutCompat(context, attributeSet), View.OnClickListener {

    interface RejectButtonListener {
        fun onClick(isRejected: Boolean)
    }

    private var rejectButtonListener: RejectButtonListener? = null

    private val binding = ViewRejectButtonBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        this.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
        this.setOnClickListener(this)
    }

    /**
     * The value sent to the listener is read after the change, so it reflects the state this click
     * produced.
     */
    override fun onClick(v: View?) {
        if (binding.radioButton.isChecked) {
            binding.radioButtonInvisible.isChecked = true
        } else {
            binding.radioButton.isChecked = true
        }
        rejectButtonListener?.onClick(binding.radioButton.isChecked)
    }

    /**
     * Sets the state quietly, without calling the listener, so it can restore a saved value
     * without firing a click event.
     */
    fun reject(status: Boolean) {
        if (status) {
            binding.radioButton.isChecked = true
        } else {
            binding.radioButtonInvisible.isChecked = true
        }
    }

    fun setRejectButtonListener(listener: RejectButtonListener) {
        this.rejectButtonListener = listener
    }
}

/*
 * Builds the notice banner: an underlined refine-by-partner button, a save button and a consent
 * counter, all colored from the theme. The init block styles both buttons, applying the same
 * highlight color swap as the geolocation banner to the save button only. Then
 * updateItemsVisibility dims any disabled button and attaches click forwarding to each enabled
 * one. updateBannerUI later enables both buttons and runs that step again, so their clicks reach
 * the listener.
 */
package com.fenmelio.appconsent.ui.view

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.fenmelio.appconsent.ui.AppConsentTheme
import com.fenmelio.appconsent.ui.R
import com.fenmelio.appconsent.ui.databinding.ViewConsentableBannerBinding
import com.fenmelio.appconsent.ui.util.dpToPx
import com.fenmelio.appconsent.ui.util.initButton

class NoticeBannerView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet) {

    interface OnClickButtonListener {
        fun onClickDisplayByVendor()
        fun onClickSaveButton()
    }

    /**
     * Resolved lazily on first access, which happens in the init block below.
     */
    internal val theme: AppConsentTheme by lazy(themeInitializer)

    val binding: ViewConsentableBannerBinding =
        ViewConsentableBannerBinding.inflate(LayoutInflater.from(context), this, true)

    private var listener: OnClickButtonListener? = null

    init {
        // These are mutable because the highlight branch swaps them. The vendor button reads
        // textColor before that swap, so it always gets the theme's plain text color.
        var buttonBackgroundColor = theme.buttonBackgroundColor
        var textColor = theme.buttonTextColor
        val buttonBorderColor = theme.buttonBorderColor

        val sidePadding = 16f.dpToPx(context)
        val actionRefresh = theme.highlightAcceptAllButton

        setBackgroundColor(
            theme.bannerBackgroundColor
        )

        binding.buttonDisplayByVendors.apply {
            setTextColor(textColor)
            text = theme.buttonRefineByPartner
            paintFlags = this.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }

        binding.buttonSingleStepSave.apply {
            text = theme.buttonSave
            // A transparent background is turned into white before the swap, because it becomes
            // the text color; the swapped pair is then passed to initButton.
            if (actionRefresh) {
                if (buttonBackgroundColor == ContextCompat.getColor(
                        context, android.R.color.transparent
                    )
                ) {
                    buttonBackgroundColor = ContextCompat.getColor(
                        context, R.color.appconsent_white
                    )
                }
                // Highlighted button: text and background colors are swapped
                val intermediateColor = buttonBackgroundColor
                buttonBackgroundColor = textColor
                textColor = intermediateColor
            }
            initButton(
                textColor, buttonBorderColor, buttonBackgroundColor, sidePadding
            )
        }
        updateItemsVisibility()
    }

    /**
     * An enabled button gets full opacity and a click handler that forwards to the listener. A
     * disabled one is drawn at 0.3 alpha and gets no handler from this call.
     */
    private fun updateItemsVisibility() {
        binding.buttonSingleStepSave.apply {
            alpha = if (this.isEnabled) {
                setOnClickListener {
                    listener?.onClickSaveButton()
                }
                1f
            } else 0.3f
        }

        binding.buttonDisplayByVendors.apply {
            alpha = if (this.isEnabled) {
                setOnClickListener {
                    listener?.onClickDisplayByVendor()
                }
                1f
            } else 0.3f
        }
    }

    fun setOnClickButtonListener(listener: OnClickButtonListener) {
        this.listener = listener
    }

    /**
     * Enables both buttons and then reruns updateItemsVisibility, which is what attaches their
     * click handlers if they started out disabled.
     */
    fun updateBannerUI() {
        binding.buttonSingleStepSave.isEnabled = true
        binding.buttonDisplayByVendors.isEnabled = true
        updateItemsVisibility()
    }

    /**
     * Sets the counter text and makes the counter visible; nothing in this class hides it again.
     */
    fun updateConsentableCounter(consentableCounter: String) {
        binding.textConsentCounter.apply {
            text = consentableCounter
            visibility = View.VISIBLE
        }
    }
}

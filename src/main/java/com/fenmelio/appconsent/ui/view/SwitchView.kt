package com.fenmelio.appconsent.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.LinearLayoutCompat
import com.fenmelio.appconsent.core.model.ConsentStatus
import com.fenmelio.appconsent.ui.AppConsentTheme
import com.fenmelio.appconsent.ui.R
import com.fenmelio.appconsent.ui.databinding.ViewSwitchBinding
import com.fenmelio.appconsent.ui.listener.SwitchViewListener
import com.fenmelio.appconsent.ui.util.applyTint
import com.fenmelio.appconsent.ui.util.getBackgroundSolid

/**
 * A three-state switch: an allow and a disallow button, neither lit while the status is pending.
 */
class SwitchView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : LinearLayoutCompat(context, attributeSet) {

    /**
     * Resolved on first read, which is the render() in init, so AppConsentUIManager.theme must be
     * set before any SwitchView is built.
     */
    private val theme: AppConsentTheme by lazy(themeInitializer)
    /**
     * Declared before the init block so the buttons are inflated and attached to this layout
     * before init wires their clicks.
     */
    private val binding = ViewSwitchBinding.inflate(LayoutInflater.from(context), this, true)
    private var listener: SwitchViewListener? = null

    var status: ConsentStatus = ConsentStatus.PENDING
        private set

    init {
        binding.switchAllowed.setOnClickListener { setStatus(ConsentStatus.ALLOWED, true) }
        binding.switchDisallowed.setOnClickListener { setStatus(ConsentStatus.DISALLOWED, true) }
        // Draws the PENDING state at once, with both buttons in the unset colours, before any
        // status is set.
        render()
    }

    /**
     * notifyListener tells the listener as a user's tap does; false only shows the status.
     */
    fun setStatus(status: ConsentStatus, notifyListener: Boolean) {
        this.status = status
        render()
        // The listener hears only after render, so it sees the switch already updated. With no
        // listener set, the change is silent.
        if (notifyListener) listener?.onSwitchChanged(status)
    }

    fun setSwitchListener(listener: SwitchViewListener) {
        this.listener = listener
    }

    /**
     * The chosen side is lit in the theme's on (allow) or off (disallow) colour, the other one
     * greyed in the unset colour, each on its button colour.
     */
    private fun render() {
        val allowed = status == ConsentStatus.ALLOWED
        val disallowed = status == ConsentStatus.DISALLOWED
        binding.switchAllowed.setImageDrawable(context.getDrawable(R.drawable.appconsent_ic_allow)
            ?.applyTint(if (allowed) theme.switchOnColor else theme.switchUnsetColor))
        binding.switchDisallowed.setImageDrawable(context.getDrawable(R.drawable.appconsent_ic_disallow)
            ?.applyTint(if (disallowed) theme.switchOffColor else theme.switchUnsetColor))
        binding.switchAllowed.background = binding.switchAllowed.getBackgroundSolid(
            if (allowed) theme.switchOnButtonColor else theme.switchUnsetButtonColor, 4)
        binding.switchDisallowed.background = binding.switchDisallowed.getBackgroundSolid(
            if (disallowed) theme.switchOffButtonColor else theme.switchUnsetButtonColor, 4)
        binding.switchAllowed.contentDescription = "allow"
        binding.switchDisallowed.contentDescription = "disallow"
    }
}

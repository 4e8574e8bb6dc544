/*
 * Sets up the main screen's app bar. On creation it applies the theme background, installs the
 * left, center and right layouts, and hides the help and upgrade buttons. Each property getter
 * fetches its view by id through getCachedView on every access.
 */
package com.galtelio.scenes.application.main.appbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import com.google.android.material.textview.MaterialTextView
import com.galtelio.ui.views.appBar.GalteLioAppBarView

import dr.ThemeColors

import rh.AppIds
import rh.AppLayouts

class MainAppBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,defStyleAttr: Int = 0) : GalteLioAppBarView(context, attrs, defStyleAttr){
    init {
        setBackgroundColor(ThemeColors.backgroundColor(context))

        setLeftView(AppLayouts.mainAppBarLeft)
        setCenterView(AppLayouts.mainAppBarCenter)
        setRightView(AppLayouts.mainAppBarRight)

        // This runs after the three layouts are installed because the button getters find their
        // views by id.
        helpButton.visibility = View.GONE
        upgradeButton.visibility = View.GONE
    }

    val helpButton: ImageView
        get() = getCachedView(AppIds.helpButton) as ImageView
    val upgradeButton: View
        get() = getCachedView(AppIds.upgradeButton)
    val upgradeButtonText: MaterialTextView
        get() = upgradeButton.findViewById<MaterialTextView>(AppIds.upgradeButtonText)!!
    val screenTitleLogo: ImageView
        get() = getCachedView(AppIds.screenTitleLogo) as ImageView

    val screenTitle: MaterialTextView
        get() = getCachedView(AppIds.screenTitle) as MaterialTextView
}

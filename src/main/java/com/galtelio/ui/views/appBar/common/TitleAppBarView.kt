/*
 * Specializes the app bar with a fixed title layout in the center slot, then applies XML
 * attributes for texts, icons and visibilities to the views inside it. Each view property calls
 * getCachedView on every access: the first read searches the hierarchy and later reads hit the
 * cache. A view whose type differs from the declared one fails with a ClassCastException. The
 * superclass init runs first, then this init inflates the title layout, which must happen before
 * any property is read or the lookup throws.
 */
package com.galtelio.ui.views.appBar.common

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textview.MaterialTextView
import com.galtelio.ui.views.appBar.GalteLioAppBarView
import zs.R

class TitleAppBarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : GalteLioAppBarView(context, attrs, defStyleAttr) {
    //region Variables and properties

    val actionButton: ImageView get() = getCachedView(R.id.actionButton) as ImageView
    /**
     * Getters rather than stored fields, so nothing is looked up until first use, which is after
     * the title layout exists.
     */
    val actionContainer: ConstraintLayout get() = getCachedView(R.id.actionContainer) as ConstraintLayout
    val actionLabel: MaterialTextView get() = getCachedView(R.id.actionLabel) as MaterialTextView
    val actionLabelIcon: ImageView get() = getCachedView(R.id.actionLabelIcon) as ImageView
    val backButton: ImageView get() = getCachedView(R.id.backButton) as ImageView
    val subtitleTextView: MaterialTextView get() = getCachedView(R.id.subtitleTextView) as MaterialTextView
    val titleTextView: MaterialTextView get() = getCachedView(R.id.titleTextView) as MaterialTextView

    //endregion Variables and properties

    //region Life cycle

    init {
        setBackgroundColor(Color.WHITE)
        // Inflates the center stub, and every view property read below depends on this having run.
        setCenterView(R.layout.app_bar_title)

        // Reads a second, class-specific attribute set from the same attrs and defStyleAttr the
        // superclass used.
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.TitleAppBarView,
            defStyleAttr,
            0
        )

        try {
            // Retrieve the text attributes
            val actionLabelText = typedArray.getString(R.styleable.TitleAppBarView_actionLabelText)
            // Text is overwritten only when the attribute is set, so otherwise the layout's own
            // text is kept.
            actionLabelText?.also { actionLabel.text = it }

            // Retrieve icon resource IDs
            val actionButtonIcon = typedArray.getResourceId(R.styleable.TitleAppBarView_actionButtonIcon, 0)
            // An unset icon attribute yields 0, which is still passed to setImageResource rather
            // than skipped.
            actionButton.setImageResource(actionButtonIcon)

            val actionLabelIconSrc = typedArray.getResourceId(R.styleable.TitleAppBarView_actionLabelIcon, 0)
            actionLabelIcon.setImageResource(actionLabelIconSrc)

            // Retrieve additional text attributes for the custom fields
            val titleText = typedArray.getString(R.styleable.TitleAppBarView_titleText)
            titleText?.also { titleTextView.text = it }

            val subtitleText = typedArray.getString(R.styleable.TitleAppBarView_subtitleText)
            subtitleText?.also { subtitleTextView.text = it }

            // Retrieve visibility attributes
            val actionButtonVisibility = typedArray.getInt(R.styleable.TitleAppBarView_actionButtonVisibility, View.GONE)
            // The raw int becomes the visibility, so attribute values must match View's constants
            // (0 visible, 4 invisible, 8 gone). An unset attribute means GONE. backButton and
            // titleTextView are not touched here and keep their layout visibility.
            actionButton.visibility = actionButtonVisibility

            val actionLabelVisibility = typedArray.getInt(R.styleable.TitleAppBarView_actionLabelVisibility, View.GONE)
            actionLabel.visibility = actionLabelVisibility

            val actionLabelIconVisibility = typedArray.getInt(R.styleable.TitleAppBarView_actionLabelIconVisibility, View.GONE)
            actionLabelIcon.visibility = actionLabelIconVisibility

            val subtitleVisibility = typedArray.getInt(R.styleable.TitleAppBarView_subtitleVisibility, View.GONE)
            subtitleTextView.visibility = subtitleVisibility
        } finally {
            // Recycled in finally so the TypedArray is released even if a view lookup or cast
            // throws.
            typedArray.recycle()
        }
    }

    //endregion Life cycle

    //region Internal actions

    // No internal actions.

    //endregion Internal actions

    //region Actions

    // No actions.

    //endregion Actions

    //region Event handling

    // No events.

    //endregion Event handling
}

/*
 * Hosts an app bar whose generated binding is inflated into this ConstraintLayout. It has three
 * stub slots (left, center and right), which XML attributes or the setters fill with layouts.
 * Views inside an inflated slot are reached through getCachedView, which looks each id up once and
 * reuses the result.
 */
package com.galtelio.ui.views.appBar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import at.GalteLioAppBarBinding
import zs.R

open class GalteLioAppBarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    //region Variables and properties

    private val binding = GalteLioAppBarBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Maps a view id to the view found for it. It fills lazily and is never cleared, so entries
     * last as long as this view.
     */
    private val viewCache = mutableMapOf<Int, View>()

    //endregion Variables and properties

    //region Life cycle

    init {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.GalteLioAppBarView,
            defStyleAttr,
            0
        )

        try {
            // An absent attribute reads as 0, which the setters treat as no layout, so that slot's
            // stub stays uninflated.
            val leftViewId = typedArray.getResourceId(R.styleable.GalteLioAppBarView_leftView, 0)
            val centerViewId = typedArray.getResourceId(R.styleable.GalteLioAppBarView_centerView, 0)
            val rightViewId = typedArray.getResourceId(R.styleable.GalteLioAppBarView_rightView, 0)
            setLeftView(leftViewId)
            setCenterView(centerViewId)
            setRightView(rightViewId)
        } finally {
            // Recycled in finally so the TypedArray is released even when inflating a slot layout
            // throws.
            typedArray.recycle()
        }
    }

    //endregion Life cycle

    //region Internal actions

    private fun findAndCacheView(id: Int) = (findViewById<View>(id) ?: throw IllegalStateException("View not found! id: $id")).apply {
        // Stored only after a successful lookup, because a missing id throws instead of caching
        // null.
        viewCache[id] = this
    }

    /**
     * On a miss it searches the whole subtree, so a slot's views are found only after that slot
     * has been inflated.
     */
    fun getCachedView(viewId: Int) = viewCache[viewId] ?: findAndCacheView(viewId)

    //endregion Internal actions

    //region Actions

    fun setCenterView(@LayoutRes layout: Int) {
        // A ViewStub can be inflated only once, so each slot takes one layout per instance, and 0
        // skips it.
        if (layout != 0) {
            binding.centerStub.apply {
                layoutResource = layout
                inflate()
            }
        }
    }

    fun setLeftView(@LayoutRes layout: Int) {
        if (layout != 0) {
            binding.leftStub.apply {
                layoutResource = layout
                inflate()
            }
        }
    }

    fun setRightView(@LayoutRes layout: Int) {
        if (layout != 0) {
            binding.rightStub.apply {
                layoutResource = layout
                inflate()
            }
        }
    }

    //endregion Actions

    //region Event handling

    // No events.

    //endregion Event handling
}

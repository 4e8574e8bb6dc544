/*
 * A frame layout that inflates the course data layout into itself when it is built. Callers reach
 * its child views through the public binding instead of looking them up.
 */
package com.galtelio.scenes.game.play.game.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import fj.PlayGameCourseDataBinding

class PlayGameCourseDataView @JvmOverloads constructor(context: Context,
                                                       attrs: AttributeSet? = null,
                                                       defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Attaching to the parent makes the inflated views direct children of this frame.
     */
    val binding: PlayGameCourseDataBinding =
        PlayGameCourseDataBinding.inflate(LayoutInflater.from(context), this, true)

}

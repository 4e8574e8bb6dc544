/*
 * Binds the target handicap layout: inflate builds it and keeps its toolbar, list and submit view
 * with the root.
 */
package com.galtelio.scenes.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.galtelio.ui.views.appBar.common.TitleAppBarView
import com.zenrotor.R

/** ViewBinding of layout galtelio_select_target_handicap, written by hand in the generated form. */
class SelectTargetHandicapFragmentBinding private constructor(
    private val rootView: View,
    @JvmField val toolbar: TitleAppBarView,
    @JvmField val list: RecyclerView,
    @JvmField val submit: View
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SelectTargetHandicapFragmentBinding {
            val view = inflater.inflate(R.layout.galtelio_select_target_handicap, parent, attachToParent)
            // The three lookups run in argument order, and !! throws NullPointerException at the
            // first missing id; @JvmField exposes the views to Java as plain fields.
            return SelectTargetHandicapFragmentBinding(view, view.findViewById(R.id.toolbar)!!, view.findViewById(R.id.list)!!, view.findViewById(R.id.submit)!!)
        }
    }
}

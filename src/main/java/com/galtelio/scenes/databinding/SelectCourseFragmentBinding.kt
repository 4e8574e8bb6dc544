/*
 * Binds the course selection layout: inflate builds it, and bind looks up the app bar, the
 * no-results text, the list and the refresh view by id, keeping them with the FrameLayout root.
 */
package com.galtelio.scenes.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.galtelio.scenes.game.round.select.course.views.SelectCourseAppBarView
import com.zenrotor.R

/** ViewBinding of layout select_course_fragment, written by hand in the generated form. */
class SelectCourseFragmentBinding private constructor(
    private val rootView: FrameLayout,
    val playAppBar: SelectCourseAppBarView,
    val playNoResults: TextView,
    val playRecyclerView: RecyclerView,
    val playRefresh: SwipeRefreshLayout
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SelectCourseFragmentBinding {
            // Inflated unattached so that root is the layout itself; with a null parent,
            // attachToParent true adds it nowhere.
            val root = inflater.inflate(R.layout.select_course_fragment, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The root must be a FrameLayout or the cast fails; the lookups run in argument order, and
         * !! throws NullPointerException at the first one missing.
         */
        fun bind(view: View): SelectCourseFragmentBinding = SelectCourseFragmentBinding(
            view as FrameLayout,
            view.findViewById<SelectCourseAppBarView>(R.id.playAppBar)!!,
            view.findViewById<TextView>(R.id.playNoResults)!!,
            view.findViewById<RecyclerView>(R.id.playRecyclerView)!!,
            view.findViewById<SwipeRefreshLayout>(R.id.playRefresh)!!
        )
    }
}

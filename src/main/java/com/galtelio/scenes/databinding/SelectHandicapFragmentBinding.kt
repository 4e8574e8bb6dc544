/*
 * Binds the handicap selection layout by looking up its title, players list, type and value views
 * and three buttons as the binding is built.
 */
package com.galtelio.scenes.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.galtelio.scenes.game.round.select.handicap.views.HandicapInputView
import com.galtelio.scenes.game.round.select.handicap.views.HandicapTypeView
import com.zenrotor.R

/** ViewBinding of layout select_handicap_fragment, written by hand in the generated form. */
class SelectHandicapFragmentBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * These properties are set in declaration order while the constructor runs, so it throws
     * NullPointerException at the first view missing from rootView, starting with titleView.
     */
    val titleView: TextView = rootView.findViewById<TextView>(R.id.titleView)!!
    val selectHandicapPlayersRecyclerView: RecyclerView = rootView.findViewById<RecyclerView>(R.id.selectHandicapPlayersRecyclerView)!!
    val typeView: HandicapTypeView = rootView.findViewById<HandicapTypeView>(R.id.typeView)!!
    val valueView: HandicapInputView = rootView.findViewById<HandicapInputView>(R.id.valueView)!!
    val clearButton: Button = rootView.findViewById<Button>(R.id.clearButton)!!
    val resetButton: Button = rootView.findViewById<Button>(R.id.resetButton)!!
    val confirmButton: Button = rootView.findViewById<Button>(R.id.confirmButton)!!

    override fun getRoot(): View = rootView

    companion object {
        /**
         * With a private constructor, this is the only way to get a binding; the layout is
         * inflated unattached so rootView is its own root, and it is added to parent only when
         * asked and parent is not null.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SelectHandicapFragmentBinding {
            val root = inflater.inflate(R.layout.select_handicap_fragment, parent, false)
            if (attachToParent) parent?.addView(root)
            return SelectHandicapFragmentBinding(root)
        }
    }
}

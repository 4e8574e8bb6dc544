/*
 * Inflates the edit-round menu layout with no parent; the layout's root must itself be a
 * RecyclerView. It gives the list a vertical LinearLayoutManager before wrapping it, so the list
 * can lay out rows as soon as an adapter is set; the list is also the binding's root.
 */
package fj

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.zenrotor.R

/** ViewBinding of layout galtelio_round_edit_menu (the edit-round menu's list). */
class RoundEditMenuBinding private constructor(val menuRecyclerView: RecyclerView) : ViewBinding {
    override fun getRoot(): View = menuRecyclerView

    companion object {
        fun inflate(inflater: LayoutInflater): RoundEditMenuBinding {
            val list = inflater.inflate(R.layout.galtelio_round_edit_menu, null, false) as RecyclerView
            list.layoutManager = LinearLayoutManager(list.context)
            return RoundEditMenuBinding(list)
        }
    }
}

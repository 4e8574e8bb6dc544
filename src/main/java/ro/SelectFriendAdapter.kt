/*
 * Lists friends in a RecyclerView, one inflated TextView per row with the friend's name. The rows
 * show whatever list setItems last handed in. Selected rows get the tab-selected colour and the
 * others white, and a tap passes the friend to onFriendTapped.
 */
package ro

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenrotor.R
import gf.Friend
import so.SelectFriendState.Item

/** The friends, one row each, the picked ones marked; a tap picks or drops the friend. */
class SelectFriendAdapter(private val onFriendTapped: (Friend) -> Unit) : RecyclerView.Adapter<SelectFriendAdapter.Holder>() {
    private var items: List<Item> = emptyList()

    class Holder(val name: TextView) : RecyclerView.ViewHolder(name)

    fun setItems(items: List<Item>) {
        this.items = items
        // The whole list rebinds on each call with no diffing, so every row's colour follows the
        // new selection.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * The cast needs the item layout's root view to be a TextView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.galtelio_friend_item, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.name.text = item.friend.name
        // Both branches set a colour, so a recycled row never keeps an earlier friend's highlight.
        holder.name.setBackgroundColor(if (item.selected) holder.name.context.getColor(R.color.galtelio_tab_selected) else Color.WHITE)
        // Replaced on each bind, so a recycled row taps its current friend.
        holder.name.setOnClickListener { onFriendTapped(item.friend) }
    }
}

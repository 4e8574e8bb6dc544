/*
 * Shows EditRoundMenuItem values as single text rows, using the platform's simple_list_item_1
 * layout. setItems replaces and redraws the whole list. A tap reports the item's numeric id rather
 * than the item itself.
 */
package am

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bm.EditRoundMenuItem

/** A menu's items as rows of text; a tap hands on the item's id. */
class MenuItemAdapter(private val onSelected: (Long) -> Unit) : RecyclerView.Adapter<MenuItemAdapter.Holder>() {
    private var items = listOf<EditRoundMenuItem>()

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    fun setItems(items: List<EditRoundMenuItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        // title holds a string resource id, so setText(Int) looks the text up in resources.
        holder.text.setText(item.title)
        holder.text.setOnClickListener { onSelected(item.id) }
    }

    override fun getItemCount() = items.size
}

/*
 * Lists TargetItems in plain TextViews built in code. submit replaces the list and redraws every
 * row. Each row shows the item's label, a pale green background when the item is selected and
 * white otherwise. A tap hands that item to onClick. Moving the selection means submitting a new
 * list, since rows read only the flags they were given.
 */
package com.galtelio.scenes.user.settings.selectHandicap.adapter

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import sp.HandicapListItem

/** The target handicaps, one row each, the selected one marked; a tap picks one. */
class SelectTargetHandicapAdapter(private val onClick: (HandicapListItem.TargetItem) -> Unit) :
    RecyclerView.Adapter<SelectTargetHandicapAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    private var items: List<HandicapListItem.TargetItem> = emptyList()

    fun submit(items: List<HandicapListItem.TargetItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(TextView(parent.context).apply { setPadding(32, 24, 32, 24) })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.text.text = item.label
        // Both branches set a colour, so a recycled row never keeps the previous item's highlight.
        holder.text.setBackgroundColor(if (item.selected) Color.rgb(200, 230, 201) else Color.WHITE)
        // The listener captures the item bound at this position, so a tap reports the row as of
        // its latest bind.
        holder.text.setOnClickListener { onClick(item) }
    }
}

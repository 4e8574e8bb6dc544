/*
 * Lists a club's shots in a RecyclerView, one padded plain TextView per row showing course name
 * and yards. ListAdapter diffs each submitted list by shot id, and a tap hands the row's shot id
 * to onClick.
 */
package oj

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import pj.ShotItem

/** The club's shots, one row each (course and yards); a tap hands the shot's id on. */
class ClubsAdapter(private val onClick: (Long) -> Unit) :
    ListAdapter<ShotItem, ClubsAdapter.Holder>(object : DiffUtil.ItemCallback<ShotItem>() {
        override fun areItemsTheSame(oldItem: ShotItem, newItem: ShotItem) = oldItem.id == newItem.id
        /**
         * Rows whose ids match count as unchanged, so they are not rebound.
         */
        override fun areContentsTheSame(oldItem: ShotItem, newItem: ShotItem) = oldItem.id == newItem.id
    }) {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(TextView(parent.context).apply { setPadding(32, 24, 32, 24) })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        // A null course name gives an empty start, e.g. "  150 yds".
        holder.text.text = "${item.shot.model.courseName.orEmpty()}  ${item.shot.model.yards} yds"
        // Set on each bind so a recycled row reports its current shot.
        holder.text.setOnClickListener { onClick(item.id) }
    }
}

package tj

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import vd.Club

/** The club types, one row each (value and title); a tap picks the type. */
class ClubTypeAdapter(private val onClick: (Club.Type) -> Unit) :
    ListAdapter<Club.Type, ClubTypeAdapter.Holder>(object : DiffUtil.ItemCallback<Club.Type>() {
        override fun areItemsTheSame(oldItem: Club.Type, newItem: Club.Type) = oldItem == newItem
        override fun areContentsTheSame(oldItem: Club.Type, newItem: Club.Type) = oldItem == newItem
    }) {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(TextView(parent.context).apply { setPadding(32, 24, 32, 24) })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val type = getItem(position)
        holder.text.text = "${type.value}  ${type.title}"
        holder.text.setOnClickListener { onClick(type) }
    }
}

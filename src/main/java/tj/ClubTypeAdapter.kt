/*
 * Lists club types through a ListAdapter, diffing them by Type equality, which compares only the
 * value string. Each row is a plain padded TextView, tinted when its type equals selected.
 */
package tj

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenrotor.R
import vd.Club

/** The club types, one row each (value and title), the selected one marked; a tap picks the type. */
class ClubTypeAdapter(private val onClick: (Club.Type) -> Unit) :
    ListAdapter<Club.Type, ClubTypeAdapter.Holder>(object : DiffUtil.ItemCallback<Club.Type>() {
        /**
         * Both checks use Type.equals, so two types with the same value but different titles count
         * as unchanged.
         */
        override fun areItemsTheSame(oldItem: Club.Type, newItem: Club.Type) = oldItem == newItem
        override fun areContentsTheSame(oldItem: Club.Type, newItem: Club.Type) = oldItem == newItem
    }) {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    // Setting this does not rebind any rows; a row shows the new selection only when it is next
    // bound.
    var selected: Club.Type? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(TextView(parent.context).apply { setPadding(32, 24, 32, 24); layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val type = getItem(position)
        holder.text.text = "${type.value}  ${type.title}"
        holder.text.setBackgroundColor(if (type == selected) holder.text.context.getColor(R.color.galtelio_tab_selected) else Color.WHITE)
        holder.text.setOnClickListener { onClick(type) }
    }
}

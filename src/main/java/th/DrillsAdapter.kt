/*
 * Shows the Academy's items as one-line text rows and sends taps back through the Config
 * callbacks. The caller replaces the whole list with submitItems.
 */
package th

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import id.Category
import jd.Faculty

/** The Academy's list: a row for each category, then one for each coach of the faculty. */
class DrillsAdapter(private val config: Config) : RecyclerView.Adapter<DrillsAdapter.Row>() {

    class Config(
        val onOpenUpgradeScreen: () -> Unit,
        val onCategorySelected: (Category) -> Unit,
        val onFacultySelected: (Faculty) -> Unit,
    )

    class Row(val text: TextView) : RecyclerView.ViewHolder(text)

    /**
     * Holds Category and Faculty objects together; only these two types get text and a click
     * listener in onBindViewHolder.
     */
    private var items: List<Any> = emptyList()

    fun submitItems(items: List<Any>) {
        this.items = items
        /**
         * Every row is redrawn, because no difference between the old and new lists is computed.
         */
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * Inflates the platform's one-line list item, whose root is a TextView, so the cast holds.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Row(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView)

    override fun onBindViewHolder(holder: Row, position: Int) {
        when (val item = items[position]) {
            is Category -> {
                holder.text.text = item.name
                holder.text.setOnClickListener { config.onCategorySelected(item) }
            }
            is Faculty -> {
                holder.text.text = item.name
                holder.text.setOnClickListener { config.onFacultySelected(item) }
            }
        }
    }
}

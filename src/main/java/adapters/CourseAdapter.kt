/*
 * Lists courses in rows inflated from galtelio_course_item. A list given to the ListAdapter base
 * is compared with the previous one by DiffUtil through Diff, so only the rows that changed are
 * updated. A tap on a bound row passes its course to onCourseClicked.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenrotor.R
import zd.Course

/** The courses of the Play tab, one row each (name and city); a tap picks the course. */
class CourseAdapter(private val onCourseClicked: (Course) -> Unit) : ListAdapter<Course, CourseAdapter.Holder>(Diff) {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById<TextView>(R.id.courseName)!!
        val city: TextView = view.findViewById<TextView>(R.id.courseCity)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.galtelio_course_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val course = getItem(position)
        holder.name.text = course.name
        // A course with no city gets an empty string.
        holder.city.text = course.city.orEmpty()
        holder.itemView.setOnClickListener { onCourseClicked(course) }
    }

    private object Diff : DiffUtil.ItemCallback<Course>() {
        /**
         * Rows are matched by id, so a course whose other fields change keeps its row and is
         * rebound in place. Contents are compared with Course's equals.
         */
        override fun areItemsTheSame(oldItem: Course, newItem: Course) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: Course, newItem: Course) = oldItem == newItem
    }
}

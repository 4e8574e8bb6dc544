/*
 * Shows a list of clubs as plain buttons built in code, each labelled with the club's type above
 * its name. submitClubs swaps the whole list at once, and each bound button hands its own club to
 * the caller's onClick.
 */
package adapter

import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import entities.Club

/** The club grid: one button a club, its type and name; a tap picks it. */
class ClubAdapter(private val onClick: (Club) -> Unit) : RecyclerView.Adapter<ClubAdapter.Holder>() {

    class Holder(val button: Button) : RecyclerView.ViewHolder(button)

    private var clubs: List<Club> = emptyList()

    fun submitClubs(clubs: List<Club>) {
        this.clubs = clubs
        /**
         * Every row is redrawn, because nothing here works out which clubs changed.
         */
        notifyDataSetChanged()
    }

    override fun getItemCount() = clubs.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(Button(parent.context))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val club = clubs[position]
        holder.button.text = "${club.type}\n${club.name}"
        holder.button.setOnClickListener { onClick(club) }
    }
}

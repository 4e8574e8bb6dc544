/*
 * Binds player names into rows inflated from galtelio_friend_item and passes a tapped player to
 * onPlayerTapped. setPlayers swaps in the whole list at once.
 */
package tm

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galtelio.domain.entities.game.round.components.RoundPlayer
import com.zenrotor.R

/** The round's players, one row each; a tap makes the player the one being set. */
class RoundPlayerAdapter(private val onPlayerTapped: (RoundPlayer) -> Unit) : RecyclerView.Adapter<RoundPlayerAdapter.Holder>() {
    private var players: List<RoundPlayer> = emptyList()

    class Holder(val name: TextView) : RecyclerView.ViewHolder(name)

    fun setPlayers(players: List<RoundPlayer>) {
        this.players = players
        // Every row is redrawn on each call.
        notifyDataSetChanged()
    }

    override fun getItemCount() = players.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.galtelio_friend_item, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val player = players[position]
        holder.name.text = player.name
        // The listener captures the player bound at this position and is replaced when the row is
        // bound again.
        holder.name.setOnClickListener { onPlayerTapped(player) }
    }
}

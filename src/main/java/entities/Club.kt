package entities

/** A club of the player's bag, as the shot screens show it. */
data class Club(val id: Long, val name: String, val type: String)

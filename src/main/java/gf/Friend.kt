package gf

import sxs.models.SxsFriendModel

/** One of the player's friends, from the phone app's friend model. */
data class Friend(val id: Long, val name: String) {
    fun id(): Long = id
    fun name(): String = name

    companion object {
        /**
         * The email stands in when there is no nickname; playerId is converted to Long.
         */
        fun of(model: SxsFriendModel) = Friend(model.playerId.toLong(), model.nickName ?: model.email)
    }
}

package account

/** The signed-in player as Home reads it: the profile id and whether the subscription is paid. */
data class Profile(val id: Int, val subscription: Subscription) {
    data class Subscription(private val paid: Boolean) {
        fun isActive() = paid
    }
}

suspend fun AccountRepository.getProfile(): Result<Profile> = runCatching {
    val player = currentPlayer()
    // The subscription counts as paid exactly when the player's isLooper is true.
    Profile(player.playerId, Profile.Subscription(player.isLooper))
}

package account

import sxs.activities.SxsApplication

/** The signed-in player's account, from the phone app's session. */
class AccountRepository {

    data class PlayerProfile(val id: Int)

    suspend fun getPlayerProfile(): Result<PlayerProfile> = runCatching {
        PlayerProfile(checkNotNull(SxsApplication.getInstance().currentPlayer) { "Nobody is signed in" }.playerId)
    }
}

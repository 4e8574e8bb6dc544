package ig

import account.AccountRepository.PlayerProfile

/** The signed-in player's profile, from the phone app's session (account.AccountRepository). */
class AccountRepository {
    private val sessionAccount = account.AccountRepository()

    /**
     * Both names make the same session call; nothing is cached here.
     */
    suspend fun loadPlayerProfile(): Result<PlayerProfile> = sessionAccount.getPlayerProfile()

    // The name StatisticsViewModel uses.
    suspend fun getPlayerProfile(): Result<PlayerProfile> = loadPlayerProfile()
}

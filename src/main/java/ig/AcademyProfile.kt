package ig

import account.getProfile

/** The signed-in player as the Academy tab reads it (account.Profile: id and paid subscription). */
suspend fun AccountRepository.getProfile(): Result<account.Profile> = account.AccountRepository().getProfile()

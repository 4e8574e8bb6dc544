/*
 * Loads the current account and returns null in place of a failed fetch result.
 */
package com.galtelio.scenes.misc.helpAndTutorials

import account.AccountRepository
import accountdata.Account
import androidx.lifecycle.ViewModel

class HelpAndTutorialsViewModel(private val accountRepository: AccountRepository) : ViewModel() {

    suspend fun loadAccount(): Account? = accountRepository.fetchAccount().getOrNull()
}

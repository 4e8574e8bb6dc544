/*
 * Drives the registration screen: register checks the email, then the password, and submits a
 * RegistrationRequest only when both pass. Each outcome is published as a RegisterUiState through
 * state: an error for a failed check, Loading while submitting, then either navigation to the
 * initial route or a registration failure. Newsletter opt-in is saved separately and does not
 * depend on registration.
 */
package com.galtelio.scenes.user.auth.registration

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import bp.RegisterUiState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import ns.EmailValidator
import rf.RegistrationRequest
import rg.OptInNewsletterRepository
import yq.BaseViewModel2

class RegisterViewModel(
    dispatcher: CoroutineDispatcher,
    fragmentArguments: SavedStateHandle,
    private val optInNewsletter: OptInNewsletterRepository
) : BaseViewModel2(dispatcher) {
    /**
     * Prefilled email taken from the screen arguments under the key "email"; a missing value
     * becomes an empty string.
     */
    val email: String = fragmentArguments.get<String>("email") ?: ""

    private val mutableState: MutableLiveData<RegisterUiState> = MutableLiveData()
    val state: LiveData<RegisterUiState> = mutableState

    fun register(
        insertedEmail: String,
        insertedFirstName: String,
        insertedLastName: String,
        insertedPassword: String
    ) {
        scope().launch {
            // The email is checked first, so when both fields are bad only InvalidEmail is shown;
            // each check posts its own error state before returning false.
            if (!isEmailValid(insertedEmail)) {
                return@launch
            }
            if (!isPasswordValid(insertedPassword)) {
                return@launch
            }
            submitRegistration(
                insertedEmail,
                insertedFirstName,
                insertedLastName,
                insertedPassword
            )
        }
    }

    private fun submitRegistration(
        email: String,
        firstName: String,
        lastName: String,
        password: String
    ) {
        // Loading is posted before the request coroutine is launched, so the screen shows the
        // submit in progress while it runs.
        mutableState.setValue(RegisterUiState.State.Loading())
        scope().launch {
            val result = RegistrationRequest(
                email,
                password,
                firstName,
                lastName
            ).submit()
            // Success navigates to "application/init", the same route WelcomeViewModel uses; any
            // failure maps to the single RegistrationFailed error, with no detail taken from the
            // result.
            if (result.isSuccess) {
                mutableState.setValue(RegisterUiState.Navigation.Navigate(getInitialRoute()))
            } else {
                mutableState.setValue(RegisterUiState.State.Error.RegistrationFailed())
            }
        }
    }

    private fun isEmailValid(currentEmail: String): Boolean {
        return if (EmailValidator.isValid(currentEmail)) {
            true
        } else {
            mutableState.setValue(RegisterUiState.State.Error.InvalidEmail())
            false
        }
    }

    private fun isPasswordValid(insertedPassword: String): Boolean {
        // Rejects blank input and anything under 8 characters: "abc1234" (7 characters) fails,
        // "abc12345" passes, and eight spaces fail as blank.
        if (insertedPassword.isBlank() || insertedPassword.length < 8) {
            mutableState.setValue(RegisterUiState.State.Error.InvalidPassword())
            return false
        }
        return true
    }

    private fun getInitialRoute(): String = "application/init"

    fun setNewsletterOptIn(value: Boolean) {
        scope().launch { optInNewsletter.setOptIn(value) }
    }
}

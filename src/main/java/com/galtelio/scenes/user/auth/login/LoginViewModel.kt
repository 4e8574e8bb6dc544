/*
 * Drives sign-in. login checks the email format, then that the password is not blank, then asks
 * the auth repository whether the email is registered. Only after all three checks pass does it
 * submit the credentials, emitting a Navigate event to the init route on success. Each step that
 * fails pushes its own state to the shared state LiveData and ends the chain. The newsletter
 * opt-in is saved independently of this flow.
 */
package com.galtelio.scenes.user.auth.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import kg.AuthRepository

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

import ns.EmailValidator

import pf.AuthRequest

import rg.OptInNewsletterRepository

import yq.BaseViewModel

import zo.UiState

internal class LoginViewModel(
    dispatcher: CoroutineDispatcher,
    private val authRepository: AuthRepository,
    private val optInNewsletter: OptInNewsletterRepository
) : BaseViewModel(dispatcher) {

    private val mutableState: MutableLiveData<UiState> = MutableLiveData()
    val state: LiveData<UiState> = mutableState

    // Returns whether the email is registered; a failed lookup counts as not registered.
    private suspend fun checkEmailExists(currentEmail: String): Boolean {
        var exists = false
        mutableState.n(UiState.Status.Loading())

        val result = authRepository.isEmailRegistered(currentEmail)
        if (result.isSuccess) {
            exists = result.getOrThrow()
            if (!exists) mutableState.n(UiState.Event.EmailNotFound())
        } else {
            // A failed lookup reports the same InvalidEmail state as a bad format, so observers
            // cannot tell the two cases apart.
            mutableState.n(UiState.Status.Error.InvalidEmail())
        }

        return exists

    }

    private fun validateEmailInput(currentEmail: String): Boolean {
        return if (!EmailValidator.isValid(currentEmail)) {
            mutableState.n(UiState.Status.Error.InvalidEmail())
            false
        } else {
            true
        }
    }

    private fun validatePasswordInput(insertedPassword: String): Boolean {
        return if (insertedPassword.isBlank()) {
            mutableState.n(UiState.Status.Error.EmptyPassword())
            false
        } else {
            true
        }
    }

    private fun initRoute() = "application/init"
    private fun submitLogin(email: String, password: String) {
        mutableState.n(UiState.Status.Loading())
        scope().launch {
            val result = AuthRequest.Login(
                email,
                password
            ).execute()

            if (result.isSuccess) mutableState.n(
                UiState.Event.Navigate(initRoute())
            )
            result.exceptionOrNull()?.let {
                mutableState.n(UiState.Status.Error.LoginFailed())
            }
        }
    }

    fun setNewsletterOptIn(optIn: Boolean) {
        scope().launch {
            optInNewsletter.setOptIn(optIn)
        }
    }

    fun login(insertedEmail: String, insertedPassword: String) {
        scope().launch {
            // The email is checked first, so with both a bad email and a blank password only
            // InvalidEmail is reported.
            if (!validateEmailInput(insertedEmail)) return@launch
            if (!validatePasswordInput(insertedPassword)) return@launch

            val exists = checkEmailExists(insertedEmail)
            if (!exists) return@launch

            // submitLogin launches its own coroutine, so this one ends before the login request
            // completes; Loading is emitted a second time there.
            submitLogin(insertedEmail, insertedPassword)
        }
    }

}

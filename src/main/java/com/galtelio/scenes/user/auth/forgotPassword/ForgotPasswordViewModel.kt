/*
 * Checks a typed email's format and, if it passes, sends a password reset request in a coroutine.
 * Loading, sent, invalid-email and request-failed statuses are reported through the read-only
 * result LiveData.
 */
package com.galtelio.scenes.user.auth.forgotPassword

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

import ns.EmailValidator

import of.PasswordResetRequest

import xo.Result

import yq.BaseViewModel

internal class ForgotPasswordViewModel(
    dispatcher: CoroutineDispatcher,
    fragmentsArguments: SavedStateHandle,
) : BaseViewModel(dispatcher) {

    /**
     * Falls back to an empty string when no email argument is stored, so this field is never null.
     */
    val email = fragmentsArguments.e<String?>("email") ?: ""

    private val mutableResult: MutableLiveData<Result> = MutableLiveData()
    val result: LiveData<Result> = mutableResult

    private fun isEmailValid(insertedEmail: String): Boolean {
        return EmailValidator.isValid(insertedEmail)
    }

    private fun sendResetEmail(sendDataTo: String) {
        mutableResult.p(Result.Status.Loading())
        scope().launch {
            val response = PasswordResetRequest(sendDataTo).send()
            // A response that is not successful, whatever the cause, is reported as the single
            // RequestFailed status.
            if (response.isSuccess) {
                mutableResult.n(Result.Status.Sent())
            } else {
                mutableResult.n(Result.Status.Failure.RequestFailed())
            }
        }
    }

    fun submitEmail(insertedEmail: String) {
        if (isEmailValid(insertedEmail)) {
            sendResetEmail(insertedEmail)
        } else {
            // An email with an invalid format never reaches the network; only InvalidEmail is
            // reported.
            mutableResult.p(Result.Status.Failure.InvalidEmail())
        }
    }


}

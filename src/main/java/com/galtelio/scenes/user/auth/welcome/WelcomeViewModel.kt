/*
 * Runs the welcome screen's entry choices: continuing with an email, Google sign-in, and loading
 * the available auth options. Results go out on two LiveData streams: state carries loading,
 * errors and options, and navigation carries where to go next. A GoogleSignInProvider must be
 * handed in through setGoogleSignIn before signInWithGoogle is called. Auth options from a
 * successful fetch are cached and shown at once on later loads while a fresh fetch runs.
 */
package com.galtelio.scenes.user.auth.welcome

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import fp.WelcomeUiState
import kg.AuthRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import ks.flatMap
import ns.EmailValidator
import pf.GoogleSignInResult.Credential.Failure.AuthException
import rg.OptInNewsletterRepository
import sc.GalteLioAnalytics
import ug.GetAuthOptionsUseCase
import yq.BaseViewModel2
import zg.GoogleSignInProvider

class WelcomeViewModel(
    dispatcher: CoroutineDispatcher,
    private val authRepository: AuthRepository,
    private val getAuthOptions: GetAuthOptionsUseCase,
    private val galteLioAnalytics: GalteLioAnalytics,
    private val optInNewsletter: OptInNewsletterRepository
) : BaseViewModel2(dispatcher) {

    /**
     * Lateinit, so reading it before setGoogleSignIn has been called throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var googleSignIn: GoogleSignInProvider

    fun setGoogleSignIn(googleSignIn: GoogleSignInProvider) {
        this.googleSignIn = googleSignIn
    }

    private val mutableState: MutableLiveData<WelcomeUiState> = MutableLiveData()
    val state: LiveData<WelcomeUiState> = mutableState

    private val mutableNavigation: MutableLiveData<WelcomeUiState> = MutableLiveData()
    val navigation: LiveData<WelcomeUiState> = mutableNavigation

    /**
     * Holds the last successfully fetched options and stays empty until the first fetch succeeds.
     */
    private var authOptions: List<AuthOptionSubject> = emptyList()

    private fun isEmailValid(currentEmail: String): Boolean {
        return if (EmailValidator.isValid(currentEmail)) {
            true
        } else {
            mutableState.setValue(WelcomeUiState.State.Error.InvalidEmail())
            false
        }
    }

    private suspend fun checkEmailAvailability(currentEmail: String) {
        mutableState.setValue(WelcomeUiState.State.Loading())
        // A true result means the address is free and leads to EmailAvailable, while false leads
        // to EmailTaken; a failed check is reported as an InvalidEmail state.
        authRepository.checkEmail(currentEmail).fold(
            onSuccess = {
                if (it) {
                    mutableNavigation.setValue(WelcomeUiState.Navigation.EmailAvailable())
                } else {
                    mutableNavigation.setValue(WelcomeUiState.Navigation.EmailTaken())
                }
            },
            onFailure = {
                mutableState.setValue(WelcomeUiState.State.Error.InvalidEmail())
            }
        )
    }

    fun continueWithEmail(insertedEmail: String) {
        scope().launch {
            if (!isEmailValid(insertedEmail)) {
                return@launch
            }
            checkEmailAvailability(insertedEmail)
        }
    }

    fun signInWithGoogle() {
        // The analytics event is recorded on every tap, before the sign-in outcome is known.
        galteLioAnalytics.trackEvent("welcome_sso_google")
        mutableState.setValue(WelcomeUiState.State.Loading())
        scope().launch {
            // authenticate runs on what signIn yields through flatMap; an AuthException from this
            // chain sends the user to registration, and any other failure shows a generic Failure.
            googleSignIn.signIn().flatMap { it.authenticate() }.onSuccess {
                navigateToInit()
            }.onFailure {
                if (it is AuthException) {
                    mutableNavigation.setValue(WelcomeUiState.Navigation.NavigateToRegister())
                } else {
                    mutableState.setValue(WelcomeUiState.State.Error.Failure())
                }
            }
        }
    }

    fun navigateToInit() {
        scope().launch {
            mutableNavigation.setValue(WelcomeUiState.Navigation.Navigate("application/init"))
        }
    }

    fun setNewsletterOptIn(value: Boolean) {
        scope().launch { optInNewsletter.setOptIn(value) }
    }

    fun loadAuthOptions() {
        scope().launch {
            // Cached options are shown at once instead of Loading, but the fetch below still runs
            // and replaces them; if it fails, AuthOptionsFailed overwrites the cached list on
            // screen.
            if (authOptions.isNotEmpty()) {
                mutableState.setValue(WelcomeUiState.State.AuthOptions(authOptions))
            } else {
                mutableState.setValue(WelcomeUiState.State.Loading())
            }
            getAuthOptions.fetch().onSuccess {
                authOptions = it
                mutableState.setValue(WelcomeUiState.State.AuthOptions(it))
            }.onFailure {
                mutableState.setValue(WelcomeUiState.State.Error.AuthOptionsFailed)
            }
        }
    }
}

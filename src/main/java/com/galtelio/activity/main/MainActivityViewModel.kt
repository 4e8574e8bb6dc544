/*
 * Turns connectivity events into a stored Main flag and a loading or cleared ViewState, and
 * decides access from the auth and permission checks. Events from the subscribed manager reach
 * handleConnectionEvent, which launches coroutines on the base scope to update the flag repository
 * and post reduced states to the observed LiveData.
 */
package com.galtelio.activity.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import e9.ViewState
import kg.AuthRepository
import pd.FlagState
import qd.FlagKey
import uc.ConnectionModel.ConnectionEvent
import uc.InternetConnectionManager
import wf.PermissionChecker2
import xc.PermissionType
import xf.FlagRepository
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineDispatcher
import yq.BaseViewModel2

internal class MainActivityViewModel(
    dispatcher: CoroutineDispatcher,
    private val flagRepository: FlagRepository,
    private val permissionChecker: PermissionChecker2,
    private val authRepository: AuthRepository
) : BaseViewModel2(dispatcher) {

    /**
     * Starts at a default ViewState; each update posts a reduced copy, which LiveData delivers on
     * the main thread.
     */
    private val mutableState = MutableLiveData(ViewState())
    val state = mutableState as LiveData<ViewState>

    suspend fun isAccessAllowed(): Boolean {
        // Any auth value other than true, null included, returns false without running the
        // permission check.
        return if (authRepository.isAuthenticated().getOrNull() == true) {
            permissionChecker.check(PermissionType.Default).getOrNull() != true
        } else {
            false
        }
    }

    fun observeConnection(internetConnectionManager: InternetConnectionManager) {
        internetConnectionManager.subscribe { event -> handleConnectionEvent(event) }
    }

    private fun handleConnectionEvent(event: ConnectionEvent) {
        when (event) {
            is ConnectionEvent.Changed -> {
                if (event.isConnected()) {
                    scope.launch {
                        flagRepository.update(FlagState(FlagKey.Main, false))
                    }
                } else if (event.isLimited()) {
                    scope.launch {
                        val flag = flagRepository.getFlag(FlagKey.Main).getOrNull()
                        // Loading is shown only when the flag is absent or false. For example, the
                        // first limited event posts Loading and sets the flag; a second limited
                        // event finds the flag true and skips Loading until a connected event
                        // clears it.
                        if (flag?.enabled != true) {
                            mutableState.postValue(mutableState.value?.reduce(ViewState.Action.Loading()))
                        }
                        flagRepository.update(FlagState(FlagKey.Main, true))
                    }
                }
            }
            is ConnectionEvent.Failure.Lost -> {
                scope.launch {
                    mutableState.postValue(mutableState.value?.reduce(ViewState.Action.Clear()))
                }
            }
        }
    }
}
